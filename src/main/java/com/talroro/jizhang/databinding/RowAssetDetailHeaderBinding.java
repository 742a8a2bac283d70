/*
 * Wraps one inflated row_asset_detail_header layout and exposes its LinearLayout root and nine
 * views below it: four title/message TextView pairs plus row2Layout. inflate either creates the
 * layout detached or adds it to a parent, and always ends in bind. bind resolves the ids one at a
 * time and stops at the first absent one with a NullPointerException naming it. bgView is not
 * looked up but is the root itself, cast to LinearLayout. Every field is final and set once in the
 * private constructor, so a returned instance holds no null reference.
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

public final class RowAssetDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountMessageView;

  @NonNull
  public final TextView amountTitleView;

  /**
   * Aliases rootView, so any change made through bgView applies to the root of the row.
   */
  @NonNull
  public final LinearLayout bgView;

  @NonNull
  public final TextView chargeOffDateMessageView;

  @NonNull
  public final TextView chargeOffDateTitleView;

  @NonNull
  public final TextView repaymentDateMessageView;

  @NonNull
  public final TextView repaymentDateTitleView;

  /**
   * The only container among the looked-up views. Like the others it is matched purely by id below
   * the root, and bind never checks which views sit inside it.
   */
  @NonNull
  public final LinearLayout row2Layout;

  @NonNull
  public final TextView totalQuotaMessageView;

  @NonNull
  public final TextView totalQuotaTitleView;

  /**
   * Argument order must match the call in bind exactly. Most arguments share the TextView type, so
   * a swap would still compile and silently cross the fields.
   */
  private RowAssetDetailHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountMessageView, @NonNull TextView amountTitleView,
      @NonNull LinearLayout bgView, @NonNull TextView chargeOffDateMessageView,
      @NonNull TextView chargeOffDateTitleView, @NonNull TextView repaymentDateMessageView,
      @NonNull TextView repaymentDateTitleView, @NonNull LinearLayout row2Layout,
      @NonNull TextView totalQuotaMessageView, @NonNull TextView totalQuotaTitleView) {
    this.rootView = rootView;
    this.amountMessageView = amountMessageView;
    this.amountTitleView = amountTitleView;
    this.bgView = bgView;
    this.chargeOffDateMessageView = chargeOffDateMessageView;
    this.chargeOffDateTitleView = chargeOffDateTitleView;
    this.repaymentDateMessageView = repaymentDateMessageView;
    this.repaymentDateTitleView = repaymentDateTitleView;
    this.row2Layout = row2Layout;
    this.totalQuotaMessageView = totalQuotaMessageView;
    this.totalQuotaTitleView = totalQuotaTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAssetDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAssetDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row root rather than the parent.
    // Attaching is done by hand below.
    View root = inflater.inflate(R.layout.row_asset_detail_header, parent, false);
    // The parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAssetDetailHeaderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the shared throw
    // below, giving all nine lookups one failure exit.
    missingId: {
      id = R.id.amountMessageView;
      TextView amountMessageView = ViewBindings.findChildViewById(rootView, id);
      if (amountMessageView == null) {
        break missingId;
      }

      id = R.id.amountTitleView;
      TextView amountTitleView = ViewBindings.findChildViewById(rootView, id);
      if (amountTitleView == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException. That happens after the two amount lookups succeed.
      LinearLayout bgView = (LinearLayout) rootView;

      id = R.id.chargeOffDateMessageView;
      TextView chargeOffDateMessageView = ViewBindings.findChildViewById(rootView, id);
      if (chargeOffDateMessageView == null) {
        break missingId;
      }

      id = R.id.chargeOffDateTitleView;
      TextView chargeOffDateTitleView = ViewBindings.findChildViewById(rootView, id);
      if (chargeOffDateTitleView == null) {
        break missingId;
      }

      id = R.id.repaymentDateMessageView;
      TextView repaymentDateMessageView = ViewBindings.findChildViewById(rootView, id);
      if (repaymentDateMessageView == null) {
        break missingId;
      }

      id = R.id.repaymentDateTitleView;
      TextView repaymentDateTitleView = ViewBindings.findChildViewById(rootView, id);
      if (repaymentDateTitleView == null) {
        break missingId;
      }

      id = R.id.row2Layout;
      LinearLayout row2Layout = ViewBindings.findChildViewById(rootView, id);
      if (row2Layout == null) {
        break missingId;
      }

      id = R.id.totalQuotaMessageView;
      TextView totalQuotaMessageView = ViewBindings.findChildViewById(rootView, id);
      if (totalQuotaMessageView == null) {
        break missingId;
      }

      id = R.id.totalQuotaTitleView;
      TextView totalQuotaTitleView = ViewBindings.findChildViewById(rootView, id);
      if (totalQuotaTitleView == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views.
      return new RowAssetDetailHeaderBinding((LinearLayout) rootView, amountMessageView,
          amountTitleView, bgView, chargeOffDateMessageView, chargeOffDateTitleView,
          repaymentDateMessageView, repaymentDateTitleView, row2Layout, totalQuotaMessageView,
          totalQuotaTitleView);
    }
    // Only the first failure is reported. For example, if both repaymentDateMessageView and
    // totalQuotaTitleView were missing, the message names only R.id.repaymentDateMessageView,
    // because the block exits there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
