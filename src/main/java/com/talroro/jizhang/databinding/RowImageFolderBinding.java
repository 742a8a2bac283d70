/*
 * Holds direct references to the views of the row_image_folder layout: a ConstraintLayout root
 * plus a bottom line, a count label, an image and a name label. inflate builds the view tree and
 * hands it to bind, which resolves each child by id in a fixed order and stops at the first one
 * that is absent. bgView is not looked up by id: it is the root itself, so bgView and getRoot()
 * return the same object.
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

public final class RowImageFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bgView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView countView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameView;

  private RowImageFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgView, @NonNull View bottomLine, @NonNull TextView countView,
      @NonNull ImageView imageView, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bottomLine = bottomLine;
    this.countView = countView;
    this.imageView = imageView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowImageFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowImageFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the row itself; attaching happens by hand
    // below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.row_image_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowImageFolderBinding bind(@NonNull View rootView) {
    // Resolve each required child view; on a miss, id names the view that was not found.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails here with
      // a ClassCastException instead of the missing-view error.
      ConstraintLayout bgView = (ConstraintLayout) rootView;

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.countView;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      return new RowImageFolderBinding((ConstraintLayout) rootView, bgView, bottomLine, countView,
          imageView, nameView);
    }
    // getResourceName gives the full package:type/entry name of the id that missed. Because the
    // checks stop at the first miss, a layout lacking both countView and nameView reports only
    // countView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
