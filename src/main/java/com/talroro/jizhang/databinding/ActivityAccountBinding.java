/*
 * Inflates R.layout.activity_account and binds its views to typed fields. inflate builds the tree
 * and passes its root to bind, which finds seventeen descendant views by id and stores them with
 * the ConstraintLayout root in final fields. Callers get either a complete instance with no null
 * field, or an exception naming the first absent id. bind also works on a tree inflated elsewhere,
 * if the root is a ConstraintLayout with all seventeen ids.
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

import com.talroro.jizhang.R;
import com.talroro.jizhang.ui.view.InputView;

/**
 * Six of the fields are InputView, and they are bound by id and class only; nothing here touches
 * their content.
 */
public final class ActivityAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final ConstraintLayout avatarLayout;

  @NonNull
  public final TextView avatarTitleView;

  /**
   * Declared as plain View, so any view class under R.id.bottomLine satisfies the lookup; only its
   * absence can fail.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final InputView emailView;

  @NonNull
  public final ImageView headImgBgView;

  @NonNull
  public final ImageView headImgView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView logoutButton;

  @NonNull
  public final InputView memberView;

  @NonNull
  public final InputView passwordView;

  @NonNull
  public final InputView qqView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final InputView usernameView;

  @NonNull
  public final TextView vipButton;

  @NonNull
  public final InputView wechatView;

  /**
   * Takes the root plus one argument per field in alphabetical order of id name, matching the call
   * at the end of bind.
   */
  private ActivityAccountBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowView,
      @NonNull ConstraintLayout avatarLayout, @NonNull TextView avatarTitleView,
      @NonNull View bottomLine, @NonNull InputView emailView, @NonNull ImageView headImgBgView,
      @NonNull ImageView headImgView, @NonNull LinearLayout linearLayout,
      @NonNull TextView logoutButton, @NonNull InputView memberView,
      @NonNull InputView passwordView, @NonNull InputView qqView, @NonNull ScrollView scrollView,
      @NonNull Toolbar toolbar, @NonNull InputView usernameView, @NonNull TextView vipButton,
      @NonNull InputView wechatView) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.avatarLayout = avatarLayout;
    this.avatarTitleView = avatarTitleView;
    this.bottomLine = bottomLine;
    this.emailView = emailView;
    this.headImgBgView = headImgBgView;
    this.headImgView = headImgView;
    this.linearLayout = linearLayout;
    this.logoutButton = logoutButton;
    this.memberView = memberView;
    this.passwordView = passwordView;
    this.qqView = qqView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.usernameView = usernameView;
    this.vipButton = vipButton;
    this.wechatView = wechatView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment. The root is returned detached, and the
    // caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because inflating with true would return parent rather than the
    // layout root that bind must receive. If bind later throws, a root attached below stays inside
    // parent.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the first one not found.
    int id;
    missingId: {
      // The seventeen lookups run in alphabetical order of id name and stop at the first null. A
      // layout lacking both logoutButton and qqView reports only logoutButton, since id holds
      // R.id.logoutButton when the break happens.
      id = R.id.arrowView;
      ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.avatarLayout;
      // findChildViewById searches the children of rootView and their subtrees, but never rootView
      // itself, so this match is a nested ConstraintLayout and not the root of the same class.
      ConstraintLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.avatarTitleView;
      TextView avatarTitleView = ViewBindings.findChildViewById(rootView, id);
      if (avatarTitleView == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.emailView;
      // The cast to InputView happens at this assignment, so a different view class under
      // R.id.emailView throws ClassCastException rather than the missing-view error. If two views
      // share an id, the first one found in child order is bound.
      InputView emailView = ViewBindings.findChildViewById(rootView, id);
      if (emailView == null) {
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

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      TextView logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.memberView;
      InputView memberView = ViewBindings.findChildViewById(rootView, id);
      if (memberView == null) {
        break missingId;
      }

      id = R.id.passwordView;
      InputView passwordView = ViewBindings.findChildViewById(rootView, id);
      if (passwordView == null) {
        break missingId;
      }

      id = R.id.qqView;
      InputView qqView = ViewBindings.findChildViewById(rootView, id);
      if (qqView == null) {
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

      id = R.id.usernameView;
      InputView usernameView = ViewBindings.findChildViewById(rootView, id);
      if (usernameView == null) {
        break missingId;
      }

      id = R.id.vipButton;
      TextView vipButton = ViewBindings.findChildViewById(rootView, id);
      if (vipButton == null) {
        break missingId;
      }

      id = R.id.wechatView;
      InputView wechatView = ViewBindings.findChildViewById(rootView, id);
      if (wechatView == null) {
        break missingId;
      }

      // The root cast demands a ConstraintLayout. With any other root, every lookup can succeed
      // and the call still fails with ClassCastException.
      return new ActivityAccountBinding((ConstraintLayout) rootView, arrowView, avatarLayout,
          avatarTitleView, bottomLine, emailView, headImgBgView, headImgView, linearLayout,
          logoutButton, memberView, passwordView, qqView, scrollView, toolbar, usernameView,
          vipButton, wechatView);
    }
    // Reached only by a break. getResourceName gives the package:id/entry form, for example a
    // message ending in id/wechatView when the last lookup is the one that fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
