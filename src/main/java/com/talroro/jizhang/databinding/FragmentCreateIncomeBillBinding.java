/*
 * Binds the fragment_create_income_bill tree: its ConstraintLayout root, plus a GridLayout and a
 * ScrollView found by id. The inflate overloads build the tree and call bind. bind throws a
 * NullPointerException naming the first missing id, and it requires the root to be a
 * ConstraintLayout.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;

public final class FragmentCreateIncomeBillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fragmentLayout;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final ScrollView scrollView;

  private FragmentCreateIncomeBillBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentLayout, @NonNull GridLayout gridLayout,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.fragmentLayout = fragmentLayout;
    this.gridLayout = gridLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateIncomeBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateIncomeBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the root by hand. A true attachToParent therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_income_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateIncomeBillBinding bind(@NonNull View rootView) {
    // fragmentLayout is the root itself, cast rather than looked up, so it and rootView are one
    // object. A root of another type throws ClassCastException before any lookup runs.
    ConstraintLayout fragmentLayout = (ConstraintLayout) rootView;

    int id;
    // gridLayout is checked before scrollView, so if both are missing the error names gridLayout.
    missingId: {
      id = R.id.gridLayout;
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new FragmentCreateIncomeBillBinding((ConstraintLayout) rootView, fragmentLayout,
          gridLayout, scrollView);
    }
    // After a break, id still holds the id whose lookup returned null, and it is turned into a
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
