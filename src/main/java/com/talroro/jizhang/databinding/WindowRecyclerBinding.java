/*
 * Binds the window_recycler layout: bind casts the root to ConstraintLayout, keeps it as both the
 * root and bgView, then looks up the close image, RecyclerView, text button and title by id in
 * that order, throwing with the first missing id's name. inflate inflates the layout, optionally
 * adds it to a parent, and passes the root through bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;

/**
 * Instances come only from bind, so all five public view fields are non-null once a binding
 * exists.
 */
public final class WindowRecyclerBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bgView;

    @NonNull
    public final ImageView closeView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textButtonView;

    @NonNull
    public final TextView windowTitleView;

    private WindowRecyclerBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ConstraintLayout bgView,
                                  @NonNull ImageView closeView,
                                  @NonNull RecyclerView recyclerView,
                                  @NonNull TextView textButtonView,
                                  @NonNull TextView windowTitleView) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.closeView = closeView;
        this.recyclerView = recyclerView;
        this.textButtonView = textButtonView;
        this.windowTitleView = windowTitleView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WindowRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the returned root stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WindowRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent serves only for layout params here; attaching, when asked, is done by the addView
        // below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.window_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WindowRecyclerBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The cast comes before every lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException before any missing id is checked.
            ConstraintLayout bgView = (ConstraintLayout) rootView;

            id = R.id.closeView;
            ImageView closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }

            // Typed as RecyclerView; bind does not set an adapter or layout manager on it.
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.textButtonView;
            TextView textButtonView = ViewBindings.findChildViewById(rootView, id);
            if (textButtonView == null) {
                break missingId;
            }

            id = R.id.windowTitleView;
            TextView windowTitleView = ViewBindings.findChildViewById(rootView, id);
            if (windowTitleView == null) {
                break missingId;
            }

            // Reached only after all four lookups return non-null; the root fills both rootView
            // and bgView.
            return new WindowRecyclerBinding((ConstraintLayout) rootView, bgView, closeView, recyclerView, textButtonView, windowTitleView);
        }
        // The message names the first missing id in the order closeView, recyclerView,
        // textButtonView, windowTitleView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
