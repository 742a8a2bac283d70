/*
 * Binds the activity_create_lend layout's views to typed public fields. inflate creates the tree
 * and forwards its root to bind. bind resolves twelve child ids one after another and builds the
 * object only when all twelve exist. Otherwise it throws, naming the first id it could not find.
 * The fields never change after construction.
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

/**
 * ActivityCreateLendBinding 新增借贷布局文件
 */
public final class ActivityCreateLendBinding implements ViewBinding {
  /**
   * Backing value for getRoot; bind passes the same cast root here and to rootLayout, so the two
   * fields are one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout amountLayout;

  @NonNull
  public final TextInputEditText amountView;

  @NonNull
  public final InputView assetView;

  @NonNull
  public final Button finishButton;

  @NonNull
  public final InputView lendBackDateView;

  @NonNull
  public final InputView lendDateView;

  @NonNull
  public final InputView lendImageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputEditText nameView;

  @NonNull
  public final TextInputEditText remarkView;

  /**
   * Filled by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after confirming each view is non-null.
   */
  private ActivityCreateLendBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout amountLayout, @NonNull TextInputEditText amountView,
      @NonNull InputView assetView, @NonNull Button finishButton,
      @NonNull InputView lendBackDateView, @NonNull InputView lendDateView,
      @NonNull InputView lendImageView, @NonNull LinearLayout linearLayout,
      @NonNull TextInputLayout nameLayout, @NonNull TextInputEditText nameView,
      @NonNull TextInputEditText remarkView, @NonNull ConstraintLayout rootLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.amountLayout = amountLayout;
    this.amountView = amountView;
    this.assetView = assetView;
    this.finishButton = finishButton;
    this.lendBackDateView = lendBackDateView;
    this.lendDateView = lendDateView;
    this.lendImageView = lendImageView;
    this.linearLayout = linearLayout;
    this.nameLayout = nameLayout;
    this.nameView = nameView;
    this.remarkView = remarkView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent given, the root's layout attributes have no container to be resolved against.
   */
  @NonNull
  public static ActivityCreateLendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateLendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below. Passing true here would make inflate return the parent
    // instead of the layout root that bind expects. A true attachToParent with a null parent ends
    // in NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_create_lend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateLendBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The order of these checks decides which id an error names: if lendDateView and remarkView
      // were both absent, the report would name lendDateView, since it comes first. A view whose
      // class differs from the declared type throws ClassCastException on assignment.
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

      id = R.id.assetView;
      InputView assetView = ViewBindings.findChildViewById(rootView, id);
      if (assetView == null) {
        break missingId;
      }

      id = R.id.finishButton;
      Button finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.lendBackDateView;
      InputView lendBackDateView = ViewBindings.findChildViewById(rootView, id);
      if (lendBackDateView == null) {
        break missingId;
      }

      id = R.id.lendDateView;
      InputView lendDateView = ViewBindings.findChildViewById(rootView, id);
      if (lendDateView == null) {
        break missingId;
      }

      id = R.id.lendImageView;
      InputView lendImageView = ViewBindings.findChildViewById(rootView, id);
      if (lendImageView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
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

      // Fails with ClassCastException when the root is another view class, before toolbar is ever
      // looked up.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCreateLendBinding((ConstraintLayout) rootView, amountLayout, amountView,
          assetView, finishButton, lendBackDateView, lendDateView, lendImageView, linearLayout,
          nameLayout, nameView, remarkView, rootLayout, toolbar);
    }
    // Only reachable through a break; id is the first unresolved one, turned into its full
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
