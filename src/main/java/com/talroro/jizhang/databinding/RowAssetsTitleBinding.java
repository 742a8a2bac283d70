/*
 * Wraps one inflated row_assets_title layout: a ConstraintLayout root, reused as bgView, plus
 * amountView and typeView. Both inflate overloads end in bind, which looks up the two TextViews
 * and throws a NullPointerException naming the first id it cannot find.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;

public final class RowAssetsTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountView;

  /**
   * Same object as rootView; bind assigns the cast root here rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout bgView;

  @NonNull
  public final TextView typeView;

  private RowAssetsTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amountView,
      @NonNull ConstraintLayout bgView, @NonNull TextView typeView) {
    this.rootView = rootView;
    this.amountView = amountView;
    this.bgView = bgView;
    this.typeView = typeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAssetsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAssetsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.row_assets_title, parent, false);
    // The parent must be non-null when attaching, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAssetsTitleBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.amountView;
      TextView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      // The cast sits between the two lookups. With a root that is not a ConstraintLayout, a
      // missing amountView is still reported first, but a missing typeView is hidden by the
      // ClassCastException thrown here.
      ConstraintLayout bgView = (ConstraintLayout) rootView;

      id = R.id.typeView;
      TextView typeView = ViewBindings.findChildViewById(rootView, id);
      if (typeView == null) {
        break missingId;
      }

      return new RowAssetsTitleBinding((ConstraintLayout) rootView, amountView, bgView, typeView);
    }
    // Example: if amountView is found but typeView is not, id holds R.id.typeView and the message
    // carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
