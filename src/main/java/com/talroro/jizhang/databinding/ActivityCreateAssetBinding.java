/*
 * Binds the asset creation screen's layout, exposing its input fields, two InputView date fields,
 * a SwitchView, a finish button and a toolbar as final fields. Amount, bank name, card number and
 * total quota each appear as a TextInputLayout field and a TextInputEditText field, while name and
 * remark have only the edit text. inflate builds the view tree and passes it to bind, which looks
 * up each id and constructs the binding only when every view is present; otherwise it throws,
 * naming the first absent id. getRoot returns the top ConstraintLayout.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talroro.jizhang.R;
import com.talroro.jizhang.ui.view.InputView;
import com.talroro.jizhang.ui.view.SwitchView;

/**
 * Every public field is non-null on any instance, since bind throws before construction when one
 * of its 16 lookups finds nothing.
 */
public final class ActivityCreateAssetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout amountLayout;

  @NonNull
  public final TextInputEditText amountView;

  @NonNull
  public final TextInputLayout bankNameLayout;

  @NonNull
  public final TextInputEditText bankNameView;

  @NonNull
  public final TextInputLayout cardNumberLayout;

  @NonNull
  public final TextInputEditText cardNumberView;

  @NonNull
  public final InputView chargeOffDateView;

  @NonNull
  public final Button finishButton;

  @NonNull
  public final SwitchView inTotalAssetView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Unlike amount, bank name, card number and total quota, this field and remarkView have no
   * TextInputLayout field here.
   */
  @NonNull
  public final TextInputEditText nameView;

  @NonNull
  public final TextInputEditText remarkView;

  @NonNull
  public final InputView repaymentDateView;

  /**
   * Not looked up by id: bind casts the root view into this field, so it is the same reference as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputLayout totalQuotaLayout;

  @NonNull
  public final TextInputEditText totalQuotaView;

  /**
   * Argument order must match the call in bind; several parameters share TextInputLayout or
   * TextInputEditText types, so a misordered pair would compile and bind fields to the wrong
   * views.
   */
  private ActivityCreateAssetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout amountLayout, @NonNull TextInputEditText amountView,
      @NonNull TextInputLayout bankNameLayout, @NonNull TextInputEditText bankNameView,
      @NonNull TextInputLayout cardNumberLayout, @NonNull TextInputEditText cardNumberView,
      @NonNull InputView chargeOffDateView, @NonNull Button finishButton,
      @NonNull SwitchView inTotalAssetView, @NonNull LinearLayout linearLayout,
      @NonNull TextInputEditText nameView, @NonNull TextInputEditText remarkView,
      @NonNull InputView repaymentDateView, @NonNull ConstraintLayout rootLayout,
      @NonNull Toolbar toolbar, @NonNull TextInputLayout totalQuotaLayout,
      @NonNull TextInputEditText totalQuotaView) {
    this.rootView = rootView;
    this.amountLayout = amountLayout;
    this.amountView = amountView;
    this.bankNameLayout = bankNameLayout;
    this.bankNameView = bankNameView;
    this.cardNumberLayout = cardNumberLayout;
    this.cardNumberView = cardNumberView;
    this.chargeOffDateView = chargeOffDateView;
    this.finishButton = finishButton;
    this.inTotalAssetView = inTotalAssetView;
    this.linearLayout = linearLayout;
    this.nameView = nameView;
    this.remarkView = remarkView;
    this.repaymentDateView = repaymentDateView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.totalQuotaLayout = totalQuotaLayout;
    this.totalQuotaView = totalQuotaView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateAssetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, which suits using it as an
    // activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateAssetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attach is forced to false so the inflater returns the
    // inflated root instead of parent.
    View root = inflater.inflate(R.layout.activity_create_asset, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are checked in field order and the first absent one stops the search. Each found view's
   * type comes from its variable, so a matching id on a view of another class fails with
   * ClassCastException, not the missing-view message.
   */
  @NonNull
  public static ActivityCreateAssetBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.amountLayout;
      TextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.amountView;
      TextInputEditText amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.bankNameLayout;
      TextInputLayout bankNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (bankNameLayout == null) {
        break missingId;
      }

      id = R.id.bankNameView;
      TextInputEditText bankNameView = ViewBindings.findChildViewById(rootView, id);
      if (bankNameView == null) {
        break missingId;
      }

      id = R.id.cardNumberLayout;
      TextInputLayout cardNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberLayout == null) {
        break missingId;
      }

      id = R.id.cardNumberView;
      TextInputEditText cardNumberView = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberView == null) {
        break missingId;
      }

      id = R.id.chargeOffDateView;
      InputView chargeOffDateView = ViewBindings.findChildViewById(rootView, id);
      if (chargeOffDateView == null) {
        break missingId;
      }

      id = R.id.finishButton;
      Button finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.inTotalAssetView;
      SwitchView inTotalAssetView = ViewBindings.findChildViewById(rootView, id);
      if (inTotalAssetView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextInputEditText nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.remarkView;
      TextInputEditText remarkView = ViewBindings.findChildViewById(rootView, id);
      if (remarkView == null) {
        break missingId;
      }

      id = R.id.repaymentDateView;
      InputView repaymentDateView = ViewBindings.findChildViewById(rootView, id);
      if (repaymentDateView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, but only once the
      // thirteen lookups before it have all succeeded.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.totalQuotaLayout;
      TextInputLayout totalQuotaLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalQuotaLayout == null) {
        break missingId;
      }

      id = R.id.totalQuotaView;
      TextInputEditText totalQuotaView = ViewBindings.findChildViewById(rootView, id);
      if (totalQuotaView == null) {
        break missingId;
      }

      // All 16 lookups succeeded; the root is cast again, so rootView and rootLayout refer to the
      // same layout.
      return new ActivityCreateAssetBinding((ConstraintLayout) rootView, amountLayout, amountView,
          bankNameLayout, bankNameView, cardNumberLayout, cardNumberView, chargeOffDateView,
          finishButton, inTotalAssetView, linearLayout, nameView, remarkView, repaymentDateView,
          rootLayout, toolbar, totalQuotaLayout, totalQuotaView);
    }
    // A missing finish button, for example, yields "Missing required view with ID:
    // com.talroro.jizhang:id/finishButton", since getResourceName returns the package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
