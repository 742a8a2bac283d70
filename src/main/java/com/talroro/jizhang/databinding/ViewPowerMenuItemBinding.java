/*
 * Gives typed access to the view_power_menu_item layout: an icon, a title text and a line view
 * inside a LinearLayout root that is also exposed as bgView. bind checks the three children by id
 * in the order icon, line, title. It stops at the first absent one with a NullPointerException
 * naming it, and only when all are found does it call the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;

public final class ViewPowerMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root; it is typed LinearLayout here and is also what getRoot() returns.
   */
  @NonNull
  public final LinearLayout bgView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView titleView;

  private ViewPowerMenuItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bgView, @NonNull ImageView iconView, @NonNull View lineView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.iconView = iconView;
    this.lineView = lineView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPowerMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPowerMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_power_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPowerMenuItemBinding bind(@NonNull View rootView) {
    // Breaks out to report the id of the first required view that is missing.
    int id;
    missingId: {
      LinearLayout bgView = (LinearLayout) rootView;

      id = R.id.iconView;
      // findChildViewById searches the root's children and their subtrees, not the root itself, so
      // a missing child yields null here rather than an exception.
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ViewPowerMenuItemBinding((LinearLayout) rootView, bgView, iconView, lineView,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
