/*
 * Binds the row_input_cell layout: a ConstraintLayout root with an arrow image, a bottom line, and
 * detail, input and title text views. inflate builds the tree and passes it to bind, which checks
 * the ids in the order arrowView, bottomLine, detailView, inputView, titleView and throws on the
 * first missing one. The root doubles as bgView, so the two fields refer to one view.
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

public final class RowInputCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowView;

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

  private RowInputCellBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowView,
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
  public static RowInputCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowInputCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the row and not the parent; the parent
    // still lends layout params, and addView below attaches it only on request.
    View root = inflater.inflate(R.layout.row_input_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowInputCellBinding bind(@NonNull View rootView) {
    // Resolve each required child view; on a miss, id names the view that was not found.
    int id;
    missingId: {
      // arrowView is resolved before the root is cast, so if the arrow is missing, the error names
      // arrowView even when the root is also of the wrong type.
      id = R.id.arrowView;
      ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      // No lookup here: bgView is the root. A root that is not a ConstraintLayout throws
      // ClassCastException at this point, after the arrow check has passed.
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

      return new RowInputCellBinding((ConstraintLayout) rootView, arrowView, bgView, bottomLine,
          detailView, inputView, titleView);
    }
    // id still holds the last id tried, which is the one that failed. For example, a layout with
    // no inputView gets a message ending in its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
