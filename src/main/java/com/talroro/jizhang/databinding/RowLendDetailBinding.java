/*
 * Exposes the views of the row_lend_detail layout: a LinearLayout root with action, amount, asset,
 * title and time-and-remark labels, an anchor view, a bottom line, and two inner LinearLayouts.
 * inflate builds the tree and gives it to bind, which resolves the children by id in a fixed order
 * and stops at the first missing one with an exception naming it. bgView is the root itself, so it
 * shares its object with getRoot().
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;

public final class RowLendDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionView;

  @NonNull
  public final TextView amountView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final TextView assetView;

  @NonNull
  public final LinearLayout bgView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout contentButton;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final TextView timeAndRemarkView;

  @NonNull
  public final TextView titleView;

  private RowLendDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView actionView,
      @NonNull TextView amountView, @NonNull View anchorView, @NonNull TextView assetView,
      @NonNull LinearLayout bgView, @NonNull View bottomLine,
      @NonNull LinearLayout contentButton, @NonNull LinearLayout leftLayout,
      @NonNull TextView timeAndRemarkView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.amountView = amountView;
    this.anchorView = anchorView;
    this.assetView = assetView;
    this.bgView = bgView;
    this.bottomLine = bottomLine;
    this.contentButton = contentButton;
    this.leftLayout = leftLayout;
    this.timeAndRemarkView = timeAndRemarkView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLendDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLendDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached so this call returns the row, not the parent. The parent only
    // lends layout params, and addView below attaches the row only when attachToParent is true.
    View root = inflater.inflate(R.layout.row_lend_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLendDetailBinding bind(@NonNull View rootView) {
    // Resolve each required child view; on a miss, id names the view that was not found.
    int id;
    missingId: {
      // The lookups run in the order actionView, amountView, anchorView, assetView, bottomLine,
      // contentButton, leftLayout, timeAndRemarkView, titleView, and only the first miss is
      // reported.
      id = R.id.actionView;
      TextView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.amountView;
      TextView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.anchorView;
      // anchorView and bottomLine are typed as plain View, so any view class with these ids is
      // accepted; only a missing id fails.
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.assetView;
      TextView assetView = ViewBindings.findChildViewById(rootView, id);
      if (assetView == null) {
        break missingId;
      }

      // The root cast comes after four successful lookups, so a wrong root type fails here with
      // ClassCastException only once actionView through assetView have been found.
      LinearLayout bgView = (LinearLayout) rootView;

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.contentButton;
      // contentButton must be a LinearLayout; another class with this id throws ClassCastException
      // at this assignment, not the missing-view error.
      LinearLayout contentButton = ViewBindings.findChildViewById(rootView, id);
      if (contentButton == null) {
        break missingId;
      }

      id = R.id.leftLayout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.timeAndRemarkView;
      TextView timeAndRemarkView = ViewBindings.findChildViewById(rootView, id);
      if (timeAndRemarkView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // rootView appears twice in this call, once as the root and again as bgView, so both fields
      // reference the same LinearLayout.
      return new RowLendDetailBinding((LinearLayout) rootView, actionView, amountView, anchorView,
          assetView, bgView, bottomLine, contentButton, leftLayout, timeAndRemarkView, titleView);
    }
    // getResourceName turns the failing id into its full package:type/entry name. For example, a
    // layout with neither assetView nor titleView reports assetView, because the checks stop at
    // the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
