/*
 * Binds the terms screen's layout to typed view fields. Both inflate overloads inflate
 * R.layout.activity_terms and pass the root to bind. bind looks up the privacy view, the terms
 * view and the toolbar, in that order, and throws for the first one it cannot find.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;
import com.talroro.jizhang.ui.view.InputView;

/**
 * Holds the views of the terms layout. bind returns an instance only after every lookup found its
 * view, so no public field is null.
 */
public final class ActivityTermsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InputView privacyView;

  @NonNull
  public final InputView termsView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityTermsBinding(@NonNull ConstraintLayout rootView, @NonNull InputView privacyView,
      @NonNull InputView termsView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.privacyView = privacyView;
    this.termsView = termsView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used to build layout params here, and the root is added by hand below. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.privacyView;
      InputView privacyView = ViewBindings.findChildViewById(rootView, id);
      if (privacyView == null) {
        break missingId;
      }

      id = R.id.termsView;
      InputView termsView = ViewBindings.findChildViewById(rootView, id);
      if (termsView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must be the layout's ConstraintLayout root; passing any other view type throws
      // ClassCastException.
      return new ActivityTermsBinding((ConstraintLayout) rootView, privacyView, termsView, toolbar);
    }
    // getResourceName gives the full name, such as "package:id/toolbar", so the message names the
    // exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
