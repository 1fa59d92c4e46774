/*
 * Holds typed references to the views of the activity_sleep_set layout. It also offers static
 * factories that either inflate that layout or wrap a view already inflated from it. Each field is
 * final and is set once by the protected constructor, which a concrete subclass calls with the
 * views it has located. The factories hand R.layout.activity_sleep_set to ViewDataBinding, which
 * creates the matching subclass. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones that make that call.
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

import com.quarotix.app.R;

/**
 * Abstract, so callers obtain an instance through inflate or bind rather than constructing one.
 */
public abstract class ActivitySleepSetBinding extends ViewDataBinding {
  @NonNull
  public final Guideline gd01;

  @NonNull
  public final ConstraintLayout layoutOpen;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final ConstraintLayout layoutTimeSet;

  @NonNull
  public final Switch switchSleepAlarm;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvSleep;

  @NonNull
  public final TextView tvSleepAmPm;

  @NonNull
  public final TextView tvSleepTime;

  @NonNull
  public final TextView tvWake;

  @NonNull
  public final TextView tvWakeAmPm;

  @NonNull
  public final TextView tvWakeTime;

  @NonNull
  public final View viewVLine;

  /**
   * Several parameters share a type, such as the seven TextViews, so a caller that passes two of
   * them out of order still compiles but binds the wrong view to a field. _localFieldCount is the
   * number of observed fields and is handed on to ViewDataBinding.
   */
  protected ActivitySleepSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline gd01, ConstraintLayout layoutOpen, LinearLayout layoutRoot,
      ConstraintLayout layoutTimeSet, Switch switchSleepAlarm, TextView tvOpen, TextView tvSleep,
      TextView tvSleepAmPm, TextView tvSleepTime, TextView tvWake, TextView tvWakeAmPm,
      TextView tvWakeTime, View viewVLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gd01 = gd01;
    this.layoutOpen = layoutOpen;
    this.layoutRoot = layoutRoot;
    this.layoutTimeSet = layoutTimeSet;
    this.switchSleepAlarm = switchSleepAlarm;
    this.tvOpen = tvOpen;
    this.tvSleep = tvSleep;
    this.tvSleepAmPm = tvSleepAmPm;
    this.tvSleepTime = tvSleepTime;
    this.tvWake = tvWake;
    this.tvWakeAmPm = tvWakeAmPm;
    this.tvWakeTime = tvWakeTime;
    this.viewVLine = viewVLine;
  }

  @NonNull
  public static ActivitySleepSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortest form: it supplies the default component and leaves the result detached from any
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySleepSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached view tree whose root gets no layout
    // parameters from a parent.
    return ViewDataBinding.<ActivitySleepSetBinding>inflateInternal(inflater, R.layout.activity_sleep_set, null, false, component);
  }

  @NonNull
  public static ActivitySleepSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySleepSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivitySleepSetBinding>inflateInternal(inflater, R.layout.activity_sleep_set, root, attachToRoot, component);
  }

  public static ActivitySleepSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySleepSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_sleep_set inflation, because the looked-up binding
    // is cast to this type.
    return (ActivitySleepSetBinding)bind(component, view, R.layout.activity_sleep_set);
  }
}
