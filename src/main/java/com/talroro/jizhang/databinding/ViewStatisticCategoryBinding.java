/*
 * Gives typed access to the view_statistic_category layout: an icon, name, amount and ratio texts,
 * and two plain views, currentView and totalView, inside a ConstraintLayout root also exposed as
 * bgView. bind resolves the fields in declaration order, six by id and the root by cast. It aborts
 * with a NullPointerException at the first missing id, so a returned binding never holds a null
 * field.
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

public final class ViewStatisticCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountView;

  /**
   * The root itself, stored twice: once privately for getRoot() and once here.
   */
  @NonNull
  public final ConstraintLayout bgView;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast; the same holds
   * for totalView.
   */
  @NonNull
  public final View currentView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView ratioView;

  @NonNull
  public final View totalView;

  private ViewStatisticCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountView, @NonNull ConstraintLayout bgView, @NonNull View currentView,
      @NonNull ImageView iconView, @NonNull TextView nameView, @NonNull TextView ratioView,
      @NonNull View totalView) {
    this.rootView = rootView;
    this.amountView = amountView;
    this.bgView = bgView;
    this.currentView = currentView;
    this.iconView = iconView;
    this.nameView = nameView;
    this.ratioView = ratioView;
    this.totalView = totalView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatisticCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStatisticCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching below makes inflate return the layout root, which bind
    // expects; with true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.view_statistic_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStatisticCategoryBinding bind(@NonNull View rootView) {
    // Breaks out to report the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.amountView;
      TextView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      // Placed after the amountView check, so a layout missing amountView is reported as missing
      // before any ClassCastException from a wrong root type can arise.
      ConstraintLayout bgView = (ConstraintLayout) rootView;

      id = R.id.currentView;
      View currentView = ViewBindings.findChildViewById(rootView, id);
      if (currentView == null) {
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

      id = R.id.ratioView;
      TextView ratioView = ViewBindings.findChildViewById(rootView, id);
      if (ratioView == null) {
        break missingId;
      }

      id = R.id.totalView;
      View totalView = ViewBindings.findChildViewById(rootView, id);
      if (totalView == null) {
        break missingId;
      }

      return new ViewStatisticCategoryBinding((ConstraintLayout) rootView, amountView, bgView,
          currentView, iconView, nameView, ratioView, totalView);
    }
    // Example: if ratioView and totalView are both absent, id is set to ratioView when the block
    // breaks, and totalView is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, e.g. com.talroro.jizhang:id/ratioView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
