/*
 * Inflates one layout and collects its root plus eleven child views into public final fields, so
 * callers reach each widget by field instead of repeated lookups. Both inflate overloads end in
 * bind. bind finds each child by id and hands them all to the private constructor. A binding is
 * produced only when every child is present. Otherwise bind throws, and no partial object is left
 * behind. getRoot returns the inflated root, which is the view a fragment would show.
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

/**
 * Fields are assigned once in the constructor, and callers can only obtain an instance through
 * inflate or bind.
 */
public final class FragmentCreateTransferBillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root itself rather than looking
   * up a child with this id.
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
   * Private so that every instance passes through bind's presence checks; it only stores
   * references and validates nothing itself.
   */
  private FragmentCreateTransferBillBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentCreateTransferBillBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view gets no layout params from any container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateTransferBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build matching layout params, and
    // attaching is always left to the addView below. When attachToParent is true, parent must not
    // be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_create_transfer_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateTransferBillBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that just failed.
    // Every break follows an assignment, which is what lets the compiler treat id as definitely
    // assigned where it is reported.
    missingId: {
      // The root serves as fragmentLayout directly; a root of any other type throws
      // ClassCastException here, before any child is checked.
      ConstraintLayout fragmentLayout = (ConstraintLayout) rootView;

      // Lookups run in field order and stop at the first gap, so only one id is reported: if
      // swapView (sixth) and toAssetNameView (tenth) were both absent, the message names swapView.
      id = R.id.fromAssetAmountView;
      // The result type is inferred from the variable, so a child with the right id but a
      // different widget class fails with ClassCastException rather than with the missing-view
      // message.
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

      // Reached only after all eleven lookups succeed; the root is passed twice, once as the
      // private root and once as fragmentLayout.
      return new FragmentCreateTransferBillBinding((ConstraintLayout) rootView, fragmentLayout,
          fromAssetAmountView, fromAssetIconView, fromAssetLayout, fromAssetNameView,
          fromAssetTransferAmountView, swapView, toAssetAmountView, toAssetIconView, toAssetLayout,
          toAssetNameView, toAssetTransferAmountView);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
