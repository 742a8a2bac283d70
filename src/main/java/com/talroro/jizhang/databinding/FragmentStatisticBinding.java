/*
 * Holds typed references to the views of the fragment_statistic layout, so callers read them as
 * fields instead of calling findViewById again and again. Callers either use one of the two
 * inflate methods, which build the view tree and hand it to bind, or call bind on a root they
 * inflated themselves. bind looks up each child by ID in a fixed order, stops at the first one
 * that is absent and throws an error naming it. Only when every lookup succeeds does bind call the
 * private constructor, which stores the views in public final fields. The root itself must be a
 * ConstraintLayout, and it backs both getRoot and the fragmentLayout field.
 */
package com.talroro.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.talroro.jizhang.R;

public final class FragmentStatisticBinding implements ViewBinding {
  /**
   * Same object as fragmentLayout; it is kept private and exposed through getRoot, which the
   * ViewBinding interface declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * MPAndroidChart line chart; this class only stores the reference, and no chart data or styling
   * is set anywhere in it.
   */
  @NonNull
  public final LineChart assetHistoryChart;

  @NonNull
  public final LinearLayout assetHistoryLayout;

  @NonNull
  public final TextView assetHistoryTitleView;

  @NonNull
  public final TextView balanceTitleView;

  @NonNull
  public final TextView balanceTotalView;

  /**
   * Pie chart from the same chart library, stored bare like the line and bar charts; setup belongs
   * to whoever holds the binding.
   */
  @NonNull
  public final PieChart categoryRatioChart;

  @NonNull
  public final TextView categoryRatioDescView;

  @NonNull
  public final MaterialButton categoryRatioIncomeButton;

  @NonNull
  public final LinearLayout categoryRatioLayout;

  @NonNull
  public final MaterialButton categoryRatioPayButton;

  @NonNull
  public final TextView categoryRatioTitleView;

  /**
   * Stored as its own field next to categoryRatioIncomeButton and categoryRatioPayButton; nothing
   * here registers listeners, so checked-state handling is up to the caller.
   */
  @NonNull
  public final MaterialButtonToggleGroup categoryRatioToggleGroup;

  @NonNull
  public final TextView dailyPayTitleView;

  @NonNull
  public final TextView dailyPayView;

  /**
   * Not filled by a lookup: bind casts the root view itself into this field, so this field and
   * getRoot() return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout fragmentLayout;

  @NonNull
  public final LinearLayout generalLayout;

  @NonNull
  public final TextView generalTitleView;

  /**
   * goLeftView and goRightView are plain ImageViews; any click handling must be attached by the
   * code that uses the binding.
   */
  @NonNull
  public final ImageView goLeftView;

  @NonNull
  public final ImageView goRightView;

  @NonNull
  public final LinearLayout incomeCategoriesLayout;

  @NonNull
  public final TextView incomeTitleView;

  @NonNull
  public final TextView incomeTotalView;

  @NonNull
  public final LinearLayout payCategoriesLayout;

  @NonNull
  public final TextView payTitleView;

  @NonNull
  public final TextView payTotalView;

  /**
   * Typed as an MPAndroidChart BarChart, unlike the line and pie charts above; piIncomeButton,
   * piPayButton and piToggleGroup are bound as separate fields alongside it.
   */
  @NonNull
  public final BarChart piChart;

  @NonNull
  public final MaterialButton piIncomeButton;

  @NonNull
  public final LinearLayout piLayout;

  @NonNull
  public final MaterialButton piPayButton;

  @NonNull
  public final TextView piTitleView;

  @NonNull
  public final MaterialButtonToggleGroup piToggleGroup;

  @NonNull
  public final LinearLayout reportLayout;

  @NonNull
  public final LinearLayout reportRowsLayout;

  @NonNull
  public final LinearLayout reportTitleLayout;

  @NonNull
  public final TextView reportTitleView;

  /**
   * row1Layout, row2Layout and row3Layout are each required by bind, so a layout that lacks any
   * one of these IDs fails to bind.
   */
  @NonNull
  public final LinearLayout row1Layout;

  @NonNull
  public final LinearLayout row2Layout;

  @NonNull
  public final LinearLayout row3Layout;

  /**
   * Found by ID like the other children, so this ScrollView is a descendant of the root
   * ConstraintLayout rather than the root itself.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView serviceChargeTitleView;

  @NonNull
  public final TextView serviceChargeTotalView;

  @NonNull
  public final TextView transferTitleView;

  @NonNull
  public final TextView transferTotalView;

  /**
   * Private, so only bind calls it, and only after every lookup has succeeded, which is why every
   * argument is non-null. The parameter order must match the call in bind exactly: many arguments
   * share a type, so a swap would still compile but would wire the wrong view into a field.
   */
  private FragmentStatisticBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineChart assetHistoryChart, @NonNull LinearLayout assetHistoryLayout,
      @NonNull TextView assetHistoryTitleView, @NonNull TextView balanceTitleView,
      @NonNull TextView balanceTotalView, @NonNull PieChart categoryRatioChart,
      @NonNull TextView categoryRatioDescView, @NonNull MaterialButton categoryRatioIncomeButton,
      @NonNull LinearLayout categoryRatioLayout, @NonNull MaterialButton categoryRatioPayButton,
      @NonNull TextView categoryRatioTitleView,
      @NonNull MaterialButtonToggleGroup categoryRatioToggleGroup,
      @NonNull TextView dailyPayTitleView, @NonNull TextView dailyPayView,
      @NonNull ConstraintLayout fragmentLayout, @NonNull LinearLayout generalLayout,
      @NonNull TextView generalTitleView, @NonNull ImageView goLeftView,
      @NonNull ImageView goRightView, @NonNull LinearLayout incomeCategoriesLayout,
      @NonNull TextView incomeTitleView, @NonNull TextView incomeTotalView,
      @NonNull LinearLayout payCategoriesLayout, @NonNull TextView payTitleView,
      @NonNull TextView payTotalView, @NonNull BarChart piChart,
      @NonNull MaterialButton piIncomeButton, @NonNull LinearLayout piLayout,
      @NonNull MaterialButton piPayButton, @NonNull TextView piTitleView,
      @NonNull MaterialButtonToggleGroup piToggleGroup, @NonNull LinearLayout reportLayout,
      @NonNull LinearLayout reportRowsLayout, @NonNull LinearLayout reportTitleLayout,
      @NonNull TextView reportTitleView, @NonNull LinearLayout row1Layout,
      @NonNull LinearLayout row2Layout, @NonNull LinearLayout row3Layout,
      @NonNull ScrollView scrollView, @NonNull TextView serviceChargeTitleView,
      @NonNull TextView serviceChargeTotalView, @NonNull TextView transferTitleView,
      @NonNull TextView transferTotalView) {
    this.rootView = rootView;
    this.assetHistoryChart = assetHistoryChart;
    this.assetHistoryLayout = assetHistoryLayout;
    this.assetHistoryTitleView = assetHistoryTitleView;
    this.balanceTitleView = balanceTitleView;
    this.balanceTotalView = balanceTotalView;
    this.categoryRatioChart = categoryRatioChart;
    this.categoryRatioDescView = categoryRatioDescView;
    this.categoryRatioIncomeButton = categoryRatioIncomeButton;
    this.categoryRatioLayout = categoryRatioLayout;
    this.categoryRatioPayButton = categoryRatioPayButton;
    this.categoryRatioTitleView = categoryRatioTitleView;
    this.categoryRatioToggleGroup = categoryRatioToggleGroup;
    this.dailyPayTitleView = dailyPayTitleView;
    this.dailyPayView = dailyPayView;
    // fragmentLayout receives the same reference as rootView, because bind passes the root in both
    // positions.
    this.fragmentLayout = fragmentLayout;
    this.generalLayout = generalLayout;
    this.generalTitleView = generalTitleView;
    this.goLeftView = goLeftView;
    this.goRightView = goRightView;
    this.incomeCategoriesLayout = incomeCategoriesLayout;
    this.incomeTitleView = incomeTitleView;
    this.incomeTotalView = incomeTotalView;
    this.payCategoriesLayout = payCategoriesLayout;
    this.payTitleView = payTitleView;
    this.payTotalView = payTotalView;
    this.piChart = piChart;
    this.piIncomeButton = piIncomeButton;
    this.piLayout = piLayout;
    this.piPayButton = piPayButton;
    this.piTitleView = piTitleView;
    this.piToggleGroup = piToggleGroup;
    this.reportLayout = reportLayout;
    this.reportRowsLayout = reportRowsLayout;
    this.reportTitleLayout = reportTitleLayout;
    this.reportTitleView = reportTitleView;
    this.row1Layout = row1Layout;
    this.row2Layout = row2Layout;
    this.row3Layout = row3Layout;
    this.scrollView = scrollView;
    this.serviceChargeTitleView = serviceChargeTitleView;
    this.serviceChargeTotalView = serviceChargeTotalView;
    this.transferTitleView = transferTitleView;
    this.transferTotalView = transferTotalView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance that was passed to bind, not a wrapper around it.
    return rootView;
  }

  @NonNull
  public static FragmentStatisticBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root layout parameters are not resolved against any
    // container and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that LayoutInflater returns the inflated root instead of
    // the parent, while the parent still supplies layout parameters; attaching happens afterwards
    // through addView, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_statistic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing, the root has already been added to
    // parent by the time the exception is thrown.
    return bind(root);
  }

  /**
   * Looks up each required child of rootView and returns a binding that holds them all, or throws
   * NullPointerException naming the first ID not found. findChildViewById searches the root's
   * children and their descendants but not the root itself, which is why the root's own field is
   * filled by a cast rather than a lookup.
   */
  @NonNull
  public static FragmentStatisticBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be named in the error.
    int id;
    // Labeled block: every path inside it either returns a binding or breaks out, so the code
    // after it runs only when a lookup returned null, and at that point id holds that lookup's ID.
    missingId: {
      id = R.id.assetHistoryChart;
      // findChildViewById has a generic return type, so assigning its result to a LineChart local
      // inserts a cast; a view with this ID but of another class throws ClassCastException here
      // instead of yielding null.
      LineChart assetHistoryChart = ViewBindings.findChildViewById(rootView, id);
      if (assetHistoryChart == null) {
        break missingId;
      }

      id = R.id.assetHistoryLayout;
      LinearLayout assetHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (assetHistoryLayout == null) {
        break missingId;
      }

      id = R.id.assetHistoryTitleView;
      TextView assetHistoryTitleView = ViewBindings.findChildViewById(rootView, id);
      if (assetHistoryTitleView == null) {
        break missingId;
      }

      id = R.id.balanceTitleView;
      TextView balanceTitleView = ViewBindings.findChildViewById(rootView, id);
      if (balanceTitleView == null) {
        break missingId;
      }

      // Example: if the layout lacks balanceTotalView, the four lookups above succeed, id is set
      // to R.id.balanceTotalView, the null check breaks out, and the error names that ID; the
      // later lookups are never attempted.
      id = R.id.balanceTotalView;
      TextView balanceTotalView = ViewBindings.findChildViewById(rootView, id);
      if (balanceTotalView == null) {
        break missingId;
      }

      id = R.id.categoryRatioChart;
      PieChart categoryRatioChart = ViewBindings.findChildViewById(rootView, id);
      if (categoryRatioChart == null) {
        break missingId;
      }

      id = R.id.categoryRatioDescView;
      TextView categoryRatioDescView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRatioDescView == null) {
        break missingId;
      }

      id = R.id.categoryRatioIncomeButton;
      MaterialButton categoryRatioIncomeButton = ViewBindings.findChildViewById(rootView, id);
      if (categoryRatioIncomeButton == null) {
        break missingId;
      }

      id = R.id.categoryRatioLayout;
      LinearLayout categoryRatioLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryRatioLayout == null) {
        break missingId;
      }

      id = R.id.categoryRatioPayButton;
      MaterialButton categoryRatioPayButton = ViewBindings.findChildViewById(rootView, id);
      if (categoryRatioPayButton == null) {
        break missingId;
      }

      id = R.id.categoryRatioTitleView;
      TextView categoryRatioTitleView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRatioTitleView == null) {
        break missingId;
      }

      id = R.id.categoryRatioToggleGroup;
      MaterialButtonToggleGroup categoryRatioToggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (categoryRatioToggleGroup == null) {
        break missingId;
      }

      id = R.id.dailyPayTitleView;
      TextView dailyPayTitleView = ViewBindings.findChildViewById(rootView, id);
      if (dailyPayTitleView == null) {
        break missingId;
      }

      id = R.id.dailyPayView;
      TextView dailyPayView = ViewBindings.findChildViewById(rootView, id);
      if (dailyPayView == null) {
        break missingId;
      }

      // The root is taken by a cast with no ID check, so a root that is not a ConstraintLayout
      // throws ClassCastException here, but only after the fourteen earlier lookups have
      // succeeded, because a missing child breaks out first.
      ConstraintLayout fragmentLayout = (ConstraintLayout) rootView;

      id = R.id.generalLayout;
      LinearLayout generalLayout = ViewBindings.findChildViewById(rootView, id);
      if (generalLayout == null) {
        break missingId;
      }

      id = R.id.generalTitleView;
      TextView generalTitleView = ViewBindings.findChildViewById(rootView, id);
      if (generalTitleView == null) {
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

      id = R.id.incomeCategoriesLayout;
      LinearLayout incomeCategoriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (incomeCategoriesLayout == null) {
        break missingId;
      }

      id = R.id.incomeTitleView;
      TextView incomeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (incomeTitleView == null) {
        break missingId;
      }

      id = R.id.incomeTotalView;
      TextView incomeTotalView = ViewBindings.findChildViewById(rootView, id);
      if (incomeTotalView == null) {
        break missingId;
      }

      id = R.id.payCategoriesLayout;
      LinearLayout payCategoriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (payCategoriesLayout == null) {
        break missingId;
      }

      id = R.id.payTitleView;
      TextView payTitleView = ViewBindings.findChildViewById(rootView, id);
      if (payTitleView == null) {
        break missingId;
      }

      id = R.id.payTotalView;
      TextView payTotalView = ViewBindings.findChildViewById(rootView, id);
      if (payTotalView == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of field name, which decides which ID is reported when
      // several are missing: with both piChart and scrollView absent, only piChart is named.
      id = R.id.piChart;
      BarChart piChart = ViewBindings.findChildViewById(rootView, id);
      if (piChart == null) {
        break missingId;
      }

      id = R.id.piIncomeButton;
      MaterialButton piIncomeButton = ViewBindings.findChildViewById(rootView, id);
      if (piIncomeButton == null) {
        break missingId;
      }

      id = R.id.piLayout;
      LinearLayout piLayout = ViewBindings.findChildViewById(rootView, id);
      if (piLayout == null) {
        break missingId;
      }

      id = R.id.piPayButton;
      MaterialButton piPayButton = ViewBindings.findChildViewById(rootView, id);
      if (piPayButton == null) {
        break missingId;
      }

      id = R.id.piTitleView;
      TextView piTitleView = ViewBindings.findChildViewById(rootView, id);
      if (piTitleView == null) {
        break missingId;
      }

      id = R.id.piToggleGroup;
      MaterialButtonToggleGroup piToggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (piToggleGroup == null) {
        break missingId;
      }

      id = R.id.reportLayout;
      LinearLayout reportLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportLayout == null) {
        break missingId;
      }

      id = R.id.reportRowsLayout;
      LinearLayout reportRowsLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportRowsLayout == null) {
        break missingId;
      }

      id = R.id.reportTitleLayout;
      LinearLayout reportTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportTitleLayout == null) {
        break missingId;
      }

      id = R.id.reportTitleView;
      TextView reportTitleView = ViewBindings.findChildViewById(rootView, id);
      if (reportTitleView == null) {
        break missingId;
      }

      id = R.id.row1Layout;
      LinearLayout row1Layout = ViewBindings.findChildViewById(rootView, id);
      if (row1Layout == null) {
        break missingId;
      }

      id = R.id.row2Layout;
      LinearLayout row2Layout = ViewBindings.findChildViewById(rootView, id);
      if (row2Layout == null) {
        break missingId;
      }

      id = R.id.row3Layout;
      LinearLayout row3Layout = ViewBindings.findChildViewById(rootView, id);
      if (row3Layout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.serviceChargeTitleView;
      TextView serviceChargeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (serviceChargeTitleView == null) {
        break missingId;
      }

      id = R.id.serviceChargeTotalView;
      TextView serviceChargeTotalView = ViewBindings.findChildViewById(rootView, id);
      if (serviceChargeTotalView == null) {
        break missingId;
      }

      id = R.id.transferTitleView;
      TextView transferTitleView = ViewBindings.findChildViewById(rootView, id);
      if (transferTitleView == null) {
        break missingId;
      }

      // Last check; reaching the return below means all forty-two lookups succeeded.
      id = R.id.transferTotalView;
      TextView transferTotalView = ViewBindings.findChildViewById(rootView, id);
      if (transferTotalView == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it is the same object already held in
      // fragmentLayout, so both fields refer to one view.
      return new FragmentStatisticBinding((ConstraintLayout) rootView, assetHistoryChart,
          assetHistoryLayout, assetHistoryTitleView, balanceTitleView, balanceTotalView,
          categoryRatioChart, categoryRatioDescView, categoryRatioIncomeButton,
          categoryRatioLayout, categoryRatioPayButton, categoryRatioTitleView,
          categoryRatioToggleGroup, dailyPayTitleView, dailyPayView, fragmentLayout, generalLayout,
          generalTitleView, goLeftView, goRightView, incomeCategoriesLayout, incomeTitleView,
          incomeTotalView, payCategoriesLayout, payTitleView, payTotalView, piChart, piIncomeButton,
          piLayout, piPayButton, piTitleView, piToggleGroup, reportLayout, reportRowsLayout,
          reportTitleLayout, reportTitleView, row1Layout, row2Layout, row3Layout, scrollView,
          serviceChargeTitleView, serviceChargeTotalView, transferTitleView, transferTotalView);
    }
    // getResourceName turns the failed integer ID into its full package:type/entry name, so the
    // message points at the exact layout ID; the String shares the label's name, which Java allows
    // because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, and callers see it from either inflate
    // method as well as from bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
