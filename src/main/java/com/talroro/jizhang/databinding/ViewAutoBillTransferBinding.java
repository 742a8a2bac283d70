/*
 * Connects the transfer layout to typed fields. inflate loads R.layout.view_auto_bill_transfer and
 * hands its root to bind, which looks up each required child by ID. bind then builds the holder
 * through the private constructor, or throws naming the first ID not found. The ConstraintLayout
 * root is both what getRoot returns and the fragmentLayout field. Views come in two parallel
 * groups prefixed from and to, each with a layout, icon, name and two amount texts, plus swapView.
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

public final class ViewAutoBillTransferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by ID: bind gets it by casting the root, so it is the same instance as getRoot()
   * and changing it changes the whole layout.
   */
  @NonNull
  public final ConstraintLayout fragmentLayout;

  @NonNull
  public final TextView fromAssetAmountView;

  @NonNull
  public final ImageView fromAssetIconView;

  @NonNull
  public final LinearLayout fromAssetLayout;

  @NonNull
  public final TextView fromAssetNameView;

  @NonNull
  public final TextView fromAssetTransferAmountView;

  @NonNull
  public final ImageView swapView;

  @NonNull
  public final TextView toAssetAmountView;

  @NonNull
  public final ImageView toAssetIconView;

  @NonNull
  public final LinearLayout toAssetLayout;

  @NonNull
  public final TextView toAssetNameView;

  @NonNull
  public final TextView toAssetTransferAmountView;

  /**
   * Private so that instances come only from bind, after each view has been checked non-null; it
   * just stores references.
   */
  private ViewAutoBillTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentLayout, @NonNull TextView fromAssetAmountView,
      @NonNull ImageView fromAssetIconView, @NonNull LinearLayout fromAssetLayout,
      @NonNull TextView fromAssetNameView, @NonNull TextView fromAssetTransferAmountView,
      @NonNull ImageView swapView, @NonNull TextView toAssetAmountView,
      @NonNull ImageView toAssetIconView, @NonNull LinearLayout toAssetLayout,
      @NonNull TextView toAssetNameView, @NonNull TextView toAssetTransferAmountView) {
    this.rootView = rootView;
    this.fragmentLayout = fragmentLayout;
    this.fromAssetAmountView = fromAssetAmountView;
    this.fromAssetIconView = fromAssetIconView;
    this.fromAssetLayout = fromAssetLayout;
    this.fromAssetNameView = fromAssetNameView;
    this.fromAssetTransferAmountView = fromAssetTransferAmountView;
    this.swapView = swapView;
    this.toAssetAmountView = toAssetAmountView;
    this.toAssetIconView = toAssetIconView;
    this.toAssetLayout = toAssetLayout;
    this.toAssetNameView = toAssetNameView;
    this.toAssetTransferAmountView = toAssetTransferAmountView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAutoBillTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater is always told not to attach, so parent only supplies layout params. Attaching
   * is done afterwards with addView, which keeps the returned view the layout root rather than the
   * parent, as bind needs.
   */
  @NonNull
  public static ViewAutoBillTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_auto_bill_transfer, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAutoBillTransferBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it still holds the ID whose search came
    // back null.
    int id;
    // One failure exit: any missing view breaks out to the throw after this block, and only a run
    // in which every lookup succeeds reaches the return.
    missingId: {
      // The root is cast rather than searched, because findChildViewById looks only among
      // descendants. A root of another type throws ClassCastException here, before any ID is
      // checked.
      ConstraintLayout fragmentLayout = (ConstraintLayout) rootView;

      // Lookups run in this fixed order and stop at the first absence. If fromAssetAmountView is
      // found but fromAssetIconView is not, id holds R.id.fromAssetIconView, that name goes in the
      // message, and the views after it are never searched.
      id = R.id.fromAssetAmountView;
      TextView fromAssetAmountView = ViewBindings.findChildViewById(rootView, id);
      if (fromAssetAmountView == null) {
        break missingId;
      }

      id = R.id.fromAssetIconView;
      ImageView fromAssetIconView = ViewBindings.findChildViewById(rootView, id);
      if (fromAssetIconView == null) {
        break missingId;
      }

      id = R.id.fromAssetLayout;
      LinearLayout fromAssetLayout = ViewBindings.findChildViewById(rootView, id);
      if (fromAssetLayout == null) {
        break missingId;
      }

      id = R.id.fromAssetNameView;
      TextView fromAssetNameView = ViewBindings.findChildViewById(rootView, id);
      if (fromAssetNameView == null) {
        break missingId;
      }

      id = R.id.fromAssetTransferAmountView;
      TextView fromAssetTransferAmountView = ViewBindings.findChildViewById(rootView, id);
      if (fromAssetTransferAmountView == null) {
        break missingId;
      }

      id = R.id.swapView;
      ImageView swapView = ViewBindings.findChildViewById(rootView, id);
      if (swapView == null) {
        break missingId;
      }

      id = R.id.toAssetAmountView;
      TextView toAssetAmountView = ViewBindings.findChildViewById(rootView, id);
      if (toAssetAmountView == null) {
        break missingId;
      }

      id = R.id.toAssetIconView;
      ImageView toAssetIconView = ViewBindings.findChildViewById(rootView, id);
      if (toAssetIconView == null) {
        break missingId;
      }

      id = R.id.toAssetLayout;
      LinearLayout toAssetLayout = ViewBindings.findChildViewById(rootView, id);
      if (toAssetLayout == null) {
        break missingId;
      }

      id = R.id.toAssetNameView;
      TextView toAssetNameView = ViewBindings.findChildViewById(rootView, id);
      if (toAssetNameView == null) {
        break missingId;
      }

      id = R.id.toAssetTransferAmountView;
      TextView toAssetTransferAmountView = ViewBindings.findChildViewById(rootView, id);
      if (toAssetTransferAmountView == null) {
        break missingId;
      }

      return new ViewAutoBillTransferBinding((ConstraintLayout) rootView, fragmentLayout,
          fromAssetAmountView, fromAssetIconView, fromAssetLayout, fromAssetNameView,
          fromAssetTransferAmountView, swapView, toAssetAmountView, toAssetIconView,
          toAssetLayout, toAssetNameView, toAssetTransferAmountView);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // says which view is missing rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
