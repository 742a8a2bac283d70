/*
 * Gathers the views of the activity_reim_manage layout into one immutable holder: a custom pager,
 * a tab layout inside a container, and a toolbar. inflate creates the views and hands the root to
 * bind. bind looks up each required child by id, casts the root to ConstraintLayout and exposes it
 * as rootLayout, and throws NullPointerException naming the first missing id. No view is wrapped
 * or changed; the fields are the same objects found in the tree.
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

import com.google.android.material.tabs.TabLayout;
import com.talroro.jizhang.R;
import com.talroro.jizhang.custom.CustomViewPager;

public final class ActivityReimManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's own pager class, so the id must hold that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomViewPager pager;

  /**
   * Not a child lookup: this is the root itself, the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * A ConstraintLayout separate from the root and found by id; tabLayout is looked up from the
   * root too, so bind does not require it to sit inside this container.
   */
  @NonNull
  public final ConstraintLayout tabLayoutContainer;

  @NonNull
  public final Toolbar toolbar;

  private ActivityReimManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomViewPager pager, @NonNull ConstraintLayout rootLayout,
      @NonNull TabLayout tabLayout, @NonNull ConstraintLayout tabLayoutContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.pager = pager;
    this.rootLayout = rootLayout;
    this.tabLayout = tabLayout;
    this.tabLayoutContainer = tabLayoutContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReimManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReimManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added explicitly below, and
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_reim_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReimManageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves its id for the error below.
    int id;
    missingId: {
      id = R.id.pager;
      CustomViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root is cast after the pager lookup but before the tab lookups, so a wrong root type
      // fails with ClassCastException only once the pager has been found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabLayoutContainer;
      ConstraintLayout tabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityReimManageBinding((ConstraintLayout) rootView, pager, rootLayout, tabLayout,
          tabLayoutContainer, toolbar);
    }
    // The message names the first missing id, e.g. "com.talroro.jizhang:id/pager" when the pager
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
