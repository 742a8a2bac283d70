/*
 * Builds typed references to the views of activity_login. Both inflate overloads inflate that
 * layout and end in bind. bind looks up eight ids in a fixed order, stops at the first one missing
 * and throws with its resource name, or else passes the root and all eight views to the private
 * constructor. The constructor is private, so bind is the only way to obtain an instance.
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
import com.talroro.jizhang.R;
import com.talroro.jizhang.ui.view.ImageTextVerticalView;

/**
 * Holds the views of the login layout. bind returns an instance only after every lookup found its
 * view, so no public field is null.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The inflated layout root, exposed through getRoot as the ViewBinding override.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText accountView;

  @NonNull
  public final TextView forgetPasswordView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextInputEditText passwordView;

  @NonNull
  public final ImageTextVerticalView qqLoginView;

  @NonNull
  public final TextView registerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageTextVerticalView wechatLoginView;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText accountView, @NonNull TextView forgetPasswordView,
      @NonNull Button loginButton, @NonNull TextInputEditText passwordView,
      @NonNull ImageTextVerticalView qqLoginView, @NonNull TextView registerView,
      @NonNull Toolbar toolbar, @NonNull ImageTextVerticalView wechatLoginView) {
    this.rootView = rootView;
    this.accountView = accountView;
    this.forgetPasswordView = forgetPasswordView;
    this.loginButton = loginButton;
    this.passwordView = passwordView;
    this.qqLoginView = qqLoginView;
    this.registerView = registerView;
    this.toolbar = toolbar;
    this.wechatLoginView = wechatLoginView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself rather than the
    // parent; parent, when given, only supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.accountView;
      TextInputEditText accountView = ViewBindings.findChildViewById(rootView, id);
      if (accountView == null) {
        break missingId;
      }

      id = R.id.forgetPasswordView;
      TextView forgetPasswordView = ViewBindings.findChildViewById(rootView, id);
      if (forgetPasswordView == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.passwordView;
      TextInputEditText passwordView = ViewBindings.findChildViewById(rootView, id);
      if (passwordView == null) {
        break missingId;
      }

      id = R.id.qqLoginView;
      ImageTextVerticalView qqLoginView = ViewBindings.findChildViewById(rootView, id);
      if (qqLoginView == null) {
        break missingId;
      }

      id = R.id.registerView;
      TextView registerView = ViewBindings.findChildViewById(rootView, id);
      if (registerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wechatLoginView;
      ImageTextVerticalView wechatLoginView = ViewBindings.findChildViewById(rootView, id);
      if (wechatLoginView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast needs the layout's root to be a
      // ConstraintLayout, else it throws ClassCastException.
      return new ActivityLoginBinding((ConstraintLayout) rootView, accountView, forgetPasswordView,
          loginButton, passwordView, qqLoginView, registerView, toolbar, wechatLoginView);
    }
    // id still holds the first lookup that failed, in the order above: if both loginButton and
    // toolbar are missing, the message names loginButton, as a name of the form
    // package:id/loginButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
