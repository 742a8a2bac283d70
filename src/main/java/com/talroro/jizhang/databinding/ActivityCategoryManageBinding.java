/*
 * Binds the category management screen's layout, exposing its pager, tab layout, tab container and
 * toolbar as final fields. inflate builds the tree and passes it to bind, which resolves each
 * child id and either constructs the binding or throws, naming the first id it could not find.
 * getRoot returns the top ConstraintLayout.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.talroro.jizhang.R;
import com.talroro.jizhang.custom.CustomViewPager;

public final class ActivityCategoryManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomViewPager pager;

  /**
   * The same object as rootView; bind fills it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout tabLayoutContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Arguments must arrive in this order from bind; the two ConstraintLayout parameters share a
   * type, so swapping them would compile.
   */
  private ActivityCategoryManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomViewPager pager, @NonNull ConstraintLayout rootLayout,
      @NonNull TabLayout tabLayout, @NonNull ConstraintLayout tabLayoutContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.pager = pager;
    this.rootLayout = rootLayout;
    this.tabLayout = tabLayout;
    this.tabLayoutContainer = tabLayoutContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so layout params come from it; attaching stays manual so the inflated
    // root, not parent, is what gets bound. attachToParent true with a null parent throws on
    // addView.
    View root = inflater.inflate(R.layout.activity_category_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryManageBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.pager;
      CustomViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Sits between the pager and tabLayout lookups, so a root of the wrong type throws
      // ClassCastException only once pager has been found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCategoryManageBinding((ConstraintLayout) rootView, pager, rootLayout,
          tabLayout, tabLayoutContainer, toolbar);
    }
    // Reached after any failed lookup; a missing tab container, for example, produces "Missing
    // required view with ID: com.talroro.jizhang:id/tabLayoutContainer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
