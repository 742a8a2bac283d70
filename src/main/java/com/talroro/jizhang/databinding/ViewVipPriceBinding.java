/*
 * Gives typed access to the view_vip_price layout: a LinearLayout named priceLayout plus title,
 * price, prefix and suffix texts, all inside a ConstraintLayout root. bind looks up the five
 * children by id and casts the root only when constructing. The first missing id ends in a
 * NullPointerException, and a wrong root type ends in a ClassCastException. The root is reachable
 * only through getRoot().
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

import com.talroro.jizhang.R;

public final class ViewVipPriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView pricePrefixView;

  @NonNull
  public final TextView priceSuffixView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView titleView;

  /**
   * Private and called only from bind once all five lookups succeed, so every public field is
   * non-null.
   */
  private ViewVipPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout priceLayout, @NonNull TextView pricePrefixView,
      @NonNull TextView priceSuffixView, @NonNull TextView priceView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.priceLayout = priceLayout;
    this.pricePrefixView = pricePrefixView;
    this.priceSuffixView = priceSuffixView;
    this.priceView = priceView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVipPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root for bind; the
    // optional parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.view_vip_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVipPriceBinding bind(@NonNull View rootView) {
    // Breaks out to report the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.priceLayout;
      // findChildViewById searches beneath the root, so these ids must be on descendants, not on
      // the root itself.
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.pricePrefixView;
      TextView pricePrefixView = ViewBindings.findChildViewById(rootView, id);
      if (pricePrefixView == null) {
        break missingId;
      }

      id = R.id.priceSuffixView;
      TextView priceSuffixView = ViewBindings.findChildViewById(rootView, id);
      if (priceSuffixView == null) {
        break missingId;
      }

      id = R.id.priceView;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast happens only after every lookup succeeds, so missing children are reported before
      // a wrong root type.
      return new ViewVipPriceBinding((ConstraintLayout) rootView, priceLayout, pricePrefixView,
          priceSuffixView, priceView, titleView);
    }
    // If priceView and titleView are both missing, the block breaks at priceView, the fourth
    // lookup, and titleView is not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
