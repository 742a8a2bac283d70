/*
 * Binds the horizontal image and text layout: inflate loads R.layout.view_image_text_horizontal
 * and passes its ConstraintLayout root to bind. bind finds bottomLine, iconView and titleView by
 * ID and builds the holder, or throws naming the first missing ID.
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

public final class ViewImageTextHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only its presence is checked, whatever view class carries the ID.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  private ViewImageTextHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull ImageView iconView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageTextHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so parent supplies layout params only. addView attaches
   * afterwards if asked, which needs a non-null parent and leaves bind the layout root.
   */
  @NonNull
  public static ViewImageTextHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_image_text_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageTextHorizontalBinding bind(@NonNull View rootView) {
    // Set before each lookup so a break leaves the missing ID here. The order is bottomLine,
    // iconView, titleView, and the first absent one is reported.
    int id;
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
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

      // Casting a root that is not a ConstraintLayout throws ClassCastException here, reached only
      // after all three lookups succeed.
      return new ViewImageTextHorizontalBinding((ConstraintLayout) rootView, bottomLine, iconView,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
