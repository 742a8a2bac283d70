/*
 * Gives typed access to the views of the activity_create_lend_back layout. Either inflate overload
 * builds the view tree and passes its root to bind. bind looks up thirteen children by id in a
 * fixed order and calls the private constructor only once all of them are found. A layout lacking
 * any of them produces an exception, never a partly filled binding. No state exists beyond the
 * fields, each set once.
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
 * ActivityCreateLendBackBinding 新增借贷归还布局文件
 */
public final class ActivityCreateLendBackBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same object as rootLayout, since bind passes the one cast
   * root view for both.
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
  public final Button finishButton;

  @NonNull
  public final TextInputLayout interestLayout;

  @NonNull
  public final TextInputEditText interestView;

  @NonNull
  public final InputView lendBackDateView;

  @NonNull
  public final InputView lendImageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputEditText nameView;

  @NonNull
  public final TextInputEditText remarkView;

  /**
   * Not looked up by id: bind fills it by casting rootView itself.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only caller, and every argument has already passed a null check before
   * it is stored.
   */
  private ActivityCreateLendBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout amountLayout, @NonNull TextInputEditText amountView,
      @NonNull InputView assetView, @NonNull Button finishButton,
      @NonNull TextInputLayout interestLayout, @NonNull TextInputEditText interestView,
      @NonNull InputView lendBackDateView, @NonNull InputView lendImageView,
      @NonNull LinearLayout linearLayout, @NonNull TextInputLayout nameLayout,
      @NonNull TextInputEditText nameView, @NonNull TextInputEditText remarkView,
      @NonNull ConstraintLayout rootLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.amountLayout = amountLayout;
    this.amountView = amountView;
    this.assetView = assetView;
    this.finishButton = finishButton;
    this.interestLayout = interestLayout;
    this.interestView = interestView;
    this.lendBackDateView = lendBackDateView;
    this.lendImageView = lendImageView;
    this.linearLayout = linearLayout;
    this.nameLayout = nameLayout;
    this.nameView = nameView;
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
   * Passes a null parent, so LayoutInflater has no container to derive the root's layout
   * parameters from; use the three-argument form when those matter.
   */
  @NonNull
  public static ActivityCreateLendBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateLendBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attachToParent is true, because inflating with attachment returns
    // the parent rather than the new root, and bind needs the root. The parent still supplies
    // layout parameters. If attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_create_lend_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateLendBackBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this order, so when several ids are absent the first one listed is
      // reported: with both amountView and toolbar absent, the message names amountView. Each
      // lookup searches the descendants of rootView. A view found under the right id but of
      // another class fails the assignment with ClassCastException instead of reaching the null
      // check.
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

      id = R.id.finishButton;
      Button finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.interestLayout;
      TextInputLayout interestLayout = ViewBindings.findChildViewById(rootView, id);
      if (interestLayout == null) {
        break missingId;
      }

      id = R.id.interestView;
      TextInputEditText interestView = ViewBindings.findChildViewById(rootView, id);
      if (interestView == null) {
        break missingId;
      }

      id = R.id.lendBackDateView;
      InputView lendBackDateView = ViewBindings.findChildViewById(rootView, id);
      if (lendBackDateView == null) {
        break missingId;
      }

      id = R.id.lendImageView;
      InputView lendImageView = ViewBindings.findChildViewById(rootView, id);
      if (lendImageView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextInputEditText nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.remarkView;
      TextInputEditText remarkView = ViewBindings.findChildViewById(rootView, id);
      if (remarkView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout. Because this runs
      // before the toolbar lookup, a wrong root type is what gets reported even when toolbar is
      // also absent.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCreateLendBackBinding((ConstraintLayout) rootView, amountLayout, amountView,
          assetView, finishButton, interestLayout, interestView, lendBackDateView, lendImageView,
          linearLayout, nameLayout, nameView, remarkView, rootLayout, toolbar);
    }
    // Reached only by a break, with id still holding the first absent id; getResourceName expands
    // it to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
