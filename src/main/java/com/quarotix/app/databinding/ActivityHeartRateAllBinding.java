/*
 * Exposes final, non-null references to the views of activity_heart_rate_all. These include an
 * AAChartView from the app's chart widget package, a RadioGroup and four RadioButtons, a
 * RecyclerView, two ImageViews, a FrameLayout, a LinearLayout and four TextViews. The static bind
 * and inflate methods all end in ViewDataBinding.bind or ViewDataBinding.inflateInternal with this
 * layout id. The overloads that take no component use DataBindingUtil.getDefaultComponent(). Each
 * returned object is cast to this type, so it holds whichever concrete subclass created it.
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotix.app.R;
import com.quarotix.app.widget.aachartcorelib.aachartcreator.AAChartView;

public abstract class ActivityHeartRateAllBinding extends ViewDataBinding {
  /**
   * This is the app's AAChartView, not a platform widget. Like every field here, it is assigned
   * once in the constructor.
   */
  @NonNull
  public final AAChartView chartViewHeat;

  @NonNull
  public final ImageView ivNodata;

  @NonNull
  public final ImageView ivRate;

  @NonNull
  public final LinearLayout layoutDistance;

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
  public final RecyclerView rvRecordList;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvListCount;

  @NonNull
  public final TextView tvListTitle;

  @NonNull
  public final TextView tvRateValue;

  /**
   * Parameters follow field-name order, not layout order. Four TextViews, four RadioButtons and
   * two ImageViews share types, so a misordered call still compiles but silently binds the wrong
   * views.
   */
  protected ActivityHeartRateAllBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AAChartView chartViewHeat, ImageView ivNodata, ImageView ivRate, LinearLayout layoutDistance,
      FrameLayout layoutHeat, RadioButton rbHalfYear, RadioButton rbMonth, RadioButton rbWeek,
      RadioButton rbYear, RadioGroup rgDates, RecyclerView rvRecordList, TextView tvDate,
      TextView tvListCount, TextView tvListTitle, TextView tvRateValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chartViewHeat = chartViewHeat;
    this.ivNodata = ivNodata;
    this.ivRate = ivRate;
    this.layoutDistance = layoutDistance;
    this.layoutHeat = layoutHeat;
    this.rbHalfYear = rbHalfYear;
    this.rbMonth = rbMonth;
    this.rbWeek = rbWeek;
    this.rbYear = rbYear;
    this.rgDates = rgDates;
    this.rvRecordList = rvRecordList;
    this.tvDate = tvDate;
    this.tvListCount = tvListCount;
    this.tvListTitle = tvListTitle;
    this.tvRateValue = tvRateValue;
  }

  /**
   * Binds an existing view inflated from activity_heart_rate_all, using the default component.
   */
  public static ActivityHeartRateAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHeartRateAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component to the four-argument overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHeartRateAllBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the binding produced for this view and layout id is of this
    // type.
    return (ActivityHeartRateAllBinding)bind(component, view, R.layout.activity_heart_rate_all);
  }

  @Deprecated
  @NonNull
  public static ActivityHeartRateAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_heart_rate_all into root when attachToRoot is true;
    // otherwise root only supplies layout parameters.
    return (ActivityHeartRateAllBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_heart_rate_all, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHeartRateAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience path that inflates without a parent, through the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHeartRateAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the caller must attach the returned
    // root view.
    return (ActivityHeartRateAllBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_heart_rate_all, null, false, component);
  }
}
