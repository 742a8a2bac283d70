/*
 * Wraps the row_create_bill_buttons layout in an object whose final fields hold its root
 * LinearLayout and three RowButtonView children, so callers reach them without repeated lookups.
 * Either inflate overload builds the view tree from the layout resource and passes its root to
 * bind. bind looks up each child by id and runs the private constructor only after every lookup
 * succeeds, so a returned instance never holds a null view.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;
import com.talroro.jizhang.ui.view.RowButtonView;

public final class RowCreateBillButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView: bind casts the layout root itself into this field
   * rather than searching for a child.
   */
  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final RowButtonView incomeButton;

  @NonNull
  public final RowButtonView payButton;

  @NonNull
  public final RowButtonView transferButton;

  private RowCreateBillButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttons, @NonNull RowButtonView incomeButton,
      @NonNull RowButtonView payButton, @NonNull RowButtonView transferButton) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.incomeButton = incomeButton;
    this.payButton = payButton;
    this.transferButton = transferButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCreateBillButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent type to build layout params for, so layout_
    // attributes on the root element of the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCreateBillButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root gets layout params suited to it, but never attaches
    // here. Attaching happens next only on request, and attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.row_create_bill_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCreateBillButtonsBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Each lookup stores its id in id before searching; a null result breaks out of this block,
    // skipping the constructor. Example: if payButton is absent, id is R.id.payButton at the
    // break, and the message names that resource.
    missingId: {
      // Throws ClassCastException if the inflated root is not a LinearLayout.
      LinearLayout buttons = (LinearLayout) rootView;

      id = R.id.incomeButton;
      RowButtonView incomeButton = ViewBindings.findChildViewById(rootView, id);
      if (incomeButton == null) {
        break missingId;
      }

      id = R.id.payButton;
      RowButtonView payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.transferButton;
      RowButtonView transferButton = ViewBindings.findChildViewById(rootView, id);
      if (transferButton == null) {
        break missingId;
      }

      return new RowCreateBillButtonsBinding((LinearLayout) rootView, buttons, incomeButton,
          payButton, transferButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
