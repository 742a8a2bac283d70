/*
 * Binds the row_category_detail_header layout. It exposes a charting-library BarChart, two row
 * layouts and title/message text pairs for total amount, bill count, amount per bill and amount
 * per time. inflate builds the tree and hands it to bind, which resolves eleven descendants by id
 * in a fixed order. bgView is not looked up: it is the LinearLayout root itself, so the public
 * fields come from eleven lookups plus the root. A missing id stops the process with that id's
 * resource name.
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

import com.github.mikephil.charting.charts.BarChart;
import com.talroro.jizhang.R;

public final class RowCategoryDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountPerBillMessageView;

  @NonNull
  public final TextView amountPerBillTitleView;

  @NonNull
  public final TextView amountPerTimeMessageView;

  @NonNull
  public final TextView amountPerTimeTitleView;

  @NonNull
  public final BarChart barChart;

  /**
   * Holds the root: bind passes the same LinearLayout here as it does for getRoot().
   */
  @NonNull
  public final LinearLayout bgView;

  @NonNull
  public final LinearLayout row1Layout;

  @NonNull
  public final LinearLayout row2Layout;

  @NonNull
  public final TextView totalAmountMessageView;

  @NonNull
  public final TextView totalAmountTitleView;

  @NonNull
  public final TextView totalBillsCountMessageView;

  @NonNull
  public final TextView totalBillsCountTitleView;

  private RowCategoryDetailHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountPerBillMessageView, @NonNull TextView amountPerBillTitleView,
      @NonNull TextView amountPerTimeMessageView, @NonNull TextView amountPerTimeTitleView,
      @NonNull BarChart barChart, @NonNull LinearLayout bgView, @NonNull LinearLayout row1Layout,
      @NonNull LinearLayout row2Layout, @NonNull TextView totalAmountMessageView,
      @NonNull TextView totalAmountTitleView, @NonNull TextView totalBillsCountMessageView,
      @NonNull TextView totalBillsCountTitleView) {
    this.rootView = rootView;
    this.amountPerBillMessageView = amountPerBillMessageView;
    this.amountPerBillTitleView = amountPerBillTitleView;
    this.amountPerTimeMessageView = amountPerTimeMessageView;
    this.amountPerTimeTitleView = amountPerTimeTitleView;
    this.barChart = barChart;
    this.bgView = bgView;
    this.row1Layout = row1Layout;
    this.row2Layout = row2Layout;
    this.totalAmountMessageView = totalAmountMessageView;
    this.totalAmountTitleView = totalAmountTitleView;
    this.totalBillsCountMessageView = totalBillsCountMessageView;
    this.totalBillsCountTitleView = totalBillsCountTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCategoryDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCategoryDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only provides LayoutParams; attaching follows
    // below.
    View root = inflater.inflate(R.layout.row_category_detail_header, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCategoryDetailHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow this fixed order and stop at the first miss, e.g. if amountPerTimeTitleView
      // is absent, the message names it and barChart is never searched.
      id = R.id.amountPerBillMessageView;
      TextView amountPerBillMessageView = ViewBindings.findChildViewById(rootView, id);
      if (amountPerBillMessageView == null) {
        break missingId;
      }

      id = R.id.amountPerBillTitleView;
      TextView amountPerBillTitleView = ViewBindings.findChildViewById(rootView, id);
      if (amountPerBillTitleView == null) {
        break missingId;
      }

      id = R.id.amountPerTimeMessageView;
      TextView amountPerTimeMessageView = ViewBindings.findChildViewById(rootView, id);
      if (amountPerTimeMessageView == null) {
        break missingId;
      }

      id = R.id.amountPerTimeTitleView;
      TextView amountPerTimeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (amountPerTimeTitleView == null) {
        break missingId;
      }

      id = R.id.barChart;
      // The generic lookup means a view with this id that is not a BarChart throws
      // ClassCastException on assignment rather than breaking out.
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      // The root cast sits after the first five lookups, so with a wrong root type and one of
      // those ids missing, the missing-id error is thrown instead of ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      // row1Layout and row2Layout must be descendants with these ids; they are distinct from the
      // root stored as bgView.
      id = R.id.row1Layout;
      LinearLayout row1Layout = ViewBindings.findChildViewById(rootView, id);
      if (row1Layout == null) {
        break missingId;
      }

      id = R.id.row2Layout;
      LinearLayout row2Layout = ViewBindings.findChildViewById(rootView, id);
      if (row2Layout == null) {
        break missingId;
      }

      id = R.id.totalAmountMessageView;
      TextView totalAmountMessageView = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountMessageView == null) {
        break missingId;
      }

      id = R.id.totalAmountTitleView;
      TextView totalAmountTitleView = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountTitleView == null) {
        break missingId;
      }

      id = R.id.totalBillsCountMessageView;
      TextView totalBillsCountMessageView = ViewBindings.findChildViewById(rootView, id);
      if (totalBillsCountMessageView == null) {
        break missingId;
      }

      id = R.id.totalBillsCountTitleView;
      TextView totalBillsCountTitleView = ViewBindings.findChildViewById(rootView, id);
      if (totalBillsCountTitleView == null) {
        break missingId;
      }

      // The root is cast once more for the first argument while root fills bgView; both name the
      // same object.
      return new RowCategoryDetailHeaderBinding((LinearLayout) rootView, amountPerBillMessageView,
          amountPerBillTitleView, amountPerTimeMessageView, amountPerTimeTitleView, barChart, root,
          row1Layout, row2Layout, totalAmountMessageView, totalAmountTitleView,
          totalBillsCountMessageView, totalBillsCountTitleView);
    }
    // id still holds the failing id; getResourceName gives its package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
