/*
 * Collects the views of the row_home_budget layout into one object: the ConstraintLayout root plus
 * fourteen children, namely eight TextViews, three LinearLayouts and three plain Views. The
 * inflate overloads produce the view tree and pass its root to bind. bind checks every child id in
 * one fixed sequence and runs the sixteen-argument private constructor only when all fourteen
 * lookups succeed. Any absence ends binding with a NullPointerException naming the first missing
 * id. The fields are final and non-null, so code that fills the row can use them directly.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;

public final class RowHomeBudgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root view, cast in bind; it is the same object as rootView and getRoot().
   */
  @NonNull
  public final ConstraintLayout bgView;

  @NonNull
  public final TextView leftDailyView;

  @NonNull
  public final TextView leftTotalView;

  /**
   * leftView, lineView and totalView are declared as plain View. The lookups for them accept any
   * widget class, and callers get only View methods without a cast.
   */
  @NonNull
  public final View leftView;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView statView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View totalView;

  @NonNull
  public final LinearLayout usedDailyLayout;

  @NonNull
  public final TextView usedDailyTitleView;

  @NonNull
  public final TextView usedDailyView;

  @NonNull
  public final LinearLayout usedGroupLayout;

  @NonNull
  public final LinearLayout usedLayout;

  @NonNull
  public final TextView usedTitleView;

  @NonNull
  public final TextView usedView;

  private RowHomeBudgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgView, @NonNull TextView leftDailyView,
      @NonNull TextView leftTotalView, @NonNull View leftView, @NonNull View lineView,
      @NonNull TextView statView, @NonNull TextView titleView, @NonNull View totalView,
      @NonNull LinearLayout usedDailyLayout, @NonNull TextView usedDailyTitleView,
      @NonNull TextView usedDailyView, @NonNull LinearLayout usedGroupLayout,
      @NonNull LinearLayout usedLayout, @NonNull TextView usedTitleView,
      @NonNull TextView usedView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.leftDailyView = leftDailyView;
    this.leftTotalView = leftTotalView;
    this.leftView = leftView;
    this.lineView = lineView;
    this.statView = statView;
    this.titleView = titleView;
    this.totalView = totalView;
    this.usedDailyLayout = usedDailyLayout;
    this.usedDailyTitleView = usedDailyTitleView;
    this.usedDailyView = usedDailyView;
    this.usedGroupLayout = usedGroupLayout;
    this.usedLayout = usedLayout;
    this.usedTitleView = usedTitleView;
    this.usedView = usedView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHomeBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with a null parent and no attach; the root element's layout_ attributes from the
    // XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHomeBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params but does not attach, so the returned view is the
    // layout root. Attaching happens next only when attachToParent is true, which needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.row_home_budget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHomeBudgetBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Each step first stores the id, then searches, then breaks on null. The order of the steps
    // decides which id is reported. If both statView and usedView are absent, the break occurs at
    // statView (fifth of fourteen), and later lookups never run.
    missingId: {
      // Cast before any search, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than a missing-id error.
      ConstraintLayout bgView = (ConstraintLayout) rootView;

      id = R.id.leftDailyView;
      // findChildViewById looks through the descendants of rootView for this id and returns null
      // if none matches. Assignment to TextView casts the result, so a wrongly typed view with
      // this id throws ClassCastException.
      TextView leftDailyView = ViewBindings.findChildViewById(rootView, id);
      if (leftDailyView == null) {
        break missingId;
      }

      id = R.id.leftTotalView;
      TextView leftTotalView = ViewBindings.findChildViewById(rootView, id);
      if (leftTotalView == null) {
        break missingId;
      }

      id = R.id.leftView;
      View leftView = ViewBindings.findChildViewById(rootView, id);
      if (leftView == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.statView;
      TextView statView = ViewBindings.findChildViewById(rootView, id);
      if (statView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.totalView;
      View totalView = ViewBindings.findChildViewById(rootView, id);
      if (totalView == null) {
        break missingId;
      }

      id = R.id.usedDailyLayout;
      LinearLayout usedDailyLayout = ViewBindings.findChildViewById(rootView, id);
      if (usedDailyLayout == null) {
        break missingId;
      }

      id = R.id.usedDailyTitleView;
      TextView usedDailyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (usedDailyTitleView == null) {
        break missingId;
      }

      id = R.id.usedDailyView;
      TextView usedDailyView = ViewBindings.findChildViewById(rootView, id);
      if (usedDailyView == null) {
        break missingId;
      }

      id = R.id.usedGroupLayout;
      LinearLayout usedGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (usedGroupLayout == null) {
        break missingId;
      }

      id = R.id.usedLayout;
      LinearLayout usedLayout = ViewBindings.findChildViewById(rootView, id);
      if (usedLayout == null) {
        break missingId;
      }

      id = R.id.usedTitleView;
      TextView usedTitleView = ViewBindings.findChildViewById(rootView, id);
      if (usedTitleView == null) {
        break missingId;
      }

      id = R.id.usedView;
      TextView usedView = ViewBindings.findChildViewById(rootView, id);
      if (usedView == null) {
        break missingId;
      }

      // Reached only when all fourteen children were found. The constructor argument order must
      // match the parameter list, because many neighbouring parameters share a type and a swap
      // would still type-check.
      return new RowHomeBudgetBinding((ConstraintLayout) rootView, bgView, leftDailyView,
          leftTotalView, leftView, lineView, statView, titleView, totalView, usedDailyLayout,
          usedDailyTitleView, usedDailyView, usedGroupLayout, usedLayout, usedTitleView, usedView);
    }
    // Runs only after a break; id holds the failed id, and getResourceName gives its
    // package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
