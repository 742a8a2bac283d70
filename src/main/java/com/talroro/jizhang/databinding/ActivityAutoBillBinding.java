/*
 * Inflates or wraps the activity_auto_bill layout and keeps final references to its toolbar,
 * scroll container, tip text and its InputView and SwitchView rows, so callers never repeat view
 * lookups. Both inflate overloads end in bind. bind resolves all thirteen child views by ID in a
 * fixed order and builds the binding only when every one is found. Otherwise it throws, naming the
 * first absent ID. getRoot returns the top-level ConstraintLayout, which bind obtains by casting
 * the view it was given.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;
import com.talroro.jizhang.ui.view.InputView;
import com.talroro.jizhang.ui.view.SwitchView;

public final class ActivityAutoBillBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so the root can't be replaced; it is the same
   * view passed to bind, not a parent it was added to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InputView appsView;

  @NonNull
  public final InputView autoBillGuideView;

  @NonNull
  public final SwitchView autoBillNotificationEnabledView;

  @NonNull
  public final InputView autoBillStateView;

  @NonNull
  public final SwitchView autoBillStopCheckView;

  @NonNull
  public final InputView billsView;

  @NonNull
  public final SwitchView enableAutoBillView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final SwitchView repetitionOptionView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SwitchView showSuccessTipView;

  @NonNull
  public final TextView tipView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this constructor, and only after every lookup has returned non-null, so none
   * of the public fields can hold null.
   */
  private ActivityAutoBillBinding(@NonNull ConstraintLayout rootView, @NonNull InputView appsView,
      @NonNull InputView autoBillGuideView,
      @NonNull SwitchView autoBillNotificationEnabledView, @NonNull InputView autoBillStateView,
      @NonNull SwitchView autoBillStopCheckView, @NonNull InputView billsView,
      @NonNull SwitchView enableAutoBillView, @NonNull LinearLayout linearLayout,
      @NonNull SwitchView repetitionOptionView, @NonNull ScrollView scrollView,
      @NonNull SwitchView showSuccessTipView, @NonNull TextView tipView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appsView = appsView;
    this.autoBillGuideView = autoBillGuideView;
    this.autoBillNotificationEnabledView = autoBillNotificationEnabledView;
    this.autoBillStateView = autoBillStateView;
    this.autoBillStopCheckView = autoBillStopCheckView;
    this.billsView = billsView;
    this.enableAutoBillView = enableAutoBillView;
    this.linearLayout = linearLayout;
    this.repetitionOptionView = repetitionOptionView;
    this.scrollView = scrollView;
    this.showSuccessTipView = showSuccessTipView;
    this.tipView = tipView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand afterwards, so bind
    // receives the layout root rather than the parent that a true flag would return. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_auto_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoBillBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed, which the error message below resolves.
    int id;
    // Each step assigns id before searching and breaks out on null. The success path returns from
    // inside the block, so code after the block runs only for a missing view.
    missingId: {
      id = R.id.appsView;
      InputView appsView = ViewBindings.findChildViewById(rootView, id);
      if (appsView == null) {
        break missingId;
      }

      id = R.id.autoBillGuideView;
      InputView autoBillGuideView = ViewBindings.findChildViewById(rootView, id);
      if (autoBillGuideView == null) {
        break missingId;
      }

      id = R.id.autoBillNotificationEnabledView;
      SwitchView autoBillNotificationEnabledView = ViewBindings.findChildViewById(rootView, id);
      if (autoBillNotificationEnabledView == null) {
        break missingId;
      }

      id = R.id.autoBillStateView;
      InputView autoBillStateView = ViewBindings.findChildViewById(rootView, id);
      if (autoBillStateView == null) {
        break missingId;
      }

      id = R.id.autoBillStopCheckView;
      SwitchView autoBillStopCheckView = ViewBindings.findChildViewById(rootView, id);
      if (autoBillStopCheckView == null) {
        break missingId;
      }

      id = R.id.billsView;
      InputView billsView = ViewBindings.findChildViewById(rootView, id);
      if (billsView == null) {
        break missingId;
      }

      id = R.id.enableAutoBillView;
      SwitchView enableAutoBillView = ViewBindings.findChildViewById(rootView, id);
      if (enableAutoBillView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.repetitionOptionView;
      SwitchView repetitionOptionView = ViewBindings.findChildViewById(rootView, id);
      if (repetitionOptionView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.showSuccessTipView;
      SwitchView showSuccessTipView = ViewBindings.findChildViewById(rootView, id);
      if (showSuccessTipView == null) {
        break missingId;
      }

      id = R.id.tipView;
      TextView tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. rootView must be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new ActivityAutoBillBinding((ConstraintLayout) rootView, appsView, autoBillGuideView,
          autoBillNotificationEnabledView, autoBillStateView, autoBillStopCheckView, billsView,
          enableAutoBillView, linearLayout, repetitionOptionView, scrollView, showSuccessTipView,
          tipView, toolbar);
    }
    // For example, if only autoBillStateView is absent, the first three lookups succeed and id
    // equals R.id.autoBillStateView at the break. getResourceName gives a name of the form
    // package:id/autoBillStateView, which the exception carries. The views after it are not
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
