/*
 * Gives typed access to the chart, images, date buttons and text views of the
 * activity_blood_ox_record layout and the static factories that produce it. The no-component
 * overloads pass DataBindingUtil's default component to the deprecated ones, which call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind for R.layout.activity_blood_ox_record
 * and cast the result to this type. The concrete subclass mapped to that layout hands every view
 * to the protected constructor, which stores it in a final field.
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.R;
import com.quarotix.app.widget.aachartcorelib.aachartcreator.AAChartView;

/**
 * Abstract; instances come from the factories below through the subclass the library maps to this
 * layout.
 */
public abstract class ActivityBloodOxRecordBinding extends ViewDataBinding {
  /**
   * A chart view from the app's own widget package rather than a platform widget.
   */
  @NonNull
  public final AAChartView chartViewHeat;

  @NonNull
  public final ImageView ivNodata;

  @NonNull
  public final ImageView ivRate;

  @NonNull
  public final FrameLayout layoutHeat;

  @NonNull
  public final RadioButton rbHalfYear;

  @NonNull
  public final RadioButton rbMonth;

  @NonNull
  public final RadioButton rbWeek;

  @NonNull
  public final RadioButton rbYear;

  @NonNull
  public final RadioGroup rgDates;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvRateValue;

  /**
   * Parameters follow alphabetical field order; the four RadioButtons are adjacent, so a swap
   * among them compiles but puts the wrong button in each field.
   */
  protected ActivityBloodOxRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AAChartView chartViewHeat, ImageView ivNodata, ImageView ivRate,
      FrameLayout layoutHeat, RadioButton rbHalfYear, RadioButton rbMonth, RadioButton rbWeek,
      RadioButton rbYear, RadioGroup rgDates, TextView tvDate, TextView tvRateValue) {
    // _localFieldCount is the number of observable fields the base class tracks for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.chartViewHeat = chartViewHeat;
    this.ivNodata = ivNodata;
    this.ivRate = ivRate;
    this.layoutHeat = layoutHeat;
    this.rbHalfYear = rbHalfYear;
    this.rbMonth = rbMonth;
    this.rbWeek = rbWeek;
    this.rbYear = rbYear;
    this.rgDates = rgDates;
    this.tvDate = tvDate;
    this.tvRateValue = tvRateValue;
  }

  /**
   * Forwards with the default component to the two-argument bind.
   */
  public static ActivityBloodOxRecordBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBloodOxRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the view is added to root or root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBloodOxRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding found for the view is of another type.
    return (ActivityBloodOxRecordBinding)ViewDataBinding.bind(component, view, R.layout.activity_blood_ox_record);
  }

  @Deprecated
  @NonNull
  public static ActivityBloodOxRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Common end point of the three- and four-argument inflate overloads.
    return (ActivityBloodOxRecordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_blood_ox_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBloodOxRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // For inflation without a parent; forwards to the overload below.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBloodOxRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false, so the view comes back unattached for the caller to place, for
    // example with setContentView.
    return (ActivityBloodOxRecordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_blood_ox_record, null, false, component);
  }
}
