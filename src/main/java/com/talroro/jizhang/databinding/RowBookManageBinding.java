/*
 * Binds the row_book_manage layout, a LinearLayout root holding a name, two row layouts and
 * title/message text pairs. The pairs cover creation time, bill count, income and pay. inflate
 * builds the tree and hands it to bind, which resolves eleven descendants by id in a fixed order
 * and stops at the first missing one. bgView is the root itself, so eleven lookups plus the root
 * fill the twelve public fields. Any layout edit that drops or renames one of these ids makes bind
 * throw.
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

public final class RowBookManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by id: bind stores the root here, so bgView and getRoot() are the same LinearLayout.
   */
  @NonNull
  public final LinearLayout bgView;

  @NonNull
  public final TextView createTimeMessageView;

  @NonNull
  public final TextView createTimeTitleView;

  @NonNull
  public final TextView nameView;

  /**
   * Unlike bgView, row1Layout and row2Layout are searched under the root, so they must be
   * descendants carrying these ids, not the root.
   */
  @NonNull
  public final LinearLayout row1Layout;

  @NonNull
  public final LinearLayout row2Layout;

  @NonNull
  public final TextView totalBillsCountMessageView;

  @NonNull
  public final TextView totalBillsCountTitleView;

  @NonNull
  public final TextView totalIncomeMessageView;

  @NonNull
  public final TextView totalIncomeTitleView;

  @NonNull
  public final TextView totalPayMessageView;

  @NonNull
  public final TextView totalPayTitleView;

  private RowBookManageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bgView,
      @NonNull TextView createTimeMessageView, @NonNull TextView createTimeTitleView,
      @NonNull TextView nameView, @NonNull LinearLayout row1Layout,
      @NonNull LinearLayout row2Layout, @NonNull TextView totalBillsCountMessageView,
      @NonNull TextView totalBillsCountTitleView, @NonNull TextView totalIncomeMessageView,
      @NonNull TextView totalIncomeTitleView, @NonNull TextView totalPayMessageView,
      @NonNull TextView totalPayTitleView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.createTimeMessageView = createTimeMessageView;
    this.createTimeTitleView = createTimeTitleView;
    this.nameView = nameView;
    this.row1Layout = row1Layout;
    this.row2Layout = row2Layout;
    this.totalBillsCountMessageView = totalBillsCountMessageView;
    this.totalBillsCountTitleView = totalBillsCountTitleView;
    this.totalIncomeMessageView = totalIncomeMessageView;
    this.totalIncomeTitleView = totalIncomeTitleView;
    this.totalPayMessageView = totalPayMessageView;
    this.totalPayTitleView = totalPayTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBookManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBookManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps attaching under the caller's control; the parent only shapes
    // LayoutParams.
    View root = inflater.inflate(R.layout.row_book_manage, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBookManageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast happens before the first lookup, so a root that is not a LinearLayout throws
      // ClassCastException even if every id exists.
      LinearLayout root = (LinearLayout) rootView;

      // Lookups run in declaration order and stop at the first miss. For example, if nameView and
      // totalPayTitleView are both absent, only nameView is reported and the later lookups never
      // run.
      id = R.id.createTimeMessageView;
      TextView createTimeMessageView = ViewBindings.findChildViewById(rootView, id);
      if (createTimeMessageView == null) {
        break missingId;
      }

      id = R.id.createTimeTitleView;
      TextView createTimeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (createTimeTitleView == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.row1Layout;
      LinearLayout row1Layout = ViewBindings.findChildViewById(rootView, id);
      if (row1Layout == null) {
        break missingId;
      }

      id = R.id.row2Layout;
      LinearLayout row2Layout = ViewBindings.findChildViewById(rootView, id);
      if (row2Layout == null) {
        break missingId;
      }

      id = R.id.totalBillsCountMessageView;
      TextView totalBillsCountMessageView = ViewBindings.findChildViewById(rootView, id);
      if (totalBillsCountMessageView == null) {
        break missingId;
      }

      id = R.id.totalBillsCountTitleView;
      TextView totalBillsCountTitleView = ViewBindings.findChildViewById(rootView, id);
      if (totalBillsCountTitleView == null) {
        break missingId;
      }

      id = R.id.totalIncomeMessageView;
      TextView totalIncomeMessageView = ViewBindings.findChildViewById(rootView, id);
      if (totalIncomeMessageView == null) {
        break missingId;
      }

      id = R.id.totalIncomeTitleView;
      TextView totalIncomeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (totalIncomeTitleView == null) {
        break missingId;
      }

      id = R.id.totalPayMessageView;
      TextView totalPayMessageView = ViewBindings.findChildViewById(rootView, id);
      if (totalPayMessageView == null) {
        break missingId;
      }

      id = R.id.totalPayTitleView;
      TextView totalPayTitleView = ViewBindings.findChildViewById(rootView, id);
      if (totalPayTitleView == null) {
        break missingId;
      }

      // The root is cast again for the first argument, and root is passed as bgView, so both
      // fields refer to one object.
      return new RowBookManageBinding((LinearLayout) rootView, root, createTimeMessageView,
          createTimeTitleView, nameView, row1Layout, row2Layout, totalBillsCountMessageView,
          totalBillsCountTitleView, totalIncomeMessageView, totalIncomeTitleView,
          totalPayMessageView, totalPayTitleView);
    }
    // getResourceName turns the failing int id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
