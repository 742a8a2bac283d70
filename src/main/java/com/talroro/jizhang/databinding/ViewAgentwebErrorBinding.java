/*
 * Wraps the view_agentweb_error layout, whose LinearLayout root has no child looked up by id.
 * inflate builds the layout, and bind only checks the root for null and casts it.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talroro.jizhang.R;

public final class ViewAgentwebErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewAgentwebErrorBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAgentwebErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAgentwebErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from the parent but is attached only in the branch below.
    View root = inflater.inflate(R.layout.view_agentweb_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAgentwebErrorBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only null check; a null root fails here with the message
    // rootView instead of later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new ViewAgentwebErrorBinding((LinearLayout) rootView);
  }
}
