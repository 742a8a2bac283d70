/*
 * Holds typed references to the nine required views of the activity_create_category layout. Either
 * inflate method builds the tree from that layout and passes the root to bind. bind finds each
 * view by id in a fixed order and hands them to the private constructor. If any view is missing,
 * bind throws a NullPointerException naming the first absent id, so a binding is never returned
 * with an empty field.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talroro.jizhang.R;

public final class ActivityCreateCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button finishButton;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final TextView iconTitleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputEditText nameView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCreateCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button finishButton, @NonNull GridLayout gridLayout,
      @NonNull TextView iconTitleView, @NonNull ImageView iconView, @NonNull TextView messageView,
      @NonNull TextInputLayout nameLayout, @NonNull TextInputEditText nameView,
      @NonNull ScrollView scrollView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.finishButton = finishButton;
    this.gridLayout = gridLayout;
    this.iconTitleView = iconTitleView;
    this.iconView = iconView;
    this.messageView = messageView;
    this.nameLayout = nameLayout;
    this.nameView = nameView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only shapes the root's layout parameters;
    // the actual attach is the addView below.
    View root = inflater.inflate(R.layout.activity_create_category, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each id is stored before its lookup, so breaking out of the labeled block leaves id naming
    // the first missing view. Example: if only iconView is absent, finishButton, gridLayout and
    // iconTitleView are found, then the break reports R.id.iconView and the later lookups never
    // run.
    missingId: {
      id = R.id.finishButton;
      Button finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      // This is android.widget.GridLayout; a view with this id from another GridLayout class would
      // not match the assigned type and would throw ClassCastException on assignment.
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.iconTitleView;
      TextView iconTitleView = ViewBindings.findChildViewById(rootView, id);
      if (iconTitleView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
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

      id = R.id.scrollView;
      // Typed as android.widget.ScrollView, so the view with this id must be that class or a
      // subclass for the assignment to succeed.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point, so a root of another type fails
      // with ClassCastException after every lookup has passed.
      return new ActivityCreateCategoryBinding((ConstraintLayout) rootView, finishButton, gridLayout,
          iconTitleView, iconView, messageView, nameLayout, nameView, scrollView, toolbar);
    }
    // The numeric id is turned back into its package:type/entry name so that the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
