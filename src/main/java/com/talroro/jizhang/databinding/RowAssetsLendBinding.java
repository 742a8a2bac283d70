/*
 * Wraps one inflated row_assets_lend layout: a ConstraintLayout root and seven views below it. Six
 * of them form a left and a right group, each a background View with title and message TextViews,
 * and the seventh is a Guideline. inflate creates the layout, optionally adds it to a parent, and
 * passes it to bind. bind resolves every id, and the first absent one triggers a
 * NullPointerException naming it. No field aliases the root here, so the root is reachable only
 * through getRoot().
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;

public final class RowAssetsLendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is itself a View, so it is found by id like the rest, and bind fails if the layout
   * lacks it.
   */
  @NonNull
  public final Guideline guideLine;

  /**
   * Declared as plain View, so any view type carrying this id passes the lookup without a cast
   * failure.
   */
  @NonNull
  public final View leftBgView;

  @NonNull
  public final TextView leftMessageView;

  @NonNull
  public final TextView leftTitleView;

  /**
   * Plain View like leftBgView, so the two background views accept any view type.
   */
  @NonNull
  public final View rightBgView;

  @NonNull
  public final TextView rightMessageView;

  @NonNull
  public final TextView rightTitleView;

  private RowAssetsLendBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideLine,
      @NonNull View leftBgView, @NonNull TextView leftMessageView, @NonNull TextView leftTitleView,
      @NonNull View rightBgView, @NonNull TextView rightMessageView,
      @NonNull TextView rightTitleView) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.leftBgView = leftBgView;
    this.leftMessageView = leftMessageView;
    this.leftTitleView = leftTitleView;
    this.rightBgView = rightBgView;
    this.rightMessageView = rightMessageView;
    this.rightTitleView = rightTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAssetsLendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAssetsLendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflate would otherwise return the parent instead of the
    // row root that bind expects.
    View root = inflater.inflate(R.layout.row_assets_lend, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAssetsLendBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Lookups run in field order, and the first null breaks out with id still set to that lookup.
    missingId: {
      id = R.id.guideLine;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.leftBgView;
      View leftBgView = ViewBindings.findChildViewById(rootView, id);
      if (leftBgView == null) {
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

      id = R.id.rightBgView;
      View rightBgView = ViewBindings.findChildViewById(rootView, id);
      if (rightBgView == null) {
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

      // The root is cast only here, after every lookup succeeds. A missing view is therefore
      // reported before a wrong root type could raise ClassCastException.
      return new RowAssetsLendBinding((ConstraintLayout) rootView, guideLine, leftBgView,
          leftMessageView, leftTitleView, rightBgView, rightMessageView, rightTitleView);
    }
    // Example: if rightBgView is absent, the four left-side and guideline lookups succeed, id
    // stays at R.id.rightBgView, and the message names it. The right message and title lookups
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
