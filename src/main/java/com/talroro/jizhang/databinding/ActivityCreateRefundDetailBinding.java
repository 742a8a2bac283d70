/*
 * Binds the activity_create_refund_detail layout's views to typed fields. inflate builds the tree
 * and calls bind on its root. bind checks nine child ids in sequence and constructs the binding
 * only when every one resolves. Otherwise it throws with the first absent id.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talroro.jizhang.R;
import com.talroro.jizhang.ui.view.InputView;

/**
 * ActivityCreateRefundDetailBinding 新增退款明细布局文件
 */
public final class ActivityCreateRefundDetailBinding implements ViewBinding {
  /**
   * Same object as rootLayout; bind hands the cast root to both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout amountLayout;

  @NonNull
  public final TextInputEditText amountView;

  @NonNull
  public final InputView assetView;

  @NonNull
  public final InputView dateView;

  @NonNull
  public final Button finishButton;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextInputLayout remarkLayout;

  @NonNull
  public final TextInputEditText remarkView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reachable only through bind, so no argument can be null here.
   */
  private ActivityCreateRefundDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout amountLayout, @NonNull TextInputEditText amountView,
      @NonNull InputView assetView, @NonNull InputView dateView, @NonNull Button finishButton,
      @NonNull LinearLayout linearLayout, @NonNull TextInputLayout remarkLayout,
      @NonNull TextInputEditText remarkView, @NonNull ConstraintLayout rootLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.amountLayout = amountLayout;
    this.amountView = amountView;
    this.assetView = assetView;
    this.dateView = dateView;
    this.finishButton = finishButton;
    this.linearLayout = linearLayout;
    this.remarkLayout = remarkLayout;
    this.remarkView = remarkView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent leaves the root without container-derived layout parameters.
   */
  @NonNull
  public static ActivityCreateRefundDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateRefundDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root, not the parent; attaching with
    // a null parent would throw NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_create_refund_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateRefundDetailBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Checked in this order; with both dateView and toolbar absent, dateView is the one
      // reported. A view of the wrong class under one of these ids throws ClassCastException on
      // assignment.
      id = R.id.amountLayout;
      TextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.amountView;
      TextInputEditText amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.assetView;
      InputView assetView = ViewBindings.findChildViewById(rootView, id);
      if (assetView == null) {
        break missingId;
      }

      id = R.id.dateView;
      InputView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.finishButton;
      Button finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.remarkLayout;
      TextInputLayout remarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (remarkLayout == null) {
        break missingId;
      }

      id = R.id.remarkView;
      TextInputEditText remarkView = ViewBindings.findChildViewById(rootView, id);
      if (remarkView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, ahead of the toolbar
      // check.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCreateRefundDetailBinding((ConstraintLayout) rootView, amountLayout,
          amountView, assetView, dateView, finishButton, linearLayout, remarkLayout, remarkView,
          rootLayout, toolbar);
    }
    // id holds the first unresolved id when control lands here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
