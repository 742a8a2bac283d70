/*
 * Inflates or binds the invite screen layout and exposes its views as typed, non-null fields.
 * Either inflate overload produces a root view and passes it to bind. bind looks up each required
 * child by ID, stops at the first one not found and throws with that ID's resource name. Only when
 * every lookup succeeds does it call the private constructor. The result holds fixed references to
 * the views under one root, so each inflated layout needs its own binding.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityInviteBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. bind obtains it by casting the view it was given, so
   * it is the same object the caller passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InputView getCodeView;

  @NonNull
  public final InputView inviteGuideView;

  @NonNull
  public final InputView inviteView;

  @NonNull
  public final InputView invitedListView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final InputView moneyAmountView;

  @NonNull
  public final InputView moneyHistoryView;

  @NonNull
  public final InputView myCodeView;

  @NonNull
  public final InputView payeeIdentityView;

  @NonNull
  public final InputView payeeNameView;

  @NonNull
  public final InputView rankListView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tipView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; it just stores each reference.
   */
  private ActivityInviteBinding(@NonNull ConstraintLayout rootView, @NonNull InputView getCodeView,
      @NonNull InputView inviteGuideView, @NonNull InputView inviteView,
      @NonNull InputView invitedListView, @NonNull LinearLayout linearLayout,
      @NonNull InputView moneyAmountView, @NonNull InputView moneyHistoryView,
      @NonNull InputView myCodeView, @NonNull InputView payeeIdentityView,
      @NonNull InputView payeeNameView, @NonNull InputView rankListView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ScrollView scrollView,
      @NonNull TextView tipView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.getCodeView = getCodeView;
    this.inviteGuideView = inviteGuideView;
    this.inviteView = inviteView;
    this.invitedListView = invitedListView;
    this.linearLayout = linearLayout;
    this.moneyAmountView = moneyAmountView;
    this.moneyHistoryView = moneyHistoryView;
    this.myCodeView = myCodeView;
    this.payeeIdentityView = payeeIdentityView;
    this.payeeNameView = payeeNameView;
    this.rankListView = rankListView;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.tipView = tipView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created without a parent and is left detached
    // for the caller to install, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater with attachToRoot false so that it can supply layout
    // parameters suited to that parent without adding the view. Attaching is left to the explicit
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block serves as the failure path. Every break leaves id holding the ID whose
    // lookup returned null, and reaching the return means all lookups succeeded.
    // ViewBindings.findChildViewById searches only below the root and never matches the root
    // itself.
    missingId: {
      id = R.id.getCodeView;
      InputView getCodeView = ViewBindings.findChildViewById(rootView, id);
      if (getCodeView == null) {
        break missingId;
      }

      id = R.id.inviteGuideView;
      InputView inviteGuideView = ViewBindings.findChildViewById(rootView, id);
      if (inviteGuideView == null) {
        break missingId;
      }

      id = R.id.inviteView;
      InputView inviteView = ViewBindings.findChildViewById(rootView, id);
      if (inviteView == null) {
        break missingId;
      }

      id = R.id.invitedListView;
      InputView invitedListView = ViewBindings.findChildViewById(rootView, id);
      if (invitedListView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.moneyAmountView;
      InputView moneyAmountView = ViewBindings.findChildViewById(rootView, id);
      if (moneyAmountView == null) {
        break missingId;
      }

      id = R.id.moneyHistoryView;
      InputView moneyHistoryView = ViewBindings.findChildViewById(rootView, id);
      if (moneyHistoryView == null) {
        break missingId;
      }

      id = R.id.myCodeView;
      InputView myCodeView = ViewBindings.findChildViewById(rootView, id);
      if (myCodeView == null) {
        break missingId;
      }

      id = R.id.payeeIdentityView;
      InputView payeeIdentityView = ViewBindings.findChildViewById(rootView, id);
      if (payeeIdentityView == null) {
        break missingId;
      }

      id = R.id.payeeNameView;
      InputView payeeNameView = ViewBindings.findChildViewById(rootView, id);
      if (payeeNameView == null) {
        break missingId;
      }

      id = R.id.rankListView;
      InputView rankListView = ViewBindings.findChildViewById(rootView, id);
      if (rankListView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      // The cast requires the bound root to be a ConstraintLayout. Any other root class fails here
      // with a ClassCastException, even after every child was found.
      return new ActivityInviteBinding((ConstraintLayout) rootView, getCodeView, inviteGuideView,
          inviteView, invitedListView, linearLayout, moneyAmountView, moneyHistoryView, myCodeView,
          payeeIdentityView, payeeNameView, rankListView, refreshLayout, scrollView, tipView,
          toolbar);
    }
    // Reached only through a break. The numeric ID is turned into its full resource name (package,
    // type and entry) so the message says which view is missing. For example, if getCodeView is
    // found but inviteGuideView is not, id still equals R.id.inviteGuideView and that name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
