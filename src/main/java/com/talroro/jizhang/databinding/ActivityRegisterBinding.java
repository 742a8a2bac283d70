/*
 * Binds the seven required children of the activity_register layout to final fields: two
 * text-input wrappers with their edit fields, a text view, a button and a toolbar. Callers inflate
 * or bind once and then read the fields directly. bind checks the children in declaration order
 * and throws NullPointerException naming the first missing id, so it never returns a partly filled
 * holder. The root is reachable only through getRoot, and bind casts it to ConstraintLayout at
 * construction.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talroro.jizhang.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout accountLayout;

  /**
   * Found by its own id, independently of accountLayout, so bind does not check that the edit
   * field is nested inside that wrapper.
   */
  @NonNull
  public final TextInputEditText accountView;

  @NonNull
  public final TextInputLayout captchaLayout;

  /**
   * Like accountView, this field is looked up separately from its wrapper; a layout missing either
   * one fails bind.
   */
  @NonNull
  public final TextInputEditText captchaView;

  /**
   * Typed as TextView, so any TextView subclass carrying this id satisfies the lookup.
   */
  @NonNull
  public final TextView getCaptchaView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Toolbar toolbar;

  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout accountLayout, @NonNull TextInputEditText accountView,
      @NonNull TextInputLayout captchaLayout, @NonNull TextInputEditText captchaView,
      @NonNull TextView getCaptchaView, @NonNull Button nextButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountLayout = accountLayout;
    this.accountView = accountView;
    this.captchaLayout = captchaLayout;
    this.captchaView = captchaView;
    this.getCaptchaView = getCaptchaView;
    this.nextButton = nextButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root keeps no layout params from a parent and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can compute layout params; attachment happens
    // explicitly below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves its id for the error below.
    int id;
    missingId: {
      id = R.id.accountLayout;
      TextInputLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.accountView;
      TextInputEditText accountView = ViewBindings.findChildViewById(rootView, id);
      if (accountView == null) {
        break missingId;
      }

      id = R.id.captchaLayout;
      TextInputLayout captchaLayout = ViewBindings.findChildViewById(rootView, id);
      if (captchaLayout == null) {
        break missingId;
      }

      id = R.id.captchaView;
      TextInputEditText captchaView = ViewBindings.findChildViewById(rootView, id);
      if (captchaView == null) {
        break missingId;
      }

      id = R.id.getCaptchaView;
      TextView getCaptchaView = ViewBindings.findChildViewById(rootView, id);
      if (getCaptchaView == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout passes all seven
      // lookups and then fails with ClassCastException instead of the missing-view error.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, accountLayout, accountView,
          captchaLayout, captchaView, getCaptchaView, nextButton, toolbar);
    }
    // Reached only through a break, so id holds the first lookup that came back null; for example,
    // with both account views present but no captchaLayout, the message names R.id.captchaLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
