/*
 * Wraps one inflated row_asset_default layout and holds typed references to its root and to five
 * views below it, so callers need no lookups of their own. Both inflate overloads inflate the
 * layout and pass it to bind. bind can also be called directly on a view inflated elsewhere. bind
 * resolves each child id, casts the root, and builds the instance. A missing child id stops
 * construction with a NullPointerException naming that id, so an instance exists only when every
 * field is filled.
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

public final class RowAssetDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountView;

  /**
   * Same object as rootView: bind casts the root itself into this field instead of looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout bgView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView remarkView;

  private RowAssetDefaultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amountView,
      @NonNull ConstraintLayout bgView, @NonNull View bottomLine, @NonNull ImageView iconView,
      @NonNull TextView nameView, @NonNull TextView remarkView) {
    this.rootView = rootView;
    this.amountView = amountView;
    this.bgView = bgView;
    this.bottomLine = bottomLine;
    this.iconView = iconView;
    this.nameView = nameView;
    this.remarkView = remarkView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAssetDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAssetDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for it. Attaching is left to the
    // next step because inflating with attachToRoot true would return the parent, and bind needs
    // the row root.
    View root = inflater.inflate(R.layout.row_asset_default, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAssetDefaultBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.amountView;
      TextView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type fails this cast with a
      // ClassCastException, not with the missing-view exception.
      ConstraintLayout bgView = (ConstraintLayout) rootView;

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

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.remarkView;
      TextView remarkView = ViewBindings.findChildViewById(rootView, id);
      if (remarkView == null) {
        break missingId;
      }

      return new RowAssetDefaultBinding((ConstraintLayout) rootView, amountView, bgView, bottomLine,
          iconView, nameView, remarkView);
    }
    // Reached only through a break, so id holds the first lookup that returned null. For example,
    // if iconView is absent, the message carries the full resource name of R.id.iconView, and
    // nameView and remarkView are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
