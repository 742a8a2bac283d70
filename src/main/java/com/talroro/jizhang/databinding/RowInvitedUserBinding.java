/*
 * Gives typed access to the row_invited_user layout: a ConstraintLayout root holding a bottom
 * line, two LinearLayouts, a head image, and name, reward and time text views. inflate creates the
 * tree and hands it to bind, which finds each child by id in a fixed order and throws at the first
 * one that is missing. bgView is the root itself, so bgView and getRoot() return the same object.
 * The instance only stores the views it was built with.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;

public final class RowInvitedUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bgView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView headImgView;

  @NonNull
  public final LinearLayout middleLayout;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView rewardView;

  @NonNull
  public final TextView timeView;

  private RowInvitedUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgView, @NonNull View bottomLine,
      @NonNull LinearLayout contentLayout, @NonNull ImageView headImgView,
      @NonNull LinearLayout middleLayout, @NonNull TextView nameView,
      @NonNull TextView rewardView, @NonNull TextView timeView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bottomLine = bottomLine;
    this.contentLayout = contentLayout;
    this.headImgView = headImgView;
    this.middleLayout = middleLayout;
    this.nameView = nameView;
    this.rewardView = rewardView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowInvitedUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowInvitedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the row's own root. The parent is used
    // only for layout params, and the view is added to it below when attachToParent is true.
    View root = inflater.inflate(R.layout.row_invited_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowInvitedUserBinding bind(@NonNull View rootView) {
    // Resolve each required child view; on a miss, id names the view that was not found.
    int id;
    missingId: {
      // The root is cast before any child lookup, so a wrong root type fails with
      // ClassCastException before any missing-id check runs.
      ConstraintLayout bgView = (ConstraintLayout) rootView;

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      // findChildViewById is generic, so the cast to LinearLayout happens at this assignment. A
      // view with this id but of another class throws ClassCastException rather than counting as
      // missing.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.headImgView;
      ImageView headImgView = ViewBindings.findChildViewById(rootView, id);
      if (headImgView == null) {
        break missingId;
      }

      id = R.id.middleLayout;
      LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.rewardView;
      TextView rewardView = ViewBindings.findChildViewById(rootView, id);
      if (rewardView == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as bgView, both already typed as
      // ConstraintLayout.
      return new RowInvitedUserBinding((ConstraintLayout) rootView, bgView, bottomLine,
          contentLayout, headImgView, middleLayout, nameView, rewardView, timeView);
    }
    // Only the first failed lookup is reported. With both headImgView and timeView absent, the
    // message names headImgView, because the checks stop there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
