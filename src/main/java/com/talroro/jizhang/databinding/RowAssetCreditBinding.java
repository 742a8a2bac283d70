/*
 * Binds the row_asset_credit layout to typed fields in the same way: inflate builds the tree and
 * passes it to bind, which looks up each child in alphabetical order. bind throws
 * NullPointerException naming the first ID not found; otherwise it builds the binding through the
 * private constructor. The root must be a ConstraintLayout, and it serves as both getRoot and
 * bgView.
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

public final class RowAssetCreditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountView;

  @NonNull
  public final TextView availableView;

  /**
   * bgView is the root itself, not a child, so bgView and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout bgView;

  /**
   * bottomLine, leftView and totalView are typed as plain View, so a view of any class with these
   * IDs binds without a cast failure.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final View leftView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView remarkView;

  @NonNull
  public final TextView repaymentInfoView;

  @NonNull
  public final View totalView;

  /**
   * Only bind calls this constructor, once all lookups are non-null; the argument order must match
   * bind's call, since several parameters share a type.
   */
  private RowAssetCreditBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amountView,
      @NonNull TextView availableView, @NonNull ConstraintLayout bgView,
      @NonNull View bottomLine, @NonNull ImageView iconView, @NonNull View leftView,
      @NonNull TextView nameView, @NonNull TextView remarkView,
      @NonNull TextView repaymentInfoView, @NonNull View totalView) {
    this.rootView = rootView;
    this.amountView = amountView;
    this.availableView = availableView;
    this.bgView = bgView;
    this.bottomLine = bottomLine;
    this.iconView = iconView;
    this.leftView = leftView;
    this.nameView = nameView;
    this.remarkView = remarkView;
    this.repaymentInfoView = repaymentInfoView;
    this.totalView = totalView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAssetCreditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAssetCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the root is returned; if attachToParent is true, the
    // addView call that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.row_asset_credit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAssetCreditBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be named in the error.
    int id;
    // Code after this block runs only through a break, so id then holds the ID of the lookup that
    // returned null; for example, a missing iconView leaves id at R.id.iconView after amountView,
    // availableView and bottomLine were found.
    missingId: {
      id = R.id.amountView;
      TextView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.availableView;
      TextView availableView = ViewBindings.findChildViewById(rootView, id);
      if (availableView == null) {
        break missingId;
      }

      // Cast rather than looked up, since findChildViewById skips the root; a root of another
      // class throws ClassCastException here, after amountView and availableView have already been
      // found.
      ConstraintLayout bgView = (ConstraintLayout) rootView;

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.leftView;
      View leftView = ViewBindings.findChildViewById(rootView, id);
      if (leftView == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.remarkView;
      TextView remarkView = ViewBindings.findChildViewById(rootView, id);
      if (remarkView == null) {
        break missingId;
      }

      id = R.id.repaymentInfoView;
      TextView repaymentInfoView = ViewBindings.findChildViewById(rootView, id);
      if (repaymentInfoView == null) {
        break missingId;
      }

      id = R.id.totalView;
      View totalView = ViewBindings.findChildViewById(rootView, id);
      if (totalView == null) {
        break missingId;
      }

      return new RowAssetCreditBinding((ConstraintLayout) rootView, amountView, availableView,
          bgView, bottomLine, iconView, leftView, nameView, remarkView, repaymentInfoView,
          totalView);
    }
    // Turns the failed ID into its resource name, so the error message identifies the missing
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
