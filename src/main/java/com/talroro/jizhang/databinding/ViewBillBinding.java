/*
 * Connects the bill layout to typed fields. inflate loads R.layout.view_bill and passes the root
 * to bind, which finds fifteen required children by ID and takes bgView from the root itself. bind
 * then builds the holder or throws naming the first missing ID. The ConstraintLayout root is what
 * getRoot returns and is also stored as bgView. All fields are final, so a holder stays tied to
 * the one tree it was bound to.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;

public final class ViewBillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountView;

  /**
   * Typed as plain View, so any view class carrying this ID satisfies bind; only its presence is
   * checked.
   */
  @NonNull
  public final View anchorView;

  @NonNull
  public final TextView assetView;

  /**
   * Not a separate child but the root itself, taken by cast in bind, so a background or padding
   * set on it applies to the whole layout.
   */
  @NonNull
  public final ConstraintLayout bgView;

  @NonNull
  public final ImageView billImageIconView;

  @NonNull
  public final TextView bookView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView categoryIconView;

  @NonNull
  public final TextView categoryNameView;

  @NonNull
  public final CheckBox checkView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final LinearLayout middleLayout;

  @NonNull
  public final TextView refundView;

  @NonNull
  public final TextView reimView;

  @NonNull
  public final TextView remarkView;

  /**
   * Private so instances come only from bind once every child is found; it stores references only.
   */
  private ViewBillBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amountView,
      @NonNull View anchorView, @NonNull TextView assetView, @NonNull ConstraintLayout bgView,
      @NonNull ImageView billImageIconView, @NonNull TextView bookView, @NonNull View bottomLine,
      @NonNull ImageView categoryIconView, @NonNull TextView categoryNameView,
      @NonNull CheckBox checkView, @NonNull LinearLayout contentLayout,
      @NonNull Guideline guideLine, @NonNull LinearLayout middleLayout,
      @NonNull TextView refundView, @NonNull TextView reimView, @NonNull TextView remarkView) {
    this.rootView = rootView;
    this.amountView = amountView;
    this.anchorView = anchorView;
    this.assetView = assetView;
    this.bgView = bgView;
    this.billImageIconView = billImageIconView;
    this.bookView = bookView;
    this.bottomLine = bottomLine;
    this.categoryIconView = categoryIconView;
    this.categoryNameView = categoryNameView;
    this.checkView = checkView;
    this.contentLayout = contentLayout;
    this.guideLine = guideLine;
    this.middleLayout = middleLayout;
    this.refundView = refundView;
    this.reimView = reimView;
    this.remarkView = remarkView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater is always told not to attach, so parent only lends layout params. addView then
   * attaches if asked, which keeps the returned view the layout root that bind expects.
   */
  @NonNull
  public static ViewBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_bill, parent, false);
    // A true attachToParent requires a non-null parent, as addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBillBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it holds the ID that came back null.
    int id;
    // One failure exit: a missing view breaks to the throw after this block, and only a full run
    // of successful lookups reaches the return.
    missingId: {
      // Lookups run in this fixed order and stop at the first absence. If amountView and
      // anchorView exist but assetView does not, the message names assetView and nothing from
      // billImageIconView onward is searched.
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

      // The root is cast, not searched, since findChildViewById looks only among descendants. The
      // cast sits mid-sequence, so a wrong root type raises ClassCastException only after
      // amountView, anchorView and assetView are found. If one of those is missing, the
      // NullPointerException below is thrown instead.
      ConstraintLayout bgView = (ConstraintLayout) rootView;

      id = R.id.billImageIconView;
      ImageView billImageIconView = ViewBindings.findChildViewById(rootView, id);
      if (billImageIconView == null) {
        break missingId;
      }

      id = R.id.bookView;
      TextView bookView = ViewBindings.findChildViewById(rootView, id);
      if (bookView == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.categoryIconView;
      ImageView categoryIconView = ViewBindings.findChildViewById(rootView, id);
      if (categoryIconView == null) {
        break missingId;
      }

      id = R.id.categoryNameView;
      TextView categoryNameView = ViewBindings.findChildViewById(rootView, id);
      if (categoryNameView == null) {
        break missingId;
      }

      id = R.id.checkView;
      CheckBox checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.guideLine;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.middleLayout;
      LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = R.id.refundView;
      TextView refundView = ViewBindings.findChildViewById(rootView, id);
      if (refundView == null) {
        break missingId;
      }

      id = R.id.reimView;
      TextView reimView = ViewBindings.findChildViewById(rootView, id);
      if (reimView == null) {
        break missingId;
      }

      id = R.id.remarkView;
      TextView remarkView = ViewBindings.findChildViewById(rootView, id);
      if (remarkView == null) {
        break missingId;
      }

      // rootView and bgView receive the same object.
      return new ViewBillBinding((ConstraintLayout) rootView, amountView, anchorView, assetView,
          bgView, billImageIconView, bookView, bottomLine, categoryIconView, categoryNameView,
          checkView, contentLayout, guideLine, middleLayout, refundView, reimView, remarkView);
    }
    // getResourceName gives the full package:type/entry name of the missing ID, so the message is
    // readable rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
