/*
 * Wraps a row_slider_cell layout: its ConstraintLayout root (also exposed as bgView), a Material
 * Slider, three text views, a LinearLayout and a bottomLine view. inflate builds the tree and
 * passes the root to bind. bind resolves every child by id in a fixed order and either returns a
 * fully populated binding or throws naming the first id it could not find.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.talroro.jizhang.R;

public final class RowSliderCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bgView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Material Components Slider; this class only holds the reference and sets no listeners or
   * values on it.
   */
  @NonNull
  public final Slider slider;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView valueView;

  /**
   * Private; bind is the only caller and passes the root twice, once as rootView and once as
   * bgView.
   */
  private RowSliderCellBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bgView,
      @NonNull View bottomLine, @NonNull TextView detailView, @NonNull LinearLayout linearLayout,
      @NonNull Slider slider, @NonNull TextView titleView, @NonNull TextView valueView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bottomLine = bottomLine;
    this.detailView = detailView;
    this.linearLayout = linearLayout;
    this.slider = slider;
    this.titleView = titleView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSliderCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSliderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the new root. It is then added to
    // parent only on request, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.row_slider_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSliderCellBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The root doubles as bgView, so it is cast before the lookups; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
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

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // A view with id slider that is not a Slider throws ClassCastException on this assignment
      // rather than taking the missing-view path.
      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.valueView;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      return new RowSliderCellBinding((ConstraintLayout) rootView, bgView, bottomLine, detailView,
          linearLayout, slider, titleView, valueView);
    }
    // Maps the numeric id back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
