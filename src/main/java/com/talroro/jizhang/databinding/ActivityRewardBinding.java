/*
 * Collects the twenty-four required children of the activity_reward layout, plus the root itself,
 * into final fields on one holder. The children are two payment radio buttons, a buy text view,
 * three price views with their container, parallel fees and terms title rows, two term texts, a
 * scroll view and a toolbar. Both inflate paths feed bind. bind looks up each child by id in
 * alphabetical order, throws NullPointerException naming the first id that fails, and otherwise
 * returns a holder whose fields are the views found in the tree. The root must be a
 * ConstraintLayout, since it is cast and stored twice.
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
import com.talroro.jizhang.R;
import com.talroro.jizhang.ui.view.VipPriceView;

public final class ActivityRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The two payment radio buttons are separate fields; nothing in this holder links their checked
   * states.
   */
  @NonNull
  public final MaterialRadioButton alipayButton;

  /**
   * Typed as TextView rather than Button, so any TextView subclass carrying this id satisfies the
   * lookup.
   */
  @NonNull
  public final TextView buyButton;

  @NonNull
  public final TextView kouhaoView;

  /**
   * Declared as plain View, so any widget type with this id is accepted; bind checks only that it
   * is present.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * A nested ConstraintLayout distinct from the root, found by id rather than by cast.
   */
  @NonNull
  public final ConstraintLayout payLayout;

  /**
   * The three price views are held as separate numbered fields rather than a collection, and bind
   * fails if any one of them is absent.
   */
  @NonNull
  public final VipPriceView price1View;

  @NonNull
  public final VipPriceView price2View;

  @NonNull
  public final VipPriceView price3View;

  /**
   * Looked up from the root independently of the three price views, so bind does not check that
   * they sit inside this layout.
   */
  @NonNull
  public final LinearLayout pricesLayout;

  /**
   * The fees and terms sections each bind a title row made of a layout, a left image, a right
   * image and a text view; each of these eight views is looked up by its own id.
   */
  @NonNull
  public final LinearLayout rewardFeesTitleLayout;

  @NonNull
  public final ImageView rewardFeesTitleLeftView;

  @NonNull
  public final ImageView rewardFeesTitleRightView;

  @NonNull
  public final TextView rewardFeesTitleView;

  /**
   * Exactly two term text views are bound; a layout with more would leave the extras without
   * fields here.
   */
  @NonNull
  public final TextView rewardTerm1;

  @NonNull
  public final TextView rewardTerm2;

  @NonNull
  public final LinearLayout rewardTermsLayout;

  @NonNull
  public final LinearLayout rewardTermsTitleLayout;

  @NonNull
  public final ImageView rewardTermsTitleLeftView;

  @NonNull
  public final ImageView rewardTermsTitleRightView;

  @NonNull
  public final TextView rewardTermsTitleView;

  /**
   * The root itself, the same object that getRoot returns; it is not a separate child lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialRadioButton wechatPayButton;

  /**
   * Parameters follow the field order, alphabetical by id after the leading root; many share a
   * type, so swapping two of the same type still compiles but binds the wrong views.
   */
  private ActivityRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialRadioButton alipayButton, @NonNull TextView buyButton,
      @NonNull TextView kouhaoView, @NonNull View lineView, @NonNull LinearLayout linearLayout,
      @NonNull ConstraintLayout payLayout, @NonNull VipPriceView price1View,
      @NonNull VipPriceView price2View, @NonNull VipPriceView price3View,
      @NonNull LinearLayout pricesLayout, @NonNull LinearLayout rewardFeesTitleLayout,
      @NonNull ImageView rewardFeesTitleLeftView, @NonNull ImageView rewardFeesTitleRightView,
      @NonNull TextView rewardFeesTitleView, @NonNull TextView rewardTerm1,
      @NonNull TextView rewardTerm2, @NonNull LinearLayout rewardTermsLayout,
      @NonNull LinearLayout rewardTermsTitleLayout, @NonNull ImageView rewardTermsTitleLeftView,
      @NonNull ImageView rewardTermsTitleRightView, @NonNull TextView rewardTermsTitleView,
      @NonNull ConstraintLayout rootLayout, @NonNull ScrollView scrollView,
      @NonNull Toolbar toolbar, @NonNull MaterialRadioButton wechatPayButton) {
    this.rootView = rootView;
    this.alipayButton = alipayButton;
    this.buyButton = buyButton;
    this.kouhaoView = kouhaoView;
    this.lineView = lineView;
    this.linearLayout = linearLayout;
    this.payLayout = payLayout;
    this.price1View = price1View;
    this.price2View = price2View;
    this.price3View = price3View;
    this.pricesLayout = pricesLayout;
    this.rewardFeesTitleLayout = rewardFeesTitleLayout;
    this.rewardFeesTitleLeftView = rewardFeesTitleLeftView;
    this.rewardFeesTitleRightView = rewardFeesTitleRightView;
    this.rewardFeesTitleView = rewardFeesTitleView;
    this.rewardTerm1 = rewardTerm1;
    this.rewardTerm2 = rewardTerm2;
    this.rewardTermsLayout = rewardTermsLayout;
    this.rewardTermsTitleLayout = rewardTermsTitleLayout;
    this.rewardTermsTitleLeftView = rewardTermsTitleLeftView;
    this.rewardTermsTitleRightView = rewardTermsTitleRightView;
    this.rewardTermsTitleView = rewardTermsTitleView;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.wechatPayButton = wechatPayButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens below on request, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves its id for the error below.
    int id;
    missingId: {
      id = R.id.alipayButton;
      // If a view with this id exists but is not a MaterialRadioButton, the typed assignment
      // throws ClassCastException rather than reaching the missing-view message.
      MaterialRadioButton alipayButton = ViewBindings.findChildViewById(rootView, id);
      if (alipayButton == null) {
        break missingId;
      }

      // Lookups follow alphabetical order, so when several views are absent the error names the
      // first one alphabetically; for example, with both buyButton and toolbar missing, it names
      // buyButton.
      id = R.id.buyButton;
      TextView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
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

      id = R.id.payLayout;
      ConstraintLayout payLayout = ViewBindings.findChildViewById(rootView, id);
      if (payLayout == null) {
        break missingId;
      }

      id = R.id.price1View;
      // A price view with the right id but a different class fails here with ClassCastException,
      // which stops bind before the later price lookups run.
      VipPriceView price1View = ViewBindings.findChildViewById(rootView, id);
      if (price1View == null) {
        break missingId;
      }

      id = R.id.price2View;
      VipPriceView price2View = ViewBindings.findChildViewById(rootView, id);
      if (price2View == null) {
        break missingId;
      }

      id = R.id.price3View;
      VipPriceView price3View = ViewBindings.findChildViewById(rootView, id);
      if (price3View == null) {
        break missingId;
      }

      id = R.id.pricesLayout;
      LinearLayout pricesLayout = ViewBindings.findChildViewById(rootView, id);
      if (pricesLayout == null) {
        break missingId;
      }

      id = R.id.rewardFeesTitleLayout;
      LinearLayout rewardFeesTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardFeesTitleLayout == null) {
        break missingId;
      }

      id = R.id.rewardFeesTitleLeftView;
      ImageView rewardFeesTitleLeftView = ViewBindings.findChildViewById(rootView, id);
      if (rewardFeesTitleLeftView == null) {
        break missingId;
      }

      id = R.id.rewardFeesTitleRightView;
      ImageView rewardFeesTitleRightView = ViewBindings.findChildViewById(rootView, id);
      if (rewardFeesTitleRightView == null) {
        break missingId;
      }

      id = R.id.rewardFeesTitleView;
      TextView rewardFeesTitleView = ViewBindings.findChildViewById(rootView, id);
      if (rewardFeesTitleView == null) {
        break missingId;
      }

      id = R.id.rewardTerm1;
      TextView rewardTerm1 = ViewBindings.findChildViewById(rootView, id);
      if (rewardTerm1 == null) {
        break missingId;
      }

      id = R.id.rewardTerm2;
      TextView rewardTerm2 = ViewBindings.findChildViewById(rootView, id);
      if (rewardTerm2 == null) {
        break missingId;
      }

      id = R.id.rewardTermsLayout;
      LinearLayout rewardTermsLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardTermsLayout == null) {
        break missingId;
      }

      id = R.id.rewardTermsTitleLayout;
      LinearLayout rewardTermsTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardTermsTitleLayout == null) {
        break missingId;
      }

      id = R.id.rewardTermsTitleLeftView;
      ImageView rewardTermsTitleLeftView = ViewBindings.findChildViewById(rootView, id);
      if (rewardTermsTitleLeftView == null) {
        break missingId;
      }

      id = R.id.rewardTermsTitleRightView;
      ImageView rewardTermsTitleRightView = ViewBindings.findChildViewById(rootView, id);
      if (rewardTermsTitleRightView == null) {
        break missingId;
      }

      id = R.id.rewardTermsTitleView;
      TextView rewardTermsTitleView = ViewBindings.findChildViewById(rootView, id);
      if (rewardTermsTitleView == null) {
        break missingId;
      }

      // The root is cast here, after twenty-one successful lookups, so a root that is not a
      // ConstraintLayout fails with ClassCastException only once all of those children have been
      // found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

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

      id = R.id.wechatPayButton;
      MaterialRadioButton wechatPayButton = ViewBindings.findChildViewById(rootView, id);
      if (wechatPayButton == null) {
        break missingId;
      }

      // The same cast root is passed twice, once as rootView and once as rootLayout, so both refer
      // to one view.
      return new ActivityRewardBinding((ConstraintLayout) rootView, alipayButton, buyButton,
          kouhaoView, lineView, linearLayout, payLayout, price1View, price2View, price3View,
          pricesLayout, rewardFeesTitleLayout, rewardFeesTitleLeftView, rewardFeesTitleRightView,
          rewardFeesTitleView, rewardTerm1, rewardTerm2, rewardTermsLayout, rewardTermsTitleLayout,
          rewardTermsTitleLeftView, rewardTermsTitleRightView, rewardTermsTitleView, rootLayout,
          scrollView, toolbar, wechatPayButton);
    }
    // The message names the first missing id, e.g. "com.talroro.jizhang:id/wechatPayButton" when
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
