/*
 * Gives typed access to the view_report_row layout: date, income, pay and balance text views
 * inside a LinearLayout root that is also exposed as bgView. bind fills the fields in declaration
 * order, looking up each text view by id and casting the root in between. The first id not found
 * aborts with a NullPointerException that names it; otherwise all five references are stored.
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

public final class ViewReportRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balanceView;

  /**
   * Refers to the same LinearLayout as rootView and is never looked up by id.
   */
  @NonNull
  public final LinearLayout bgView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView incomeView;

  @NonNull
  public final TextView payView;

  private ViewReportRowBinding(@NonNull LinearLayout rootView, @NonNull TextView balanceView,
      @NonNull LinearLayout bgView, @NonNull TextView dateView, @NonNull TextView incomeView,
      @NonNull TextView payView) {
    this.rootView = rootView;
    this.balanceView = balanceView;
    this.bgView = bgView;
    this.dateView = dateView;
    this.incomeView = incomeView;
    this.payView = payView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReportRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReportRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, is only used to create LayoutParams for the root; the attach step is
    // separate so the value bound is the row's own root.
    View root = inflater.inflate(R.layout.view_report_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReportRowBinding bind(@NonNull View rootView) {
    // Breaks out to report the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.balanceView;
      TextView balanceView = ViewBindings.findChildViewById(rootView, id);
      if (balanceView == null) {
        break missingId;
      }

      // The cast sits between lookups, so a missing balanceView is reported before the root's type
      // is checked. A non-LinearLayout root with balanceView present fails here with
      // ClassCastException.
      LinearLayout bgView = (LinearLayout) rootView;

      id = R.id.dateView;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.incomeView;
      TextView incomeView = ViewBindings.findChildViewById(rootView, id);
      if (incomeView == null) {
        break missingId;
      }

      id = R.id.payView;
      TextView payView = ViewBindings.findChildViewById(rootView, id);
      if (payView == null) {
        break missingId;
      }

      return new ViewReportRowBinding((LinearLayout) rootView, balanceView, bgView, dateView,
          incomeView, payView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
