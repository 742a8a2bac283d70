/*
 * Wraps an inflated row_mine_header layout in an object with typed, final references to its
 * ConstraintLayout root and twenty-two named child views. Both inflate overloads build the view
 * tree and hand its root to bind. bind is the only caller of the private constructor, so every
 * instance holds a non-null reference in each field. bind looks the children up by resource id and
 * throws as soon as one is absent, so the layout and this class must declare the same ids and
 * compatible view types. Nothing changes after construction; callers read the public fields and
 * getRoot.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.talroro.jizhang.R;
import com.talroro.jizhang.ui.view.ImageTextVerticalView;

public final class RowMineHeaderBinding implements ViewBinding {
  /**
   * Private because ViewBinding exposes the root through getRoot; it is the very view passed to
   * bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageTextVerticalView accountBookManageView;

  @NonNull
  public final ImageTextVerticalView autoBillView;

  @NonNull
  public final ImageTextVerticalView budgetManageView;

  @NonNull
  public final ImageTextVerticalView categoryManageView;

  @NonNull
  public final ImageTextVerticalView cycleBillView;

  @NonNull
  public final TextView durationView;

  @NonNull
  public final ImageView headImgBgView;

  @NonNull
  public final ImageView headImgView;

  @NonNull
  public final ImageTextVerticalView inviteView;

  @NonNull
  public final ImageTextVerticalView moduleBillView;

  @NonNull
  public final LinearLayout modulesLayout;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final ImageTextVerticalView outputView;

  @NonNull
  public final ImageTextVerticalView reimManageView;

  @NonNull
  public final ImageTextVerticalView rewardView;

  @NonNull
  public final FlexboxLayout row1Layout;

  @NonNull
  public final FlexboxLayout row2Layout;

  @NonNull
  public final FlexboxLayout row3Layout;

  @NonNull
  public final ImageTextVerticalView searchView;

  @NonNull
  public final ImageTextVerticalView settingView;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final ImageView vipTypeView;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so the constructor stores the
   * references without checking them. The argument order must match the call in bind exactly: many
   * parameters share a type, so a swap would still compile but would put views in the wrong
   * fields.
   */
  private RowMineHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageTextVerticalView accountBookManageView,
      @NonNull ImageTextVerticalView autoBillView, @NonNull ImageTextVerticalView budgetManageView,
      @NonNull ImageTextVerticalView categoryManageView,
      @NonNull ImageTextVerticalView cycleBillView, @NonNull TextView durationView,
      @NonNull ImageView headImgBgView, @NonNull ImageView headImgView,
      @NonNull ImageTextVerticalView inviteView, @NonNull ImageTextVerticalView moduleBillView,
      @NonNull LinearLayout modulesLayout, @NonNull TextView nameView,
      @NonNull ImageTextVerticalView outputView, @NonNull ImageTextVerticalView reimManageView,
      @NonNull ImageTextVerticalView rewardView, @NonNull FlexboxLayout row1Layout,
      @NonNull FlexboxLayout row2Layout, @NonNull FlexboxLayout row3Layout,
      @NonNull ImageTextVerticalView searchView, @NonNull ImageTextVerticalView settingView,
      @NonNull LinearLayout userInfoLayout, @NonNull ImageView vipTypeView) {
    this.rootView = rootView;
    this.accountBookManageView = accountBookManageView;
    this.autoBillView = autoBillView;
    this.budgetManageView = budgetManageView;
    this.categoryManageView = categoryManageView;
    this.cycleBillView = cycleBillView;
    this.durationView = durationView;
    this.headImgBgView = headImgBgView;
    this.headImgView = headImgView;
    this.inviteView = inviteView;
    this.moduleBillView = moduleBillView;
    this.modulesLayout = modulesLayout;
    this.nameView = nameView;
    this.outputView = outputView;
    this.reimManageView = reimManageView;
    this.rewardView = rewardView;
    this.row1Layout = row1Layout;
    this.row2Layout = row2Layout;
    this.row3Layout = row3Layout;
    this.searchView = searchView;
    this.settingView = settingView;
    this.userInfoLayout = userInfoLayout;
    this.vipTypeView = vipTypeView;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root is left unattached, and with no parent to generate them, the
   * layout_ attributes on the XML root are not turned into LayoutParams.
   */
  @NonNull
  public static RowMineHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMineHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching. The parent is still passed so
    // the root gets LayoutParams from it, and the inflater returns the new root rather than the
    // parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.row_mine_header, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMineHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A return inside the block skips the throw below, and each break leaves the block with id
    // still set to the lookup that failed. If, say, both nameView and vipTypeView are missing, the
    // scan stops at nameView, so only that id is reported and the later ones are never checked.
    missingId: {
      id = R.id.accountBookManageView;
      // ViewBindings.findChildViewById searches the descendants of rootView by id and yields null
      // when nothing matches. The assignment to a typed local casts the result, so a view with the
      // right id but an incompatible class throws ClassCastException instead of taking the break.
      ImageTextVerticalView accountBookManageView = ViewBindings.findChildViewById(rootView, id);
      if (accountBookManageView == null) {
        break missingId;
      }

      id = R.id.autoBillView;
      ImageTextVerticalView autoBillView = ViewBindings.findChildViewById(rootView, id);
      if (autoBillView == null) {
        break missingId;
      }

      id = R.id.budgetManageView;
      ImageTextVerticalView budgetManageView = ViewBindings.findChildViewById(rootView, id);
      if (budgetManageView == null) {
        break missingId;
      }

      id = R.id.categoryManageView;
      ImageTextVerticalView categoryManageView = ViewBindings.findChildViewById(rootView, id);
      if (categoryManageView == null) {
        break missingId;
      }

      id = R.id.cycleBillView;
      ImageTextVerticalView cycleBillView = ViewBindings.findChildViewById(rootView, id);
      if (cycleBillView == null) {
        break missingId;
      }

      id = R.id.durationView;
      TextView durationView = ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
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

      id = R.id.inviteView;
      ImageTextVerticalView inviteView = ViewBindings.findChildViewById(rootView, id);
      if (inviteView == null) {
        break missingId;
      }

      id = R.id.moduleBillView;
      ImageTextVerticalView moduleBillView = ViewBindings.findChildViewById(rootView, id);
      if (moduleBillView == null) {
        break missingId;
      }

      id = R.id.modulesLayout;
      LinearLayout modulesLayout = ViewBindings.findChildViewById(rootView, id);
      if (modulesLayout == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.outputView;
      ImageTextVerticalView outputView = ViewBindings.findChildViewById(rootView, id);
      if (outputView == null) {
        break missingId;
      }

      id = R.id.reimManageView;
      ImageTextVerticalView reimManageView = ViewBindings.findChildViewById(rootView, id);
      if (reimManageView == null) {
        break missingId;
      }

      id = R.id.rewardView;
      ImageTextVerticalView rewardView = ViewBindings.findChildViewById(rootView, id);
      if (rewardView == null) {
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

      id = R.id.row3Layout;
      FlexboxLayout row3Layout = ViewBindings.findChildViewById(rootView, id);
      if (row3Layout == null) {
        break missingId;
      }

      id = R.id.searchView;
      ImageTextVerticalView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.settingView;
      ImageTextVerticalView settingView = ViewBindings.findChildViewById(rootView, id);
      if (settingView == null) {
        break missingId;
      }

      id = R.id.userInfoLayout;
      LinearLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.vipTypeView;
      ImageView vipTypeView = ViewBindings.findChildViewById(rootView, id);
      if (vipTypeView == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded. The cast assumes the layout's root is
      // a ConstraintLayout; any other root type throws ClassCastException here instead of the
      // missing-view error.
      return new RowMineHeaderBinding((ConstraintLayout) rootView, accountBookManageView,
          autoBillView, budgetManageView, categoryManageView, cycleBillView, durationView,
          headImgBgView, headImgView, inviteView, moduleBillView, modulesLayout, nameView,
          outputView, reimManageView, rewardView, row1Layout, row2Layout, row3Layout, searchView,
          settingView, userInfoLayout, vipTypeView);
    }
    // Turns the numeric id into its resource name so the message names the view, e.g.
    // "com.talroro.jizhang:id/vipTypeView".
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException, so a layout and binding that disagree fail at bind time
    // rather than later, when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
