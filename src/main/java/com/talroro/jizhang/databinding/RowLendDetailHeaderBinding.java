/*
 * Binds the row_lend_detail_header layout: a LinearLayout root holding five title/message pairs of
 * text views, for back, lend time, lend total, refund time and remaining, plus two inner row
 * layouts. inflate creates the tree and passes it to bind, which resolves each of the twelve
 * children by id in a fixed order. The first missing id ends the lookup with an exception naming
 * it. bgView is not a separate child; it is the root itself, so it and getRoot() return the same
 * view. After construction the instance just holds these references.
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

public final class RowLendDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backMessageView;

  @NonNull
  public final TextView backTitleView;

  @NonNull
  public final LinearLayout bgView;

  @NonNull
  public final TextView lendTimeMessageView;

  @NonNull
  public final TextView lendTimeTitleView;

  @NonNull
  public final TextView lendTotalMessageView;

  @NonNull
  public final TextView lendTotalTitleView;

  @NonNull
  public final TextView refundTimeMessageView;

  @NonNull
  public final TextView refundTimeTitleView;

  @NonNull
  public final TextView remainingMessageView;

  @NonNull
  public final TextView remainingTitleView;

  @NonNull
  public final LinearLayout row1Layout;

  @NonNull
  public final LinearLayout row2Layout;

  private RowLendDetailHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backMessageView, @NonNull TextView backTitleView,
      @NonNull LinearLayout bgView, @NonNull TextView lendTimeMessageView,
      @NonNull TextView lendTimeTitleView, @NonNull TextView lendTotalMessageView,
      @NonNull TextView lendTotalTitleView, @NonNull TextView refundTimeMessageView,
      @NonNull TextView refundTimeTitleView, @NonNull TextView remainingMessageView,
      @NonNull TextView remainingTitleView, @NonNull LinearLayout row1Layout,
      @NonNull LinearLayout row2Layout) {
    this.rootView = rootView;
    this.backMessageView = backMessageView;
    this.backTitleView = backTitleView;
    this.bgView = bgView;
    this.lendTimeMessageView = lendTimeMessageView;
    this.lendTimeTitleView = lendTimeTitleView;
    this.lendTotalMessageView = lendTotalMessageView;
    this.lendTotalTitleView = lendTotalTitleView;
    this.refundTimeMessageView = refundTimeMessageView;
    this.refundTimeTitleView = refundTimeTitleView;
    this.remainingMessageView = remainingMessageView;
    this.remainingTitleView = remainingTitleView;
    this.row1Layout = row1Layout;
    this.row2Layout = row2Layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLendDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means LayoutInflater ignores the root's layout_ attributes, so the header has
    // no layout params until a container attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLendDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the result is the header's own root. The parent, if any, only
    // supplies layout params, and addView below attaches the header when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_lend_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLendDetailHeaderBinding bind(@NonNull View rootView) {
    // Resolve each required child view; on a miss, id names the view that was not found.
    int id;
    missingId: {
      // The lookups run in field order, so with several ids missing, the earliest one is the one
      // reported. For example, if backTitleView and remainingMessageView are both absent, the
      // error names backTitleView.
      id = R.id.backMessageView;
      TextView backMessageView = ViewBindings.findChildViewById(rootView, id);
      if (backMessageView == null) {
        break missingId;
      }

      id = R.id.backTitleView;
      TextView backTitleView = ViewBindings.findChildViewById(rootView, id);
      if (backTitleView == null) {
        break missingId;
      }

      // The root is cast after the two back-related lookups succeed. A root that is not a
      // LinearLayout then fails with ClassCastException rather than the missing-view error.
      LinearLayout bgView = (LinearLayout) rootView;

      id = R.id.lendTimeMessageView;
      TextView lendTimeMessageView = ViewBindings.findChildViewById(rootView, id);
      if (lendTimeMessageView == null) {
        break missingId;
      }

      id = R.id.lendTimeTitleView;
      TextView lendTimeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (lendTimeTitleView == null) {
        break missingId;
      }

      id = R.id.lendTotalMessageView;
      TextView lendTotalMessageView = ViewBindings.findChildViewById(rootView, id);
      if (lendTotalMessageView == null) {
        break missingId;
      }

      id = R.id.lendTotalTitleView;
      TextView lendTotalTitleView = ViewBindings.findChildViewById(rootView, id);
      if (lendTotalTitleView == null) {
        break missingId;
      }

      id = R.id.refundTimeMessageView;
      TextView refundTimeMessageView = ViewBindings.findChildViewById(rootView, id);
      if (refundTimeMessageView == null) {
        break missingId;
      }

      id = R.id.refundTimeTitleView;
      TextView refundTimeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (refundTimeTitleView == null) {
        break missingId;
      }

      id = R.id.remainingMessageView;
      TextView remainingMessageView = ViewBindings.findChildViewById(rootView, id);
      if (remainingMessageView == null) {
        break missingId;
      }

      id = R.id.remainingTitleView;
      TextView remainingTitleView = ViewBindings.findChildViewById(rootView, id);
      if (remainingTitleView == null) {
        break missingId;
      }

      id = R.id.row1Layout;
      // The two row layouts are cast to LinearLayout at assignment, so a view with these ids but
      // of another class throws ClassCastException instead of being reported as missing.
      LinearLayout row1Layout = ViewBindings.findChildViewById(rootView, id);
      if (row1Layout == null) {
        break missingId;
      }

      id = R.id.row2Layout;
      LinearLayout row2Layout = ViewBindings.findChildViewById(rootView, id);
      if (row2Layout == null) {
        break missingId;
      }

      // Fourteen references go into the constructor; rootView fills both the root and bgView
      // slots, already typed as LinearLayout.
      return new RowLendDetailHeaderBinding((LinearLayout) rootView, backMessageView, backTitleView,
          bgView, lendTimeMessageView, lendTimeTitleView, lendTotalMessageView, lendTotalTitleView,
          refundTimeMessageView, refundTimeTitleView, remainingMessageView, remainingTitleView,
          row1Layout, row2Layout);
    }
    // id still holds the id of the lookup that returned null, and getResourceName expands it to
    // its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
