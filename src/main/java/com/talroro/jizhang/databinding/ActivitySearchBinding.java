/*
 * Gives typed, non-null access to the views of the search screen layout. Either inflate overload
 * inflates the layout and hands the resulting root to bind, which looks up every child view by id
 * in a fixed order. If all lookups succeed, bind passes the views to the private constructor,
 * which only stores them. At the first id that finds nothing, bind stops and throws a
 * NullPointerException naming that id, so a caller never gets a binding with some views missing.
 * The root view must be a ConstraintLayout, because bind casts it before it builds the binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talroro.jizhang.R;

/**
 * Instances come only from bind through the private constructor, and bind calls it only after
 * every lookup has returned a view. Each public field therefore refers to a view in the bound
 * hierarchy and is set once.
 */
public final class ActivitySearchBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to ConstraintLayout. getRoot returns it so
   * callers get the concrete layout type without casting it themselves.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allTimeView;

  @NonNull
  public final TextView allTypeView;

  @NonNull
  public final TextView amountRangeTitleView;

  @NonNull
  public final LinearLayout billTypeButtonsLayout;

  @NonNull
  public final TextView billTypeTitleView;

  @NonNull
  public final TextView billsTimeTitleView;

  /**
   * Declared as plain View, so the lookup accepts a view of any class with this id and no cast can
   * fail for it.
   */
  @NonNull
  public final View coverView;

  @NonNull
  public final TextView customTimeTitleView;

  @NonNull
  public final TextView endAmountView;

  @NonNull
  public final TextView endTimeView;

  @NonNull
  public final LinearLayout filterButtonsLayout;

  @NonNull
  public final TextView incomeView;

  /**
   * The text field's container and its edit text are separate fields, each found by its own id
   * from the root rather than from each other.
   */
  @NonNull
  public final TextInputLayout keywordLayout;

  /**
   * Typed as TextInputEditText, so the view with this id in the layout must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextInputEditText keywordView;

  @NonNull
  public final TextView lastMonthView;

  @NonNull
  public final TextView lastYearView;

  @NonNull
  public final ConstraintLayout otherFilterButton;

  @NonNull
  public final Button otherFilterConfirmButton;

  @NonNull
  public final View otherFilterGap;

  @NonNull
  public final LinearLayout otherFilterLayout;

  @NonNull
  public final Button otherFilterResetButton;

  @NonNull
  public final TextView otherFilterTitleView;

  @NonNull
  public final TextView payView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView startAmountView;

  @NonNull
  public final TextView startTimeView;

  @NonNull
  public final TextView thisMonthView;

  @NonNull
  public final TextView thisYearView;

  @NonNull
  public final LinearLayout timeButtonsLayout;

  @NonNull
  public final ConstraintLayout timeFilterButton;

  @NonNull
  public final Button timeFilterConfirmButton;

  @NonNull
  public final View timeFilterGap;

  @NonNull
  public final LinearLayout timeFilterLayout;

  @NonNull
  public final TextView timeFilterTitleView;

  @NonNull
  public final TextView toAmountView;

  @NonNull
  public final TextView toTimeView;

  /**
   * This is the androidx appcompat Toolbar, not the platform one, so the layout must use a
   * compatible class for this id.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView transferView;

  /**
   * Does no checks and only stores. Most parameters share the type TextView, so swapping two
   * arguments in the call from bind would still compile and silently wire a field to the wrong
   * view. The argument order there must match this parameter list exactly.
   */
  private ActivitySearchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView allTimeView,
      @NonNull TextView allTypeView, @NonNull TextView amountRangeTitleView,
      @NonNull LinearLayout billTypeButtonsLayout, @NonNull TextView billTypeTitleView,
      @NonNull TextView billsTimeTitleView, @NonNull View coverView,
      @NonNull TextView customTimeTitleView, @NonNull TextView endAmountView,
      @NonNull TextView endTimeView, @NonNull LinearLayout filterButtonsLayout,
      @NonNull TextView incomeView, @NonNull TextInputLayout keywordLayout,
      @NonNull TextInputEditText keywordView, @NonNull TextView lastMonthView,
      @NonNull TextView lastYearView, @NonNull ConstraintLayout otherFilterButton,
      @NonNull Button otherFilterConfirmButton, @NonNull View otherFilterGap,
      @NonNull LinearLayout otherFilterLayout, @NonNull Button otherFilterResetButton,
      @NonNull TextView otherFilterTitleView, @NonNull TextView payView,
      @NonNull RecyclerView recyclerView, @NonNull TextView startAmountView,
      @NonNull TextView startTimeView, @NonNull TextView thisMonthView,
      @NonNull TextView thisYearView, @NonNull LinearLayout timeButtonsLayout,
      @NonNull ConstraintLayout timeFilterButton, @NonNull Button timeFilterConfirmButton,
      @NonNull View timeFilterGap, @NonNull LinearLayout timeFilterLayout,
      @NonNull TextView timeFilterTitleView, @NonNull TextView toAmountView,
      @NonNull TextView toTimeView, @NonNull Toolbar toolbar, @NonNull TextView transferView) {
    this.rootView = rootView;
    this.allTimeView = allTimeView;
    this.allTypeView = allTypeView;
    this.amountRangeTitleView = amountRangeTitleView;
    this.billTypeButtonsLayout = billTypeButtonsLayout;
    this.billTypeTitleView = billTypeTitleView;
    this.billsTimeTitleView = billsTimeTitleView;
    this.coverView = coverView;
    this.customTimeTitleView = customTimeTitleView;
    this.endAmountView = endAmountView;
    this.endTimeView = endTimeView;
    this.filterButtonsLayout = filterButtonsLayout;
    this.incomeView = incomeView;
    this.keywordLayout = keywordLayout;
    this.keywordView = keywordView;
    this.lastMonthView = lastMonthView;
    this.lastYearView = lastYearView;
    this.otherFilterButton = otherFilterButton;
    this.otherFilterConfirmButton = otherFilterConfirmButton;
    this.otherFilterGap = otherFilterGap;
    this.otherFilterLayout = otherFilterLayout;
    this.otherFilterResetButton = otherFilterResetButton;
    this.otherFilterTitleView = otherFilterTitleView;
    this.payView = payView;
    this.recyclerView = recyclerView;
    this.startAmountView = startAmountView;
    this.startTimeView = startTimeView;
    this.thisMonthView = thisMonthView;
    this.thisYearView = thisYearView;
    this.timeButtonsLayout = timeButtonsLayout;
    this.timeFilterButton = timeFilterButton;
    this.timeFilterConfirmButton = timeFilterConfirmButton;
    this.timeFilterGap = timeFilterGap;
    this.timeFilterLayout = timeFilterLayout;
    this.timeFilterTitleView = timeFilterTitleView;
    this.toAmountView = toAmountView;
    this.toTimeView = toTimeView;
    this.toolbar = toolbar;
    this.transferView = transferView;
  }

  /**
   * Returns the stored root, already typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach. The layout's root then gets no layout params from a
   * parent, so any layout_ attributes on it are not applied.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is used only to build layout params for the root and to attach it.
   * attachToParent set to true needs a non-null parent, or addView throws NullPointerException.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater so that it returns the inflated root itself. With
    // true it would return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      // Attaches by hand after inflation. The root keeps the layout params the inflater built for
      // this parent.
      parent.addView(root);
    }
    // Binding the returned root works the same whether or not it was attached, since the lookups
    // start from the root.
    return bind(root);
  }

  /**
   * Lookups run in the order of the fields, so the error names the first missing view in that
   * order, not every missing one.
   */
  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id still set.
    int id;
    // A break out of this labeled block skips the return and lands on the error code below it.
    // Falling out of the block any other way is impossible, because its last statement returns.
    missingId: {
      // Example: if allTimeView is found but allTypeView is not, id is still R.id.allTypeView at
      // the break, and the exception names allTypeView.
      id = R.id.allTimeView;
      // findChildViewById searches the descendants of the root. Its result is cast to the declared
      // type at this assignment, so a view of the wrong class throws ClassCastException here
      // rather than NullPointerException.
      TextView allTimeView = ViewBindings.findChildViewById(rootView, id);
      if (allTimeView == null) {
        break missingId;
      }

      id = R.id.allTypeView;
      TextView allTypeView = ViewBindings.findChildViewById(rootView, id);
      if (allTypeView == null) {
        break missingId;
      }

      id = R.id.amountRangeTitleView;
      TextView amountRangeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (amountRangeTitleView == null) {
        break missingId;
      }

      id = R.id.billTypeButtonsLayout;
      LinearLayout billTypeButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (billTypeButtonsLayout == null) {
        break missingId;
      }

      id = R.id.billTypeTitleView;
      TextView billTypeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (billTypeTitleView == null) {
        break missingId;
      }

      id = R.id.billsTimeTitleView;
      TextView billsTimeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (billsTimeTitleView == null) {
        break missingId;
      }

      id = R.id.coverView;
      View coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.customTimeTitleView;
      TextView customTimeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (customTimeTitleView == null) {
        break missingId;
      }

      id = R.id.endAmountView;
      TextView endAmountView = ViewBindings.findChildViewById(rootView, id);
      if (endAmountView == null) {
        break missingId;
      }

      id = R.id.endTimeView;
      TextView endTimeView = ViewBindings.findChildViewById(rootView, id);
      if (endTimeView == null) {
        break missingId;
      }

      id = R.id.filterButtonsLayout;
      LinearLayout filterButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterButtonsLayout == null) {
        break missingId;
      }

      id = R.id.incomeView;
      TextView incomeView = ViewBindings.findChildViewById(rootView, id);
      if (incomeView == null) {
        break missingId;
      }

      id = R.id.keywordLayout;
      TextInputLayout keywordLayout = ViewBindings.findChildViewById(rootView, id);
      if (keywordLayout == null) {
        break missingId;
      }

      id = R.id.keywordView;
      TextInputEditText keywordView = ViewBindings.findChildViewById(rootView, id);
      if (keywordView == null) {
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

      id = R.id.otherFilterButton;
      ConstraintLayout otherFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (otherFilterButton == null) {
        break missingId;
      }

      id = R.id.otherFilterConfirmButton;
      Button otherFilterConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (otherFilterConfirmButton == null) {
        break missingId;
      }

      id = R.id.otherFilterGap;
      View otherFilterGap = ViewBindings.findChildViewById(rootView, id);
      if (otherFilterGap == null) {
        break missingId;
      }

      id = R.id.otherFilterLayout;
      LinearLayout otherFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherFilterLayout == null) {
        break missingId;
      }

      id = R.id.otherFilterResetButton;
      Button otherFilterResetButton = ViewBindings.findChildViewById(rootView, id);
      if (otherFilterResetButton == null) {
        break missingId;
      }

      id = R.id.otherFilterTitleView;
      TextView otherFilterTitleView = ViewBindings.findChildViewById(rootView, id);
      if (otherFilterTitleView == null) {
        break missingId;
      }

      id = R.id.payView;
      TextView payView = ViewBindings.findChildViewById(rootView, id);
      if (payView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The binding only finds this list. It sets no adapter or layout manager on it.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.startAmountView;
      TextView startAmountView = ViewBindings.findChildViewById(rootView, id);
      if (startAmountView == null) {
        break missingId;
      }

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

      id = R.id.timeFilterButton;
      ConstraintLayout timeFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (timeFilterButton == null) {
        break missingId;
      }

      id = R.id.timeFilterConfirmButton;
      Button timeFilterConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (timeFilterConfirmButton == null) {
        break missingId;
      }

      id = R.id.timeFilterGap;
      View timeFilterGap = ViewBindings.findChildViewById(rootView, id);
      if (timeFilterGap == null) {
        break missingId;
      }

      id = R.id.timeFilterLayout;
      LinearLayout timeFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeFilterLayout == null) {
        break missingId;
      }

      id = R.id.timeFilterTitleView;
      TextView timeFilterTitleView = ViewBindings.findChildViewById(rootView, id);
      if (timeFilterTitleView == null) {
        break missingId;
      }

      id = R.id.toAmountView;
      TextView toAmountView = ViewBindings.findChildViewById(rootView, id);
      if (toAmountView == null) {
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

      id = R.id.transferView;
      TextView transferView = ViewBindings.findChildViewById(rootView, id);
      if (transferView == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups have passed. A root that is not a
      // ConstraintLayout but holds every id therefore fails with ClassCastException, not with the
      // missing-view exception.
      return new ActivitySearchBinding((ConstraintLayout) rootView, allTimeView, allTypeView,
          amountRangeTitleView, billTypeButtonsLayout, billTypeTitleView, billsTimeTitleView,
          coverView, customTimeTitleView, endAmountView, endTimeView, filterButtonsLayout,
          incomeView, keywordLayout, keywordView, lastMonthView, lastYearView, otherFilterButton,
          otherFilterConfirmButton, otherFilterGap, otherFilterLayout, otherFilterResetButton,
          otherFilterTitleView, payView, recyclerView, startAmountView, startTimeView, thisMonthView,
          thisYearView, timeButtonsLayout, timeFilterButton, timeFilterConfirmButton, timeFilterGap,
          timeFilterLayout, timeFilterTitleView, toAmountView, toTimeView, toolbar, transferView);
    }
    // Reached only through a break, so id holds the id that found nothing. getResourceName turns
    // the int back into its full name of the form package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the type thrown for a missing view. The message ends with the
    // resource name, for example the full name of keywordView if that view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
