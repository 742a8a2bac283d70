/*
 * Binds the views of the activity_join_vip layout to typed, final fields, so screen code can reach
 * each one without its own lookups. Callers start at inflate, which inflates the layout and hands
 * its root to bind, or call bind directly on a root that was inflated elsewhere. bind looks up
 * every required child by resource ID in a fixed order. Only when all of them are found does it
 * call the private constructor, which stores each reference once. If any lookup fails, bind stops
 * at that ID and throws an exception naming it, so no instance ever holds a null field.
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
import com.talroro.jizhang.ui.view.VipPriceView;

/**
 * Holds one reference per required view in the layout, plus the root. All fields are final and set
 * only by the constructor, so an instance always matches the single view tree it was bound to. To
 * reflect a layout change, such as a new ID or a changed view type, the field, the constructor
 * parameter, the lookup in bind and the constructor call must all change together.
 */
public final class ActivityJoinVipBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object as the public rootLayout
   * field, because bind passes the root view to the constructor for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the radio button found under the alipayButton ID. It is typed as MaterialRadioButton, so
   * the layout must declare a view of that class, or a subclass, under that ID.
   */
  @NonNull
  public final MaterialRadioButton alipayButton;

  /**
   * The ImageTextVerticalView and VipPriceView fields point to the app's own view classes. The
   * layout must declare those exact classes, or subclasses, under the matching IDs, or the typed
   * assignment in bind fails.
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
  public final ImageView freeVipIconView;

  @NonNull
  public final LinearLayout freeVipLayout;

  @NonNull
  public final TextView freeVipTextView;

  @NonNull
  public final TextView goCommentView;

  @NonNull
  public final ImageView headImgBgView;

  @NonNull
  public final ImageView headImgView;

  @NonNull
  public final TextView kouhaoView;

  /**
   * Typed only as View, so any view class in the layout under this ID is accepted. Callers get
   * only the plain View methods without a cast.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageTextVerticalView multiBooksView;

  @NonNull
  public final ImageTextVerticalView multiUsersView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView notVipView;

  @NonNull
  public final ConstraintLayout payLayout;

  @NonNull
  public final VipPriceView priceLifetimeView;

  @NonNull
  public final VipPriceView priceMonthView;

  @NonNull
  public final VipPriceView priceYearView;

  @NonNull
  public final LinearLayout pricesLayout;

  /**
   * Not looked up by ID. bind fills it by casting the root itself, so it and getRoot return the
   * same instance.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FlexboxLayout row1Layout;

  @NonNull
  public final FlexboxLayout row2Layout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout userInfoLayout;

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
  public final TextView vipPolicyButton;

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
  public final ImageView vipTypeView;

  @NonNull
  public final MaterialRadioButton wechatPayButton;

  /**
   * Private, so instances come only from bind. bind passes its arguments in the same order as the
   * parameters, and the parameters follow the field order. Because several parameters share a
   * type, swapping two of them in either place would compile but bind the wrong views to those
   * fields.
   */
  private ActivityJoinVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialRadioButton alipayButton, @NonNull ImageTextVerticalView autoBillView,
      @NonNull ImageTextVerticalView billImageView, @NonNull TextView buyButton,
      @NonNull ImageTextVerticalView cloudSyncView,
      @NonNull ImageTextVerticalView customBudgetView,
      @NonNull ImageTextVerticalView customCategoryView,
      @NonNull ImageTextVerticalView cycleBillView, @NonNull ImageView freeVipIconView,
      @NonNull LinearLayout freeVipLayout, @NonNull TextView freeVipTextView,
      @NonNull TextView goCommentView, @NonNull ImageView headImgBgView,
      @NonNull ImageView headImgView, @NonNull TextView kouhaoView, @NonNull View lineView,
      @NonNull LinearLayout linearLayout, @NonNull ImageTextVerticalView multiBooksView,
      @NonNull ImageTextVerticalView multiUsersView, @NonNull TextView nameView,
      @NonNull TextView notVipView, @NonNull ConstraintLayout payLayout,
      @NonNull VipPriceView priceLifetimeView, @NonNull VipPriceView priceMonthView,
      @NonNull VipPriceView priceYearView, @NonNull LinearLayout pricesLayout,
      @NonNull ConstraintLayout rootLayout, @NonNull FlexboxLayout row1Layout,
      @NonNull FlexboxLayout row2Layout, @NonNull ScrollView scrollView,
      @NonNull Toolbar toolbar, @NonNull LinearLayout userInfoLayout,
      @NonNull LinearLayout vipFeesTitleLayout, @NonNull ImageView vipFeesTitleLeftView,
      @NonNull ImageView vipFeesTitleRightView, @NonNull TextView vipFeesTitleView,
      @NonNull LinearLayout vipFunctionsLayout, @NonNull LinearLayout vipFunctionsTitleLayout,
      @NonNull ImageView vipFunctionsTitleLeftView,
      @NonNull ImageView vipFunctionsTitleRightView, @NonNull TextView vipFunctionsTitleView,
      @NonNull TextView vipPolicyButton, @NonNull TextView vipTerm1, @NonNull TextView vipTerm2,
      @NonNull TextView vipTerm3, @NonNull TextView vipTerm4, @NonNull TextView vipTerm5,
      @NonNull LinearLayout vipTermsLayout, @NonNull LinearLayout vipTermsTitleLayout,
      @NonNull ImageView vipTermsTitleLeftView, @NonNull ImageView vipTermsTitleRightView,
      @NonNull TextView vipTermsTitleView, @NonNull ImageView vipTypeView,
      @NonNull MaterialRadioButton wechatPayButton) {
    // Each assignment copies a reference to a view owned by the inflated tree. The binding holds
    // no views of its own and is valid only while that tree is.
    this.rootView = rootView;
    this.alipayButton = alipayButton;
    this.autoBillView = autoBillView;
    this.billImageView = billImageView;
    this.buyButton = buyButton;
    this.cloudSyncView = cloudSyncView;
    this.customBudgetView = customBudgetView;
    this.customCategoryView = customCategoryView;
    this.cycleBillView = cycleBillView;
    this.freeVipIconView = freeVipIconView;
    this.freeVipLayout = freeVipLayout;
    this.freeVipTextView = freeVipTextView;
    this.goCommentView = goCommentView;
    this.headImgBgView = headImgBgView;
    this.headImgView = headImgView;
    this.kouhaoView = kouhaoView;
    this.lineView = lineView;
    this.linearLayout = linearLayout;
    this.multiBooksView = multiBooksView;
    this.multiUsersView = multiUsersView;
    this.nameView = nameView;
    this.notVipView = notVipView;
    this.payLayout = payLayout;
    this.priceLifetimeView = priceLifetimeView;
    this.priceMonthView = priceMonthView;
    this.priceYearView = priceYearView;
    this.pricesLayout = pricesLayout;
    this.rootLayout = rootLayout;
    this.row1Layout = row1Layout;
    this.row2Layout = row2Layout;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.userInfoLayout = userInfoLayout;
    this.vipFeesTitleLayout = vipFeesTitleLayout;
    this.vipFeesTitleLeftView = vipFeesTitleLeftView;
    this.vipFeesTitleRightView = vipFeesTitleRightView;
    this.vipFeesTitleView = vipFeesTitleView;
    this.vipFunctionsLayout = vipFunctionsLayout;
    this.vipFunctionsTitleLayout = vipFunctionsTitleLayout;
    this.vipFunctionsTitleLeftView = vipFunctionsTitleLeftView;
    this.vipFunctionsTitleRightView = vipFunctionsTitleRightView;
    this.vipFunctionsTitleView = vipFunctionsTitleView;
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
    this.vipTypeView = vipTypeView;
    this.wechatPayButton = wechatPayButton;
  }

  /**
   * Returns the outermost view of the bound layout, which is the view a caller places on screen or
   * adds to a container. The return type is narrowed from View to ConstraintLayout, which bind's
   * cast already guarantees.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attachment. The root is then
   * inflated without a parent, so the inflater has no parent from which to build layout parameters
   * for it.
   */
  @NonNull
  public static ActivityJoinVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, the caller must also pass a non-null parent, because parent.addView
   * is called on it directly.
   */
  @NonNull
  public static ActivityJoinVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag is always false here, so inflate always returns the layout's
    // root rather than the parent. This way bind receives the root view whatever the caller asked
    // for. A non-null parent is still passed so the inflater can create fitting layout parameters
    // for the root.
    View root = inflater.inflate(R.layout.activity_join_vip, parent, false);
    // Attachment is done by hand after inflation, in place of the inflater's attach flag. The root
    // is added as the last child of the parent, and the layout parameters set during inflation are
    // kept.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment. A missing view therefore throws only after the root
    // has already been added to the parent.
    return bind(root);
  }

  /**
   * Can be called on a root inflated elsewhere, for example by a host that inflates the layout
   * itself. The root must be a ConstraintLayout, because bind casts it both for rootLayout and for
   * the constructor argument.
   */
  @NonNull
  public static ActivityJoinVipBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failure path after the block can still read the
    // last ID that was tried.
    int id;
    // The labeled block acts as a single exit for every failed lookup. Each failed check breaks
    // out to the code that reports the missing view, and the normal path returns from inside the
    // block. The code after the block is therefore reached only on failure.
    missingId: {
      // The ID is stored before each lookup, so at any break, id holds exactly the ID whose view
      // was not found.
      id = R.id.alipayButton;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the ID. The result is cast to the variable's declared type when it is assigned. A view of
      // the wrong class under this ID therefore throws ClassCastException here, rather than the
      // missing-view error.
      MaterialRadioButton alipayButton = ViewBindings.findChildViewById(rootView, id);
      // A missing view ends the whole bind at once, and the remaining lookups are skipped. The
      // checks run in field order, so only the first missing ID in that order is reported. For
      // example, if buyButton and toolbar are both absent, the error names buyButton, because it
      // is checked well before toolbar.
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

      id = R.id.freeVipIconView;
      ImageView freeVipIconView = ViewBindings.findChildViewById(rootView, id);
      if (freeVipIconView == null) {
        break missingId;
      }

      id = R.id.freeVipLayout;
      LinearLayout freeVipLayout = ViewBindings.findChildViewById(rootView, id);
      if (freeVipLayout == null) {
        break missingId;
      }

      id = R.id.freeVipTextView;
      TextView freeVipTextView = ViewBindings.findChildViewById(rootView, id);
      if (freeVipTextView == null) {
        break missingId;
      }

      id = R.id.goCommentView;
      TextView goCommentView = ViewBindings.findChildViewById(rootView, id);
      if (goCommentView == null) {
        break missingId;
      }

      id = R.id.headImgBgView;
      ImageView headImgBgView = ViewBindings.findChildViewById(rootView, id);
      if (headImgBgView == null) {
        break missingId;
      }

      id = R.id.headImgView;
      ImageView headImgView = ViewBindings.findChildViewById(rootView, id);
      if (headImgView == null) {
        break missingId;
      }

      id = R.id.kouhaoView;
      TextView kouhaoView = ViewBindings.findChildViewById(rootView, id);
      if (kouhaoView == null) {
        break missingId;
      }

      // A plain View lookup, so this check fails only when the ID is absent, never because of the
      // view's class.
      id = R.id.lineView;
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

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.notVipView;
      TextView notVipView = ViewBindings.findChildViewById(rootView, id);
      if (notVipView == null) {
        break missingId;
      }

      id = R.id.payLayout;
      ConstraintLayout payLayout = ViewBindings.findChildViewById(rootView, id);
      if (payLayout == null) {
        break missingId;
      }

      // The three price views are looked up one after another and must all be present. Making one
      // of them optional in the layout would require removing its null check here.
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

      // The root is not found by ID. It is used directly as rootLayout, and a root of another
      // class throws ClassCastException at this cast.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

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

      id = R.id.userInfoLayout;
      LinearLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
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

      id = R.id.vipTypeView;
      ImageView vipTypeView = ViewBindings.findChildViewById(rootView, id);
      if (vipTypeView == null) {
        break missingId;
      }

      // This is the last required lookup. Getting past this check means every field argument below
      // is non-null.
      id = R.id.wechatPayButton;
      MaterialRadioButton wechatPayButton = ViewBindings.findChildViewById(rootView, id);
      if (wechatPayButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the private rootView
      // field, so the same object is passed twice, once as rootView and once as rootLayout.
      return new ActivityJoinVipBinding((ConstraintLayout) rootView, alipayButton, autoBillView,
          billImageView, buyButton, cloudSyncView, customBudgetView, customCategoryView,
          cycleBillView, freeVipIconView, freeVipLayout, freeVipTextView, goCommentView,
          headImgBgView, headImgView, kouhaoView, lineView, linearLayout, multiBooksView,
          multiUsersView, nameView, notVipView, payLayout, priceLifetimeView, priceMonthView,
          priceYearView, pricesLayout, rootLayout, row1Layout, row2Layout, scrollView, toolbar,
          userInfoLayout, vipFeesTitleLayout, vipFeesTitleLeftView, vipFeesTitleRightView,
          vipFeesTitleView, vipFunctionsLayout, vipFunctionsTitleLayout, vipFunctionsTitleLeftView,
          vipFunctionsTitleRightView, vipFunctionsTitleView, vipPolicyButton, vipTerm1, vipTerm2,
          vipTerm3, vipTerm4, vipTerm5, vipTermsLayout, vipTermsTitleLayout, vipTermsTitleLeftView,
          vipTermsTitleRightView, vipTermsTitleView, vipTypeView, wechatPayButton);
    }
    // Runs only after a break. It turns the numeric ID saved in id back into its resource name, so
    // the message shows which view the layout lacks instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a missing required view with a NullPointerException, not an exception for the lookup
    // failure itself. Callers of inflate or bind get no binding object in this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
