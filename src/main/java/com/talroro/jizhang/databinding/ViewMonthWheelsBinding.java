/*
 * Gives typed access to the widgets of the view_month_wheels layout: a month wheel, a year wheel
 * and a checkbox inside a LinearLayout root. Both inflate overloads create the view tree and hand
 * it to bind. bind looks up each child by id in a fixed order and either builds the binding or
 * throws, so an instance exists only when all three references are non-null.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.talroro.jizhang.R;

public final class ViewMonthWheelsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView monthWheelview;

  @NonNull
  public final MaterialCheckBox wholeYearCheckbox;

  @NonNull
  public final WheelView yearWheelview;

  private ViewMonthWheelsBinding(@NonNull LinearLayout rootView,
      @NonNull WheelView monthWheelview, @NonNull MaterialCheckBox wholeYearCheckbox,
      @NonNull WheelView yearWheelview) {
    this.rootView = rootView;
    this.monthWheelview = monthWheelview;
    this.wholeYearCheckbox = wholeYearCheckbox;
    this.yearWheelview = yearWheelview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, typed more narrowly than the View that
    // ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static ViewMonthWheelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMonthWheelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the inflated root rather than the parent;
    // parent still lends its LayoutParams, and the attach is done by hand below.
    View root = inflater.inflate(R.layout.view_month_wheels, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMonthWheelsBinding bind(@NonNull View rootView) {
    // Breaks out to report the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.monthWheelview;
      WheelView monthWheelview = ViewBindings.findChildViewById(rootView, id);
      if (monthWheelview == null) {
        break missingId;
      }

      id = R.id.wholeYearCheckbox;
      MaterialCheckBox wholeYearCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (wholeYearCheckbox == null) {
        break missingId;
      }

      id = R.id.yearWheelview;
      WheelView yearWheelview = ViewBindings.findChildViewById(rootView, id);
      if (yearWheelview == null) {
        break missingId;
      }

      return new ViewMonthWheelsBinding((LinearLayout) rootView, monthWheelview, wholeYearCheckbox,
          yearWheelview);
    }
    // If both wheels are absent, the block breaks at monthWheelview first, so id holds that one
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
