/*
 * Builds typed references to the views of activity_simple_account. inflate builds that layout,
 * optionally adds it to a parent, and calls bind. bind checks five ids in a fixed order. The
 * private constructor runs after all five were found; the first missing id stops binding with a
 * NullPointerException carrying its resource name.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.talroro.jizhang.R;

/**
 * Holds the views of the account layout. bind returns an instance only after every lookup found its
 * view, so no public field is null.
 */
public final class ActivitySimpleAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button finishButton;

  @NonNull
  public final ImageView headImgView;

  @NonNull
  public final TextInputEditText nameView;

  /**
   * A TextInputEditText, the same class as nameView; the two are told apart only by id.
   */
  @NonNull
  public final TextInputEditText passwordView;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySimpleAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button finishButton, @NonNull ImageView headImgView,
      @NonNull TextInputEditText nameView, @NonNull TextInputEditText passwordView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.finishButton = finishButton;
    this.headImgView = headImgView;
    this.nameView = nameView;
    this.passwordView = passwordView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root, not parent; parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_simple_account, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.finishButton;
      // Lookups run in this order, which decides which missing view the exception names.
      Button finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.headImgView;
      ImageView headImgView = ViewBindings.findChildViewById(rootView, id);
      if (headImgView == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextInputEditText nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.passwordView;
      TextInputEditText passwordView = ViewBindings.findChildViewById(rootView, id);
      if (passwordView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All five views found; the cast requires the root to be a ConstraintLayout.
      return new ActivitySimpleAccountBinding((ConstraintLayout) rootView, finishButton,
          headImgView, nameView, passwordView, toolbar);
    }
    // With nameView and toolbar both absent, id was left at nameView, so the message names
    // nameView alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
