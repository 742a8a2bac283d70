/*
 * Wraps one inflated row_bill layout: a ConstraintLayout root reused as bgView, plus fifteen views
 * below it. They are a CheckBox, three ImageViews, two LinearLayout containers, two plain Views, a
 * Guideline and six TextViews. Both inflate overloads end in bind, which resolves the fifteen ids
 * in alphabetical order and stops at the first absent one with a NullPointerException naming it.
 * The private constructor takes all sixteen views in that same order, so adding or removing a view
 * means editing the field list, the constructor and bind together.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;

public final class RowBillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountView;

  /**
   * Declared as plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View anchorView;

  @NonNull
  public final TextView assetView;

  /**
   * Same object as rootView; no child with a bgView id is looked up.
   */
  @NonNull
  public final ConstraintLayout bgView;

  @NonNull
  public final ImageView billCycleIconView;

  @NonNull
  public final ImageView billImageIconView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView categoryIconView;

  @NonNull
  public final TextView categoryNameView;

  /**
   * The lookup result is cast to CheckBox at the assignment in bind. A view of another type with
   * this id fails with ClassCastException, not the missing-view exception.
   */
  @NonNull
  public final CheckBox checkView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final LinearLayout middleLayout;

  @NonNull
  public final TextView refundView;

  @NonNull
  public final TextView reimView;

  @NonNull
  public final TextView remarkView;

  /**
   * Many arguments share a type, for example six TextViews and three ImageViews. Swapping two of
   * them in the call from bind would compile and silently cross the fields.
   */
  private RowBillBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amountView,
      @NonNull View anchorView, @NonNull TextView assetView, @NonNull ConstraintLayout bgView,
      @NonNull ImageView billCycleIconView, @NonNull ImageView billImageIconView,
      @NonNull View bottomLine, @NonNull ImageView categoryIconView,
      @NonNull TextView categoryNameView, @NonNull CheckBox checkView,
      @NonNull LinearLayout contentLayout, @NonNull Guideline guideLine,
      @NonNull LinearLayout middleLayout, @NonNull TextView refundView, @NonNull TextView reimView,
      @NonNull TextView remarkView) {
    this.rootView = rootView;
    this.amountView = amountView;
    this.anchorView = anchorView;
    this.assetView = assetView;
    this.bgView = bgView;
    this.billCycleIconView = billCycleIconView;
    this.billImageIconView = billImageIconView;
    this.bottomLine = bottomLine;
    this.categoryIconView = categoryIconView;
    this.categoryNameView = categoryNameView;
    this.checkView = checkView;
    this.contentLayout = contentLayout;
    this.guideLine = guideLine;
    this.middleLayout = middleLayout;
    this.refundView = refundView;
    this.reimView = reimView;
    this.remarkView = remarkView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBillBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflate would otherwise return the parent. The row root is
    // attached by hand below so bind receives it.
    View root = inflater.inflate(R.layout.row_bill, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBillBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Any of the fifteen null checks breaks out of this block, skipping the constructor and
    // falling through to the shared throw.
    missingId: {
      id = R.id.amountView;
      TextView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.assetView;
      TextView assetView = ViewBindings.findChildViewById(rootView, id);
      if (assetView == null) {
        break missingId;
      }

      // The root is cast unchecked after the first three lookups. A root that is not a
      // ConstraintLayout throws ClassCastException here, hiding any missing view later in the
      // order.
      ConstraintLayout bgView = (ConstraintLayout) rootView;

      id = R.id.billCycleIconView;
      ImageView billCycleIconView = ViewBindings.findChildViewById(rootView, id);
      if (billCycleIconView == null) {
        break missingId;
      }

      id = R.id.billImageIconView;
      ImageView billImageIconView = ViewBindings.findChildViewById(rootView, id);
      if (billImageIconView == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.categoryIconView;
      ImageView categoryIconView = ViewBindings.findChildViewById(rootView, id);
      if (categoryIconView == null) {
        break missingId;
      }

      id = R.id.categoryNameView;
      TextView categoryNameView = ViewBindings.findChildViewById(rootView, id);
      if (categoryNameView == null) {
        break missingId;
      }

      id = R.id.checkView;
      CheckBox checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.guideLine;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.middleLayout;
      LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = R.id.refundView;
      TextView refundView = ViewBindings.findChildViewById(rootView, id);
      if (refundView == null) {
        break missingId;
      }

      id = R.id.reimView;
      TextView reimView = ViewBindings.findChildViewById(rootView, id);
      if (reimView == null) {
        break missingId;
      }

      id = R.id.remarkView;
      TextView remarkView = ViewBindings.findChildViewById(rootView, id);
      if (remarkView == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups have returned views.
      return new RowBillBinding((ConstraintLayout) rootView, amountView, anchorView, assetView,
          bgView, billCycleIconView, billImageIconView, bottomLine, categoryIconView,
          categoryNameView, checkView, contentLayout, guideLine, middleLayout, refundView, reimView,
          remarkView);
    }
    // Example: if the layout lacks reimView, the lookups through refundView succeed and id is left
    // at R.id.reimView. remarkView is never looked up, and the message names reimView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
