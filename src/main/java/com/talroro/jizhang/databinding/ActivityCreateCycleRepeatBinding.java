/*
 * Gives an activity typed access to the views of the activity_create_cycle_repeat layout, so each
 * view is found by ID once rather than on every use. Callers either call an inflate method, which
 * builds the view tree and passes its root to bind, or call bind on a tree that is already
 * inflated. bind looks up every required ID under the root in a fixed order and builds the object
 * only when all of them are found. The first lookup that comes back null ends the search with a
 * NullPointerException naming that ID. The object holds only final references to views and no
 * other state, so it returns the same views for its whole life.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.talroro.jizhang.R;
import com.talroro.jizhang.ui.view.InputView;

/**
 * Implements ViewBinding so that code handling bindings in general can reach the layout root
 * through getRoot; every public field is a view found under that root.
 */
public final class ActivityCreateCycleRepeatBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the view it is given to
   * ConstraintLayout, so the layout's root element must be a ConstraintLayout or a subclass of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * WheelView from the com.contrarywind library; this class only finds it and never sets its items
   * or listeners, so filling the wheel is left to the code that owns the binding.
   */
  @NonNull
  public final WheelView dayWheelview;

  /**
   * Found under the finishButton ID and typed as Button, so the layout must declare that ID on a
   * Button or subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final Button finishButton;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * month1View to month35View are 35 separate TextViews, one field per ID with no array behind
   * them. They are declared in text order of their names, so month10View comes before month1View,
   * and the constructor and bind use the same order.
   */
  @NonNull
  public final TextView month10View;

  @NonNull
  public final TextView month11View;

  @NonNull
  public final TextView month12View;

  @NonNull
  public final TextView month13View;

  @NonNull
  public final TextView month14View;

  @NonNull
  public final TextView month15View;

  @NonNull
  public final TextView month16View;

  @NonNull
  public final TextView month17View;

  @NonNull
  public final TextView month18View;

  @NonNull
  public final TextView month19View;

  @NonNull
  public final TextView month1View;

  @NonNull
  public final TextView month20View;

  @NonNull
  public final TextView month21View;

  @NonNull
  public final TextView month22View;

  @NonNull
  public final TextView month23View;

  @NonNull
  public final TextView month24View;

  @NonNull
  public final TextView month25View;

  @NonNull
  public final TextView month26View;

  @NonNull
  public final TextView month27View;

  @NonNull
  public final TextView month28View;

  @NonNull
  public final TextView month29View;

  @NonNull
  public final TextView month2View;

  @NonNull
  public final TextView month30View;

  @NonNull
  public final TextView month31View;

  @NonNull
  public final TextView month32View;

  @NonNull
  public final TextView month33View;

  @NonNull
  public final TextView month34View;

  @NonNull
  public final TextView month35View;

  @NonNull
  public final TextView month3View;

  @NonNull
  public final TextView month4View;

  @NonNull
  public final TextView month5View;

  @NonNull
  public final TextView month6View;

  @NonNull
  public final TextView month7View;

  @NonNull
  public final TextView month8View;

  @NonNull
  public final TextView month9View;

  /**
   * Text view under the monthDayDescView ID; like the other fields it is required, so removing it
   * from the layout makes bind throw.
   */
  @NonNull
  public final TextView monthDayDescView;

  /**
   * Declared as LinearLayout, so the view with this ID must be a LinearLayout or subclass; a
   * different class causes a ClassCastException in bind, not the missing-view error.
   */
  @NonNull
  public final LinearLayout monthDayLayout;

  @NonNull
  public final TextView monthDayTitleView;

  /**
   * Second WheelView, separate from dayWheelview; each is looked up under its own ID, so the two
   * cannot be swapped by a layout change without renaming the IDs.
   */
  @NonNull
  public final WheelView monthWheelview;

  /**
   * Custom InputView from the app's ui.view package; the layout must use that class for this ID
   * for the typed lookup to succeed.
   */
  @NonNull
  public final InputView repeatModeView;

  @NonNull
  public final InputView timeView;

  /**
   * This is the androidx appcompat Toolbar, not android.widget.Toolbar, so the layout element with
   * this ID must be the androidx class or a subclass.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * week1View to week10View are ten TextViews, ordered like the month fields by name as text, so
   * week10View comes first.
   */
  @NonNull
  public final TextView week10View;

  @NonNull
  public final TextView week1View;

  @NonNull
  public final TextView week2View;

  @NonNull
  public final TextView week3View;

  @NonNull
  public final TextView week4View;

  @NonNull
  public final TextView week5View;

  @NonNull
  public final TextView week6View;

  @NonNull
  public final TextView week7View;

  @NonNull
  public final TextView week8View;

  @NonNull
  public final TextView week9View;

  @NonNull
  public final LinearLayout weekDayLayout;

  @NonNull
  public final TextView weekDayTitleView;

  @NonNull
  public final LinearLayout yearDayLayout;

  @NonNull
  public final TextView yearDayTitleView;

  /**
   * Private, so instances come only from bind, which passes a view for each parameter only after
   * checking it is not null. The parameter order must match the argument order at the call in
   * bind, because most parameters share the TextView type and a swap would still compile.
   */
  private ActivityCreateCycleRepeatBinding(@NonNull ConstraintLayout rootView,
      @NonNull WheelView dayWheelview, @NonNull Button finishButton,
      @NonNull LinearLayout linearLayout, @NonNull TextView month10View,
      @NonNull TextView month11View, @NonNull TextView month12View, @NonNull TextView month13View,
      @NonNull TextView month14View, @NonNull TextView month15View, @NonNull TextView month16View,
      @NonNull TextView month17View, @NonNull TextView month18View, @NonNull TextView month19View,
      @NonNull TextView month1View, @NonNull TextView month20View, @NonNull TextView month21View,
      @NonNull TextView month22View, @NonNull TextView month23View, @NonNull TextView month24View,
      @NonNull TextView month25View, @NonNull TextView month26View, @NonNull TextView month27View,
      @NonNull TextView month28View, @NonNull TextView month29View, @NonNull TextView month2View,
      @NonNull TextView month30View, @NonNull TextView month31View, @NonNull TextView month32View,
      @NonNull TextView month33View, @NonNull TextView month34View, @NonNull TextView month35View,
      @NonNull TextView month3View, @NonNull TextView month4View, @NonNull TextView month5View,
      @NonNull TextView month6View, @NonNull TextView month7View, @NonNull TextView month8View,
      @NonNull TextView month9View, @NonNull TextView monthDayDescView,
      @NonNull LinearLayout monthDayLayout, @NonNull TextView monthDayTitleView,
      @NonNull WheelView monthWheelview, @NonNull InputView repeatModeView,
      @NonNull InputView timeView, @NonNull Toolbar toolbar, @NonNull TextView week10View,
      @NonNull TextView week1View, @NonNull TextView week2View, @NonNull TextView week3View,
      @NonNull TextView week4View, @NonNull TextView week5View, @NonNull TextView week6View,
      @NonNull TextView week7View, @NonNull TextView week8View, @NonNull TextView week9View,
      @NonNull LinearLayout weekDayLayout, @NonNull TextView weekDayTitleView,
      @NonNull LinearLayout yearDayLayout, @NonNull TextView yearDayTitleView) {
    // Stores references only; building the object changes no view, so creating a second binding
    // over the same tree is harmless and yields the same views.
    this.rootView = rootView;
    this.dayWheelview = dayWheelview;
    this.finishButton = finishButton;
    this.linearLayout = linearLayout;
    this.month10View = month10View;
    this.month11View = month11View;
    this.month12View = month12View;
    this.month13View = month13View;
    this.month14View = month14View;
    this.month15View = month15View;
    this.month16View = month16View;
    this.month17View = month17View;
    this.month18View = month18View;
    this.month19View = month19View;
    this.month1View = month1View;
    this.month20View = month20View;
    this.month21View = month21View;
    this.month22View = month22View;
    this.month23View = month23View;
    this.month24View = month24View;
    this.month25View = month25View;
    this.month26View = month26View;
    this.month27View = month27View;
    this.month28View = month28View;
    this.month29View = month29View;
    this.month2View = month2View;
    this.month30View = month30View;
    this.month31View = month31View;
    this.month32View = month32View;
    this.month33View = month33View;
    this.month34View = month34View;
    this.month35View = month35View;
    this.month3View = month3View;
    this.month4View = month4View;
    this.month5View = month5View;
    this.month6View = month6View;
    this.month7View = month7View;
    this.month8View = month8View;
    this.month9View = month9View;
    this.monthDayDescView = monthDayDescView;
    this.monthDayLayout = monthDayLayout;
    this.monthDayTitleView = monthDayTitleView;
    this.monthWheelview = monthWheelview;
    this.repeatModeView = repeatModeView;
    this.timeView = timeView;
    this.toolbar = toolbar;
    this.week10View = week10View;
    this.week1View = week1View;
    this.week2View = week2View;
    this.week3View = week3View;
    this.week4View = week4View;
    this.week5View = week5View;
    this.week6View = week6View;
    this.week7View = week7View;
    this.week8View = week8View;
    this.week9View = week9View;
    this.weekDayLayout = weekDayLayout;
    this.weekDayTitleView = weekDayTitleView;
    this.yearDayLayout = yearDayLayout;
    this.yearDayTitleView = yearDayTitleView;
  }

  /**
   * Returns the stored root as a ConstraintLayout, narrowing the View type that ViewBinding
   * declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes have no parent to
   * resolve against; this suits passing getRoot to an activity's content view.
   */
  @NonNull
  public static ActivityCreateCycleRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateCycleRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root itself below. Passing parent still lets
    // the inflater build LayoutParams for the root that fit that parent's type.
    View root = inflater.inflate(R.layout.activity_create_cycle_repeat, parent, false);
    if (attachToParent) {
      // Attaches after inflation, before bind; a null parent here throws NullPointerException when
      // attachToParent is true.
      parent.addView(root);
    }
    // Lookups happen on the fresh tree, so a missing ID fails here at once rather than at first
    // use of a field.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout; any other view makes the final cast fail, or some
   * lookup miss and throw.
   */
  @NonNull
  public static ActivityCreateCycleRepeatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: each break leaves it and skips the return, so every missing view shares one
    // error path below.
    missingId: {
      // Lookups run in field order and stop at the first miss. Example: if both month1View and
      // week1View were missing, only month1View is reported, because it is checked first.
      id = R.id.dayWheelview;
      // The generic lookup result is cast to the declared type on assignment, so a view of the
      // wrong class under this ID throws ClassCastException here rather than reaching the
      // missing-ID path.
      WheelView dayWheelview = ViewBindings.findChildViewById(rootView, id);
      if (dayWheelview == null) {
        break missingId;
      }

      id = R.id.finishButton;
      Button finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.month10View;
      TextView month10View = ViewBindings.findChildViewById(rootView, id);
      if (month10View == null) {
        break missingId;
      }

      id = R.id.month11View;
      TextView month11View = ViewBindings.findChildViewById(rootView, id);
      if (month11View == null) {
        break missingId;
      }

      id = R.id.month12View;
      TextView month12View = ViewBindings.findChildViewById(rootView, id);
      if (month12View == null) {
        break missingId;
      }

      id = R.id.month13View;
      TextView month13View = ViewBindings.findChildViewById(rootView, id);
      if (month13View == null) {
        break missingId;
      }

      id = R.id.month14View;
      TextView month14View = ViewBindings.findChildViewById(rootView, id);
      if (month14View == null) {
        break missingId;
      }

      id = R.id.month15View;
      TextView month15View = ViewBindings.findChildViewById(rootView, id);
      if (month15View == null) {
        break missingId;
      }

      id = R.id.month16View;
      TextView month16View = ViewBindings.findChildViewById(rootView, id);
      if (month16View == null) {
        break missingId;
      }

      id = R.id.month17View;
      TextView month17View = ViewBindings.findChildViewById(rootView, id);
      if (month17View == null) {
        break missingId;
      }

      id = R.id.month18View;
      TextView month18View = ViewBindings.findChildViewById(rootView, id);
      if (month18View == null) {
        break missingId;
      }

      id = R.id.month19View;
      TextView month19View = ViewBindings.findChildViewById(rootView, id);
      if (month19View == null) {
        break missingId;
      }

      // month1View is checked after month19View because the checks follow the same text order as
      // the fields.
      id = R.id.month1View;
      TextView month1View = ViewBindings.findChildViewById(rootView, id);
      if (month1View == null) {
        break missingId;
      }

      id = R.id.month20View;
      TextView month20View = ViewBindings.findChildViewById(rootView, id);
      if (month20View == null) {
        break missingId;
      }

      id = R.id.month21View;
      TextView month21View = ViewBindings.findChildViewById(rootView, id);
      if (month21View == null) {
        break missingId;
      }

      id = R.id.month22View;
      TextView month22View = ViewBindings.findChildViewById(rootView, id);
      if (month22View == null) {
        break missingId;
      }

      id = R.id.month23View;
      TextView month23View = ViewBindings.findChildViewById(rootView, id);
      if (month23View == null) {
        break missingId;
      }

      id = R.id.month24View;
      TextView month24View = ViewBindings.findChildViewById(rootView, id);
      if (month24View == null) {
        break missingId;
      }

      id = R.id.month25View;
      TextView month25View = ViewBindings.findChildViewById(rootView, id);
      if (month25View == null) {
        break missingId;
      }

      id = R.id.month26View;
      TextView month26View = ViewBindings.findChildViewById(rootView, id);
      if (month26View == null) {
        break missingId;
      }

      id = R.id.month27View;
      TextView month27View = ViewBindings.findChildViewById(rootView, id);
      if (month27View == null) {
        break missingId;
      }

      id = R.id.month28View;
      TextView month28View = ViewBindings.findChildViewById(rootView, id);
      if (month28View == null) {
        break missingId;
      }

      id = R.id.month29View;
      TextView month29View = ViewBindings.findChildViewById(rootView, id);
      if (month29View == null) {
        break missingId;
      }

      id = R.id.month2View;
      TextView month2View = ViewBindings.findChildViewById(rootView, id);
      if (month2View == null) {
        break missingId;
      }

      id = R.id.month30View;
      TextView month30View = ViewBindings.findChildViewById(rootView, id);
      if (month30View == null) {
        break missingId;
      }

      id = R.id.month31View;
      TextView month31View = ViewBindings.findChildViewById(rootView, id);
      if (month31View == null) {
        break missingId;
      }

      id = R.id.month32View;
      TextView month32View = ViewBindings.findChildViewById(rootView, id);
      if (month32View == null) {
        break missingId;
      }

      id = R.id.month33View;
      TextView month33View = ViewBindings.findChildViewById(rootView, id);
      if (month33View == null) {
        break missingId;
      }

      id = R.id.month34View;
      TextView month34View = ViewBindings.findChildViewById(rootView, id);
      if (month34View == null) {
        break missingId;
      }

      id = R.id.month35View;
      TextView month35View = ViewBindings.findChildViewById(rootView, id);
      if (month35View == null) {
        break missingId;
      }

      id = R.id.month3View;
      TextView month3View = ViewBindings.findChildViewById(rootView, id);
      if (month3View == null) {
        break missingId;
      }

      id = R.id.month4View;
      TextView month4View = ViewBindings.findChildViewById(rootView, id);
      if (month4View == null) {
        break missingId;
      }

      id = R.id.month5View;
      TextView month5View = ViewBindings.findChildViewById(rootView, id);
      if (month5View == null) {
        break missingId;
      }

      id = R.id.month6View;
      TextView month6View = ViewBindings.findChildViewById(rootView, id);
      if (month6View == null) {
        break missingId;
      }

      id = R.id.month7View;
      TextView month7View = ViewBindings.findChildViewById(rootView, id);
      if (month7View == null) {
        break missingId;
      }

      id = R.id.month8View;
      TextView month8View = ViewBindings.findChildViewById(rootView, id);
      if (month8View == null) {
        break missingId;
      }

      id = R.id.month9View;
      TextView month9View = ViewBindings.findChildViewById(rootView, id);
      if (month9View == null) {
        break missingId;
      }

      id = R.id.monthDayDescView;
      TextView monthDayDescView = ViewBindings.findChildViewById(rootView, id);
      if (monthDayDescView == null) {
        break missingId;
      }

      id = R.id.monthDayLayout;
      LinearLayout monthDayLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthDayLayout == null) {
        break missingId;
      }

      id = R.id.monthDayTitleView;
      TextView monthDayTitleView = ViewBindings.findChildViewById(rootView, id);
      if (monthDayTitleView == null) {
        break missingId;
      }

      id = R.id.monthWheelview;
      WheelView monthWheelview = ViewBindings.findChildViewById(rootView, id);
      if (monthWheelview == null) {
        break missingId;
      }

      // repeatModeView and timeView are both InputView; a layout that swaps their IDs would still
      // bind without error, with each field pointing at the other view.
      id = R.id.repeatModeView;
      InputView repeatModeView = ViewBindings.findChildViewById(rootView, id);
      if (repeatModeView == null) {
        break missingId;
      }

      id = R.id.timeView;
      InputView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      // Needs the appcompat class; an android.widget.Toolbar under this ID fails the cast on this
      // line.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.week10View;
      TextView week10View = ViewBindings.findChildViewById(rootView, id);
      if (week10View == null) {
        break missingId;
      }

      id = R.id.week1View;
      TextView week1View = ViewBindings.findChildViewById(rootView, id);
      if (week1View == null) {
        break missingId;
      }

      id = R.id.week2View;
      TextView week2View = ViewBindings.findChildViewById(rootView, id);
      if (week2View == null) {
        break missingId;
      }

      id = R.id.week3View;
      TextView week3View = ViewBindings.findChildViewById(rootView, id);
      if (week3View == null) {
        break missingId;
      }

      id = R.id.week4View;
      TextView week4View = ViewBindings.findChildViewById(rootView, id);
      if (week4View == null) {
        break missingId;
      }

      id = R.id.week5View;
      TextView week5View = ViewBindings.findChildViewById(rootView, id);
      if (week5View == null) {
        break missingId;
      }

      id = R.id.week6View;
      TextView week6View = ViewBindings.findChildViewById(rootView, id);
      if (week6View == null) {
        break missingId;
      }

      id = R.id.week7View;
      TextView week7View = ViewBindings.findChildViewById(rootView, id);
      if (week7View == null) {
        break missingId;
      }

      id = R.id.week8View;
      TextView week8View = ViewBindings.findChildViewById(rootView, id);
      if (week8View == null) {
        break missingId;
      }

      id = R.id.week9View;
      TextView week9View = ViewBindings.findChildViewById(rootView, id);
      if (week9View == null) {
        break missingId;
      }

      id = R.id.weekDayLayout;
      LinearLayout weekDayLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekDayLayout == null) {
        break missingId;
      }

      id = R.id.weekDayTitleView;
      TextView weekDayTitleView = ViewBindings.findChildViewById(rootView, id);
      if (weekDayTitleView == null) {
        break missingId;
      }

      id = R.id.yearDayLayout;
      LinearLayout yearDayLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearDayLayout == null) {
        break missingId;
      }

      // Last of the 59 lookups; only when this one succeeds does control reach the constructor
      // call.
      id = R.id.yearDayTitleView;
      TextView yearDayTitleView = ViewBindings.findChildViewById(rootView, id);
      if (yearDayTitleView == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast of rootView to ConstraintLayout
      // is the only type check on the root, and it throws ClassCastException if bind was given
      // some other kind of view.
      return new ActivityCreateCycleRepeatBinding((ConstraintLayout) rootView, dayWheelview,
          finishButton, linearLayout, month10View, month11View, month12View, month13View, month14View,
          month15View, month16View, month17View, month18View, month19View, month1View, month20View,
          month21View, month22View, month23View, month24View, month25View, month26View, month27View,
          month28View, month29View, month2View, month30View, month31View, month32View, month33View,
          month34View, month35View, month3View, month4View, month5View, month6View, month7View,
          month8View, month9View, monthDayDescView, monthDayLayout, monthDayTitleView,
          monthWheelview, repeatModeView, timeView, toolbar, week10View, week1View, week2View,
          week3View, week4View, week5View, week6View, week7View, week8View, week9View, weekDayLayout,
          weekDayTitleView, yearDayLayout, yearDayTitleView);
    }
    // Reached only through a break, with id holding the first missing ID; getResourceName turns it
    // into the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a partly filled binding and
    // need not null-check any field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
