/*
 * Looks up the views of the window_banks layout by resource id and keeps each one in a final
 * public field, so callers reach a child without their own findViewById calls. An instance comes
 * either from inflate, which inflates the layout and passes the root to bind, or from bind alone
 * on a view tree that already exists. bind checks every required id in a fixed order and throws on
 * the first one it cannot find, so a built binding never holds a null view. The root view doubles
 * as bgView, and getRoot returns that same ConstraintLayout.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;
import com.talroro.jizhang.ui.view.ImageTextHorizontalView;

/**
 * The private constructor leaves the static bind method as the only way to build an instance, so
 * its null checks always run before any field is set.
 */
public final class WindowBanksBinding implements ViewBinding {

    /**
     * Exposed through getRoot and holding the very object that bgView holds.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nineteen ImageTextHorizontalView fields run from bank1 to bank19 in string order of their
     * names, so bank10 through bank19 sit before bank2; each holds the descendant that bind found
     * for the id of the same name.
     */
    @NonNull
    public final ImageTextHorizontalView bank1;


    @NonNull
    public final ImageTextHorizontalView bank10;


    @NonNull
    public final ImageTextHorizontalView bank11;


    @NonNull
    public final ImageTextHorizontalView bank12;


    @NonNull
    public final ImageTextHorizontalView bank13;


    @NonNull
    public final ImageTextHorizontalView bank14;


    @NonNull
    public final ImageTextHorizontalView bank15;


    @NonNull
    public final ImageTextHorizontalView bank16;


    @NonNull
    public final ImageTextHorizontalView bank17;


    @NonNull
    public final ImageTextHorizontalView bank18;


    @NonNull
    public final ImageTextHorizontalView bank19;


    @NonNull
    public final ImageTextHorizontalView bank2;


    @NonNull
    public final ImageTextHorizontalView bank3;


    @NonNull
    public final ImageTextHorizontalView bank4;


    @NonNull
    public final ImageTextHorizontalView bank5;


    @NonNull
    public final ImageTextHorizontalView bank6;


    @NonNull
    public final ImageTextHorizontalView bank7;


    @NonNull
    public final ImageTextHorizontalView bank8;


    @NonNull
    public final ImageTextHorizontalView bank9;


    /**
     * Not a child lookup: bind stores the root view itself here, so bgView and getRoot() return
     * one object and a change made through either shows on both.
     */
    @NonNull
    public final ConstraintLayout bgView;

    /**
     * Looked up after all nineteen bank views, so if both this id and a bank id are missing the
     * error names the bank id.
     */
    @NonNull
    public final ImageView closeView;

    /**
     * bind only checks that some descendant carries this id; it does not check which of the other
     * fields lie inside it.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView windowTitleView;

    private WindowBanksBinding(@NonNull ConstraintLayout rootView,
                               @NonNull ImageTextHorizontalView bank1,
                               @NonNull ImageTextHorizontalView bank10,
                               @NonNull ImageTextHorizontalView bank11,
                               @NonNull ImageTextHorizontalView bank12,
                               @NonNull ImageTextHorizontalView bank13,
                               @NonNull ImageTextHorizontalView bank14,
                               @NonNull ImageTextHorizontalView bank15,
                               @NonNull ImageTextHorizontalView bank16,
                               @NonNull ImageTextHorizontalView bank17,
                               @NonNull ImageTextHorizontalView bank18,
                               @NonNull ImageTextHorizontalView bank19,
                               @NonNull ImageTextHorizontalView bank2,
                               @NonNull ImageTextHorizontalView bank3,
                               @NonNull ImageTextHorizontalView bank4,
                               @NonNull ImageTextHorizontalView bank5,
                               @NonNull ImageTextHorizontalView bank6,
                               @NonNull ImageTextHorizontalView bank7,
                               @NonNull ImageTextHorizontalView bank8,
                               @NonNull ImageTextHorizontalView bank9,
                               @NonNull ConstraintLayout bgView,
                               @NonNull ImageView closeView,
                               @NonNull ScrollView scrollView,
                               @NonNull TextView windowTitleView) {
        this.rootView = rootView;
        this.bank1 = bank1;
        this.bank10 = bank10;
        this.bank11 = bank11;
        this.bank12 = bank12;
        this.bank13 = bank13;
        this.bank14 = bank14;
        this.bank15 = bank15;
        this.bank16 = bank16;
        this.bank17 = bank17;
        this.bank18 = bank18;
        this.bank19 = bank19;
        this.bank2 = bank2;
        this.bank3 = bank3;
        this.bank4 = bank4;
        this.bank5 = bank5;
        this.bank6 = bank6;
        this.bank7 = bank7;
        this.bank8 = bank8;
        this.bank9 = bank9;
        this.bgView = bgView;
        this.closeView = closeView;
        this.scrollView = scrollView;
        this.windowTitleView = windowTitleView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument form with no parent and no attaching, so the caller must
     * add the returned root to a container itself.
     */
    @NonNull
    public static WindowBanksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because with true it is dereferenced
     * for addView.
     */
    @NonNull
    public static WindowBanksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the inflater use parent only for the root's layout params; the
        // explicit addView below does the attaching, so the root is added at most once.
        View root = inflater.inflate(R.layout.window_banks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A fresh inflate still goes through bind, so a layout missing any required id fails here
        // rather than at a later field access.
        return bind(root);
    }

    /**
     * Works on any tree whose root is a ConstraintLayout holding descendants with all the required
     * ids, including one inflated elsewhere.
     */
    @NonNull
    public static WindowBanksBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names exactly the view that
        // was missing.
        int id;
        // The labeled block gives failures one exit: each null check breaks out to the throw
        // below, while success returns from inside, so code after the block runs only for a
        // missing view.
        missingId:
        {
            // Lookups follow string order of the id names, bank1, bank10 to bank19, then bank2 to
            // bank9; if bank10 and bank3 were both absent, the break at bank10 comes first and
            // only bank10 is reported.
            id = R.id.bank1;
            // findChildViewById searches the descendants of rootView and yields null when none has
            // the id, which is what each check below tests.
            ImageTextHorizontalView bank1 = ViewBindings.findChildViewById(rootView, id);
            if (bank1 == null) {
                break missingId;
            }

            id = R.id.bank10;
            ImageTextHorizontalView bank10 = ViewBindings.findChildViewById(rootView, id);
            if (bank10 == null) {
                break missingId;
            }

            id = R.id.bank11;
            ImageTextHorizontalView bank11 = ViewBindings.findChildViewById(rootView, id);
            if (bank11 == null) {
                break missingId;
            }

            id = R.id.bank12;
            ImageTextHorizontalView bank12 = ViewBindings.findChildViewById(rootView, id);
            if (bank12 == null) {
                break missingId;
            }

            id = R.id.bank13;
            ImageTextHorizontalView bank13 = ViewBindings.findChildViewById(rootView, id);
            if (bank13 == null) {
                break missingId;
            }

            id = R.id.bank14;
            ImageTextHorizontalView bank14 = ViewBindings.findChildViewById(rootView, id);
            if (bank14 == null) {
                break missingId;
            }

            id = R.id.bank15;
            ImageTextHorizontalView bank15 = ViewBindings.findChildViewById(rootView, id);
            if (bank15 == null) {
                break missingId;
            }

            id = R.id.bank16;
            ImageTextHorizontalView bank16 = ViewBindings.findChildViewById(rootView, id);
            if (bank16 == null) {
                break missingId;
            }

            id = R.id.bank17;
            ImageTextHorizontalView bank17 = ViewBindings.findChildViewById(rootView, id);
            if (bank17 == null) {
                break missingId;
            }

            id = R.id.bank18;
            ImageTextHorizontalView bank18 = ViewBindings.findChildViewById(rootView, id);
            if (bank18 == null) {
                break missingId;
            }

            id = R.id.bank19;
            ImageTextHorizontalView bank19 = ViewBindings.findChildViewById(rootView, id);
            if (bank19 == null) {
                break missingId;
            }

            id = R.id.bank2;
            ImageTextHorizontalView bank2 = ViewBindings.findChildViewById(rootView, id);
            if (bank2 == null) {
                break missingId;
            }

            id = R.id.bank3;
            ImageTextHorizontalView bank3 = ViewBindings.findChildViewById(rootView, id);
            if (bank3 == null) {
                break missingId;
            }

            id = R.id.bank4;
            ImageTextHorizontalView bank4 = ViewBindings.findChildViewById(rootView, id);
            if (bank4 == null) {
                break missingId;
            }

            id = R.id.bank5;
            ImageTextHorizontalView bank5 = ViewBindings.findChildViewById(rootView, id);
            if (bank5 == null) {
                break missingId;
            }

            id = R.id.bank6;
            ImageTextHorizontalView bank6 = ViewBindings.findChildViewById(rootView, id);
            if (bank6 == null) {
                break missingId;
            }

            id = R.id.bank7;
            ImageTextHorizontalView bank7 = ViewBindings.findChildViewById(rootView, id);
            if (bank7 == null) {
                break missingId;
            }

            id = R.id.bank8;
            ImageTextHorizontalView bank8 = ViewBindings.findChildViewById(rootView, id);
            if (bank8 == null) {
                break missingId;
            }

            id = R.id.bank9;
            ImageTextHorizontalView bank9 = ViewBindings.findChildViewById(rootView, id);
            if (bank9 == null) {
                break missingId;
            }

            // The root itself becomes bgView; this cast runs only after all nineteen bank lookups
            // succeed, and a root that is not a ConstraintLayout fails here with
            // ClassCastException instead of the missing-id path.
            ConstraintLayout bgView = (ConstraintLayout) rootView;

            id = R.id.closeView;
            ImageView closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.windowTitleView;
            TextView windowTitleView = ViewBindings.findChildViewById(rootView, id);
            if (windowTitleView == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order; since every bank field shares
            // one type, swapping two would compile and bind views to the wrong fields.
            return new WindowBanksBinding((ConstraintLayout) rootView, bank1, bank10, bank11, bank12, bank13, bank14, bank15, bank16, bank17, bank18, bank19, bank2, bank3, bank4, bank5, bank6, bank7, bank8, bank9, bgView, closeView, scrollView, windowTitleView);
        }
        // getResourceName turns the numeric id into its package:type/name form, so a missing
        // closeView gives a message ending in id/closeView.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing at bind time names the missing id at once instead of leaving a null to be
        // dereferenced later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
