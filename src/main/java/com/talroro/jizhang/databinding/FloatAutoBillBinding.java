/*
 * Binds the inflated float_auto_bill view tree to typed public final fields, so callers can reach
 * its input fields, buttons, pickers, image panels and tip bar without repeated id lookups. Either
 * inflate overload builds the tree and hands the root to bind. bind finds each required child by
 * id in a fixed order and passes them all to the private constructor. If any lookup returns null,
 * bind stops at that view and throws a NullPointerException naming its id, so a returned binding
 * always holds every view. The root must itself be a FrameLayout; it is exposed through both
 * getRoot and the rootFrameLayout field.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.talroro.jizhang.R;
import com.talroro.jizhang.custom.CustomViewPager;

public final class FloatAutoBillBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot. It is the same object as rootFrameLayout, because bind
   * casts the root view instead of looking it up by id.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is set once by the constructor. bind constructs only after every lookup
   * succeeds, so none of these fields is ever null on a returned binding.
   */
  @NonNull
  public final TextView accountBookView;

  @NonNull
  public final EditText amountView;

  @NonNull
  public final TextView assetView;

  @NonNull
  public final TextView billExistsView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView clearRemarkView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button createButton;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final TextView datePickerCancel;

  @NonNull
  public final TextView datePickerConfirm;

  @NonNull
  public final ConstraintLayout datePickerLayout;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final ConstraintLayout dimLayout;

  @NonNull
  public final EditText discountView;

  @NonNull
  public final LinearLayout imagePickerCloseView;

  @NonNull
  public final ConstraintLayout imagePickerContainer;

  @NonNull
  public final TextView imagePickerFolderView;

  @NonNull
  public final ConstraintLayout imagePickerLayout;

  @NonNull
  public final RecyclerView imagePickerRecyclerView;

  @NonNull
  public final ConstraintLayout imagePreviewLayout;

  @NonNull
  public final ImageView imagePreviewView;

  @NonNull
  public final TextView imageView;

  @NonNull
  public final LinearLayout keyboardLayout;

  /**
   * Typed as plain View, so any kind of view carrying R.id.lineView in the layout satisfies the
   * lookup.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final CustomViewPager pager;

  @NonNull
  public final TextView reimView;

  @NonNull
  public final EditText remarkView;

  /**
   * Same instance as rootView, kept public so callers can reach the root as a FrameLayout without
   * going through getRoot.
   */
  @NonNull
  public final FrameLayout rootFrameLayout;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final EditText serviceChargeView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout tabLayoutContainer;

  @NonNull
  public final TextView tagView;

  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final TextView timePickerCancel;

  @NonNull
  public final TextView timePickerConfirm;

  @NonNull
  public final ConstraintLayout timePickerLayout;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final LinearLayout tipCloseView;

  @NonNull
  public final LinearLayout tipLayout;

  @NonNull
  public final TextView tipView;

  /**
   * Private, so instances come only from bind. Many parameters share a type, such as the many
   * TextViews, so bind's call must keep this exact argument order; swapping two same-typed
   * arguments still compiles but leaves fields holding the wrong views.
   */
  private FloatAutoBillBinding(@NonNull FrameLayout rootView, @NonNull TextView accountBookView,
      @NonNull EditText amountView, @NonNull TextView assetView, @NonNull TextView billExistsView,
      @NonNull Button cancelButton, @NonNull ImageView clearRemarkView,
      @NonNull LinearLayout contentLayout, @NonNull Button createButton,
      @NonNull DatePicker datePicker, @NonNull TextView datePickerCancel,
      @NonNull TextView datePickerConfirm, @NonNull ConstraintLayout datePickerLayout,
      @NonNull TextView dateView, @NonNull ConstraintLayout dimLayout,
      @NonNull EditText discountView, @NonNull LinearLayout imagePickerCloseView,
      @NonNull ConstraintLayout imagePickerContainer, @NonNull TextView imagePickerFolderView,
      @NonNull ConstraintLayout imagePickerLayout, @NonNull RecyclerView imagePickerRecyclerView,
      @NonNull ConstraintLayout imagePreviewLayout, @NonNull ImageView imagePreviewView,
      @NonNull TextView imageView, @NonNull LinearLayout keyboardLayout,
      @NonNull View lineView, @NonNull CustomViewPager pager,
      @NonNull TextView reimView, @NonNull EditText remarkView,
      @NonNull FrameLayout rootFrameLayout, @NonNull HorizontalScrollView scrollView,
      @NonNull EditText serviceChargeView, @NonNull TabLayout tabLayout,
      @NonNull ConstraintLayout tabLayoutContainer, @NonNull TextView tagView,
      @NonNull TimePicker timePicker, @NonNull TextView timePickerCancel,
      @NonNull TextView timePickerConfirm, @NonNull ConstraintLayout timePickerLayout,
      @NonNull TextView timeView, @NonNull LinearLayout tipCloseView,
      @NonNull LinearLayout tipLayout, @NonNull TextView tipView) {
    // Plain stores with no checks, since bind has already rejected every null before calling.
    this.rootView = rootView;
    this.accountBookView = accountBookView;
    this.amountView = amountView;
    this.assetView = assetView;
    this.billExistsView = billExistsView;
    this.cancelButton = cancelButton;
    this.clearRemarkView = clearRemarkView;
    this.contentLayout = contentLayout;
    this.createButton = createButton;
    this.datePicker = datePicker;
    this.datePickerCancel = datePickerCancel;
    this.datePickerConfirm = datePickerConfirm;
    this.datePickerLayout = datePickerLayout;
    this.dateView = dateView;
    this.dimLayout = dimLayout;
    this.discountView = discountView;
    this.imagePickerCloseView = imagePickerCloseView;
    this.imagePickerContainer = imagePickerContainer;
    this.imagePickerFolderView = imagePickerFolderView;
    this.imagePickerLayout = imagePickerLayout;
    this.imagePickerRecyclerView = imagePickerRecyclerView;
    this.imagePreviewLayout = imagePreviewLayout;
    this.imagePreviewView = imagePreviewView;
    this.imageView = imageView;
    this.keyboardLayout = keyboardLayout;
    this.lineView = lineView;
    this.pager = pager;
    this.reimView = reimView;
    this.remarkView = remarkView;
    this.rootFrameLayout = rootFrameLayout;
    this.scrollView = scrollView;
    this.serviceChargeView = serviceChargeView;
    this.tabLayout = tabLayout;
    this.tabLayoutContainer = tabLayoutContainer;
    this.tagView = tagView;
    this.timePicker = timePicker;
    this.timePickerCancel = timePickerCancel;
    this.timePickerConfirm = timePickerConfirm;
    this.timePickerLayout = timePickerLayout;
    this.timeView = timeView;
    this.tipCloseView = tipCloseView;
    this.tipLayout = tipLayout;
    this.tipView = tipView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root stored at construction; nothing is inflated or looked up again.
    return rootView;
  }

  @NonNull
  public static FloatAutoBillBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not turned into LayoutParams
    // and the root is left detached for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatAutoBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false. Passing parent still lets the inflater build LayoutParams
    // suited to that parent from the root's XML attributes, while attaching is done by hand below.
    View root = inflater.inflate(R.layout.float_auto_bill, parent, false);
    // addView appends the root as the parent's last child. A true attachToParent requires a
    // non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the returned fields point into the same tree the caller
    // now holds.
    return bind(root);
  }

  /**
   * Accepts an already inflated root, which is how both inflate overloads reach it; it creates no
   * views itself.
   */
  @NonNull
  public static FloatAutoBillBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // Every break missingId leaves the block and falls through to the throw at the end. Reaching
    // the return inside the block means all lookups succeeded.
    missingId: {
      // id is assigned before each lookup so the error path can name exactly which view was
      // missing. If several are missing, the first one in this order is the one reported.
      id = R.id.accountBookView;
      // The generic lookup takes its result type from the assignment. A view of another type under
      // this id therefore fails here with ClassCastException instead of returning null.
      TextView accountBookView = ViewBindings.findChildViewById(rootView, id);
      if (accountBookView == null) {
        break missingId;
      }

      id = R.id.amountView;
      EditText amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.assetView;
      TextView assetView = ViewBindings.findChildViewById(rootView, id);
      if (assetView == null) {
        break missingId;
      }

      id = R.id.billExistsView;
      TextView billExistsView = ViewBindings.findChildViewById(rootView, id);
      if (billExistsView == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.clearRemarkView;
      ImageView clearRemarkView = ViewBindings.findChildViewById(rootView, id);
      if (clearRemarkView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.createButton;
      Button createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.datePickerCancel;
      TextView datePickerCancel = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCancel == null) {
        break missingId;
      }

      id = R.id.datePickerConfirm;
      TextView datePickerConfirm = ViewBindings.findChildViewById(rootView, id);
      if (datePickerConfirm == null) {
        break missingId;
      }

      // Pickers and their cancel and confirm labels are each required. Visibility does not matter
      // to the id search, so they must exist even when the layout hides them.
      id = R.id.datePickerLayout;
      ConstraintLayout datePickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (datePickerLayout == null) {
        break missingId;
      }

      id = R.id.dateView;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.dimLayout;
      ConstraintLayout dimLayout = ViewBindings.findChildViewById(rootView, id);
      if (dimLayout == null) {
        break missingId;
      }

      id = R.id.discountView;
      EditText discountView = ViewBindings.findChildViewById(rootView, id);
      if (discountView == null) {
        break missingId;
      }

      id = R.id.imagePickerCloseView;
      LinearLayout imagePickerCloseView = ViewBindings.findChildViewById(rootView, id);
      if (imagePickerCloseView == null) {
        break missingId;
      }

      id = R.id.imagePickerContainer;
      ConstraintLayout imagePickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (imagePickerContainer == null) {
        break missingId;
      }

      id = R.id.imagePickerFolderView;
      TextView imagePickerFolderView = ViewBindings.findChildViewById(rootView, id);
      if (imagePickerFolderView == null) {
        break missingId;
      }

      id = R.id.imagePickerLayout;
      ConstraintLayout imagePickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (imagePickerLayout == null) {
        break missingId;
      }

      id = R.id.imagePickerRecyclerView;
      RecyclerView imagePickerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imagePickerRecyclerView == null) {
        break missingId;
      }

      id = R.id.imagePreviewLayout;
      ConstraintLayout imagePreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (imagePreviewLayout == null) {
        break missingId;
      }

      id = R.id.imagePreviewView;
      ImageView imagePreviewView = ViewBindings.findChildViewById(rootView, id);
      if (imagePreviewView == null) {
        break missingId;
      }

      // R.id.imageView is bound as a TextView here, so the view carrying that id in the layout
      // must be a TextView or a subclass of it.
      id = R.id.imageView;
      TextView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.keyboardLayout;
      LinearLayout keyboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayout == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.pager;
      CustomViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.reimView;
      TextView reimView = ViewBindings.findChildViewById(rootView, id);
      if (reimView == null) {
        break missingId;
      }

      id = R.id.remarkView;
      EditText remarkView = ViewBindings.findChildViewById(rootView, id);
      if (remarkView == null) {
        break missingId;
      }

      // The root is cast, not found by id, so this step cannot take the missing-id path. A root
      // that is not a FrameLayout throws ClassCastException instead.
      FrameLayout rootFrameLayout = (FrameLayout) rootView;

      // Lookups resume after the root. The order here affects only which missing id is reported
      // first.
      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.serviceChargeView;
      EditText serviceChargeView = ViewBindings.findChildViewById(rootView, id);
      if (serviceChargeView == null) {
        break missingId;
      }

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

      id = R.id.tagView;
      TextView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.timePicker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.timePickerCancel;
      TextView timePickerCancel = ViewBindings.findChildViewById(rootView, id);
      if (timePickerCancel == null) {
        break missingId;
      }

      id = R.id.timePickerConfirm;
      TextView timePickerConfirm = ViewBindings.findChildViewById(rootView, id);
      if (timePickerConfirm == null) {
        break missingId;
      }

      id = R.id.timePickerLayout;
      ConstraintLayout timePickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (timePickerLayout == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.tipCloseView;
      LinearLayout tipCloseView = ViewBindings.findChildViewById(rootView, id);
      if (tipCloseView == null) {
        break missingId;
      }

      id = R.id.tipLayout;
      LinearLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.tipView;
      TextView tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The root is cast again for the
      // rootView parameter, so rootView and rootFrameLayout hold the same object.
      return new FloatAutoBillBinding((FrameLayout) rootView, accountBookView, amountView,
          assetView, billExistsView, cancelButton, clearRemarkView, contentLayout, createButton,
          datePicker, datePickerCancel, datePickerConfirm, datePickerLayout, dateView, dimLayout,
          discountView, imagePickerCloseView, imagePickerContainer, imagePickerFolderView,
          imagePickerLayout, imagePickerRecyclerView, imagePreviewLayout, imagePreviewView, imageView,
          keyboardLayout, lineView, pager, reimView, remarkView, rootFrameLayout, scrollView,
          serviceChargeView, tabLayout, tabLayoutContainer, tagView, timePicker, timePickerCancel,
          timePickerConfirm, timePickerLayout, timeView, tipCloseView, tipLayout, tipView);
    }
    // Turns the failing id into its full resource name, of the form package:id/entry. For example,
    // if only the last lookup fails, the name ends in id/tipView.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so a layout that lacks one of these ids fails at bind
    // time rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
