/*
 * Binds the window_day_picker layout: the root ConstraintLayout, a close image, a title, a
 * LinearLayout and thirty-one TextViews named day1 to day31 are each found once by resource id and
 * kept in final public fields. Callers get an instance through inflate, which inflates the layout
 * and hands the root to bind, or through bind on a tree they already hold. bind casts the root
 * first, then looks up each child in a fixed order and throws on the first absent id, so no field
 * of a returned binding is null. bgView and getRoot both give back the root view.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talroro.jizhang.R;

/**
 * Only bind calls the private constructor, so a binding cannot exist without every lookup having
 * succeeded.
 */
public final class WindowDayPickerBinding implements ViewBinding {

    /**
     * Returned by getRoot; it is the same reference stored in bgView.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Set from the root view itself rather than from a child lookup, so it is the outermost
     * container of the layout.
     */
    @NonNull
    public final ConstraintLayout bgView;

    /**
     * Checked before any day view, so a layout lacking it reports closeView even if day views are
     * missing too.
     */
    @NonNull
    public final ImageView closeView;

    /**
     * The thirty-one day fields follow string order of their names: day1, day10 to day19, day2,
     * day20 to day29, day3, day30, day31, then day4 to day9; bind fills them in that same order.
     */
    @NonNull
    public final TextView day1;


    @NonNull
    public final TextView day10;


    @NonNull
    public final TextView day11;


    @NonNull
    public final TextView day12;


    @NonNull
    public final TextView day13;


    @NonNull
    public final TextView day14;


    @NonNull
    public final TextView day15;


    @NonNull
    public final TextView day16;


    @NonNull
    public final TextView day17;


    @NonNull
    public final TextView day18;


    @NonNull
    public final TextView day19;


    @NonNull
    public final TextView day2;


    @NonNull
    public final TextView day20;


    @NonNull
    public final TextView day21;


    @NonNull
    public final TextView day22;


    @NonNull
    public final TextView day23;


    @NonNull
    public final TextView day24;


    @NonNull
    public final TextView day25;


    @NonNull
    public final TextView day26;


    @NonNull
    public final TextView day27;


    @NonNull
    public final TextView day28;


    @NonNull
    public final TextView day29;


    @NonNull
    public final TextView day3;


    @NonNull
    public final TextView day30;


    /**
     * Sorts after day30 and before day4, so it is the last of the two-digit day fields.
     */
    @NonNull
    public final TextView day31;


    @NonNull
    public final TextView day4;


    @NonNull
    public final TextView day5;


    @NonNull
    public final TextView day6;


    @NonNull
    public final TextView day7;


    @NonNull
    public final TextView day8;


    /**
     * Last of the day fields; day4 through day9 come at the end because a single digit sorts after
     * every two-digit name sharing its first character.
     */
    @NonNull
    public final TextView day9;


    /**
     * Required like the day views; bind only checks that a descendant with this id exists and is
     * typed as a LinearLayout here, not which views it contains.
     */
    @NonNull
    public final LinearLayout linearLayout;

    /**
     * Looked up last, so its absence is reported only when every other required view was found.
     */
    @NonNull
    public final TextView windowTitleView;

    /**
     * Copies the thirty-six arguments into fields without further checks; rootView and bgView
     * receive the same object from bind.
     */
    private WindowDayPickerBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ConstraintLayout bgView,
                                   @NonNull ImageView closeView,
                                   @NonNull TextView day1,
                                   @NonNull TextView day10,
                                   @NonNull TextView day11,
                                   @NonNull TextView day12,
                                   @NonNull TextView day13,
                                   @NonNull TextView day14,
                                   @NonNull TextView day15,
                                   @NonNull TextView day16,
                                   @NonNull TextView day17,
                                   @NonNull TextView day18,
                                   @NonNull TextView day19,
                                   @NonNull TextView day2,
                                   @NonNull TextView day20,
                                   @NonNull TextView day21,
                                   @NonNull TextView day22,
                                   @NonNull TextView day23,
                                   @NonNull TextView day24,
                                   @NonNull TextView day25,
                                   @NonNull TextView day26,
                                   @NonNull TextView day27,
                                   @NonNull TextView day28,
                                   @NonNull TextView day29,
                                   @NonNull TextView day3,
                                   @NonNull TextView day30,
                                   @NonNull TextView day31,
                                   @NonNull TextView day4,
                                   @NonNull TextView day5,
                                   @NonNull TextView day6,
                                   @NonNull TextView day7,
                                   @NonNull TextView day8,
                                   @NonNull TextView day9,
                                   @NonNull LinearLayout linearLayout,
                                   @NonNull TextView windowTitleView) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.closeView = closeView;
        this.day1 = day1;
        this.day10 = day10;
        this.day11 = day11;
        this.day12 = day12;
        this.day13 = day13;
        this.day14 = day14;
        this.day15 = day15;
        this.day16 = day16;
        this.day17 = day17;
        this.day18 = day18;
        this.day19 = day19;
        this.day2 = day2;
        this.day20 = day20;
        this.day21 = day21;
        this.day22 = day22;
        this.day23 = day23;
        this.day24 = day24;
        this.day25 = day25;
        this.day26 = day26;
        this.day27 = day27;
        this.day28 = day28;
        this.day29 = day29;
        this.day3 = day3;
        this.day30 = day30;
        this.day31 = day31;
        this.day4 = day4;
        this.day5 = day5;
        this.day6 = day6;
        this.day7 = day7;
        this.day8 = day8;
        this.day9 = day9;
        this.linearLayout = linearLayout;
        this.windowTitleView = windowTitleView;
    }

    /**
     * Gives the ConstraintLayout passed to bind, the view a caller adds to a window or container.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root's layout attributes get no parent-built layout params and the
     * result is left unattached.
     */
    @NonNull
    public static WindowDayPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, because it is dereferenced for addView.
     */
    @NonNull
    public static WindowDayPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the inflater from attaching; parent, when given, only shapes the
        // root's layout params.
        View root = inflater.inflate(R.layout.window_day_picker, parent, false);
        if (attachToParent) {
            // Attaching here rather than inside inflate means the root is added once and bind
            // still receives the root itself.
            parent.addView(root);
        }
        // Routing through bind makes a layout that lacks a required id fail right after inflation.
        return bind(root);
    }

    /**
     * Accepts any view whose subtree carries all the required ids and whose root is a
     * ConstraintLayout.
     */
    @NonNull
    public static WindowDayPickerBinding bind(@NonNull View rootView) {
        // Always set just before a lookup, so when a check breaks out it still holds the id that
        // failed.
        int id;
        // A break from any check skips the constructor call and lands on the throw after the
        // block; only the full success path returns.
        missingId:
        {
            // Unlike the bank window binding, this cast happens before any lookup, so a root of
            // the wrong type fails with ClassCastException even when every child id exists.
            ConstraintLayout bgView = (ConstraintLayout) rootView;

            id = R.id.closeView;
            ImageView closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }

            // Day lookups go in string order of their names; with day2 and day15 both absent,
            // day15 is checked first, so only day15 appears in the error.
            id = R.id.day1;
            // findChildViewById gives null when no descendant of rootView has the id; that null is
            // the only signal each check uses.
            TextView day1 = ViewBindings.findChildViewById(rootView, id);
            if (day1 == null) {
                break missingId;
            }

            id = R.id.day10;
            TextView day10 = ViewBindings.findChildViewById(rootView, id);
            if (day10 == null) {
                break missingId;
            }

            id = R.id.day11;
            TextView day11 = ViewBindings.findChildViewById(rootView, id);
            if (day11 == null) {
                break missingId;
            }

            id = R.id.day12;
            TextView day12 = ViewBindings.findChildViewById(rootView, id);
            if (day12 == null) {
                break missingId;
            }

            id = R.id.day13;
            TextView day13 = ViewBindings.findChildViewById(rootView, id);
            if (day13 == null) {
                break missingId;
            }

            id = R.id.day14;
            TextView day14 = ViewBindings.findChildViewById(rootView, id);
            if (day14 == null) {
                break missingId;
            }

            id = R.id.day15;
            TextView day15 = ViewBindings.findChildViewById(rootView, id);
            if (day15 == null) {
                break missingId;
            }

            id = R.id.day16;
            TextView day16 = ViewBindings.findChildViewById(rootView, id);
            if (day16 == null) {
                break missingId;
            }

            id = R.id.day17;
            TextView day17 = ViewBindings.findChildViewById(rootView, id);
            if (day17 == null) {
                break missingId;
            }

            id = R.id.day18;
            TextView day18 = ViewBindings.findChildViewById(rootView, id);
            if (day18 == null) {
                break missingId;
            }

            id = R.id.day19;
            TextView day19 = ViewBindings.findChildViewById(rootView, id);
            if (day19 == null) {
                break missingId;
            }

            id = R.id.day2;
            TextView day2 = ViewBindings.findChildViewById(rootView, id);
            if (day2 == null) {
                break missingId;
            }

            id = R.id.day20;
            TextView day20 = ViewBindings.findChildViewById(rootView, id);
            if (day20 == null) {
                break missingId;
            }

            id = R.id.day21;
            TextView day21 = ViewBindings.findChildViewById(rootView, id);
            if (day21 == null) {
                break missingId;
            }

            id = R.id.day22;
            TextView day22 = ViewBindings.findChildViewById(rootView, id);
            if (day22 == null) {
                break missingId;
            }

            id = R.id.day23;
            TextView day23 = ViewBindings.findChildViewById(rootView, id);
            if (day23 == null) {
                break missingId;
            }

            id = R.id.day24;
            TextView day24 = ViewBindings.findChildViewById(rootView, id);
            if (day24 == null) {
                break missingId;
            }

            id = R.id.day25;
            TextView day25 = ViewBindings.findChildViewById(rootView, id);
            if (day25 == null) {
                break missingId;
            }

            id = R.id.day26;
            TextView day26 = ViewBindings.findChildViewById(rootView, id);
            if (day26 == null) {
                break missingId;
            }

            id = R.id.day27;
            TextView day27 = ViewBindings.findChildViewById(rootView, id);
            if (day27 == null) {
                break missingId;
            }

            id = R.id.day28;
            TextView day28 = ViewBindings.findChildViewById(rootView, id);
            if (day28 == null) {
                break missingId;
            }

            id = R.id.day29;
            TextView day29 = ViewBindings.findChildViewById(rootView, id);
            if (day29 == null) {
                break missingId;
            }

            id = R.id.day3;
            TextView day3 = ViewBindings.findChildViewById(rootView, id);
            if (day3 == null) {
                break missingId;
            }

            id = R.id.day30;
            TextView day30 = ViewBindings.findChildViewById(rootView, id);
            if (day30 == null) {
                break missingId;
            }

            // Checked after day30 and before day4, matching the field order.
            id = R.id.day31;
            TextView day31 = ViewBindings.findChildViewById(rootView, id);
            if (day31 == null) {
                break missingId;
            }

            id = R.id.day4;
            TextView day4 = ViewBindings.findChildViewById(rootView, id);
            if (day4 == null) {
                break missingId;
            }

            id = R.id.day5;
            TextView day5 = ViewBindings.findChildViewById(rootView, id);
            if (day5 == null) {
                break missingId;
            }

            id = R.id.day6;
            TextView day6 = ViewBindings.findChildViewById(rootView, id);
            if (day6 == null) {
                break missingId;
            }

            id = R.id.day7;
            TextView day7 = ViewBindings.findChildViewById(rootView, id);
            if (day7 == null) {
                break missingId;
            }

            id = R.id.day8;
            TextView day8 = ViewBindings.findChildViewById(rootView, id);
            if (day8 == null) {
                break missingId;
            }

            id = R.id.day9;
            TextView day9 = ViewBindings.findChildViewById(rootView, id);
            if (day9 == null) {
                break missingId;
            }

            // Looked up only after all thirty-one day views succeed.
            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.windowTitleView;
            TextView windowTitleView = ViewBindings.findChildViewById(rootView, id);
            if (windowTitleView == null) {
                break missingId;
            }

            // The argument list has to keep the constructor's order; every day field is a
            // TextView, so a misplaced argument would compile and silently put a view in the wrong
            // field.
            return new WindowDayPickerBinding((ConstraintLayout) rootView, bgView, closeView, day1, day10, day11, day12, day13, day14, day15, day16, day17, day18, day19, day2, day20, day21, day22, day23, day24, day25, day26, day27, day28, day29, day3, day30, day31, day4, day5, day6, day7, day8, day9, linearLayout, windowTitleView);
        }
        // Resolves the failed id to its package:type/name string, for example one ending in
        // id/day31 if that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Raising here surfaces the name of the missing id at bind time instead of as a later null
        // dereference.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
