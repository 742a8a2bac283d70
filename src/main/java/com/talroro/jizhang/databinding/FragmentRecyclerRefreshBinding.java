/*
 * Inflates a layout with a ConstraintLayout root and exposes its action button, list and refresh
 * container as fields. Both inflate overloads funnel into bind. bind looks each child up by id and
 * throws, naming the first one missing, so a binding only exists when all three are present.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talroro.jizhang.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentRecyclerRefreshBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton createBillFab;

  /**
   * Same object as rootView; bind casts the root rather than searching for it by id.
   */
  @NonNull
  public final ConstraintLayout fragmentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentRecyclerRefreshBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton createBillFab, @NonNull ConstraintLayout fragmentLayout,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.createBillFab = createBillFab;
    this.fragmentLayout = fragmentLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView throws NullPointerException; inflating
    // with a parent but false still lets the inflater derive layout params from it.
    View root = inflater.inflate(R.layout.fragment_recycler_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerRefreshBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The order here decides which id is named when several children are absent: createBillFab,
      // then recyclerView, then refreshLayout.
      id = R.id.createBillFab;
      FloatingActionButton createBillFab = ViewBindings.findChildViewById(rootView, id);
      if (createBillFab == null) {
        break missingId;
      }

      // The root cast comes after the createBillFab check, so a missing button is reported even
      // when the root has the wrong type; otherwise a wrong root type throws ClassCastException
      // here.
      ConstraintLayout fragmentLayout = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentRecyclerRefreshBinding((ConstraintLayout) rootView, createBillFab,
          fragmentLayout, recyclerView, refreshLayout);
    }
    // id still holds the value assigned just before the break, which is the child that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
