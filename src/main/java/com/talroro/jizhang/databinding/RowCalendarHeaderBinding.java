/*
 * Binds the row_calendar_header layout. It exposes a third-party CalendarView, income, pay and
 * balance title/total text views, their containing layouts and a separator view. inflate creates
 * the tree and passes it to bind, which resolves all eleven children by id in a fixed order. The
 * object is built only when every child is found, and the LinearLayout root is returned by
 * getRoot.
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

import com.haibin.calendarview.CalendarView;
import com.talroro.jizhang.R;

public final class RowCalendarHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balanceTitleView;

  @NonNull
  public final TextView balanceTotalView;

  /**
   * Resolved through the generic lookup, so a view with this id that is not a CalendarView throws
   * ClassCastException at assignment instead of reaching the missing-id path.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final LinearLayout incomeLayout;

  @NonNull
  public final TextView incomeTitleView;

  @NonNull
  public final TextView incomeTotalView;

  /**
   * Typed as plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayout payLayout;

  @NonNull
  public final TextView payTitleView;

  @NonNull
  public final TextView payTotalView;

  @NonNull
  public final LinearLayout statLayout;

  private RowCalendarHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView balanceTitleView, @NonNull TextView balanceTotalView,
      @NonNull CalendarView calendarView, @NonNull LinearLayout incomeLayout,
      @NonNull TextView incomeTitleView, @NonNull TextView incomeTotalView, @NonNull View lineView,
      @NonNull LinearLayout payLayout, @NonNull TextView payTitleView,
      @NonNull TextView payTotalView, @NonNull LinearLayout statLayout) {
    this.rootView = rootView;
    this.balanceTitleView = balanceTitleView;
    this.balanceTotalView = balanceTotalView;
    this.calendarView = calendarView;
    this.incomeLayout = incomeLayout;
    this.incomeTitleView = incomeTitleView;
    this.incomeTotalView = incomeTotalView;
    this.lineView = lineView;
    this.payLayout = payLayout;
    this.payTitleView = payTitleView;
    this.payTotalView = payTotalView;
    this.statLayout = statLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCalendarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCalendarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent, when given, only supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.row_calendar_header, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent cannot succeed here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCalendarHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is overwritten before each lookup, so the exception below names the first absent view.
      // For example, if payLayout and statLayout are both missing, only payLayout is reported.
      id = R.id.balanceTitleView;
      TextView balanceTitleView = ViewBindings.findChildViewById(rootView, id);
      if (balanceTitleView == null) {
        break missingId;
      }

      id = R.id.balanceTotalView;
      TextView balanceTotalView = ViewBindings.findChildViewById(rootView, id);
      if (balanceTotalView == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.incomeLayout;
      LinearLayout incomeLayout = ViewBindings.findChildViewById(rootView, id);
      if (incomeLayout == null) {
        break missingId;
      }

      id = R.id.incomeTitleView;
      TextView incomeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (incomeTitleView == null) {
        break missingId;
      }

      id = R.id.incomeTotalView;
      TextView incomeTotalView = ViewBindings.findChildViewById(rootView, id);
      if (incomeTotalView == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.payLayout;
      LinearLayout payLayout = ViewBindings.findChildViewById(rootView, id);
      if (payLayout == null) {
        break missingId;
      }

      id = R.id.payTitleView;
      TextView payTitleView = ViewBindings.findChildViewById(rootView, id);
      if (payTitleView == null) {
        break missingId;
      }

      id = R.id.payTotalView;
      TextView payTotalView = ViewBindings.findChildViewById(rootView, id);
      if (payTotalView == null) {
        break missingId;
      }

      id = R.id.statLayout;
      LinearLayout statLayout = ViewBindings.findChildViewById(rootView, id);
      if (statLayout == null) {
        break missingId;
      }

      // The root cast runs only after all eleven lookups succeed; a non-LinearLayout root then
      // throws ClassCastException.
      return new RowCalendarHeaderBinding((LinearLayout) rootView, balanceTitleView,
          balanceTotalView, calendarView, incomeLayout, incomeTitleView, incomeTotalView, lineView,
          payLayout, payTitleView, payTotalView, statLayout);
    }
    // Reached only through a break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
