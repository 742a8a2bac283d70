/*
 * Holds typed references to the views of the bill output screen, so callers reach each widget
 * without their own id lookups. A caller gets an instance from one of the inflate methods, which
 * build the view tree and pass it to bind, or calls bind directly on a tree it already has. bind
 * looks up each required child id in turn and calls the private constructor only when all are
 * found; otherwise it throws, naming the first absent id. The result never changes after
 * construction, and getRoot hands back the top ConstraintLayout to set as content or add to a
 * container.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;
import com.talroro.jizhang.ui.view.InputView;

/**
 * Every public field is non-null once an instance exists, because bind throws before reaching the
 * constructor if any of its 19 looked-up views is absent.
 */
public final class ActivityBillOutputBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as rootLayout, since bind passes the cast root for
   * both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allTimeView;

  @NonNull
  public final TextView billsTimeTitleView;

  @NonNull
  public final TextView bookTitleView;

  @NonNull
  public final InputView bookView;

  @NonNull
  public final TextView customTimeTitleView;

  @NonNull
  public final TextView endTimeView;

  @NonNull
  public final TextView filePathDescView;

  @NonNull
  public final TextView lastMonthView;

  @NonNull
  public final TextView lastYearView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button outputButton;

  @NonNull
  public final TextView outputDescView;

  /**
   * No id lookup backs this field: bind fills it by casting the root view, so it always equals
   * what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView startTimeView;

  @NonNull
  public final TextView thisMonthView;

  @NonNull
  public final TextView thisYearView;

  @NonNull
  public final LinearLayout timeButtonsLayout;

  @NonNull
  public final TextView timeTitleView;

  @NonNull
  public final TextView toTimeView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order must match the argument list in bind exactly; most parameters are TextView, so
   * a swapped pair would still compile and silently bind one field to the other's view.
   */
  private ActivityBillOutputBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allTimeView, @NonNull TextView billsTimeTitleView,
      @NonNull TextView bookTitleView, @NonNull InputView bookView,
      @NonNull TextView customTimeTitleView, @NonNull TextView endTimeView,
      @NonNull TextView filePathDescView, @NonNull TextView lastMonthView,
      @NonNull TextView lastYearView, @NonNull LinearLayout linearLayout,
      @NonNull Button outputButton, @NonNull TextView outputDescView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView startTimeView,
      @NonNull TextView thisMonthView, @NonNull TextView thisYearView,
      @NonNull LinearLayout timeButtonsLayout, @NonNull TextView timeTitleView,
      @NonNull TextView toTimeView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.allTimeView = allTimeView;
    this.billsTimeTitleView = billsTimeTitleView;
    this.bookTitleView = bookTitleView;
    this.bookView = bookView;
    this.customTimeTitleView = customTimeTitleView;
    this.endTimeView = endTimeView;
    this.filePathDescView = filePathDescView;
    this.lastMonthView = lastMonthView;
    this.lastYearView = lastYearView;
    this.linearLayout = linearLayout;
    this.outputButton = outputButton;
    this.outputDescView = outputDescView;
    this.rootLayout = rootLayout;
    this.startTimeView = startTimeView;
    this.thisMonthView = thisMonthView;
    this.thisYearView = thisYearView;
    this.timeButtonsLayout = timeButtonsLayout;
    this.timeTitleView = timeTitleView;
    this.toTimeView = toTimeView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params generated from a container; suited
   * to setting the result as an activity's content.
   */
  @NonNull
  public static ActivityBillOutputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillOutputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from
    // parent, yet still returns the inflated root rather than parent; attaching is then done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_bill_output, parent, false);
    // attachToParent true requires a non-null parent; with null, parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first absent view. findChildViewById infers its
   * type from the variable, so a view with the right id but the wrong class fails with
   * ClassCastException instead.
   */
  @NonNull
  public static ActivityBillOutputBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.allTimeView;
      TextView allTimeView = ViewBindings.findChildViewById(rootView, id);
      if (allTimeView == null) {
        break missingId;
      }

      id = R.id.billsTimeTitleView;
      TextView billsTimeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (billsTimeTitleView == null) {
        break missingId;
      }

      id = R.id.bookTitleView;
      TextView bookTitleView = ViewBindings.findChildViewById(rootView, id);
      if (bookTitleView == null) {
        break missingId;
      }

      id = R.id.bookView;
      InputView bookView = ViewBindings.findChildViewById(rootView, id);
      if (bookView == null) {
        break missingId;
      }

      id = R.id.customTimeTitleView;
      TextView customTimeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (customTimeTitleView == null) {
        break missingId;
      }

      id = R.id.endTimeView;
      TextView endTimeView = ViewBindings.findChildViewById(rootView, id);
      if (endTimeView == null) {
        break missingId;
      }

      id = R.id.filePathDescView;
      TextView filePathDescView = ViewBindings.findChildViewById(rootView, id);
      if (filePathDescView == null) {
        break missingId;
      }

      id = R.id.lastMonthView;
      TextView lastMonthView = ViewBindings.findChildViewById(rootView, id);
      if (lastMonthView == null) {
        break missingId;
      }

      id = R.id.lastYearView;
      TextView lastYearView = ViewBindings.findChildViewById(rootView, id);
      if (lastYearView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.outputButton;
      Button outputButton = ViewBindings.findChildViewById(rootView, id);
      if (outputButton == null) {
        break missingId;
      }

      id = R.id.outputDescView;
      TextView outputDescView = ViewBindings.findChildViewById(rootView, id);
      if (outputDescView == null) {
        break missingId;
      }

      // Taken by casting rather than lookup; a root that is not a ConstraintLayout throws
      // ClassCastException here, only after the twelve lookups before it have succeeded.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.startTimeView;
      TextView startTimeView = ViewBindings.findChildViewById(rootView, id);
      if (startTimeView == null) {
        break missingId;
      }

      id = R.id.thisMonthView;
      TextView thisMonthView = ViewBindings.findChildViewById(rootView, id);
      if (thisMonthView == null) {
        break missingId;
      }

      id = R.id.thisYearView;
      TextView thisYearView = ViewBindings.findChildViewById(rootView, id);
      if (thisYearView == null) {
        break missingId;
      }

      id = R.id.timeButtonsLayout;
      LinearLayout timeButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeButtonsLayout == null) {
        break missingId;
      }

      id = R.id.timeTitleView;
      TextView timeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (timeTitleView == null) {
        break missingId;
      }

      id = R.id.toTimeView;
      TextView toTimeView = ViewBindings.findChildViewById(rootView, id);
      if (toTimeView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all 19 lookups found a view; the root is cast again, so rootView and
      // rootLayout hold the same reference.
      return new ActivityBillOutputBinding((ConstraintLayout) rootView, allTimeView,
          billsTimeTitleView, bookTitleView, bookView, customTimeTitleView, endTimeView,
          filePathDescView, lastMonthView, lastYearView, linearLayout, outputButton, outputDescView,
          rootLayout, startTimeView, thisMonthView, thisYearView, timeButtonsLayout, timeTitleView,
          toTimeView, toolbar);
    }
    // getResourceName gives the full package:type/entry form, so a missing toolbar yields "Missing
    // required view with ID: com.talroro.jizhang:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
