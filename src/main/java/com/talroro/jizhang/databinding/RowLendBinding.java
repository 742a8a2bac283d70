/*
 * Holds typed references for the row_lend layout, whose root is a LinearLayout with amount,
 * ended-state, name and time-and-remark text views plus an inner leftLayout. inflate builds the
 * tree and passes it to bind, which resolves children in a fixed order and throws with the
 * resource name of the first missing id. bgView is the root itself, not a separate child, so it
 * and getRoot() are the same view.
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

public final class RowLendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountView;

  @NonNull
  public final LinearLayout bgView;

  @NonNull
  public final TextView isEndedView;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView timeAndRemarkView;

  private RowLendBinding(@NonNull LinearLayout rootView, @NonNull TextView amountView,
      @NonNull LinearLayout bgView, @NonNull TextView isEndedView,
      @NonNull LinearLayout leftLayout, @NonNull TextView nameView,
      @NonNull TextView timeAndRemarkView) {
    this.rootView = rootView;
    this.amountView = amountView;
    this.bgView = bgView;
    this.isEndedView = isEndedView;
    this.leftLayout = leftLayout;
    this.nameView = nameView;
    this.timeAndRemarkView = timeAndRemarkView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned view is the row itself; the parent only supplies layout
    // params. addView below attaches the row only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_lend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLendBinding bind(@NonNull View rootView) {
    // Resolve each required child view; on a miss, id names the view that was not found.
    int id;
    missingId: {
      // amountView is checked before the root cast, so with a missing amount the error reports
      // amountView even if the root is not a LinearLayout.
      id = R.id.amountView;
      TextView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      // bgView is the root cast to LinearLayout, with no id lookup. It throws ClassCastException
      // here if the row's root is some other kind of view.
      LinearLayout bgView = (LinearLayout) rootView;

      id = R.id.isEndedView;
      TextView isEndedView = ViewBindings.findChildViewById(rootView, id);
      if (isEndedView == null) {
        break missingId;
      }

      id = R.id.leftLayout;
      // The generic lookup casts at this assignment, so a view with this id that is not a
      // LinearLayout throws ClassCastException instead of counting as missing.
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.timeAndRemarkView;
      TextView timeAndRemarkView = ViewBindings.findChildViewById(rootView, id);
      if (timeAndRemarkView == null) {
        break missingId;
      }

      return new RowLendBinding((LinearLayout) rootView, amountView, bgView, isEndedView, leftLayout,
          nameView, timeAndRemarkView);
    }
    // id holds the id of the lookup that returned null. For instance, a layout lacking
    // timeAndRemarkView reports that name, since every earlier check passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
