/*
 * Inflates a layout and binds its root plus eight child views (a list, two buttons and a bottom
 * area with its text views) into public final fields. inflate delegates to bind. bind checks each
 * id in field order and builds the binding through the private constructor only when every lookup
 * succeeds. A missing child stops the checks and throws with that child's resource name. The root
 * is reused as fragmentLayout rather than found by id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;

public final class FragmentReimManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout amountLayout;

  @NonNull
  public final TextView bottomDetailView;

  @NonNull
  public final TextView bottomInputView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView bottomTitleView;

  /**
   * Unlike amountLayout, which is found by id under the root, this is the root itself.
   */
  @NonNull
  public final ConstraintLayout fragmentLayout;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button patchSelectButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only bind calls this, after all eight lookups have returned non-null views.
   */
  private FragmentReimManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout amountLayout, @NonNull TextView bottomDetailView,
      @NonNull TextView bottomInputView, @NonNull LinearLayout bottomLayout,
      @NonNull TextView bottomTitleView, @NonNull ConstraintLayout fragmentLayout,
      @NonNull Button nextButton, @NonNull Button patchSelectButton,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.amountLayout = amountLayout;
    this.bottomDetailView = bottomDetailView;
    this.bottomInputView = bottomInputView;
    this.bottomLayout = bottomLayout;
    this.bottomTitleView = bottomTitleView;
    this.fragmentLayout = fragmentLayout;
    this.nextButton = nextButton;
    this.patchSelectButton = patchSelectButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReimManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, leaving the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReimManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below, not by the inflater; passing true with a null parent
    // fails there with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_reim_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReimManageBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.amountLayout;
      ConstraintLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.bottomDetailView;
      TextView bottomDetailView = ViewBindings.findChildViewById(rootView, id);
      if (bottomDetailView == null) {
        break missingId;
      }

      id = R.id.bottomInputView;
      TextView bottomInputView = ViewBindings.findChildViewById(rootView, id);
      if (bottomInputView == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottomTitleView;
      TextView bottomTitleView = ViewBindings.findChildViewById(rootView, id);
      if (bottomTitleView == null) {
        break missingId;
      }

      // The root is cast only after the first five lookups pass, so a wrongly typed root surfaces
      // as ClassCastException here only when amountLayout through bottomTitleView were all found.
      ConstraintLayout fragmentLayout = (ConstraintLayout) rootView;

      id = R.id.nextButton;
      // A child with this id whose class is not Button fails the implicit cast with
      // ClassCastException, not with the missing-view error.
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.patchSelectButton;
      Button patchSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (patchSelectButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all eight children are found; rootView and fragmentLayout are the same
      // object.
      return new FragmentReimManageBinding((ConstraintLayout) rootView, amountLayout,
          bottomDetailView, bottomInputView, bottomLayout, bottomTitleView, fragmentLayout,
          nextButton, patchSelectButton, recyclerView);
    }
    // If nextButton and recyclerView are both absent, id holds R.id.nextButton when the break
    // happens, so only nextButton's name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
