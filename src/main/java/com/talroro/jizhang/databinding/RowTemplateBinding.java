/*
 * Binds the row_template layout: a ConstraintLayout row holding a bill view, a top linear layout,
 * a divider line and three row buttons. The inflate overloads inflate the layout and pass its root
 * to bind. bind fetches the six children by id in a fixed order and returns a binding only once
 * all are present. A missing child ends binding with a NullPointerException naming that child's
 * id, and the root doubles as bgView.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;
import com.talroro.jizhang.ui.view.BillView;
import com.talroro.jizhang.ui.view.RowButtonView;

public final class RowTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind fills this with the root view itself, so it and getRoot() refer to one layout.
   */
  @NonNull
  public final ConstraintLayout bgView;

  @NonNull
  public final RowButtonView directBillButton;

  @NonNull
  public final RowButtonView fillBillButton;

  @NonNull
  public final View lineView;

  @NonNull
  public final BillView metaBillView;

  @NonNull
  public final RowButtonView templateDeleteButton;

  @NonNull
  public final LinearLayout topLayout;

  private RowTemplateBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bgView,
      @NonNull RowButtonView directBillButton, @NonNull RowButtonView fillBillButton,
      @NonNull View lineView, @NonNull BillView metaBillView,
      @NonNull RowButtonView templateDeleteButton, @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.directBillButton = directBillButton;
    this.fillBillButton = fillBillButton;
    this.lineView = lineView;
    this.metaBillView = metaBillView;
    this.templateDeleteButton = templateDeleteButton;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller must add getRoot() to a
    // parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for the
    // root from that parent without adding it. The addView below attaches it only on request,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTemplateBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      // Throws ClassCastException if the inflated root is another type, before any child lookup
      // runs.
      ConstraintLayout bgView = (ConstraintLayout) rootView;

      id = R.id.directBillButton;
      RowButtonView directBillButton = ViewBindings.findChildViewById(rootView, id);
      if (directBillButton == null) {
        break missingId;
      }

      id = R.id.fillBillButton;
      RowButtonView fillBillButton = ViewBindings.findChildViewById(rootView, id);
      if (fillBillButton == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.metaBillView;
      // findChildViewById returns a generic type, so a view with this id but another class fails
      // with ClassCastException at this assignment rather than coming back null.
      BillView metaBillView = ViewBindings.findChildViewById(rootView, id);
      if (metaBillView == null) {
        break missingId;
      }

      id = R.id.templateDeleteButton;
      RowButtonView templateDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (templateDeleteButton == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      return new RowTemplateBinding((ConstraintLayout) rootView, bgView, directBillButton,
          fillBillButton, lineView, metaBillView, templateDeleteButton, topLayout);
    }
    // Reached only through a break, so id holds the first lookup that returned null. For example,
    // it names lineView when the divider is absent, even if the later views exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
