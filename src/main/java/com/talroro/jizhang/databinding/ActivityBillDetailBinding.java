/*
 * Wraps the activity_bill_detail layout and holds final references to its twenty-six child views:
 * amount, category, account, time, refund and reimbursement rows, remark, toolbar and containers.
 * Both inflate overloads produce a detached root and pass it to bind. bind looks up every child by
 * ID in the listed order and constructs the binding only when all are present. A missing view
 * aborts binding with an exception that names its resource. Because the references are final and
 * set once, callers must re-bind after re-inflating the layout.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;
import com.talroro.jizhang.ui.view.InputView;
import com.talroro.jizhang.ui.view.MultiLineView;

public final class ActivityBillDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view handed to bind, cast to ConstraintLayout, and is distinct
   * from the nested categoryLayout field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountView;

  @NonNull
  public final InputView bookView;

  /**
   * Typed as plain View, so any widget with this ID satisfies the lookup.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView categoryIconView;

  @NonNull
  public final ConstraintLayout categoryLayout;

  @NonNull
  public final TextView categoryNameView;

  @NonNull
  public final InputView createTimeView;

  @NonNull
  public final InputView discountView;

  @NonNull
  public final InputView fromAccountView;

  /**
   * Declared as InputView; the ImageView in this layout is categoryIconView.
   */
  @NonNull
  public final InputView imageView;

  @NonNull
  public final InputView incomeAccountView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final InputView payAccountView;

  @NonNull
  public final InputView recordTimeView;

  @NonNull
  public final InputView recordTypeView;

  @NonNull
  public final InputView refundAmountView;

  @NonNull
  public final TextView refundView;

  @NonNull
  public final InputView reimAmountView;

  @NonNull
  public final InputView reimAssetView;

  @NonNull
  public final InputView reimTimeView;

  @NonNull
  public final TextView reimView;

  @NonNull
  public final MultiLineView remarkView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final InputView serviceChargeView;

  @NonNull
  public final InputView toAccountView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private: bind is the only caller, and only after every lookup returned non-null, so no field
   * is null. Several parameters share the InputView type, so swapping two of them would still
   * compile but bind the wrong rows.
   */
  private ActivityBillDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountView, @NonNull InputView bookView, @NonNull View bottomLine,
      @NonNull ImageView categoryIconView, @NonNull ConstraintLayout categoryLayout,
      @NonNull TextView categoryNameView, @NonNull InputView createTimeView,
      @NonNull InputView discountView, @NonNull InputView fromAccountView,
      @NonNull InputView imageView, @NonNull InputView incomeAccountView,
      @NonNull LinearLayout linearLayout, @NonNull InputView payAccountView,
      @NonNull InputView recordTimeView, @NonNull InputView recordTypeView,
      @NonNull InputView refundAmountView, @NonNull TextView refundView,
      @NonNull InputView reimAmountView, @NonNull InputView reimAssetView,
      @NonNull InputView reimTimeView, @NonNull TextView reimView,
      @NonNull MultiLineView remarkView, @NonNull ScrollView scrollView,
      @NonNull InputView serviceChargeView, @NonNull InputView toAccountView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.amountView = amountView;
    this.bookView = bookView;
    this.bottomLine = bottomLine;
    this.categoryIconView = categoryIconView;
    this.categoryLayout = categoryLayout;
    this.categoryNameView = categoryNameView;
    this.createTimeView = createTimeView;
    this.discountView = discountView;
    this.fromAccountView = fromAccountView;
    this.imageView = imageView;
    this.incomeAccountView = incomeAccountView;
    this.linearLayout = linearLayout;
    this.payAccountView = payAccountView;
    this.recordTimeView = recordTimeView;
    this.recordTypeView = recordTypeView;
    this.refundAmountView = refundAmountView;
    this.refundView = refundView;
    this.reimAmountView = reimAmountView;
    this.reimAssetView = reimAssetView;
    this.reimTimeView = reimTimeView;
    this.reimView = reimView;
    this.remarkView = remarkView;
    this.scrollView = scrollView;
    this.serviceChargeView = serviceChargeView;
    this.toAccountView = toAccountView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBillDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so bind receives the inflated root, not the parent. The
    // root is then added manually, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_bill_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBillDetailBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the ID of the failed lookup survives the break.
    int id;
    missingId: {
      id = R.id.amountView;
      // findChildViewById is generic, and the cast to the target type happens at this assignment.
      // A view with the right ID but an incompatible class therefore throws ClassCastException
      // here instead of reaching the missing-ID path.
      TextView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.bookView;
      InputView bookView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.categoryLayout;
      // The lookup starts at rootView and is not limited to its direct children, so this nested
      // ConstraintLayout resolves even though it sits below the root.
      ConstraintLayout categoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.categoryNameView;
      TextView categoryNameView = ViewBindings.findChildViewById(rootView, id);
      if (categoryNameView == null) {
        break missingId;
      }

      id = R.id.createTimeView;
      InputView createTimeView = ViewBindings.findChildViewById(rootView, id);
      if (createTimeView == null) {
        break missingId;
      }

      id = R.id.discountView;
      InputView discountView = ViewBindings.findChildViewById(rootView, id);
      if (discountView == null) {
        break missingId;
      }

      id = R.id.fromAccountView;
      InputView fromAccountView = ViewBindings.findChildViewById(rootView, id);
      if (fromAccountView == null) {
        break missingId;
      }

      id = R.id.imageView;
      InputView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.incomeAccountView;
      InputView incomeAccountView = ViewBindings.findChildViewById(rootView, id);
      if (incomeAccountView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.payAccountView;
      InputView payAccountView = ViewBindings.findChildViewById(rootView, id);
      if (payAccountView == null) {
        break missingId;
      }

      id = R.id.recordTimeView;
      InputView recordTimeView = ViewBindings.findChildViewById(rootView, id);
      if (recordTimeView == null) {
        break missingId;
      }

      id = R.id.recordTypeView;
      InputView recordTypeView = ViewBindings.findChildViewById(rootView, id);
      if (recordTypeView == null) {
        break missingId;
      }

      id = R.id.refundAmountView;
      InputView refundAmountView = ViewBindings.findChildViewById(rootView, id);
      if (refundAmountView == null) {
        break missingId;
      }

      id = R.id.refundView;
      TextView refundView = ViewBindings.findChildViewById(rootView, id);
      if (refundView == null) {
        break missingId;
      }

      id = R.id.reimAmountView;
      InputView reimAmountView = ViewBindings.findChildViewById(rootView, id);
      if (reimAmountView == null) {
        break missingId;
      }

      id = R.id.reimAssetView;
      InputView reimAssetView = ViewBindings.findChildViewById(rootView, id);
      if (reimAssetView == null) {
        break missingId;
      }

      id = R.id.reimTimeView;
      InputView reimTimeView = ViewBindings.findChildViewById(rootView, id);
      if (reimTimeView == null) {
        break missingId;
      }

      id = R.id.reimView;
      TextView reimView = ViewBindings.findChildViewById(rootView, id);
      if (reimView == null) {
        break missingId;
      }

      id = R.id.remarkView;
      // remarkView is a MultiLineView rather than an InputView, and a view of another class under
      // this ID fails at this assignment.
      MultiLineView remarkView = ViewBindings.findChildViewById(rootView, id);
      if (remarkView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.serviceChargeView;
      InputView serviceChargeView = ViewBindings.findChildViewById(rootView, id);
      if (serviceChargeView == null) {
        break missingId;
      }

      id = R.id.toAccountView;
      InputView toAccountView = ViewBindings.findChildViewById(rootView, id);
      if (toAccountView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. The root cast throws
      // ClassCastException if the layout's top element isn't a ConstraintLayout.
      return new ActivityBillDetailBinding((ConstraintLayout) rootView, amountView, bookView,
          bottomLine, categoryIconView, categoryLayout, categoryNameView, createTimeView,
          discountView, fromAccountView, imageView, incomeAccountView, linearLayout, payAccountView,
          recordTimeView, recordTypeView, refundAmountView, refundView, reimAmountView,
          reimAssetView, reimTimeView, reimView, remarkView, scrollView, serviceChargeView,
          toAccountView, toolbar);
    }
    // For example, if only remarkView is missing, lookups one to twenty-one succeed and id equals
    // R.id.remarkView at the break. scrollView, serviceChargeView, toAccountView and toolbar are
    // never checked. getResourceName turns the ID into package:id/remarkView for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
