/*
 * Wraps the row_bills_title layout and keeps direct references to its four text views, so callers
 * need no repeated id lookups. Both inflate overloads create the view tree and pass it to bind.
 * bind finds each child by id, and builds the object only when every child is present. Otherwise
 * it throws with the resource name of the missing view. The root is a ConstraintLayout, returned
 * by getRoot.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;

public final class RowBillsTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView incomeView;

  @NonNull
  public final TextView payView;

  @NonNull
  public final TextView weekDayView;

  private RowBillsTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateView,
      @NonNull TextView incomeView, @NonNull TextView payView, @NonNull TextView weekDayView) {
    this.rootView = rootView;
    this.dateView = dateView;
    this.incomeView = incomeView;
    this.payView = payView;
    this.weekDayView = weekDayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBillsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build LayoutParams from, so the
    // layout's root layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBillsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies LayoutParams
    // and attaching is done by hand below. Passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_bills_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBillsTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before looking it up, and lookups stop at the first miss. For
    // example, if dateView exists but incomeView does not, the message names incomeView and
    // payView is never searched.
    missingId: {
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

      id = R.id.weekDayView;
      TextView weekDayView = ViewBindings.findChildViewById(rootView, id);
      if (weekDayView == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, and throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new RowBillsTitleBinding((ConstraintLayout) rootView, dateView, incomeView, payView,
          weekDayView);
    }
    // id still holds the id that failed; getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
