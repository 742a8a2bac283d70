/*
 * Binds the view_auto_bill_income layout, whose ConstraintLayout root contains a grid layout and a
 * scroll view. inflate builds the layout and passes its root to bind. bind resolves the two
 * children by id and returns a binding only when both exist; otherwise it throws a
 * NullPointerException naming the missing id. fragmentLayout and the root are the same object.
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

public final class ViewAutoBillIncomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the root view itself, not from a child lookup, so it matches getRoot().
   */
  @NonNull
  public final ConstraintLayout fragmentLayout;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final ScrollView scrollView;

  private ViewAutoBillIncomeBinding(@NonNull ConstraintLayout rootView,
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
  public static ViewAutoBillIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the view with no parent; the caller attaches getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAutoBillIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it supply layout params while attachToRoot false defers adding. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_auto_bill_income, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAutoBillIncomeBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      // A root of another type makes this cast throw ClassCastException before either lookup.
      ConstraintLayout fragmentLayout = (ConstraintLayout) rootView;

      id = R.id.gridLayout;
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // This lookup runs only after gridLayout was found, so when both are absent the error names
      // gridLayout.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new ViewAutoBillIncomeBinding((ConstraintLayout) rootView, fragmentLayout, gridLayout,
          scrollView);
    }
    // id holds the lookup that failed, and getResourceName turns it into a package:id/entry string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
