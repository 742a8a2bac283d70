/*
 * Gives typed, non-null access to the views of the row_group_member layout: the ConstraintLayout
 * root, a divider line, two LinearLayouts, an ImageView and two TextViews. The inflate overloads
 * create the tree from the layout resource. bind then finds six child ids, and the private
 * constructor runs only when all six are present. Any missing view stops binding with a
 * NullPointerException that names the id, instead of returning a partly filled object.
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

import com.talroro.jizhang.R;

public final class RowGroupMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView; the root is cast into this field, not found among its children.
   */
  @NonNull
  public final ConstraintLayout bgView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView headImgView;

  @NonNull
  public final LinearLayout middleLayout;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView timeView;

  private RowGroupMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgView, @NonNull View bottomLine,
      @NonNull LinearLayout contentLayout, @NonNull ImageView headImgView,
      @NonNull LinearLayout middleLayout, @NonNull TextView nameView, @NonNull TextView timeView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bottomLine = bottomLine;
    this.contentLayout = contentLayout;
    this.headImgView = headImgView;
    this.middleLayout = middleLayout;
    this.nameView = nameView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach. The root's layout_ attributes are ignored until the
    // caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that the inflater returns the layout root itself rather
    // than the parent. Adding to parent is then a separate step, taken only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.row_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGroupMemberBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // id is reassigned before each search so that, after a break, it names the child that was not
    // found. Example: a layout lacking nameView but holding every earlier child breaks with id
    // equal to R.id.nameView, and timeView is never searched.
    missingId: {
      // Runs first, so a root of the wrong class fails with ClassCastException before any child is
      // looked up.
      ConstraintLayout bgView = (ConstraintLayout) rootView;

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.headImgView;
      ImageView headImgView = ViewBindings.findChildViewById(rootView, id);
      if (headImgView == null) {
        break missingId;
      }

      id = R.id.middleLayout;
      LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      return new RowGroupMemberBinding((ConstraintLayout) rootView, bgView, bottomLine,
          contentLayout, headImgView, middleLayout, nameView, timeView);
    }
    // getResourceName expands the integer id into its package:type/entry name. This makes the
    // NullPointerException message identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
