/*
 * Binds the input layout: inflate loads R.layout.view_input and passes its ConstraintLayout root
 * to bind, which finds five children by ID and takes bgView from the root itself. bind then builds
 * the holder or throws naming the first missing ID.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;

public final class ViewInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowView;

  /**
   * The root itself, taken by cast in bind, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout bgView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final TextView inputView;

  @NonNull
  public final TextView titleView;

  private ViewInputBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowView,
      @NonNull ConstraintLayout bgView, @NonNull View bottomLine, @NonNull TextView detailView,
      @NonNull TextView inputView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.bgView = bgView;
    this.bottomLine = bottomLine;
    this.detailView = detailView;
    this.inputView = inputView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so parent lends layout params only. addView attaches afterwards
   * when asked, which requires a non-null parent and leaves bind the layout root.
   */
  @NonNull
  public static ViewInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputBinding bind(@NonNull View rootView) {
    // Set before each lookup so a break leaves the missing ID here, to be reported in the message.
    int id;
    missingId: {
      id = R.id.arrowView;
      ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      // The root is cast, not searched, since findChildViewById looks only among descendants. A
      // wrong root type throws ClassCastException here only once arrowView has been found, as a
      // missing arrowView breaks out first.
      ConstraintLayout bgView = (ConstraintLayout) rootView;

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.detailView;
      TextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.inputView;
      TextView inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ViewInputBinding((ConstraintLayout) rootView, arrowView, bgView, bottomLine,
          detailView, inputView, titleView);
    }
    // getResourceName converts the missing ID into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
