/*
 * Binds the inflated window_asset_types layout to typed fields, so callers can reach each child
 * view without doing their own lookups. inflate loads the layout and hands its root to bind. bind
 * resolves every required child by id and passes them, together with the root, to the private
 * constructor. The finished object holds only final references, which never change after
 * construction. bind throws before any binding exists if the root is not a ConstraintLayout or
 * lacks one of the listed ids.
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

import com.google.android.flexbox.FlexboxLayout;
import com.talroro.jizhang.R;
import com.talroro.jizhang.ui.view.ImageTextVerticalView;

/**
 * Instances are created only through bind, so a caller that holds one has every field non-null and
 * tied to the same inflated view tree.
 */
public final class WindowAssetTypesBinding implements ViewBinding {
  /**
   * The layout root exactly as handed to bind; it is kept private and exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each ImageTextVerticalView field holds the child whose id has the same name, found under the
   * root by bind and required to exist.
   */
  @NonNull
  public final ImageTextVerticalView alipayView;

  @NonNull
  public final ImageTextVerticalView baiTiaoView;

  @NonNull
  public final ImageTextVerticalView bankView;

  /**
   * Not a separate child: bind assigns the root itself here, so bgView and getRoot() refer to the
   * same ConstraintLayout object.
   */
  @NonNull
  public final ConstraintLayout bgView;

  @NonNull
  public final ImageTextVerticalView busCardView;

  @NonNull
  public final ImageTextVerticalView cashView;

  /**
   * The only ImageView in the binding; it is looked up by id like the others, and a missing one
   * fails bind.
   */
  @NonNull
  public final ImageView closeView;

  @NonNull
  public final ImageTextVerticalView creditCardView;

  @NonNull
  public final ImageTextVerticalView digitalView;

  @NonNull
  public final ImageTextVerticalView fundsView;

  @NonNull
  public final ImageTextVerticalView healthInsuranceView;

  @NonNull
  public final ImageTextVerticalView houseFundView;

  @NonNull
  public final ImageTextVerticalView huaBeiView;

  @NonNull
  public final ImageTextVerticalView jdFinanceView;

  @NonNull
  public final ImageTextVerticalView mealCardView;

  @NonNull
  public final ImageTextVerticalView memberCardView;

  @NonNull
  public final ImageTextVerticalView mobileView;

  @NonNull
  public final ImageTextVerticalView otherCreditView;

  @NonNull
  public final ImageTextVerticalView otherInvestView;

  @NonNull
  public final ImageTextVerticalView otherPrepayView;

  @NonNull
  public final ImageTextVerticalView otherView;

  @NonNull
  public final ImageTextVerticalView pledgeView;

  @NonNull
  public final ImageTextVerticalView qqView;

  @NonNull
  public final ImageTextVerticalView stockView;

  /**
   * bind only checks that each FlexboxLayout field exists under the root; it does not inspect the
   * container's own children.
   */
  @NonNull
  public final FlexboxLayout typeCreditLayout;

  /**
   * The TextView fields are required like the rest, and bind checks only that their ids resolve to
   * views of this class.
   */
  @NonNull
  public final TextView typeCreditTitleView;

  /**
   * The three numbered fund containers are separate ids, each checked on its own, so a missing
   * second or third container fails bind just like a missing first one.
   */
  @NonNull
  public final FlexboxLayout typeFundLayout1;

  @NonNull
  public final FlexboxLayout typeFundLayout2;

  @NonNull
  public final FlexboxLayout typeFundLayout3;

  @NonNull
  public final TextView typeFundTitleView;

  @NonNull
  public final FlexboxLayout typeInvestLayout;

  @NonNull
  public final TextView typeInvestTitleView;

  /**
   * The two prepaid containers follow the same rule as the fund ones: both ids must be present
   * under the root.
   */
  @NonNull
  public final FlexboxLayout typePrepaidLayout1;

  @NonNull
  public final FlexboxLayout typePrepaidLayout2;

  @NonNull
  public final TextView typePrepaidTitleView;

  @NonNull
  public final ImageTextVerticalView unionpayView;

  @NonNull
  public final ImageTextVerticalView wechatView;

  /**
   * windowTitleView is the last id bind checks, so reaching it means every earlier lookup has
   * succeeded.
   */
  @NonNull
  public final TextView windowTitleView;

  /**
   * Private, so every argument comes from bind, which has already confirmed each one is non-null;
   * the constructor only stores references and performs no lookups of its own.
   */
  private WindowAssetTypesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageTextVerticalView alipayView, @NonNull ImageTextVerticalView baiTiaoView,
      @NonNull ImageTextVerticalView bankView, @NonNull ConstraintLayout bgView,
      @NonNull ImageTextVerticalView busCardView, @NonNull ImageTextVerticalView cashView,
      @NonNull ImageView closeView, @NonNull ImageTextVerticalView creditCardView,
      @NonNull ImageTextVerticalView digitalView, @NonNull ImageTextVerticalView fundsView,
      @NonNull ImageTextVerticalView healthInsuranceView,
      @NonNull ImageTextVerticalView houseFundView, @NonNull ImageTextVerticalView huaBeiView,
      @NonNull ImageTextVerticalView jdFinanceView, @NonNull ImageTextVerticalView mealCardView,
      @NonNull ImageTextVerticalView memberCardView, @NonNull ImageTextVerticalView mobileView,
      @NonNull ImageTextVerticalView otherCreditView, @NonNull ImageTextVerticalView otherInvestView,
      @NonNull ImageTextVerticalView otherPrepayView, @NonNull ImageTextVerticalView otherView,
      @NonNull ImageTextVerticalView pledgeView, @NonNull ImageTextVerticalView qqView,
      @NonNull ImageTextVerticalView stockView, @NonNull FlexboxLayout typeCreditLayout,
      @NonNull TextView typeCreditTitleView, @NonNull FlexboxLayout typeFundLayout1,
      @NonNull FlexboxLayout typeFundLayout2, @NonNull FlexboxLayout typeFundLayout3,
      @NonNull TextView typeFundTitleView, @NonNull FlexboxLayout typeInvestLayout,
      @NonNull TextView typeInvestTitleView, @NonNull FlexboxLayout typePrepaidLayout1,
      @NonNull FlexboxLayout typePrepaidLayout2, @NonNull TextView typePrepaidTitleView,
      @NonNull ImageTextVerticalView unionpayView, @NonNull ImageTextVerticalView wechatView,
      @NonNull TextView windowTitleView) {
    // Plain field assignments in parameter order, with no checks or copies; any reordering must
    // keep each argument matched to its own field.
    this.rootView = rootView;
    this.alipayView = alipayView;
    this.baiTiaoView = baiTiaoView;
    this.bankView = bankView;
    this.bgView = bgView;
    this.busCardView = busCardView;
    this.cashView = cashView;
    this.closeView = closeView;
    this.creditCardView = creditCardView;
    this.digitalView = digitalView;
    this.fundsView = fundsView;
    this.healthInsuranceView = healthInsuranceView;
    this.houseFundView = houseFundView;
    this.huaBeiView = huaBeiView;
    this.jdFinanceView = jdFinanceView;
    this.mealCardView = mealCardView;
    this.memberCardView = memberCardView;
    this.mobileView = mobileView;
    this.otherCreditView = otherCreditView;
    this.otherInvestView = otherInvestView;
    this.otherPrepayView = otherPrepayView;
    this.otherView = otherView;
    this.pledgeView = pledgeView;
    this.qqView = qqView;
    this.stockView = stockView;
    this.typeCreditLayout = typeCreditLayout;
    this.typeCreditTitleView = typeCreditTitleView;
    this.typeFundLayout1 = typeFundLayout1;
    this.typeFundLayout2 = typeFundLayout2;
    this.typeFundLayout3 = typeFundLayout3;
    this.typeFundTitleView = typeFundTitleView;
    this.typeInvestLayout = typeInvestLayout;
    this.typeInvestTitleView = typeInvestTitleView;
    this.typePrepaidLayout1 = typePrepaidLayout1;
    this.typePrepaidLayout2 = typePrepaidLayout2;
    this.typePrepaidTitleView = typePrepaidTitleView;
    this.unionpayView = unionpayView;
    this.wechatView = wechatView;
    this.windowTitleView = windowTitleView;
  }

  /**
   * Satisfies ViewBinding by returning the stored root, which is the same object as bgView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent, and
   * the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static WindowAssetTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowAssetTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only so that matching layout params are created, but always with
    // attach set to false. Passing true here would make inflate return the parent instead of the
    // layout root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.window_asset_types, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws before bind runs.
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child still throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static WindowAssetTypesBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    // Labelled block: a failed lookup breaks out past the return and lands on the throw below,
    // with id still holding the id that was being searched for. For example, if the first three
    // lookups succeed and busCardView is absent, id equals R.id.busCardView when the block exits.
    missingId: {
      id = R.id.alipayView;
      // Returns null when no view with this id is found under rootView. The result type is
      // inferred from the variable, so a view of a different class fails with ClassCastException
      // rather than the missing-id error.
      ImageTextVerticalView alipayView = ViewBindings.findChildViewById(rootView, id);
      if (alipayView == null) {
        break missingId;
      }

      id = R.id.baiTiaoView;
      ImageTextVerticalView baiTiaoView = ViewBindings.findChildViewById(rootView, id);
      if (baiTiaoView == null) {
        break missingId;
      }

      id = R.id.bankView;
      ImageTextVerticalView bankView = ViewBindings.findChildViewById(rootView, id);
      if (bankView == null) {
        break missingId;
      }

      // There is no id lookup for bgView; the root is cast directly. A root that is not a
      // ConstraintLayout throws ClassCastException here, and id keeps the previous value because
      // it is not updated for this step.
      ConstraintLayout bgView = (ConstraintLayout) rootView;

      id = R.id.busCardView;
      ImageTextVerticalView busCardView = ViewBindings.findChildViewById(rootView, id);
      if (busCardView == null) {
        break missingId;
      }

      id = R.id.cashView;
      ImageTextVerticalView cashView = ViewBindings.findChildViewById(rootView, id);
      if (cashView == null) {
        break missingId;
      }

      id = R.id.closeView;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.creditCardView;
      ImageTextVerticalView creditCardView = ViewBindings.findChildViewById(rootView, id);
      if (creditCardView == null) {
        break missingId;
      }

      id = R.id.digitalView;
      ImageTextVerticalView digitalView = ViewBindings.findChildViewById(rootView, id);
      if (digitalView == null) {
        break missingId;
      }

      id = R.id.fundsView;
      ImageTextVerticalView fundsView = ViewBindings.findChildViewById(rootView, id);
      if (fundsView == null) {
        break missingId;
      }

      id = R.id.healthInsuranceView;
      ImageTextVerticalView healthInsuranceView = ViewBindings.findChildViewById(rootView, id);
      if (healthInsuranceView == null) {
        break missingId;
      }

      id = R.id.houseFundView;
      ImageTextVerticalView houseFundView = ViewBindings.findChildViewById(rootView, id);
      if (houseFundView == null) {
        break missingId;
      }

      id = R.id.huaBeiView;
      ImageTextVerticalView huaBeiView = ViewBindings.findChildViewById(rootView, id);
      if (huaBeiView == null) {
        break missingId;
      }

      id = R.id.jdFinanceView;
      ImageTextVerticalView jdFinanceView = ViewBindings.findChildViewById(rootView, id);
      if (jdFinanceView == null) {
        break missingId;
      }

      id = R.id.mealCardView;
      ImageTextVerticalView mealCardView = ViewBindings.findChildViewById(rootView, id);
      if (mealCardView == null) {
        break missingId;
      }

      id = R.id.memberCardView;
      ImageTextVerticalView memberCardView = ViewBindings.findChildViewById(rootView, id);
      if (memberCardView == null) {
        break missingId;
      }

      id = R.id.mobileView;
      ImageTextVerticalView mobileView = ViewBindings.findChildViewById(rootView, id);
      if (mobileView == null) {
        break missingId;
      }

      id = R.id.otherCreditView;
      ImageTextVerticalView otherCreditView = ViewBindings.findChildViewById(rootView, id);
      if (otherCreditView == null) {
        break missingId;
      }

      id = R.id.otherInvestView;
      ImageTextVerticalView otherInvestView = ViewBindings.findChildViewById(rootView, id);
      if (otherInvestView == null) {
        break missingId;
      }

      id = R.id.otherPrepayView;
      ImageTextVerticalView otherPrepayView = ViewBindings.findChildViewById(rootView, id);
      if (otherPrepayView == null) {
        break missingId;
      }

      id = R.id.otherView;
      ImageTextVerticalView otherView = ViewBindings.findChildViewById(rootView, id);
      if (otherView == null) {
        break missingId;
      }

      id = R.id.pledgeView;
      ImageTextVerticalView pledgeView = ViewBindings.findChildViewById(rootView, id);
      if (pledgeView == null) {
        break missingId;
      }

      id = R.id.qqView;
      ImageTextVerticalView qqView = ViewBindings.findChildViewById(rootView, id);
      if (qqView == null) {
        break missingId;
      }

      id = R.id.stockView;
      ImageTextVerticalView stockView = ViewBindings.findChildViewById(rootView, id);
      if (stockView == null) {
        break missingId;
      }

      // The container and title ids are checked the same way as the tiles. Lookups run in field
      // order, and that order decides which id is named when several are absent.
      id = R.id.typeCreditLayout;
      FlexboxLayout typeCreditLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeCreditLayout == null) {
        break missingId;
      }

      id = R.id.typeCreditTitleView;
      TextView typeCreditTitleView = ViewBindings.findChildViewById(rootView, id);
      if (typeCreditTitleView == null) {
        break missingId;
      }

      id = R.id.typeFundLayout1;
      FlexboxLayout typeFundLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (typeFundLayout1 == null) {
        break missingId;
      }

      id = R.id.typeFundLayout2;
      FlexboxLayout typeFundLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (typeFundLayout2 == null) {
        break missingId;
      }

      id = R.id.typeFundLayout3;
      FlexboxLayout typeFundLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (typeFundLayout3 == null) {
        break missingId;
      }

      id = R.id.typeFundTitleView;
      TextView typeFundTitleView = ViewBindings.findChildViewById(rootView, id);
      if (typeFundTitleView == null) {
        break missingId;
      }

      id = R.id.typeInvestLayout;
      FlexboxLayout typeInvestLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeInvestLayout == null) {
        break missingId;
      }

      id = R.id.typeInvestTitleView;
      TextView typeInvestTitleView = ViewBindings.findChildViewById(rootView, id);
      if (typeInvestTitleView == null) {
        break missingId;
      }

      id = R.id.typePrepaidLayout1;
      FlexboxLayout typePrepaidLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (typePrepaidLayout1 == null) {
        break missingId;
      }

      id = R.id.typePrepaidLayout2;
      FlexboxLayout typePrepaidLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (typePrepaidLayout2 == null) {
        break missingId;
      }

      id = R.id.typePrepaidTitleView;
      TextView typePrepaidTitleView = ViewBindings.findChildViewById(rootView, id);
      if (typePrepaidTitleView == null) {
        break missingId;
      }

      id = R.id.unionpayView;
      ImageTextVerticalView unionpayView = ViewBindings.findChildViewById(rootView, id);
      if (unionpayView == null) {
        break missingId;
      }

      id = R.id.wechatView;
      ImageTextVerticalView wechatView = ViewBindings.findChildViewById(rootView, id);
      if (wechatView == null) {
        break missingId;
      }

      id = R.id.windowTitleView;
      TextView windowTitleView = ViewBindings.findChildViewById(rootView, id);
      if (windowTitleView == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast again for the first
      // parameter, so the root and bgView arguments are one object.
      return new WindowAssetTypesBinding((ConstraintLayout) rootView, alipayView, baiTiaoView,
          bankView, bgView, busCardView, cashView, closeView, creditCardView, digitalView,
          fundsView, healthInsuranceView, houseFundView, huaBeiView, jdFinanceView, mealCardView,
          memberCardView, mobileView, otherCreditView, otherInvestView, otherPrepayView, otherView,
          pledgeView, qqView, stockView, typeCreditLayout, typeCreditTitleView, typeFundLayout1,
          typeFundLayout2, typeFundLayout3, typeFundTitleView, typeInvestLayout,
          typeInvestTitleView, typePrepaidLayout1, typePrepaidLayout2, typePrepaidTitleView,
          unionpayView, wechatView, windowTitleView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It can
    // itself throw Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout mismatch surfaces as a NullPointerException carrying the resource name, and no
    // binding is returned to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
