/*
 * Gives typed access to the view_popup_menu layout: a close control, a RecyclerView and a title
 * text inside a ConstraintLayout root that also serves as bgView. inflate builds the tree and
 * passes it to bind, which resolves the root by cast and the rest by id in the order closeView,
 * recyclerView, windowTitleView. bind throws on the first child that is missing, so a returned
 * binding has all four fields set.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;

public final class ViewPopupMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bgView;

  @NonNull
  public final LinearLayout closeView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView windowTitleView;

  private ViewPopupMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgView, @NonNull LinearLayout closeView,
      @NonNull RecyclerView recyclerView, @NonNull TextView windowTitleView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.closeView = closeView;
    this.recyclerView = recyclerView;
    this.windowTitleView = windowTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_popup_menu, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflating with attachToRoot false keeps the returned View equal to
      // the layout root; with true the inflater would return parent instead.
      parent.addView(root);
    }
    // The inflated root, not the parent, is bound, so the binding refers to the layout's own views
    // even when it was attached.
    return bind(root);
  }

  @NonNull
  public static ViewPopupMenuBinding bind(@NonNull View rootView) {
    // Breaks out to report the id of the first required view that is missing.
    int id;
    missingId: {
      ConstraintLayout bgView = (ConstraintLayout) rootView;

      id = R.id.closeView;
      LinearLayout closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.windowTitleView;
      TextView windowTitleView = ViewBindings.findChildViewById(rootView, id);
      if (windowTitleView == null) {
        break missingId;
      }

      return new ViewPopupMenuBinding((ConstraintLayout) rootView, bgView, closeView, recyclerView,
          windowTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the layout lacks both closeView and windowTitleView, id still holds closeView
    // when the block is left, so only closeView appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
