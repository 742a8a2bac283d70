/*
 * Holds typed references to the views of the activity_create_bill layout, so callers reach them
 * without repeated lookups. Either inflate method builds the view tree from that layout and passes
 * its root to bind. bind looks up each required child by id in a fixed order and hands them all to
 * the private constructor. A missing child stops the lookups and raises a NullPointerException
 * naming the first absent id. After construction every field is final and non-null, and rootLayout
 * is the same object that getRoot returns.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.talroro.jizhang.R;
import com.talroro.jizhang.custom.CustomViewPager;

public final class ActivityCreateBillBinding implements ViewBinding {
  /**
   * Set from the root handed to bind after a cast to ConstraintLayout, so a layout whose top view
   * has another type cannot produce an instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountBookView;

  @NonNull
  public final TextView amountView;

  @NonNull
  public final TextView assetView;

  @NonNull
  public final ImageView clearRemarkView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView discountView;

  /**
   * Declared and looked up as a TextView despite its name; the view carrying this id must be a
   * TextView or a subclass for bind to succeed.
   */
  @NonNull
  public final TextView imageView;

  /**
   * key0 through key9, keyAgain, keyDone, keyDot, keyMinus and keyPlus are all TextViews, while
   * keyDelete is an ImageView. Each is resolved by its own id in bind.
   */
  @NonNull
  public final TextView key0;

  @NonNull
  public final TextView key1;

  @NonNull
  public final TextView key2;

  @NonNull
  public final TextView key3;

  @NonNull
  public final TextView key4;

  @NonNull
  public final TextView key5;

  @NonNull
  public final TextView key6;

  @NonNull
  public final TextView key7;

  @NonNull
  public final TextView key8;

  @NonNull
  public final TextView key9;

  @NonNull
  public final TextView keyAgain;

  @NonNull
  public final ImageView keyDelete;

  @NonNull
  public final TextView keyDone;

  @NonNull
  public final TextView keyDot;

  @NonNull
  public final TextView keyMinus;

  @NonNull
  public final TextView keyPlus;

  @NonNull
  public final LinearLayout keyboardLayout;

  @NonNull
  public final CustomViewPager pager;

  @NonNull
  public final TextView reimView;

  @NonNull
  public final EditText remarkView;

  /**
   * bind does not search for this view; it fills it by casting the root itself, so it always
   * refers to the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView serviceChargeView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout tabLayoutContainer;

  @NonNull
  public final TextView tagView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to obtain an instance. It only stores views that bind has
   * already checked for null.
   */
  private ActivityCreateBillBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountBookView, @NonNull TextView amountView,
      @NonNull TextView assetView, @NonNull ImageView clearRemarkView, @NonNull TextView dateView,
      @NonNull TextView discountView, @NonNull TextView imageView, @NonNull TextView key0,
      @NonNull TextView key1, @NonNull TextView key2, @NonNull TextView key3,
      @NonNull TextView key4, @NonNull TextView key5, @NonNull TextView key6,
      @NonNull TextView key7, @NonNull TextView key8, @NonNull TextView key9,
      @NonNull TextView keyAgain, @NonNull ImageView keyDelete, @NonNull TextView keyDone,
      @NonNull TextView keyDot, @NonNull TextView keyMinus, @NonNull TextView keyPlus,
      @NonNull LinearLayout keyboardLayout, @NonNull CustomViewPager pager,
      @NonNull TextView reimView, @NonNull EditText remarkView,
      @NonNull ConstraintLayout rootLayout, @NonNull HorizontalScrollView scrollView,
      @NonNull TextView serviceChargeView, @NonNull TabLayout tabLayout,
      @NonNull ConstraintLayout tabLayoutContainer, @NonNull TextView tagView,
      @NonNull TextView timeView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountBookView = accountBookView;
    this.amountView = amountView;
    this.assetView = assetView;
    this.clearRemarkView = clearRemarkView;
    this.dateView = dateView;
    this.discountView = discountView;
    this.imageView = imageView;
    this.key0 = key0;
    this.key1 = key1;
    this.key2 = key2;
    this.key3 = key3;
    this.key4 = key4;
    this.key5 = key5;
    this.key6 = key6;
    this.key7 = key7;
    this.key8 = key8;
    this.key9 = key9;
    this.keyAgain = keyAgain;
    this.keyDelete = keyDelete;
    this.keyDone = keyDone;
    this.keyDot = keyDot;
    this.keyMinus = keyMinus;
    this.keyPlus = keyPlus;
    this.keyboardLayout = keyboardLayout;
    this.pager = pager;
    this.reimView = reimView;
    this.remarkView = remarkView;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.serviceChargeView = serviceChargeView;
    this.tabLayout = tabLayout;
    this.tabLayoutContainer = tabLayoutContainer;
    this.tagView = tagView;
    this.timeView = timeView;
    this.toolbar = toolbar;
  }

  /**
   * Returns exactly the view that was passed to bind, already typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching, so the returned root is detached and the caller must
   * place it in a window or container.
   */
  @NonNull
  public static ActivityCreateBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters suited to it, but attachToRoot is
    // always false here; attaching, when requested, is done by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_create_bill, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Validates an existing tree and builds the binding without inflating anything, so it can also
   * wrap a tree inflated elsewhere, provided every required id is present beneath rootView.
   */
  @NonNull
  public static ActivityCreateBillBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each lookup stores its id before the null check, so breaking out of the labeled block skips
    // the constructor and reaches the error path with id still naming the failing view. Example:
    // if amountView is absent, the break after R.id.amountView leaves id equal to R.id.amountView,
    // and no later lookups run.
    missingId: {
      id = R.id.accountBookView;
      // The generic result is cast to the declared local type on assignment, so a view that has
      // this id but a different class throws ClassCastException here rather than failing the null
      // check.
      TextView accountBookView = ViewBindings.findChildViewById(rootView, id);
      if (accountBookView == null) {
        break missingId;
      }

      id = R.id.amountView;
      TextView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.assetView;
      TextView assetView = ViewBindings.findChildViewById(rootView, id);
      if (assetView == null) {
        break missingId;
      }

      id = R.id.clearRemarkView;
      ImageView clearRemarkView = ViewBindings.findChildViewById(rootView, id);
      if (clearRemarkView == null) {
        break missingId;
      }

      id = R.id.dateView;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.discountView;
      TextView discountView = ViewBindings.findChildViewById(rootView, id);
      if (discountView == null) {
        break missingId;
      }

      id = R.id.imageView;
      TextView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.key0;
      TextView key0 = ViewBindings.findChildViewById(rootView, id);
      if (key0 == null) {
        break missingId;
      }

      id = R.id.key1;
      TextView key1 = ViewBindings.findChildViewById(rootView, id);
      if (key1 == null) {
        break missingId;
      }

      id = R.id.key2;
      TextView key2 = ViewBindings.findChildViewById(rootView, id);
      if (key2 == null) {
        break missingId;
      }

      id = R.id.key3;
      TextView key3 = ViewBindings.findChildViewById(rootView, id);
      if (key3 == null) {
        break missingId;
      }

      id = R.id.key4;
      TextView key4 = ViewBindings.findChildViewById(rootView, id);
      if (key4 == null) {
        break missingId;
      }

      id = R.id.key5;
      TextView key5 = ViewBindings.findChildViewById(rootView, id);
      if (key5 == null) {
        break missingId;
      }

      id = R.id.key6;
      TextView key6 = ViewBindings.findChildViewById(rootView, id);
      if (key6 == null) {
        break missingId;
      }

      id = R.id.key7;
      TextView key7 = ViewBindings.findChildViewById(rootView, id);
      if (key7 == null) {
        break missingId;
      }

      id = R.id.key8;
      TextView key8 = ViewBindings.findChildViewById(rootView, id);
      if (key8 == null) {
        break missingId;
      }

      id = R.id.key9;
      TextView key9 = ViewBindings.findChildViewById(rootView, id);
      if (key9 == null) {
        break missingId;
      }

      id = R.id.keyAgain;
      TextView keyAgain = ViewBindings.findChildViewById(rootView, id);
      if (keyAgain == null) {
        break missingId;
      }

      id = R.id.keyDelete;
      ImageView keyDelete = ViewBindings.findChildViewById(rootView, id);
      if (keyDelete == null) {
        break missingId;
      }

      id = R.id.keyDone;
      TextView keyDone = ViewBindings.findChildViewById(rootView, id);
      if (keyDone == null) {
        break missingId;
      }

      id = R.id.keyDot;
      TextView keyDot = ViewBindings.findChildViewById(rootView, id);
      if (keyDot == null) {
        break missingId;
      }

      id = R.id.keyMinus;
      TextView keyMinus = ViewBindings.findChildViewById(rootView, id);
      if (keyMinus == null) {
        break missingId;
      }

      id = R.id.keyPlus;
      TextView keyPlus = ViewBindings.findChildViewById(rootView, id);
      if (keyPlus == null) {
        break missingId;
      }

      id = R.id.keyboardLayout;
      LinearLayout keyboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      CustomViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.reimView;
      TextView reimView = ViewBindings.findChildViewById(rootView, id);
      if (reimView == null) {
        break missingId;
      }

      id = R.id.remarkView;
      EditText remarkView = ViewBindings.findChildViewById(rootView, id);
      if (remarkView == null) {
        break missingId;
      }

      // The root is taken as rootLayout instead of being searched for, so this step has no null
      // check and no break. A root that is not a ConstraintLayout fails at this cast with
      // ClassCastException before the remaining views are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.serviceChargeView;
      TextView serviceChargeView = ViewBindings.findChildViewById(rootView, id);
      if (serviceChargeView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabLayoutContainer;
      ConstraintLayout tabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.tagView;
      TextView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The argument order must match the
      // constructor's parameters exactly, because many adjacent parameters share a type and a swap
      // would still compile.
      return new ActivityCreateBillBinding((ConstraintLayout) rootView, accountBookView,
          amountView, assetView, clearRemarkView, dateView, discountView, imageView, key0, key1,
          key2, key3, key4, key5, key6, key7, key8, key9, keyAgain, keyDelete, keyDone, keyDot,
          keyMinus, keyPlus, keyboardLayout, pager, reimView, remarkView, rootLayout, scrollView,
          serviceChargeView, tabLayout, tabLayoutContainer, tagView, timeView, toolbar);
    }
    // getResourceName turns the numeric id back into its full name in package:type/entry form, so
    // the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
