/*
 * Builds typed references to the views of activity_month_recycler. inflate builds that layout,
 * optionally adds it to a parent, and passes the root to bind. bind checks seven ids in a fixed
 * order and calls the private constructor once all seven were found, or else throws with the
 * resource name of the first gap. rootView and container are both ConstraintLayouts but come from
 * different places: the root itself and a lookup below it.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talroro.jizhang.R;

/**
 * Holds the views of the month list layout. bind returns an instance only after every lookup found
 * its view, so no public field is null.
 */
public final class ActivityMonthRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * A ConstraintLayout found below the root, separate from rootView, which is also a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FloatingActionButton createBillFab;

  @NonNull
  public final ImageView monthDownArrow;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMonthRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout container,
      @NonNull FloatingActionButton createBillFab, @NonNull ImageView monthDownArrow,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.container = container;
    this.createBillFab = createBillFab;
    this.monthDownArrow = monthDownArrow;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMonthRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMonthRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root rather than parent, so bind always gets the layout's
    // own root.
    View root = inflater.inflate(R.layout.activity_month_recycler, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMonthRecyclerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.container;
      // The generic findChildViewById takes its type from the assignment; a view of another class
      // under this id throws ClassCastException here, not the missing-view error.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.createBillFab;
      FloatingActionButton createBillFab = ViewBindings.findChildViewById(rootView, id);
      if (createBillFab == null) {
        break missingId;
      }

      id = R.id.monthDownArrow;
      ImageView monthDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (monthDownArrow == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached with all seven views non-null; the root cast requires a ConstraintLayout
      // root.
      return new ActivityMonthRecyclerBinding((ConstraintLayout) rootView, appBar, container,
          createBillFab, monthDownArrow, recyclerView, titleView, toolbar);
    }
    // id names the first failed lookup in check order: if recyclerView and titleView are both
    // absent, the message names recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
