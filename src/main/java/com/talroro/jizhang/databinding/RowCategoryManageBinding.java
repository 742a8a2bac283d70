/*
 * Binds the row_category_manage layout, exposing an anchor view, icon, name text and bottom line.
 * It also exposes bgView, which is the root ConstraintLayout itself. inflate builds the tree and
 * passes it to bind, which finds the four children by id in order and fails with the first missing
 * one's resource name.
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

public final class RowCategoryManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View anchorView;

  /**
   * Not looked up: bind stores the root here, so bgView and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout bgView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView nameView;

  private RowCategoryManageBinding(@NonNull ConstraintLayout rootView, @NonNull View anchorView,
      @NonNull ConstraintLayout bgView, @NonNull View bottomLine, @NonNull ImageView iconView,
      @NonNull TextView nameView) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.bgView = bgView;
    this.bottomLine = bottomLine;
    this.iconView = iconView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCategoryManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCategoryManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so a given parent only supplies LayoutParams; attachToParent true needs
    // that parent to be non-null.
    View root = inflater.inflate(R.layout.row_category_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCategoryManageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order matters for reporting: if anchorView and iconView are both missing, only anchorView
      // is named.
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      // The cast follows the anchorView lookup, so a missing anchorView is reported before a wrong
      // root type would raise ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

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

      // The root is passed both as the root and as bgView.
      return new RowCategoryManageBinding((ConstraintLayout) rootView, anchorView, root,
          bottomLine, iconView, nameView);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
