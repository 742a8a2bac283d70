/*
 * Wraps a row_refund_detail layout whose LinearLayout root is also exposed as bgView, alongside
 * four text views and a plain anchorView. Both inflate overloads hand the new root to bind. bind
 * finds each child by id and constructs the binding only when all are present; otherwise it throws
 * with the id's resource name.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;

public final class RowRefundDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionView;

  @NonNull
  public final TextView amountView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final TextView assetView;

  /**
   * Refers to the same LinearLayout as rootView; it is not looked up separately.
   */
  @NonNull
  public final LinearLayout bgView;

  @NonNull
  public final TextView timeAndRemarkView;

  private RowRefundDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView actionView,
      @NonNull TextView amountView, @NonNull View anchorView, @NonNull TextView assetView,
      @NonNull LinearLayout bgView, @NonNull TextView timeAndRemarkView) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.amountView = amountView;
    this.anchorView = anchorView;
    this.assetView = assetView;
    this.bgView = bgView;
    this.timeAndRemarkView = timeAndRemarkView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRefundDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no LayoutParams from one and stays unattached, so the caller
    // must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRefundDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_refund_detail, parent, false);
    // parent must be non-null here. The root was inflated unattached, so bind gets the root rather
    // than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRefundDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.actionView;
      TextView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.amountView;
      TextView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.assetView;
      TextView assetView = ViewBindings.findChildViewById(rootView, id);
      if (assetView == null) {
        break missingId;
      }

      // This cast sits between lookups. If actionView through assetView are all found but the root
      // is not a LinearLayout, the failure is a ClassCastException here, not a missing-view error.
      // If an earlier child is missing, that missing-view error comes first.
      LinearLayout bgView = (LinearLayout) rootView;

      id = R.id.timeAndRemarkView;
      TextView timeAndRemarkView = ViewBindings.findChildViewById(rootView, id);
      if (timeAndRemarkView == null) {
        break missingId;
      }

      return new RowRefundDetailBinding((LinearLayout) rootView, actionView, amountView, anchorView,
          assetView, bgView, timeAndRemarkView);
    }
    // id is the last one tried, e.g. R.id.timeAndRemarkView when only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
