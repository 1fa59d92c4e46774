/*
 * Holds typed handles to the views of the blood-sugar record layout and the static entry points
 * that inflate or bind it. The three-argument and one-argument inflate overloads fetch the default
 * component and delegate to the deprecated overloads, which call ViewDataBinding.inflateInternal
 * with R.layout.activity_blood_sugar_record; bind follows the same pattern. The protected
 * constructor sets each final field once from views a subclass has already located.
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.R;
import com.quarotix.app.widget.aachartcorelib.aachartcreator.AAChartView;

public abstract class ActivityBloodSugarRecordBinding extends ViewDataBinding {
  @NonNull
  public final AAChartView chartViewHeat;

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
   * Views are stored as given with no null check, and the parameters run alphabetically by field
   * name, so chartViewHeat comes first and tvRateValue last.
   */
  protected ActivityBloodSugarRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, AAChartView chartViewHeat, RadioButton rbHalfYear, RadioButton rbMonth, RadioButton rbWeek, RadioButton rbYear, RadioGroup rgDates, TextView tvDate, TextView tvRateValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chartViewHeat = chartViewHeat;
    this.rbHalfYear = rbHalfYear;
    this.rbMonth = rbMonth;
    this.rbWeek = rbWeek;
    this.rbYear = rbYear;
    this.rgDates = rgDates;
    this.tvDate = tvDate;
    this.tvRateValue = tvRateValue;
  }

  @NonNull
  public static ActivityBloodSugarRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBloodSugarRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityBloodSugarRecordBinding>inflateInternal(inflater, R.layout.activity_blood_sugar_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBloodSugarRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBloodSugarRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false gives a root with no parent and no layout parameters from a
    // container.
    return ViewDataBinding.<ActivityBloodSugarRecordBinding>inflateInternal(inflater, R.layout.activity_blood_sugar_record, null, false, component);
  }

  public static ActivityBloodSugarRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBloodSugarRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only when view is the root of an inflated activity_blood_sugar_record layout.
    return (ActivityBloodSugarRecordBinding)bind(component, view, R.layout.activity_blood_sugar_record);
  }
}
