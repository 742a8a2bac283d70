/*
 * Builds typed references to the views of activity_patch_reim. inflate builds that layout and
 * passes its root to bind. bind looks up five ids in order and reuses the root itself as
 * rootLayout. When all five lookups succeed it calls the private constructor; otherwise it throws
 * naming the first missing id.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.talroro.jizhang.R;
import com.talroro.jizhang.ui.view.InputView;

/**
 * Holds the views of the reimbursement layout. bind returns an instance only after every lookup
 * found its view, so no public field is null.
 */
public final class ActivityPatchReimBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText amountView;

  @NonNull
  public final InputView assetView;

  @NonNull
  public final InputView dateView;

  @NonNull
  public final Button finishButton;

  /**
   * The same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPatchReimBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText amountView, @NonNull InputView assetView,
      @NonNull InputView dateView, @NonNull Button finishButton,
      @NonNull ConstraintLayout rootLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.amountView = amountView;
    this.assetView = assetView;
    this.dateView = dateView;
    this.finishButton = finishButton;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPatchReimBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatchReimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the root, which bind needs, rather than parent.
    View root = inflater.inflate(R.layout.activity_patch_reim, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPatchReimBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.amountView;
      // findChildViewById searches the root's descendants, never the root itself.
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

      // The root itself serves as rootLayout, so there is no lookup and no null check.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // The toolbar check runs after rootLayout is taken, so a missing toolbar is reported only
      // once the first four views were found.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached with all five looked-up views non-null.
      return new ActivityPatchReimBinding((ConstraintLayout) rootView, amountView, assetView,
          dateView, finishButton, rootLayout, toolbar);
    }
    // If assetView and finishButton are both missing, id stops at assetView and only it is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
