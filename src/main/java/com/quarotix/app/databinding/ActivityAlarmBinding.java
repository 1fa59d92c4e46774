/*
 * Exposes the views of the activity_alarm layout as final typed fields: two WheelView pickers, a
 * Switch, two ConstraintLayout rows, text views and a Guideline. Its static factories either
 * inflate that layout or bind an existing view of it. Each factory ends in ViewDataBinding's bind
 * or inflateInternal with R.layout.activity_alarm and casts the result to this type. The plain
 * overloads supply DataBindingUtil's default component and forward to the deprecated ones, which
 * take an explicit component.
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.contrarywind.view.WheelView;
import com.quarotix.app.R;

/**
 * Kept abstract; a subclass finds the views and passes them up. Because every field is final, the
 * references stay fixed for the life of the binding.
 */
public abstract class ActivityAlarmBinding extends ViewDataBinding {
  @NonNull
  public final Guideline gd01;

  @NonNull
  public final WheelView hourWheel;

  @NonNull
  public final ConstraintLayout layoutOpen;

  @NonNull
  public final ConstraintLayout layoutRepeat;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final WheelView minWheel;

  @NonNull
  public final Switch switchAlarm;

  @NonNull
  public final TextView tvAutoSyncTime;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvRepeatDay;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Parameters follow field order, not layout order, so a subclass must match this signature
   * exactly. gd01 is a Guideline, an invisible ConstraintLayout helper that positions other views,
   * yet it is held like the visible ones.
   */
  protected ActivityAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline gd01, WheelView hourWheel, ConstraintLayout layoutOpen,
      ConstraintLayout layoutRepeat, LinearLayout layoutRoot, WheelView minWheel, Switch switchAlarm,
      TextView tvAutoSyncTime, TextView tvRepeat, TextView tvRepeatDay, TextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gd01 = gd01;
    this.hourWheel = hourWheel;
    this.layoutOpen = layoutOpen;
    this.layoutRepeat = layoutRepeat;
    this.layoutRoot = layoutRoot;
    this.minWheel = minWheel;
    this.switchAlarm = switchAlarm;
    this.tvAutoSyncTime = tvAutoSyncTime;
    this.tvRepeat = tvRepeat;
    this.tvRepeatDay = tvRepeatDay;
    this.tvSubmit = tvSubmit;
  }

  /**
   * Wraps a view already inflated from activity_alarm instead of creating a new one.
   */
  public static ActivityAlarmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new hierarchy to root. With false, root only supplies layout
    // params and attaching is left to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAlarmBinding bind(@NonNull View view, @Nullable Object component) {
    // The component is @Nullable; the one-argument bind passes DataBindingUtil's default here,
    // whatever that currently is.
    return (ActivityAlarmBinding)bind(component, view, R.layout.activity_alarm);
  }

  @Deprecated
  @NonNull
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityAlarmBinding)inflateInternal(inflater, R.layout.activity_alarm, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the view gets no parent layout params and stays detached until the
    // caller adds it.
    return (ActivityAlarmBinding)inflateInternal(inflater, R.layout.activity_alarm, null, false, component);
  }
}
