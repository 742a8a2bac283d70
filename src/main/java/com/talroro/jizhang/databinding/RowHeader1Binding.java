/*
 * Binds the row_header_1 layout to an object with typed fields for its ConstraintLayout root, two
 * TextViews and two ImageViews. An inflate overload creates the view tree, and bind fills the
 * fields. bind searches for four child ids in turn and constructs the binding only when all exist,
 * otherwise throwing with the missing id's name.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;

public final class RowHeader1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Points at the layout root itself, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout bgView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final ImageView goLeftView;

  @NonNull
  public final ImageView goRightView;

  @NonNull
  public final TextView titleView;

  private RowHeader1Binding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bgView,
      @NonNull TextView contentView, @NonNull ImageView goLeftView, @NonNull ImageView goRightView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.contentView = contentView;
    this.goLeftView = goLeftView;
    this.goRightView = goRightView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHeader1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the XML root are dropped and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHeader1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only to derive fitting layout params. The following addView attaches it
    // on request and throws NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.row_header_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHeader1Binding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // A failed lookup breaks out of this block with id still set to the id just searched, so
    // control skips the return and falls through to the exception. Example: goLeftView found but
    // goRightView absent ends with id equal to R.id.goRightView.
    missingId: {
      ConstraintLayout bgView = (ConstraintLayout) rootView;

      id = R.id.contentView;
      // Searches the descendants of rootView by id. A matching view of a class other than TextView
      // raises ClassCastException on assignment.
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.goLeftView;
      ImageView goLeftView = ViewBindings.findChildViewById(rootView, id);
      if (goLeftView == null) {
        break missingId;
      }

      id = R.id.goRightView;
      ImageView goRightView = ViewBindings.findChildViewById(rootView, id);
      if (goRightView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new RowHeader1Binding((ConstraintLayout) rootView, bgView, contentView, goLeftView,
          goRightView, titleView);
    }
    // Only reached after a break; converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
