/*
 * Holds direct references to the views of the row_cycle layout: a ConstraintLayout root, three
 * RowButtonView buttons, two message TextViews, two plain View lines, a BillView and a
 * LinearLayout. The inflate overloads turn the layout resource into a view tree and hand its root
 * to bind. bind checks nine child ids in a fixed order and builds the object only when all are
 * found. Because every field is final and is set once in the private constructor, callers can keep
 * the binding for as long as the row view lives without looking anything up again.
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
import com.talroro.jizhang.ui.view.BillView;
import com.talroro.jizhang.ui.view.RowButtonView;

public final class RowCycleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child lookup: bind stores the root view here as well, so bgView and getRoot() return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout bgView;

  @NonNull
  public final RowButtonView cycleBillsButton;

  @NonNull
  public final RowButtonView cycleDeleteButton;

  @NonNull
  public final RowButtonView cycleStatusButton;

  @NonNull
  public final TextView execMessageView;

  @NonNull
  public final TextView futureMessageView;

  /**
   * Typed as plain View, so any widget class carrying the lineView1 id satisfies the lookup; the
   * same holds for lineView2.
   */
  @NonNull
  public final View lineView1;

  @NonNull
  public final View lineView2;

  @NonNull
  public final BillView metaBillView;

  @NonNull
  public final LinearLayout topLayout;

  private RowCycleBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bgView,
      @NonNull RowButtonView cycleBillsButton, @NonNull RowButtonView cycleDeleteButton,
      @NonNull RowButtonView cycleStatusButton, @NonNull TextView execMessageView,
      @NonNull TextView futureMessageView, @NonNull View lineView1, @NonNull View lineView2,
      @NonNull BillView metaBillView, @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.cycleBillsButton = cycleBillsButton;
    this.cycleDeleteButton = cycleDeleteButton;
    this.cycleStatusButton = cycleStatusButton;
    this.execMessageView = execMessageView;
    this.futureMessageView = futureMessageView;
    this.lineView1 = lineView1;
    this.lineView2 = lineView2;
    this.metaBillView = metaBillView;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCycleBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers that add the row to a container themselves; without a parent,
    // layout_ attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params for that parent without
    // adding it. This keeps adding under the control of attachToParent, which needs a non-null
    // parent when true.
    View root = inflater.inflate(R.layout.row_cycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCycleBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // The checks run in the listed order and the first missing id wins. If both cycleStatusButton
    // and topLayout are absent, the break happens at cycleStatusButton, so only that name appears
    // in the exception.
    missingId: {
      ConstraintLayout bgView = (ConstraintLayout) rootView;

      id = R.id.cycleBillsButton;
      // findChildViewById searches the descendants of rootView for the id and returns null when
      // none carries it. Its result is assigned without a cast, so a view of another class with
      // this id would fail with ClassCastException at this line.
      RowButtonView cycleBillsButton = ViewBindings.findChildViewById(rootView, id);
      if (cycleBillsButton == null) {
        break missingId;
      }

      id = R.id.cycleDeleteButton;
      RowButtonView cycleDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (cycleDeleteButton == null) {
        break missingId;
      }

      id = R.id.cycleStatusButton;
      RowButtonView cycleStatusButton = ViewBindings.findChildViewById(rootView, id);
      if (cycleStatusButton == null) {
        break missingId;
      }

      id = R.id.execMessageView;
      TextView execMessageView = ViewBindings.findChildViewById(rootView, id);
      if (execMessageView == null) {
        break missingId;
      }

      id = R.id.futureMessageView;
      TextView futureMessageView = ViewBindings.findChildViewById(rootView, id);
      if (futureMessageView == null) {
        break missingId;
      }

      id = R.id.lineView1;
      View lineView1 = ViewBindings.findChildViewById(rootView, id);
      if (lineView1 == null) {
        break missingId;
      }

      id = R.id.lineView2;
      View lineView2 = ViewBindings.findChildViewById(rootView, id);
      if (lineView2 == null) {
        break missingId;
      }

      id = R.id.metaBillView;
      BillView metaBillView = ViewBindings.findChildViewById(rootView, id);
      if (metaBillView == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      return new RowCycleBinding((ConstraintLayout) rootView, bgView, cycleBillsButton,
          cycleDeleteButton, cycleStatusButton, execMessageView, futureMessageView, lineView1,
          lineView2, metaBillView, topLayout);
    }
    // Reached only through a break, so id always holds the id that failed. getResourceName turns
    // it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
