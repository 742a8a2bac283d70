/*
 * Binds the row_withdraw_record layout, a ConstraintLayout row with content and middle linear
 * layouts, left, time and total texts, and a bottom line. The inflate overloads inflate that
 * layout and hand its root to bind. bind looks up the six children by id in order and builds the
 * binding only when all of them exist. The first absent child ends binding with a
 * NullPointerException naming its id, and bgView is the root itself.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;

public final class RowWithdrawRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same instance as the private root, not a separate child.
   */
  @NonNull
  public final ConstraintLayout bgView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView leftView;

  @NonNull
  public final LinearLayout middleLayout;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView totalView;

  private RowWithdrawRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgView, @NonNull View bottomLine,
      @NonNull LinearLayout contentLayout, @NonNull TextView leftView,
      @NonNull LinearLayout middleLayout, @NonNull TextView timeView,
      @NonNull TextView totalView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bottomLine = bottomLine;
    this.contentLayout = contentLayout;
    this.leftView = leftView;
    this.middleLayout = middleLayout;
    this.timeView = timeView;
    this.totalView = totalView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowWithdrawRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is built detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowWithdrawRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only to make layout params for the root; the branch below
    // attaches it, and a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.row_withdraw_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowWithdrawRecordBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      // Throws ClassCastException before any lookup if the root is not a ConstraintLayout.
      ConstraintLayout bgView = (ConstraintLayout) rootView;

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      // The result is typed by the assignment, so a view with this id but another class throws
      // ClassCastException here instead of returning null.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.leftView;
      TextView leftView = ViewBindings.findChildViewById(rootView, id);
      if (leftView == null) {
        break missingId;
      }

      id = R.id.middleLayout;
      LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.totalView;
      TextView totalView = ViewBindings.findChildViewById(rootView, id);
      if (totalView == null) {
        break missingId;
      }

      return new RowWithdrawRecordBinding((ConstraintLayout) rootView, bgView, bottomLine,
          contentLayout, leftView, middleLayout, timeView, totalView);
    }
    // If only timeView and totalView are missing, id stops at R.id.timeView, so the message names
    // timeView alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
