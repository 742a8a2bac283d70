/*
 * Binds the row_icon_cell layout to typed fields for its ConstraintLayout root, two ImageViews,
 * two TextViews and a plain View line. The inflate overloads build the tree, and bind looks up
 * five child ids. bind constructs the object only when all five are found, otherwise throwing with
 * the missing id's resource name.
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

public final class RowIconCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowView;

  /**
   * Same object as rootView; bind fills it by casting the root, not by a child search.
   */
  @NonNull
  public final ConstraintLayout bgView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  private RowIconCellBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowView,
      @NonNull ConstraintLayout bgView, @NonNull View bottomLine, @NonNull TextView detailView,
      @NonNull ImageView iconView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.bgView = bgView;
    this.bottomLine = bottomLine;
    this.detailView = detailView;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowIconCellBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attach: layout_ attributes on the XML root are dropped until the caller adds
    // the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowIconCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to build layout params here. Attaching follows on request, and a true
    // attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.row_icon_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowIconCellBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Unlike the other children, arrowView is searched before the root is cast. A layout lacking
    // arrowView therefore reports that id even when the root is not a ConstraintLayout, because
    // the cast never runs.
    missingId: {
      id = R.id.arrowView;
      // Searches the descendants of rootView. A null result breaks out with id still equal to
      // R.id.arrowView.
      ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, but only once arrowView
      // has been found.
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

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new RowIconCellBinding((ConstraintLayout) rootView, arrowView, bgView, bottomLine,
          detailView, iconView, titleView);
    }
    // id names the lookup that broke the block. Example: missing iconView yields the resource name
    // for R.id.iconView in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
