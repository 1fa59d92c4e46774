/*
 * Holds typed references to the 47 views of the activity_sports_all layout. By name they fall into
 * distance, heat and step sets, each with an AAChartView, a CircularProgressBar, ImageViews and
 * several TextViews. There are also four RadioButtons, a RadioGroup, two Guidelines and tvDate.
 * Every field is final and is filled once by the protected constructor from a concrete subclass.
 * The static inflate and bind factories pass R.layout.activity_sports_all to ViewDataBinding.
 * Those without a component argument fill in DataBindingUtil.getDefaultComponent() and delegate to
 * the deprecated ones. There is no layoutRoot field, so the root view is reached through
 * getRoot().
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.quarotix.app.R;
import com.quarotix.app.widget.aachartcorelib.aachartcreator.AAChartView;

/**
 * Abstract; callers obtain an instance through inflate or bind, not a constructor.
 */
public abstract class ActivitySportsAllBinding extends ViewDataBinding {
  /**
   * The chart fields are typed to the app's aachartcorelib AAChartView class, so the methods
   * available on them come from that class, not from a platform widget.
   */
  @NonNull
  public final AAChartView chartViewDistance;

  @NonNull
  public final AAChartView chartViewHeat;

  @NonNull
  public final AAChartView chartViewStep;

  /**
   * Progress rings from the circularprogressbar library, one for each of the three metric sets,
   * like the charts.
   */
  @NonNull
  public final CircularProgressBar circleDistance;

  @NonNull
  public final CircularProgressBar circleHeat;

  @NonNull
  public final CircularProgressBar circleStep;

  @NonNull
  public final Guideline gdVLine1;

  @NonNull
  public final Guideline gdVLine2;

  @NonNull
  public final ImageView ivDistance;

  @NonNull
  public final ImageView ivHeadDistance;

  @NonNull
  public final ImageView ivHeadHeat;

  @NonNull
  public final ImageView ivHeadStep;

  @NonNull
  public final ImageView ivHeat;

  @NonNull
  public final ImageView ivNodataDis;

  @NonNull
  public final ImageView ivNodataHeat;

  @NonNull
  public final ImageView ivNodataStep;

  @NonNull
  public final ImageView ivStep;

  @NonNull
  public final LinearLayout layoutDistance;

  @NonNull
  public final LinearLayout layoutHeat;

  /**
   * A RelativeLayout, unlike layoutDistance and layoutHeat. Code that casts the three containers
   * to one type or builds layout parameters for them must handle this one separately.
   */
  @NonNull
  public final RelativeLayout layoutStep;

  @NonNull
  public final RadioButton rbHalfYear;

  @NonNull
  public final RadioButton rbMonth;

  @NonNull
  public final RadioButton rbWeek;

  @NonNull
  public final RadioButton rbYear;

  /**
   * As a RadioGroup it allows at most one of the RadioButtons it contains to be checked at a time.
   */
  @NonNull
  public final RadioGroup rgHome;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDisTitle;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDistancePercent;

  @NonNull
  public final TextView tvDistanceTotal;

  @NonNull
  public final TextView tvDistanceValue;

  @NonNull
  public final TextView tvHeadDistance;

  @NonNull
  public final TextView tvHeadDistanceValue;

  @NonNull
  public final TextView tvHeadHeat;

  @NonNull
  public final TextView tvHeadHeatValue;

  @NonNull
  public final TextView tvHeadStep;

  @NonNull
  public final TextView tvHeadStepValue;

  @NonNull
  public final TextView tvHeat;

  @NonNull
  public final TextView tvHeatPercent;

  @NonNull
  public final TextView tvHeatTitle;

  @NonNull
  public final TextView tvHeatTotal;

  @NonNull
  public final TextView tvHeatValue;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvStepPercent;

  @NonNull
  public final TextView tvStepTitle;

  @NonNull
  public final TextView tvStepTotal;

  @NonNull
  public final TextView tvStepValue;

  /**
   * Parameters follow field-name order: charts, circles, guidelines, nine ImageViews, three
   * layouts, four RadioButtons, the RadioGroup and 22 TextViews. Because views of the same type
   * sit side by side, a caller that misorders them still compiles but assigns views to the wrong
   * fields, for example by swapping tvHeatPercent and tvHeatTitle.
   */
  protected ActivitySportsAllBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AAChartView chartViewDistance, AAChartView chartViewHeat, AAChartView chartViewStep,
      CircularProgressBar circleDistance, CircularProgressBar circleHeat,
      CircularProgressBar circleStep, Guideline gdVLine1, Guideline gdVLine2, ImageView ivDistance,
      ImageView ivHeadDistance, ImageView ivHeadHeat, ImageView ivHeadStep, ImageView ivHeat,
      ImageView ivNodataDis, ImageView ivNodataHeat, ImageView ivNodataStep, ImageView ivStep,
      LinearLayout layoutDistance, LinearLayout layoutHeat, RelativeLayout layoutStep,
      RadioButton rbHalfYear, RadioButton rbMonth, RadioButton rbWeek, RadioButton rbYear,
      RadioGroup rgHome, TextView tvDate, TextView tvDisTitle, TextView tvDistance,
      TextView tvDistancePercent, TextView tvDistanceTotal, TextView tvDistanceValue,
      TextView tvHeadDistance, TextView tvHeadDistanceValue, TextView tvHeadHeat,
      TextView tvHeadHeatValue, TextView tvHeadStep, TextView tvHeadStepValue, TextView tvHeat,
      TextView tvHeatPercent, TextView tvHeatTitle, TextView tvHeatTotal, TextView tvHeatValue,
      TextView tvStep, TextView tvStepPercent, TextView tvStepTitle, TextView tvStepTotal,
      TextView tvStepValue) {
    // Passes _localFieldCount on so that ViewDataBinding can size its table of observed fields
    // before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.chartViewDistance = chartViewDistance;
    this.chartViewHeat = chartViewHeat;
    this.chartViewStep = chartViewStep;
    this.circleDistance = circleDistance;
    this.circleHeat = circleHeat;
    this.circleStep = circleStep;
    this.gdVLine1 = gdVLine1;
    this.gdVLine2 = gdVLine2;
    this.ivDistance = ivDistance;
    this.ivHeadDistance = ivHeadDistance;
    this.ivHeadHeat = ivHeadHeat;
    this.ivHeadStep = ivHeadStep;
    this.ivHeat = ivHeat;
    this.ivNodataDis = ivNodataDis;
    this.ivNodataHeat = ivNodataHeat;
    this.ivNodataStep = ivNodataStep;
    this.ivStep = ivStep;
    this.layoutDistance = layoutDistance;
    this.layoutHeat = layoutHeat;
    this.layoutStep = layoutStep;
    this.rbHalfYear = rbHalfYear;
    this.rbMonth = rbMonth;
    this.rbWeek = rbWeek;
    this.rbYear = rbYear;
    this.rgHome = rgHome;
    this.tvDate = tvDate;
    this.tvDisTitle = tvDisTitle;
    this.tvDistance = tvDistance;
    this.tvDistancePercent = tvDistancePercent;
    this.tvDistanceTotal = tvDistanceTotal;
    this.tvDistanceValue = tvDistanceValue;
    this.tvHeadDistance = tvHeadDistance;
    this.tvHeadDistanceValue = tvHeadDistanceValue;
    this.tvHeadHeat = tvHeadHeat;
    this.tvHeadHeatValue = tvHeadHeatValue;
    this.tvHeadStep = tvHeadStep;
    this.tvHeadStepValue = tvHeadStepValue;
    this.tvHeat = tvHeat;
    this.tvHeatPercent = tvHeatPercent;
    this.tvHeatTitle = tvHeatTitle;
    this.tvHeatTotal = tvHeatTotal;
    this.tvHeatValue = tvHeatValue;
    this.tvStep = tvStep;
    this.tvStepPercent = tvStepPercent;
    this.tvStepTitle = tvStepTitle;
    this.tvStepTotal = tvStepTotal;
    this.tvStepValue = tvStepValue;
  }

  @NonNull
  public static ActivitySportsAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form; it delegates to the deprecated overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySportsAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached tree that the caller must add to a
    // parent itself.
    return ViewDataBinding.<ActivitySportsAllBinding>inflateInternal(inflater, R.layout.activity_sports_all, null, false, component);
  }

  @NonNull
  public static ActivitySportsAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySportsAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree joins root; with false, root only lends layout parameters.
    return ViewDataBinding.<ActivitySportsAllBinding>inflateInternal(inflater, R.layout.activity_sports_all, root, attachToRoot, component);
  }

  public static ActivitySportsAllBinding bind(@NonNull View view) {
    // Uses the default component, in the same way as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySportsAllBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view is the root of an activity_sports_all inflation.
    return (ActivitySportsAllBinding)bind(component, view, R.layout.activity_sports_all);
  }
}
