/*
 * Wraps a row_stat_header layout in typed references: a ConstraintLayout root (also exposed as
 * bgView), two image views named goLeftView and goRightView, and three LinearLayout groups named
 * left, primary and right, each paired with a title and a message TextView. Both inflate overloads
 * funnel into bind, which resolves the eleven child views by id in a fixed order. bind calls the
 * private constructor only when all eleven are present. A missing child aborts with a
 * NullPointerException naming the first absent id, and the instance does not change once built.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;

public final class RowStatHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; there is no separate background view in the lookup.
   */
  @NonNull
  public final ConstraintLayout bgView;

  @NonNull
  public final ImageView goLeftView;

  @NonNull
  public final ImageView goRightView;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final TextView leftMessageView;

  @NonNull
  public final TextView leftTitleView;

  @NonNull
  public final LinearLayout primaryLayout;

  @NonNull
  public final TextView primaryMessageView;

  @NonNull
  public final TextView primaryTitleView;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView rightMessageView;

  @NonNull
  public final TextView rightTitleView;

  /**
   * Thirteen parameters, many of the same type. The order must match the call in bind, since
   * swapped TextView arguments would compile and put views in the wrong fields.
   */
  private RowStatHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgView, @NonNull ImageView goLeftView,
      @NonNull ImageView goRightView, @NonNull LinearLayout leftLayout,
      @NonNull TextView leftMessageView, @NonNull TextView leftTitleView,
      @NonNull LinearLayout primaryLayout, @NonNull TextView primaryMessageView,
      @NonNull TextView primaryTitleView, @NonNull LinearLayout rightLayout,
      @NonNull TextView rightMessageView, @NonNull TextView rightTitleView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.goLeftView = goLeftView;
    this.goRightView = goRightView;
    this.leftLayout = leftLayout;
    this.leftMessageView = leftMessageView;
    this.leftTitleView = leftTitleView;
    this.primaryLayout = primaryLayout;
    this.primaryMessageView = primaryMessageView;
    this.primaryTitleView = primaryTitleView;
    this.rightLayout = rightLayout;
    this.rightMessageView = rightMessageView;
    this.rightTitleView = rightTitleView;
  }

  /**
   * Returns the ConstraintLayout type rather than View, narrowing the ViewBinding contract.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowStatHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and its XML layout_ attributes get no LayoutParams
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStatHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root. With true it would return
    // parent, which bind cannot use as the root.
    View root = inflater.inflate(R.layout.row_stat_header, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStatHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this block with id still set. For example, if leftLayout
    // and rightTitleView are both missing, the scan stops at leftLayout and rightTitleView is
    // never checked.
    missingId: {
      ConstraintLayout bgView = (ConstraintLayout) rootView;

      id = R.id.goLeftView;
      ImageView goLeftView = ViewBindings.findChildViewById(rootView, id);
      if (goLeftView == null) {
        break missingId;
      }

      id = R.id.goRightView;
      ImageView goRightView = ViewBindings.findChildViewById(rootView, id);
      if (goRightView == null) {
        break missingId;
      }

      id = R.id.leftLayout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.leftMessageView;
      TextView leftMessageView = ViewBindings.findChildViewById(rootView, id);
      if (leftMessageView == null) {
        break missingId;
      }

      id = R.id.leftTitleView;
      TextView leftTitleView = ViewBindings.findChildViewById(rootView, id);
      if (leftTitleView == null) {
        break missingId;
      }

      id = R.id.primaryLayout;
      LinearLayout primaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryLayout == null) {
        break missingId;
      }

      id = R.id.primaryMessageView;
      TextView primaryMessageView = ViewBindings.findChildViewById(rootView, id);
      if (primaryMessageView == null) {
        break missingId;
      }

      id = R.id.primaryTitleView;
      TextView primaryTitleView = ViewBindings.findChildViewById(rootView, id);
      if (primaryTitleView == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.rightMessageView;
      TextView rightMessageView = ViewBindings.findChildViewById(rootView, id);
      if (rightMessageView == null) {
        break missingId;
      }

      id = R.id.rightTitleView;
      TextView rightTitleView = ViewBindings.findChildViewById(rootView, id);
      if (rightTitleView == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. This second cast of rootView cannot fail,
      // because the same cast already succeeded at the top of the block.
      return new RowStatHeaderBinding((ConstraintLayout) rootView, bgView, goLeftView, goRightView,
          leftLayout, leftMessageView, leftTitleView, primaryLayout, primaryMessageView,
          primaryTitleView, rightLayout, rightMessageView, rightTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never hold a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
