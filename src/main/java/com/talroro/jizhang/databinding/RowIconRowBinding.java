/*
 * Binds the row_icon_row layout to typed fields with the same shape as the icon cell binding: a
 * ConstraintLayout root, two ImageViews, two TextViews and a plain View line. Either inflate
 * overload creates the views from this layout, and bind searches five child ids in order. A
 * binding is returned only when none of the five is missing.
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

public final class RowIconRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowView;

  /**
   * Not found by id: the root is cast into this field, so it equals rootView and getRoot().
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

  private RowIconRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowView,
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
  public static RowIconRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root element's layout_ attributes are not applied and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowIconRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent to obtain fitting layout params and keeps the layout root as the
    // result. Attaching is left to the next step and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.row_icon_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowIconRowBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Each lookup writes its id before searching, and a null result breaks out here, skipping the
    // return. The arrowView check precedes the root cast, so its absence is reported even when the
    // root has the wrong class.
    missingId: {
      id = R.id.arrowView;
      ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      // Runs only after arrowView is found; a root of any class but ConstraintLayout throws
      // ClassCastException.
      ConstraintLayout bgView = (ConstraintLayout) rootView;

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.detailView;
      // A view with this id that is not a TextView fails on assignment with ClassCastException,
      // not through the missing-id path.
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

      return new RowIconRowBinding((ConstraintLayout) rootView, arrowView, bgView, bottomLine,
          detailView, iconView, titleView);
    }
    // Reached only by a break. Example: if titleView alone is absent, all four earlier lookups
    // succeed and the message names R.id.titleView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
