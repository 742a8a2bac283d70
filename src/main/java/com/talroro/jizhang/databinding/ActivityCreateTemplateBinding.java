/*
 * Binds the activity_create_template layout's views to typed fields. inflate produces the tree and
 * calls bind, which resolves seven ids in order. The constructor runs only when all seven are
 * present; otherwise bind throws, naming the first absent id.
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

/**
 * ActivityCreateTemplateBinding 新增模板布局文件
 */
public final class ActivityCreateTemplateBinding implements ViewBinding {
  /**
   * Shares its object with rootLayout, as bind passes the same cast root to both.
   */
  @NonNull
  private final ConstraintLayout rootView;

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

  /**
   * Comes from casting the root, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind is the sole caller and has null-checked every argument.
   */
  private ActivityCreateTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button finishButton, @NonNull LinearLayout linearLayout,
      @NonNull TextView metaBillDescView, @NonNull InputView metaBillEmptyView,
      @NonNull TextView metaBillTitleView, @NonNull BillView metaBillView,
      @NonNull ConstraintLayout rootLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.finishButton = finishButton;
    this.linearLayout = linearLayout;
    this.metaBillDescView = metaBillDescView;
    this.metaBillEmptyView = metaBillEmptyView;
    this.metaBillTitleView = metaBillTitleView;
    this.metaBillView = metaBillView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Supplies no parent, so the root's layout parameters are built without a container.
   */
  @NonNull
  public static ActivityCreateTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so the layout root, not the parent, reaches bind. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_create_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateTemplateBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The first absent id in this sequence is the one reported: if metaBillView and toolbar were
      // both absent, the error would name metaBillView. A matching id on a view of another class
      // throws ClassCastException.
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

      // Throws ClassCastException for a non-ConstraintLayout root, before toolbar is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCreateTemplateBinding((ConstraintLayout) rootView, finishButton,
          linearLayout, metaBillDescView, metaBillEmptyView, metaBillTitleView, metaBillView,
          rootLayout, toolbar);
    }
    // Entered only via a break, with id set to the first unresolved one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
