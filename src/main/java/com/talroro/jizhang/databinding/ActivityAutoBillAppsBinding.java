/*
 * Inflates R.layout.activity_auto_bill_apps and binds its views to typed fields. inflate builds
 * the tree and passes its root to bind, which finds fourteen descendant views by id, ten of them
 * SwitchView, and stores them with the ConstraintLayout root. The result is either a complete
 * instance or an exception naming the first id that is absent.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.talroro.jizhang.ui.view.SwitchView;

/**
 * Fields are final and assigned once, so one instance serves only the view tree given to bind.
 */
public final class ActivityAutoBillAppsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchView alipayView;

  @NonNull
  public final SwitchView idleFishView;

  @NonNull
  public final SwitchView jdJrappView;

  @NonNull
  public final SwitchView jingdongView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final SwitchView meiTakeView;

  @NonNull
  public final SwitchView meituanView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SwitchView taobaoView;

  @NonNull
  public final TextView tipView;

  @NonNull
  public final SwitchView tmallView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwitchView unionpayView;

  @NonNull
  public final SwitchView wechatView;

  private ActivityAutoBillAppsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchView alipayView, @NonNull SwitchView idleFishView,
      @NonNull SwitchView jdJrappView, @NonNull SwitchView jingdongView,
      @NonNull LinearLayout linearLayout, @NonNull SwitchView meiTakeView,
      @NonNull SwitchView meituanView, @NonNull ScrollView scrollView,
      @NonNull SwitchView taobaoView, @NonNull TextView tipView, @NonNull SwitchView tmallView,
      @NonNull Toolbar toolbar, @NonNull SwitchView unionpayView, @NonNull SwitchView wechatView) {
    this.rootView = rootView;
    this.alipayView = alipayView;
    this.idleFishView = idleFishView;
    this.jdJrappView = jdJrappView;
    this.jingdongView = jingdongView;
    this.linearLayout = linearLayout;
    this.meiTakeView = meiTakeView;
    this.meituanView = meituanView;
    this.scrollView = scrollView;
    this.taobaoView = taobaoView;
    this.tipView = tipView;
    this.tmallView = tmallView;
    this.toolbar = toolbar;
    this.unionpayView = unionpayView;
    this.wechatView = wechatView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoBillAppsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false: the root is returned
    // unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoBillAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root. parent, when given, only supplies
    // layout params until it is added below.
    View root = inflater.inflate(R.layout.activity_auto_bill_apps, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoBillAppsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the first one not found.
    int id;
    missingId: {
      // Ids are checked in code-point order of their names, so meiTakeView precedes meituanView
      // because uppercase T sorts before lowercase t. If both are absent, only R.id.meiTakeView is
      // left in id and reported.
      id = R.id.alipayView;
      // Each result is cast to SwitchView at the assignment, so a view of another class under this
      // id throws ClassCastException, not the missing-view error.
      SwitchView alipayView = ViewBindings.findChildViewById(rootView, id);
      if (alipayView == null) {
        break missingId;
      }

      id = R.id.idleFishView;
      SwitchView idleFishView = ViewBindings.findChildViewById(rootView, id);
      if (idleFishView == null) {
        break missingId;
      }

      id = R.id.jdJrappView;
      SwitchView jdJrappView = ViewBindings.findChildViewById(rootView, id);
      if (jdJrappView == null) {
        break missingId;
      }

      id = R.id.jingdongView;
      SwitchView jingdongView = ViewBindings.findChildViewById(rootView, id);
      if (jingdongView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.meiTakeView;
      SwitchView meiTakeView = ViewBindings.findChildViewById(rootView, id);
      if (meiTakeView == null) {
        break missingId;
      }

      id = R.id.meituanView;
      SwitchView meituanView = ViewBindings.findChildViewById(rootView, id);
      if (meituanView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.taobaoView;
      SwitchView taobaoView = ViewBindings.findChildViewById(rootView, id);
      if (taobaoView == null) {
        break missingId;
      }

      id = R.id.tipView;
      TextView tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      id = R.id.tmallView;
      SwitchView tmallView = ViewBindings.findChildViewById(rootView, id);
      if (tmallView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Toolbar is the androidx.appcompat class imported above, so a platform Toolbar under
      // R.id.toolbar would fail this cast.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unionpayView;
      SwitchView unionpayView = ViewBindings.findChildViewById(rootView, id);
      if (unionpayView == null) {
        break missingId;
      }

      id = R.id.wechatView;
      // R.id constants are shared across layouts: ActivityAccountBinding binds R.id.wechatView as
      // an InputView, while here it must be a SwitchView.
      SwitchView wechatView = ViewBindings.findChildViewById(rootView, id);
      if (wechatView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Ten are SwitchViews, so swapping
      // two would compile and bind the wrong switches without error. The root cast requires a
      // ConstraintLayout.
      return new ActivityAutoBillAppsBinding((ConstraintLayout) rootView, alipayView, idleFishView,
          jdJrappView, jingdongView, linearLayout, meiTakeView, meituanView, scrollView, taobaoView,
          tipView, tmallView, toolbar, unionpayView, wechatView);
    }
    // Reached only by a break. getResourceName turns the int into package:id/entry form, so the
    // message ends in, for instance, id/tipView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
