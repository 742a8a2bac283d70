/*
 * Inflates R.layout.activity_about and binds its views to typed fields. inflate builds the view
 * tree and passes its root to bind, which looks up fifteen descendant views by id and stores them
 * with the ConstraintLayout root in final fields. Callers get either a complete instance with
 * every field non-null, or an exception naming the first absent id. bind can also be used alone on
 * a tree inflated elsewhere, if its root is a ConstraintLayout holding all fifteen ids.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView beianContent;

  @NonNull
  public final TextView beianTitle;

  @NonNull
  public final TextView contactContent;

  @NonNull
  public final TextView contactTitle;

  @NonNull
  public final TextView copyEmailView;

  @NonNull
  public final TextView copyTradeNumberView;

  @NonNull
  public final TextView end;

  @NonNull
  public final TextView feedbackContent;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView introContent;

  @NonNull
  public final TextView introTitle;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tradeNumberContent;

  @NonNull
  public final TextView tradeNumberTitle;

  /**
   * Private, so bind is the only way to build an instance. It stores its arguments without checks
   * because bind has already rejected every null.
   */
  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView beianContent,
      @NonNull TextView beianTitle, @NonNull TextView contactContent,
      @NonNull TextView contactTitle, @NonNull TextView copyEmailView,
      @NonNull TextView copyTradeNumberView, @NonNull TextView end,
      @NonNull TextView feedbackContent, @NonNull ImageView icon, @NonNull TextView introContent,
      @NonNull TextView introTitle, @NonNull TextView subTitle, @NonNull Toolbar toolbar,
      @NonNull TextView tradeNumberContent, @NonNull TextView tradeNumberTitle) {
    this.rootView = rootView;
    this.beianContent = beianContent;
    this.beianTitle = beianTitle;
    this.contactContent = contactContent;
    this.contactTitle = contactTitle;
    this.copyEmailView = copyEmailView;
    this.copyTradeNumberView = copyTradeNumberView;
    this.end = end;
    this.feedbackContent = feedbackContent;
    this.icon = icon;
    this.introContent = introContent;
    this.introTitle = introTitle;
    this.subTitle = subTitle;
    this.toolbar = toolbar;
    this.tradeNumberContent = tradeNumberContent;
    this.tradeNumberTitle = tradeNumberTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from one and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout root, which bind needs,
    // rather than parent. parent is still used to build the root's layout params, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent. The view is added
      // before binding, so a missing id throws with the root already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the first one not found.
    int id;
    missingId: {
      // Ids are looked up in alphabetical order of name, and the first miss ends the search. For
      // example, with beianContent present and beianTitle absent, id stays R.id.beianTitle, the
      // thirteen later ids are never checked, and only beianTitle is named in the error.
      id = R.id.beianContent;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself. The generic result is cast to the variable's type here, so a view of another class
      // under this id throws ClassCastException instead of the missing-view message.
      TextView beianContent = ViewBindings.findChildViewById(rootView, id);
      if (beianContent == null) {
        break missingId;
      }

      id = R.id.beianTitle;
      TextView beianTitle = ViewBindings.findChildViewById(rootView, id);
      if (beianTitle == null) {
        break missingId;
      }

      id = R.id.contactContent;
      TextView contactContent = ViewBindings.findChildViewById(rootView, id);
      if (contactContent == null) {
        break missingId;
      }

      id = R.id.contactTitle;
      TextView contactTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactTitle == null) {
        break missingId;
      }

      id = R.id.copyEmailView;
      TextView copyEmailView = ViewBindings.findChildViewById(rootView, id);
      if (copyEmailView == null) {
        break missingId;
      }

      id = R.id.copyTradeNumberView;
      TextView copyTradeNumberView = ViewBindings.findChildViewById(rootView, id);
      if (copyTradeNumberView == null) {
        break missingId;
      }

      id = R.id.end;
      TextView end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.feedbackContent;
      TextView feedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContent == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.introContent;
      TextView introContent = ViewBindings.findChildViewById(rootView, id);
      if (introContent == null) {
        break missingId;
      }

      id = R.id.introTitle;
      TextView introTitle = ViewBindings.findChildViewById(rootView, id);
      if (introTitle == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tradeNumberContent;
      TextView tradeNumberContent = ViewBindings.findChildViewById(rootView, id);
      if (tradeNumberContent == null) {
        break missingId;
      }

      id = R.id.tradeNumberTitle;
      TextView tradeNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tradeNumberTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown after every lookup has succeeded. Arguments must follow the constructor's
      // parameter order, and most are TextViews, so swapping two would compile and silently bind
      // the wrong views.
      return new ActivityAboutBinding((ConstraintLayout) rootView, beianContent, beianTitle,
          contactContent, contactTitle, copyEmailView, copyTradeNumberView, end, feedbackContent,
          icon, introContent, introTitle, subTitle, toolbar, tradeNumberContent, tradeNumberTitle);
    }
    // Reached only through a break. getResourceName turns the int id into a name of the form
    // package:id/entry, so a missing end view gives a message ending in id/end.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
