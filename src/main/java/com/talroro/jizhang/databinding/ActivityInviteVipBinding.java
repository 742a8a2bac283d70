/*
 * Inflates or binds the invite VIP layout and exposes its views as typed, non-null fields. Both
 * inflate overloads end in bind, which looks up each required child by ID in a fixed order. bind
 * stops at the first missing view and throws with its resource name, and only when every lookup
 * succeeds is the private constructor called. The root is handled differently from the children.
 * It is cast to ConstraintLayout and stored twice: once as the private root returned by getRoot
 * and once as the public rootLayout field.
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

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talroro.jizhang.R;

public final class ActivityInviteVipBinding implements ViewBinding {
  /**
   * Returned by getRoot. It holds the same object as rootLayout, since bind passes the cast root
   * for both constructor arguments.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialRadioButton alipayButton;

  @NonNull
  public final TextView buyButton;

  @NonNull
  public final ImageView headImgBgView;

  @NonNull
  public final ImageView headImgView;

  @NonNull
  public final TextInputLayout inviteCodeLayout;

  @NonNull
  public final TextInputEditText inviteCodeView;

  @NonNull
  public final TextView kouhaoView;

  /**
   * Declared as a plain View, so bind accepts a view of any class with this ID, and callers see
   * only View methods unless they cast.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView notVipView;

  @NonNull
  public final ConstraintLayout payLayout;

  @NonNull
  public final ConstraintLayout priceContainer;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView pricePrefixView;

  @NonNull
  public final TextView priceSuffixView;

  @NonNull
  public final TextView priceTitleView;

  @NonNull
  public final TextView priceView;

  /**
   * Not found by a child lookup but set to the bound root itself, so it aliases getRoot(). Changes
   * made through it affect the whole screen's root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView savingView;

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
   * Private so that instances come only from bind, after every reference has been checked for
   * null. It only stores the arguments and does no further validation.
   */
  private ActivityInviteVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialRadioButton alipayButton, @NonNull TextView buyButton,
      @NonNull ImageView headImgBgView, @NonNull ImageView headImgView,
      @NonNull TextInputLayout inviteCodeLayout, @NonNull TextInputEditText inviteCodeView,
      @NonNull TextView kouhaoView, @NonNull View lineView, @NonNull LinearLayout linearLayout,
      @NonNull TextView nameView, @NonNull TextView notVipView, @NonNull ConstraintLayout payLayout,
      @NonNull ConstraintLayout priceContainer, @NonNull LinearLayout priceLayout,
      @NonNull TextView pricePrefixView, @NonNull TextView priceSuffixView,
      @NonNull TextView priceTitleView, @NonNull TextView priceView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView savingView,
      @NonNull ScrollView scrollView, @NonNull Toolbar toolbar,
      @NonNull LinearLayout userInfoLayout, @NonNull LinearLayout vipFeesTitleLayout,
      @NonNull ImageView vipFeesTitleLeftView, @NonNull ImageView vipFeesTitleRightView,
      @NonNull TextView vipFeesTitleView, @NonNull TextView vipPolicyButton,
      @NonNull TextView vipTerm1, @NonNull TextView vipTerm2, @NonNull TextView vipTerm3,
      @NonNull TextView vipTerm4, @NonNull LinearLayout vipTermsLayout,
      @NonNull LinearLayout vipTermsTitleLayout, @NonNull ImageView vipTermsTitleLeftView,
      @NonNull ImageView vipTermsTitleRightView, @NonNull TextView vipTermsTitleView,
      @NonNull ImageView vipTypeView, @NonNull MaterialRadioButton wechatPayButton) {
    this.rootView = rootView;
    this.alipayButton = alipayButton;
    this.buyButton = buyButton;
    this.headImgBgView = headImgBgView;
    this.headImgView = headImgView;
    this.inviteCodeLayout = inviteCodeLayout;
    this.inviteCodeView = inviteCodeView;
    this.kouhaoView = kouhaoView;
    this.lineView = lineView;
    this.linearLayout = linearLayout;
    this.nameView = nameView;
    this.notVipView = notVipView;
    this.payLayout = payLayout;
    this.priceContainer = priceContainer;
    this.priceLayout = priceLayout;
    this.pricePrefixView = pricePrefixView;
    this.priceSuffixView = priceSuffixView;
    this.priceTitleView = priceTitleView;
    this.priceView = priceView;
    this.rootLayout = rootLayout;
    this.savingView = savingView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.userInfoLayout = userInfoLayout;
    this.vipFeesTitleLayout = vipFeesTitleLayout;
    this.vipFeesTitleLeftView = vipFeesTitleLeftView;
    this.vipFeesTitleRightView = vipFeesTitleRightView;
    this.vipFeesTitleView = vipFeesTitleView;
    this.vipPolicyButton = vipPolicyButton;
    this.vipTerm1 = vipTerm1;
    this.vipTerm2 = vipTerm2;
    this.vipTerm3 = vipTerm3;
    this.vipTerm4 = vipTerm4;
    this.vipTermsLayout = vipTermsLayout;
    this.vipTermsTitleLayout = vipTermsTitleLayout;
    this.vipTermsTitleLeftView = vipTermsTitleLeftView;
    this.vipTermsTitleRightView = vipTermsTitleRightView;
    this.vipTermsTitleView = vipTermsTitleView;
    this.vipTypeView = vipTypeView;
    this.wechatPayButton = wechatPayButton;
  }

  /**
   * Satisfies ViewBinding with the narrower ConstraintLayout return type, so callers need no cast
   * to use layout-specific methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the root detached so the caller can install
    // it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for that
    // parent without adding the view. The explicit addView then attaches it when requested, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_invite_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a view is missing, the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityInviteVipBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every break leaves id set to the ID whose lookup just returned null, so the code after the
    // block knows which view is missing. Falling through to the return means all lookups
    // succeeded. ViewBindings.findChildViewById returns null when the root is not a ViewGroup;
    // otherwise it searches each child subtree in order and never matches the root itself.
    missingId: {
      id = R.id.alipayButton;
      MaterialRadioButton alipayButton = ViewBindings.findChildViewById(rootView, id);
      if (alipayButton == null) {
        break missingId;
      }

      id = R.id.buyButton;
      TextView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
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

      id = R.id.inviteCodeLayout;
      TextInputLayout inviteCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeLayout == null) {
        break missingId;
      }

      id = R.id.inviteCodeView;
      TextInputEditText inviteCodeView = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeView == null) {
        break missingId;
      }

      id = R.id.kouhaoView;
      TextView kouhaoView = ViewBindings.findChildViewById(rootView, id);
      if (kouhaoView == null) {
        break missingId;
      }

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

      id = R.id.priceView;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      // The root cannot come from findChildViewById, because that search skips the root, so it is
      // taken by a cast instead. A root of any other class throws ClassCastException here, but
      // only after every earlier lookup has passed.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // id is not updated for rootLayout because a cast never yields null and so never breaks. The
      // lookups resume from here.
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

      id = R.id.vipPolicyButton;
      TextView vipPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (vipPolicyButton == null) {
        break missingId;
      }

      // vipTerm1 to vipTerm4 are four separate required lookups. A layout with fewer term views
      // fails at the first absent one, for example at R.id.vipTerm3 if only two exist.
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

      // The last check. Once it passes, every local below is non-null.
      id = R.id.wechatPayButton;
      MaterialRadioButton wechatPayButton = ViewBindings.findChildViewById(rootView, id);
      if (wechatPayButton == null) {
        break missingId;
      }

      // rootLayout appears twice in the argument list: first for the private root, then for the
      // public rootLayout field. Both therefore refer to one object.
      return new ActivityInviteVipBinding(rootLayout, alipayButton, buyButton, headImgBgView,
          headImgView, inviteCodeLayout, inviteCodeView, kouhaoView, lineView, linearLayout,
          nameView, notVipView, payLayout, priceContainer, priceLayout, pricePrefixView,
          priceSuffixView, priceTitleView, priceView, rootLayout, savingView, scrollView, toolbar,
          userInfoLayout, vipFeesTitleLayout, vipFeesTitleLeftView, vipFeesTitleRightView,
          vipFeesTitleView, vipPolicyButton, vipTerm1, vipTerm2, vipTerm3, vipTerm4, vipTermsLayout,
          vipTermsTitleLayout, vipTermsTitleLeftView, vipTermsTitleRightView, vipTermsTitleView,
          vipTypeView, wechatPayButton);
    }
    // Only reached through a break. The numeric ID becomes its full resource name (package, type
    // and entry). For example, if every view through priceView is found but savingView is absent,
    // id still holds R.id.savingView and that name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
