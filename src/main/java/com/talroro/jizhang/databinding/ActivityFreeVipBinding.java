/*
 * Holds one inflated copy of the activity_free_vip layout and exposes its required child views as
 * typed final fields, so callers reach them without repeated id lookups. inflate turns the layout
 * resource into a view tree and hands its root to bind. bind looks up each child by id under that
 * root and calls the private constructor only when every lookup succeeds. A missing child ends
 * bind with a NullPointerException naming the first absent id, so no instance ever holds a null
 * field. Instances keep no state besides these references, which are fixed once built.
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

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.talroro.jizhang.R;
import com.talroro.jizhang.ui.view.ImageTextVerticalView;
import com.talroro.jizhang.ui.view.InputView;
import com.talroro.jizhang.ui.view.VipPriceView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Every field is filled once in the constructor and never reassigned. The only ways to get an
 * instance are inflate and bind, and both end in bind's full set of lookups.
 */
public final class ActivityFreeVipBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout because bind casts the view it is given to that type.
   * Callers reach it through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both MaterialRadioButton fields, this one and wechatPayButton at the end of the list, are
   * found independently by id. Nothing here groups them or keeps their checked states exclusive;
   * that depends only on how the layout arranges them.
   */
  @NonNull
  public final MaterialRadioButton alipayButton;

  /**
   * Eight fields share the ImageTextVerticalView type: autoBillView, billImageView, cloudSyncView,
   * customBudgetView, customCategoryView, cycleBillView, multiBooksView and multiUsersView.
   * Because they are interchangeable by type, only the argument order in the constructor call
   * decides which view lands in which field.
   */
  @NonNull
  public final ImageTextVerticalView autoBillView;

  @NonNull
  public final ImageTextVerticalView billImageView;

  @NonNull
  public final TextView buyButton;

  @NonNull
  public final ImageTextVerticalView cloudSyncView;

  @NonNull
  public final ImageTextVerticalView customBudgetView;

  @NonNull
  public final ImageTextVerticalView customCategoryView;

  @NonNull
  public final ImageTextVerticalView cycleBillView;

  @NonNull
  public final LinearLayout directLinearLayout;

  /**
   * groupMembersView, guideView, myCodeView and progressView are the four InputView fields. Like
   * every other field, each must exist in the layout under its id or bind fails.
   */
  @NonNull
  public final InputView groupMembersView;

  @NonNull
  public final TextView groupPriceView;

  @NonNull
  public final InputView guideView;

  @NonNull
  public final TextView kouhaoView;

  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageTextVerticalView multiBooksView;

  @NonNull
  public final ImageTextVerticalView multiUsersView;

  @NonNull
  public final InputView myCodeView;

  @NonNull
  public final ConstraintLayout payLayout;

  @NonNull
  public final ConstraintLayout priceContainer;

  @NonNull
  public final LinearLayout priceLayout;

  /**
   * priceLifetimeView, priceMonthView and priceYearView are the three VipPriceView fields, each
   * bound to its own id. The binding keeps no link between them or to pricesLayout; any relation
   * comes from the layout alone.
   */
  @NonNull
  public final VipPriceView priceLifetimeView;

  @NonNull
  public final VipPriceView priceMonthView;

  @NonNull
  public final TextView pricePrefixView;

  @NonNull
  public final TextView priceSuffixView;

  @NonNull
  public final TextView priceTitleView;

  @NonNull
  public final VipPriceView priceYearView;

  @NonNull
  public final LinearLayout pricesLayout;

  @NonNull
  public final InputView progressView;

  /**
   * refreshLayout and scrollView are bound the same way as any other child. The binding attaches
   * no listeners or refresh behaviour, so that is left to the code that uses these fields.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FlexboxLayout row1Layout;

  @NonNull
  public final FlexboxLayout row2Layout;

  @NonNull
  public final TextView savingView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * There are four title groups: fees, functions, group fee and terms. Each contributes a
   * LinearLayout, a left ImageView, a right ImageView and a TextView, all bound separately by id.
   * The binding does not nest them, so their parent-child placement is set only by the layout.
   */
  @NonNull
  public final LinearLayout vipFeesTitleLayout;

  @NonNull
  public final ImageView vipFeesTitleLeftView;

  @NonNull
  public final ImageView vipFeesTitleRightView;

  @NonNull
  public final TextView vipFeesTitleView;

  @NonNull
  public final LinearLayout vipFunctionsLayout;

  @NonNull
  public final LinearLayout vipFunctionsTitleLayout;

  @NonNull
  public final ImageView vipFunctionsTitleLeftView;

  @NonNull
  public final ImageView vipFunctionsTitleRightView;

  @NonNull
  public final TextView vipFunctionsTitleView;

  @NonNull
  public final LinearLayout vipGroupFeeTitleLayout;

  @NonNull
  public final ImageView vipGroupFeeTitleLeftView;

  @NonNull
  public final ImageView vipGroupFeeTitleRightView;

  @NonNull
  public final TextView vipGroupFeeTitleView;

  @NonNull
  public final TextView vipPolicyButton;

  /**
   * vipTerm1 through vipTerm5 are five separate TextView fields with one id each, not a list.
   * Adding a sixth term needs a new field, constructor parameter, lookup in bind and argument in
   * the constructor call.
   */
  @NonNull
  public final TextView vipTerm1;

  @NonNull
  public final TextView vipTerm2;

  @NonNull
  public final TextView vipTerm3;

  @NonNull
  public final TextView vipTerm4;

  @NonNull
  public final TextView vipTerm5;

  @NonNull
  public final LinearLayout vipTermsLayout;

  @NonNull
  public final LinearLayout vipTermsTitleLayout;

  @NonNull
  public final ImageView vipTermsTitleLeftView;

  @NonNull
  public final ImageView vipTermsTitleRightView;

  @NonNull
  public final TextView vipTermsTitleView;

  @NonNull
  public final MaterialRadioButton wechatPayButton;

  /**
   * Takes the root and sixty child views positionally. Many parameters share a type, such as the
   * TextView and LinearLayout ones, so swapping two arguments in bind's call would still compile
   * yet store views in the wrong fields. The argument order in bind must stay in step with this
   * parameter list.
   */
  private ActivityFreeVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialRadioButton alipayButton, @NonNull ImageTextVerticalView autoBillView,
      @NonNull ImageTextVerticalView billImageView, @NonNull TextView buyButton,
      @NonNull ImageTextVerticalView cloudSyncView,
      @NonNull ImageTextVerticalView customBudgetView,
      @NonNull ImageTextVerticalView customCategoryView,
      @NonNull ImageTextVerticalView cycleBillView, @NonNull LinearLayout directLinearLayout,
      @NonNull InputView groupMembersView, @NonNull TextView groupPriceView,
      @NonNull InputView guideView, @NonNull TextView kouhaoView, @NonNull View lineView,
      @NonNull LinearLayout linearLayout, @NonNull ImageTextVerticalView multiBooksView,
      @NonNull ImageTextVerticalView multiUsersView, @NonNull InputView myCodeView,
      @NonNull ConstraintLayout payLayout, @NonNull ConstraintLayout priceContainer,
      @NonNull LinearLayout priceLayout, @NonNull VipPriceView priceLifetimeView,
      @NonNull VipPriceView priceMonthView, @NonNull TextView pricePrefixView,
      @NonNull TextView priceSuffixView, @NonNull TextView priceTitleView,
      @NonNull VipPriceView priceYearView, @NonNull LinearLayout pricesLayout,
      @NonNull InputView progressView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull FlexboxLayout row1Layout, @NonNull FlexboxLayout row2Layout,
      @NonNull TextView savingView, @NonNull ScrollView scrollView, @NonNull Toolbar toolbar,
      @NonNull LinearLayout vipFeesTitleLayout, @NonNull ImageView vipFeesTitleLeftView,
      @NonNull ImageView vipFeesTitleRightView, @NonNull TextView vipFeesTitleView,
      @NonNull LinearLayout vipFunctionsLayout, @NonNull LinearLayout vipFunctionsTitleLayout,
      @NonNull ImageView vipFunctionsTitleLeftView, @NonNull ImageView vipFunctionsTitleRightView,
      @NonNull TextView vipFunctionsTitleView, @NonNull LinearLayout vipGroupFeeTitleLayout,
      @NonNull ImageView vipGroupFeeTitleLeftView, @NonNull ImageView vipGroupFeeTitleRightView,
      @NonNull TextView vipGroupFeeTitleView, @NonNull TextView vipPolicyButton,
      @NonNull TextView vipTerm1, @NonNull TextView vipTerm2, @NonNull TextView vipTerm3,
      @NonNull TextView vipTerm4, @NonNull TextView vipTerm5, @NonNull LinearLayout vipTermsLayout,
      @NonNull LinearLayout vipTermsTitleLayout, @NonNull ImageView vipTermsTitleLeftView,
      @NonNull ImageView vipTermsTitleRightView, @NonNull TextView vipTermsTitleView,
      @NonNull MaterialRadioButton wechatPayButton) {
    // These are plain assignments with no checks. The non-null guarantee comes from bind, which
    // never reaches the constructor with a null view.
    this.rootView = rootView;
    this.alipayButton = alipayButton;
    this.autoBillView = autoBillView;
    this.billImageView = billImageView;
    this.buyButton = buyButton;
    this.cloudSyncView = cloudSyncView;
    this.customBudgetView = customBudgetView;
    this.customCategoryView = customCategoryView;
    this.cycleBillView = cycleBillView;
    this.directLinearLayout = directLinearLayout;
    this.groupMembersView = groupMembersView;
    this.groupPriceView = groupPriceView;
    this.guideView = guideView;
    this.kouhaoView = kouhaoView;
    this.lineView = lineView;
    this.linearLayout = linearLayout;
    this.multiBooksView = multiBooksView;
    this.multiUsersView = multiUsersView;
    this.myCodeView = myCodeView;
    this.payLayout = payLayout;
    this.priceContainer = priceContainer;
    this.priceLayout = priceLayout;
    this.priceLifetimeView = priceLifetimeView;
    this.priceMonthView = priceMonthView;
    this.pricePrefixView = pricePrefixView;
    this.priceSuffixView = priceSuffixView;
    this.priceTitleView = priceTitleView;
    this.priceYearView = priceYearView;
    this.pricesLayout = pricesLayout;
    this.progressView = progressView;
    this.refreshLayout = refreshLayout;
    this.row1Layout = row1Layout;
    this.row2Layout = row2Layout;
    this.savingView = savingView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.vipFeesTitleLayout = vipFeesTitleLayout;
    this.vipFeesTitleLeftView = vipFeesTitleLeftView;
    this.vipFeesTitleRightView = vipFeesTitleRightView;
    this.vipFeesTitleView = vipFeesTitleView;
    this.vipFunctionsLayout = vipFunctionsLayout;
    this.vipFunctionsTitleLayout = vipFunctionsTitleLayout;
    this.vipFunctionsTitleLeftView = vipFunctionsTitleLeftView;
    this.vipFunctionsTitleRightView = vipFunctionsTitleRightView;
    this.vipFunctionsTitleView = vipFunctionsTitleView;
    this.vipGroupFeeTitleLayout = vipGroupFeeTitleLayout;
    this.vipGroupFeeTitleLeftView = vipGroupFeeTitleLeftView;
    this.vipGroupFeeTitleRightView = vipGroupFeeTitleRightView;
    this.vipGroupFeeTitleView = vipGroupFeeTitleView;
    this.vipPolicyButton = vipPolicyButton;
    this.vipTerm1 = vipTerm1;
    this.vipTerm2 = vipTerm2;
    this.vipTerm3 = vipTerm3;
    this.vipTerm4 = vipTerm4;
    this.vipTerm5 = vipTerm5;
    this.vipTermsLayout = vipTermsLayout;
    this.vipTermsTitleLayout = vipTermsTitleLayout;
    this.vipTermsTitleLeftView = vipTermsTitleLeftView;
    this.vipTermsTitleRightView = vipTermsTitleRightView;
    this.vipTermsTitleView = vipTermsTitleView;
    this.wechatPayButton = wechatPayButton;
  }

  /**
   * Returns the same view that bind received, which is the top of the tree all fields were found
   * under. An activity typically passes it to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with no parent and no attachment. The root therefore gets
   * no layout parameters from a parent and is not added to any view group.
   */
  @NonNull
  public static ActivityFreeVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it is used only to build the root's layout parameters during
   * inflation. attachToParent set to true requires a non-null parent, because the view is then
   * added with parent.addView.
   */
  @NonNull
  public static ActivityFreeVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted, because
    // LayoutInflater.inflate returns the parent rather than the new view when it attaches. Passing
    // that parent to bind would make the lookups and the ConstraintLayout cast run against the
    // wrong view.
    View root = inflater.inflate(R.layout.activity_free_vip, parent, false);
    // Attaching happens after inflation and before bind, so the root is already in the parent when
    // the fields are looked up. The lookups search only below root, so they find the same views
    // whether or not it is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates all lookups to bind, so a layout missing any required id fails here with the same
    // exception as a direct bind call.
    return bind(root);
  }

  /**
   * Works on any view tree already built from this layout, for example one inflated elsewhere. The
   * given view must be a ConstraintLayout and must contain every required id below it.
   */
  @NonNull
  public static ActivityFreeVipBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first view that is missing.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // error path, with id still holding the id that failed. The only normal exit from the block is
    // the return.
    missingId: {
      // Lookups run in alphabetical order of their ids, and id is set before each one. If both
      // buyButton and toolbar were missing, id would hold R.id.buyButton when the block breaks,
      // and only that one would be reported.
      id = R.id.alipayButton;
      // findChildViewById searches the views below rootView and returns null when none has the id.
      // The result is cast to the declared local type by generic inference, so a view of a
      // different class under this id throws ClassCastException here rather than returning null.
      MaterialRadioButton alipayButton = ViewBindings.findChildViewById(rootView, id);
      if (alipayButton == null) {
        break missingId;
      }

      id = R.id.autoBillView;
      ImageTextVerticalView autoBillView = ViewBindings.findChildViewById(rootView, id);
      if (autoBillView == null) {
        break missingId;
      }

      id = R.id.billImageView;
      ImageTextVerticalView billImageView = ViewBindings.findChildViewById(rootView, id);
      if (billImageView == null) {
        break missingId;
      }

      id = R.id.buyButton;
      TextView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.cloudSyncView;
      ImageTextVerticalView cloudSyncView = ViewBindings.findChildViewById(rootView, id);
      if (cloudSyncView == null) {
        break missingId;
      }

      id = R.id.customBudgetView;
      ImageTextVerticalView customBudgetView = ViewBindings.findChildViewById(rootView, id);
      if (customBudgetView == null) {
        break missingId;
      }

      id = R.id.customCategoryView;
      ImageTextVerticalView customCategoryView = ViewBindings.findChildViewById(rootView, id);
      if (customCategoryView == null) {
        break missingId;
      }

      id = R.id.cycleBillView;
      ImageTextVerticalView cycleBillView = ViewBindings.findChildViewById(rootView, id);
      if (cycleBillView == null) {
        break missingId;
      }

      id = R.id.directLinearLayout;
      LinearLayout directLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (directLinearLayout == null) {
        break missingId;
      }

      id = R.id.groupMembersView;
      InputView groupMembersView = ViewBindings.findChildViewById(rootView, id);
      if (groupMembersView == null) {
        break missingId;
      }

      id = R.id.groupPriceView;
      TextView groupPriceView = ViewBindings.findChildViewById(rootView, id);
      if (groupPriceView == null) {
        break missingId;
      }

      id = R.id.guideView;
      InputView guideView = ViewBindings.findChildViewById(rootView, id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.kouhaoView;
      TextView kouhaoView = ViewBindings.findChildViewById(rootView, id);
      if (kouhaoView == null) {
        break missingId;
      }

      id = R.id.lineView;
      // Because the local is typed as plain View, this lookup succeeds for whatever view class
      // carries the id. Only the id's absence can make it fail.
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.multiBooksView;
      ImageTextVerticalView multiBooksView = ViewBindings.findChildViewById(rootView, id);
      if (multiBooksView == null) {
        break missingId;
      }

      id = R.id.multiUsersView;
      ImageTextVerticalView multiUsersView = ViewBindings.findChildViewById(rootView, id);
      if (multiUsersView == null) {
        break missingId;
      }

      id = R.id.myCodeView;
      InputView myCodeView = ViewBindings.findChildViewById(rootView, id);
      if (myCodeView == null) {
        break missingId;
      }

      id = R.id.payLayout;
      ConstraintLayout payLayout = ViewBindings.findChildViewById(rootView, id);
      if (payLayout == null) {
        break missingId;
      }

      id = R.id.priceContainer;
      ConstraintLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.priceLayout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.priceLifetimeView;
      VipPriceView priceLifetimeView = ViewBindings.findChildViewById(rootView, id);
      if (priceLifetimeView == null) {
        break missingId;
      }

      id = R.id.priceMonthView;
      VipPriceView priceMonthView = ViewBindings.findChildViewById(rootView, id);
      if (priceMonthView == null) {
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

      id = R.id.priceTitleView;
      TextView priceTitleView = ViewBindings.findChildViewById(rootView, id);
      if (priceTitleView == null) {
        break missingId;
      }

      id = R.id.priceYearView;
      VipPriceView priceYearView = ViewBindings.findChildViewById(rootView, id);
      if (priceYearView == null) {
        break missingId;
      }

      id = R.id.pricesLayout;
      LinearLayout pricesLayout = ViewBindings.findChildViewById(rootView, id);
      if (pricesLayout == null) {
        break missingId;
      }

      id = R.id.progressView;
      InputView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.row1Layout;
      FlexboxLayout row1Layout = ViewBindings.findChildViewById(rootView, id);
      if (row1Layout == null) {
        break missingId;
      }

      id = R.id.row2Layout;
      FlexboxLayout row2Layout = ViewBindings.findChildViewById(rootView, id);
      if (row2Layout == null) {
        break missingId;
      }

      id = R.id.savingView;
      TextView savingView = ViewBindings.findChildViewById(rootView, id);
      if (savingView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vipFeesTitleLayout;
      LinearLayout vipFeesTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipFeesTitleLayout == null) {
        break missingId;
      }

      id = R.id.vipFeesTitleLeftView;
      ImageView vipFeesTitleLeftView = ViewBindings.findChildViewById(rootView, id);
      if (vipFeesTitleLeftView == null) {
        break missingId;
      }

      id = R.id.vipFeesTitleRightView;
      ImageView vipFeesTitleRightView = ViewBindings.findChildViewById(rootView, id);
      if (vipFeesTitleRightView == null) {
        break missingId;
      }

      id = R.id.vipFeesTitleView;
      TextView vipFeesTitleView = ViewBindings.findChildViewById(rootView, id);
      if (vipFeesTitleView == null) {
        break missingId;
      }

      id = R.id.vipFunctionsLayout;
      LinearLayout vipFunctionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipFunctionsLayout == null) {
        break missingId;
      }

      id = R.id.vipFunctionsTitleLayout;
      LinearLayout vipFunctionsTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipFunctionsTitleLayout == null) {
        break missingId;
      }

      id = R.id.vipFunctionsTitleLeftView;
      ImageView vipFunctionsTitleLeftView = ViewBindings.findChildViewById(rootView, id);
      if (vipFunctionsTitleLeftView == null) {
        break missingId;
      }

      id = R.id.vipFunctionsTitleRightView;
      ImageView vipFunctionsTitleRightView = ViewBindings.findChildViewById(rootView, id);
      if (vipFunctionsTitleRightView == null) {
        break missingId;
      }

      id = R.id.vipFunctionsTitleView;
      TextView vipFunctionsTitleView = ViewBindings.findChildViewById(rootView, id);
      if (vipFunctionsTitleView == null) {
        break missingId;
      }

      id = R.id.vipGroupFeeTitleLayout;
      LinearLayout vipGroupFeeTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipGroupFeeTitleLayout == null) {
        break missingId;
      }

      id = R.id.vipGroupFeeTitleLeftView;
      ImageView vipGroupFeeTitleLeftView = ViewBindings.findChildViewById(rootView, id);
      if (vipGroupFeeTitleLeftView == null) {
        break missingId;
      }

      id = R.id.vipGroupFeeTitleRightView;
      ImageView vipGroupFeeTitleRightView = ViewBindings.findChildViewById(rootView, id);
      if (vipGroupFeeTitleRightView == null) {
        break missingId;
      }

      id = R.id.vipGroupFeeTitleView;
      TextView vipGroupFeeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (vipGroupFeeTitleView == null) {
        break missingId;
      }

      id = R.id.vipPolicyButton;
      TextView vipPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (vipPolicyButton == null) {
        break missingId;
      }

      id = R.id.vipTerm1;
      TextView vipTerm1 = ViewBindings.findChildViewById(rootView, id);
      if (vipTerm1 == null) {
        break missingId;
      }

      id = R.id.vipTerm2;
      TextView vipTerm2 = ViewBindings.findChildViewById(rootView, id);
      if (vipTerm2 == null) {
        break missingId;
      }

      id = R.id.vipTerm3;
      TextView vipTerm3 = ViewBindings.findChildViewById(rootView, id);
      if (vipTerm3 == null) {
        break missingId;
      }

      id = R.id.vipTerm4;
      TextView vipTerm4 = ViewBindings.findChildViewById(rootView, id);
      if (vipTerm4 == null) {
        break missingId;
      }

      id = R.id.vipTerm5;
      TextView vipTerm5 = ViewBindings.findChildViewById(rootView, id);
      if (vipTerm5 == null) {
        break missingId;
      }

      id = R.id.vipTermsLayout;
      LinearLayout vipTermsLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipTermsLayout == null) {
        break missingId;
      }

      id = R.id.vipTermsTitleLayout;
      LinearLayout vipTermsTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipTermsTitleLayout == null) {
        break missingId;
      }

      id = R.id.vipTermsTitleLeftView;
      ImageView vipTermsTitleLeftView = ViewBindings.findChildViewById(rootView, id);
      if (vipTermsTitleLeftView == null) {
        break missingId;
      }

      id = R.id.vipTermsTitleRightView;
      ImageView vipTermsTitleRightView = ViewBindings.findChildViewById(rootView, id);
      if (vipTermsTitleRightView == null) {
        break missingId;
      }

      id = R.id.vipTermsTitleView;
      TextView vipTermsTitleView = ViewBindings.findChildViewById(rootView, id);
      if (vipTermsTitleView == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all sixty ids were found under
      // rootView.
      id = R.id.wechatPayButton;
      MaterialRadioButton wechatPayButton = ViewBindings.findChildViewById(rootView, id);
      if (wechatPayButton == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout happens only after every lookup has passed. A
      // root of another class with all children present therefore fails here with
      // ClassCastException instead of the missing-view error.
      return new ActivityFreeVipBinding((ConstraintLayout) rootView, alipayButton, autoBillView,
          billImageView, buyButton, cloudSyncView, customBudgetView, customCategoryView, cycleBillView,
          directLinearLayout, groupMembersView, groupPriceView, guideView, kouhaoView, lineView,
          linearLayout, multiBooksView, multiUsersView, myCodeView, payLayout, priceContainer,
          priceLayout, priceLifetimeView, priceMonthView, pricePrefixView, priceSuffixView,
          priceTitleView, priceYearView, pricesLayout, progressView, refreshLayout, row1Layout,
          row2Layout, savingView, scrollView, toolbar, vipFeesTitleLayout, vipFeesTitleLeftView,
          vipFeesTitleRightView, vipFeesTitleView, vipFunctionsLayout, vipFunctionsTitleLayout,
          vipFunctionsTitleLeftView, vipFunctionsTitleRightView, vipFunctionsTitleView,
          vipGroupFeeTitleLayout, vipGroupFeeTitleLeftView, vipGroupFeeTitleRightView,
          vipGroupFeeTitleView, vipPolicyButton, vipTerm1, vipTerm2, vipTerm3, vipTerm4, vipTerm5,
          vipTermsLayout, vipTermsTitleLayout, vipTermsTitleLeftView, vipTermsTitleRightView,
          vipTermsTitleView, wechatPayButton);
    }
    // getResourceName returns the full "package:type/entry" form. For a missing buy button that is
    // "com.talroro.jizhang:id/buyButton", which names the layout entry to restore. id always
    // comes from R here, so the name lookup itself has a resource to find.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown exception is unchecked, so callers of inflate and bind get no compile-time hint.
    // A layout edit that drops or renames any of these ids shows up only at run time, on the first
    // inflation or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
