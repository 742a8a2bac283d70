/*
 * Builds typed references to the views of activity_my_level. inflate builds that layout,
 * optionally adds it to a parent, and hands the root to bind. bind checks eight ids in a fixed
 * order, leaves the block at the first one missing, and otherwise builds the binding through the
 * private constructor. Five of the fields share the InputView type, so they are told apart by id
 * alone, and a view with the wrong id but the right type would still bind.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talroro.jizhang.R;
import com.talroro.jizhang.ui.view.InputView;

/**
 * Holds the views of the level layout. bind returns an instance only after every lookup found its
 * view, so no public field is null.
 */
public final class ActivityMyLevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InputView inviteCountView;

  @NonNull
  public final InputView levelGuideView;

  @NonNull
  public final InputView myLevelView;

  @NonNull
  public final InputView mySubLevelView;

  /**
   * Found below the root like the other views; it is not the root, which bind casts to
   * ConstraintLayout instead.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final InputView signCountView;

  @NonNull
  public final TextView tipView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMyLevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull InputView inviteCountView, @NonNull InputView levelGuideView,
      @NonNull InputView myLevelView, @NonNull InputView mySubLevelView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull InputView signCountView,
      @NonNull TextView tipView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.inviteCountView = inviteCountView;
    this.levelGuideView = levelGuideView;
    this.myLevelView = myLevelView;
    this.mySubLevelView = mySubLevelView;
    this.refreshLayout = refreshLayout;
    this.signCountView = signCountView;
    this.tipView = tipView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root, not parent; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_my_level, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyLevelBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.inviteCountView;
      // findChildViewById looks in the root's children and their subtrees, skipping the root
      // itself.
      InputView inviteCountView = ViewBindings.findChildViewById(rootView, id);
      if (inviteCountView == null) {
        break missingId;
      }

      id = R.id.levelGuideView;
      InputView levelGuideView = ViewBindings.findChildViewById(rootView, id);
      if (levelGuideView == null) {
        break missingId;
      }

      id = R.id.myLevelView;
      InputView myLevelView = ViewBindings.findChildViewById(rootView, id);
      if (myLevelView == null) {
        break missingId;
      }

      id = R.id.mySubLevelView;
      InputView mySubLevelView = ViewBindings.findChildViewById(rootView, id);
      if (mySubLevelView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.signCountView;
      InputView signCountView = ViewBindings.findChildViewById(rootView, id);
      if (signCountView == null) {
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

      // All eight lookups succeeded; the root must be a ConstraintLayout for this cast to pass.
      return new ActivityMyLevelBinding((ConstraintLayout) rootView, inviteCountView,
          levelGuideView, myLevelView, mySubLevelView, refreshLayout, signCountView, tipView,
          toolbar);
    }
    // id holds the first failed id in check order: with myLevelView and tipView both absent, the
    // message names myLevelView, and tipView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
