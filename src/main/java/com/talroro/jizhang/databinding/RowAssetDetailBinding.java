/*
 * Wraps one inflated row_asset_detail layout and exposes its LinearLayout root and six views below
 * it as final fields. Both inflate overloads end in bind. bind looks up each id in a fixed order,
 * and the first one it cannot find aborts with a NullPointerException naming it. The root is
 * reused as bgView, so the root of the layout must be a LinearLayout.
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

public final class RowAssetDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountView;

  /**
   * Holds the root itself, not a separate child, so bgView and getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout bgView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView changeAmountView;

  /**
   * Found by id below the root, like the TextViews, and must be a LinearLayout for the assignment
   * in bind to succeed.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView createTimeView;

  private RowAssetDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView amountView,
      @NonNull LinearLayout bgView, @NonNull View bottomLine, @NonNull TextView changeAmountView,
      @NonNull LinearLayout contentLayout, @NonNull TextView contentView,
      @NonNull TextView createTimeView) {
    this.rootView = rootView;
    this.amountView = amountView;
    this.bgView = bgView;
    this.bottomLine = bottomLine;
    this.changeAmountView = changeAmountView;
    this.contentLayout = contentLayout;
    this.contentView = contentView;
    this.createTimeView = createTimeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAssetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAssetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflate would otherwise return the parent, while bind needs
    // the row root. Adding to the parent happens separately below.
    View root = inflater.inflate(R.layout.row_asset_detail, parent, false);
    // A true flag with a null parent throws from addView, so callers that attach must pass the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAssetDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.amountView;
      TextView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      // No lookup and no null check here: the root is cast directly, and a root of another type
      // throws ClassCastException.
      LinearLayout bgView = (LinearLayout) rootView;

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.changeAmountView;
      TextView changeAmountView = ViewBindings.findChildViewById(rootView, id);
      if (changeAmountView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      // The lookup result is cast to the declared type at this assignment. A contentLayout id on a
      // view that is not a LinearLayout fails with ClassCastException instead of breaking out.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentView;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.createTimeView;
      TextView createTimeView = ViewBindings.findChildViewById(rootView, id);
      if (createTimeView == null) {
        break missingId;
      }

      return new RowAssetDetailBinding((LinearLayout) rootView, amountView, bgView, bottomLine,
          changeAmountView, contentLayout, contentView, createTimeView);
    }
    // Only the break statements lead here. For example, with changeAmountView missing, id still
    // equals R.id.changeAmountView, and getResourceName turns it into the full name shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
