/*
 * Binds the views of the create-cycle screen layout to typed final fields, so that activity code
 * can reach each widget without repeated lookups. Callers either inflate the layout through one of
 * the inflate overloads or pass an already inflated root to bind. Both routes end in bind, which
 * finds each required child by id and builds the object only when every child is present. The root
 * ConstraintLayout is held twice: privately for getRoot and publicly as rootLayout. A missing
 * child is reported by its resource name in a NullPointerException rather than yielding a partial
 * binding.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;
import com.talroro.jizhang.ui.view.BillView;
import com.talroro.jizhang.ui.view.InputView;

public final class ActivityCreateCycleBinding implements ViewBinding {
  /**
   * Refers to the same view as rootLayout; it is kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cycleTitleView;

  @NonNull
  public final InputView endView;

  @NonNull
  public final Button finishButton;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView metaBillDescView;

  @NonNull
  public final InputView metaBillEmptyView;

  @NonNull
  public final TextView metaBillTitleView;

  @NonNull
  public final BillView metaBillView;

  @NonNull
  public final InputView repeatView;

  /**
   * Not looked up by id: bind fills it by casting the root itself.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final InputView startDateView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup has succeeded.
   */
  private ActivityCreateCycleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cycleTitleView, @NonNull InputView endView, @NonNull Button finishButton,
      @NonNull LinearLayout linearLayout, @NonNull TextView metaBillDescView,
      @NonNull InputView metaBillEmptyView, @NonNull TextView metaBillTitleView,
      @NonNull BillView metaBillView, @NonNull InputView repeatView,
      @NonNull ConstraintLayout rootLayout, @NonNull InputView startDateView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cycleTitleView = cycleTitleView;
    this.endView = endView;
    this.finishButton = finishButton;
    this.linearLayout = linearLayout;
    this.metaBillDescView = metaBillDescView;
    this.metaBillEmptyView = metaBillEmptyView;
    this.metaBillTitleView = metaBillTitleView;
    this.metaBillView = metaBillView;
    this.repeatView = repeatView;
    this.rootLayout = rootLayout;
    this.startDateView = startDateView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateCycleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned detached and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand afterwards, because
    // LayoutInflater returns the parent rather than the layout root when it attaches. The parent
    // is still passed so its layout params apply. If attachToParent is true while parent is null,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_create_cycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateCycleBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching for it, so a break leaves id holding the first view
    // that was not found. The order of the lookups therefore decides which name the error reports.
    missingId: {
      id = R.id.cycleTitleView;
      TextView cycleTitleView = ViewBindings.findChildViewById(rootView, id);
      if (cycleTitleView == null) {
        break missingId;
      }

      id = R.id.endView;
      InputView endView = ViewBindings.findChildViewById(rootView, id);
      if (endView == null) {
        break missingId;
      }

      id = R.id.finishButton;
      Button finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.metaBillDescView;
      TextView metaBillDescView = ViewBindings.findChildViewById(rootView, id);
      if (metaBillDescView == null) {
        break missingId;
      }

      id = R.id.metaBillEmptyView;
      InputView metaBillEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (metaBillEmptyView == null) {
        break missingId;
      }

      id = R.id.metaBillTitleView;
      TextView metaBillTitleView = ViewBindings.findChildViewById(rootView, id);
      if (metaBillTitleView == null) {
        break missingId;
      }

      id = R.id.metaBillView;
      BillView metaBillView = ViewBindings.findChildViewById(rootView, id);
      if (metaBillView == null) {
        break missingId;
      }

      id = R.id.repeatView;
      InputView repeatView = ViewBindings.findChildViewById(rootView, id);
      if (repeatView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.startDateView;
      InputView startDateView = ViewBindings.findChildViewById(rootView, id);
      if (startDateView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast again for the private field, so rootView and rootLayout end up as the
      // same object.
      return new ActivityCreateCycleBinding((ConstraintLayout) rootView, cycleTitleView, endView,
          finishButton, linearLayout, metaBillDescView, metaBillEmptyView, metaBillTitleView,
          metaBillView, repeatView, rootLayout, startDateView, toolbar);
    }
    // Turns the numeric id into its package:type/name form, so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
