/*
 * Binds the four required children of the activity_reset_password layout: a confirm button, a
 * password input wrapper with its edit field, and a toolbar. Callers get a holder from inflate or
 * from bind on an existing root and then use the fields directly. bind succeeds only if every id
 * resolves; otherwise it reports the first missing id through NullPointerException. The root is
 * cast to ConstraintLayout and is reachable only through getRoot.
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
import com.google.android.material.textfield.TextInputLayout;
import com.talroro.jizhang.R;

public final class ActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Button, so a layout that puts a plain TextView at this id fails the typed assignment
   * in bind with ClassCastException.
   */
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextInputLayout passwordLayout;

  /**
   * Looked up from the root independently of passwordLayout, so bind does not check that it is
   * nested inside it.
   */
  @NonNull
  public final TextInputEditText passwordView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmButton, @NonNull TextInputLayout passwordLayout,
      @NonNull TextInputEditText passwordView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.passwordLayout = passwordLayout;
    this.passwordView = passwordView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the returned root is unattached and has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the parent only provides layout params; the add below runs solely
    // when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves its id for the error below.
    int id;
    missingId: {
      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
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

      // The root cast happens only after all four lookups succeed, so a non-ConstraintLayout root
      // surfaces as ClassCastException here rather than as a missing-view error.
      return new ActivityResetPasswordBinding((ConstraintLayout) rootView, confirmButton,
          passwordLayout, passwordView, toolbar);
    }
    // The resource name has the form "package:id/entry", e.g.
    // "com.talroro.jizhang:id/passwordView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
