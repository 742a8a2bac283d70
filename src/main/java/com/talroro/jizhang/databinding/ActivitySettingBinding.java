/*
 * Gives typed access to the views of the settings screen layout. inflate inflates the layout
 * without attaching it, optionally adds it to a parent, and hands the root to bind. bind finds
 * each child by id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. It also takes the root itself as a second field, so the layout's root must be a
 * ConstraintLayout.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;
import com.talroro.jizhang.ui.view.InputView;
import com.talroro.jizhang.ui.view.SwitchView;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InputView amountSeparatorTypeView;

  @NonNull
  public final SwitchView amountSeparatorView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final SwitchView reimInCreateBillView;

  @NonNull
  public final SwitchView reimInHomeView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SwitchView showBudgetView;

  @NonNull
  public final SwitchView showCreateBillFabView;

  @NonNull
  public final SwitchView statisticTimeView;

  @NonNull
  public final InputView systemPrivilegeView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwitchView vibrateView;

  /**
   * Most parameters are SwitchView. A swapped argument in the call from bind would compile and
   * wire a field to the wrong view, so the argument order there must match this list.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull InputView amountSeparatorTypeView, @NonNull SwitchView amountSeparatorView,
      @NonNull LinearLayout linearLayout, @NonNull SwitchView reimInCreateBillView,
      @NonNull SwitchView reimInHomeView, @NonNull ConstraintLayout rootLayout,
      @NonNull SwitchView showBudgetView, @NonNull SwitchView showCreateBillFabView,
      @NonNull SwitchView statisticTimeView, @NonNull InputView systemPrivilegeView,
      @NonNull Toolbar toolbar, @NonNull SwitchView vibrateView) {
    this.rootView = rootView;
    this.amountSeparatorTypeView = amountSeparatorTypeView;
    this.amountSeparatorView = amountSeparatorView;
    this.linearLayout = linearLayout;
    this.reimInCreateBillView = reimInCreateBillView;
    this.reimInHomeView = reimInHomeView;
    this.rootLayout = rootLayout;
    this.showBudgetView = showBudgetView;
    this.showCreateBillFabView = showCreateBillFabView;
    this.statisticTimeView = statisticTimeView;
    this.systemPrivilegeView = systemPrivilegeView;
    this.toolbar = toolbar;
    this.vibrateView = vibrateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false so that the root itself comes back. It attaches
   * manually, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search the descendants of the root in the order of the fields, so only the first
   * missing id is reported.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id still set.
    int id;
    // A break jumps past the return to the error code. The id set just before the failing lookup
    // is the one reported.
    missingId: {
      id = R.id.amountSeparatorTypeView;
      InputView amountSeparatorTypeView = ViewBindings.findChildViewById(rootView, id);
      if (amountSeparatorTypeView == null) {
        break missingId;
      }

      id = R.id.amountSeparatorView;
      SwitchView amountSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (amountSeparatorView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.reimInCreateBillView;
      SwitchView reimInCreateBillView = ViewBindings.findChildViewById(rootView, id);
      if (reimInCreateBillView == null) {
        break missingId;
      }

      id = R.id.reimInHomeView;
      SwitchView reimInHomeView = ViewBindings.findChildViewById(rootView, id);
      if (reimInHomeView == null) {
        break missingId;
      }

      // The cast happens between the lookups, with no null check and no id change. A root of
      // another class throws ClassCastException here, after the first five lookups have passed and
      // before the later ones run.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.showBudgetView;
      SwitchView showBudgetView = ViewBindings.findChildViewById(rootView, id);
      if (showBudgetView == null) {
        break missingId;
      }

      id = R.id.showCreateBillFabView;
      SwitchView showCreateBillFabView = ViewBindings.findChildViewById(rootView, id);
      if (showCreateBillFabView == null) {
        break missingId;
      }

      id = R.id.statisticTimeView;
      SwitchView statisticTimeView = ViewBindings.findChildViewById(rootView, id);
      if (statisticTimeView == null) {
        break missingId;
      }

      id = R.id.systemPrivilegeView;
      InputView systemPrivilegeView = ViewBindings.findChildViewById(rootView, id);
      if (systemPrivilegeView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vibrateView;
      SwitchView vibrateView = ViewBindings.findChildViewById(rootView, id);
      if (vibrateView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as rootLayout, so getRoot and
      // rootLayout return the same view.
      return new ActivitySettingBinding((ConstraintLayout) rootView, amountSeparatorTypeView,
          amountSeparatorView, linearLayout, reimInCreateBillView, reimInHomeView, rootLayout,
          showBudgetView, showCreateBillFabView, statisticTimeView, systemPrivilegeView, toolbar,
          vibrateView);
    }
    // id still holds the id of the lookup that failed. getResourceName gives its full name of the
    // form package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
