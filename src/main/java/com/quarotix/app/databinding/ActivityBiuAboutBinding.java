/*
 * Exposes typed references to the views of the activity_biu_about layout and offers static ways to
 * obtain them. Each inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_biu_about and casts the result to this abstract
 * type. The object returned is whatever concrete subclass the data binding library maps to that
 * layout. That subclass passes each view to the protected constructor, which stores it in a final
 * field, and callers then read the fields directly instead of calling findViewById.
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.R;

/**
 * Abstract because only a subclass knows how to locate the views; every field below is set once in
 * the constructor and never reassigned.
 */
public abstract class ActivityBiuAboutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutAlipay;

  @NonNull
  public final LinearLayout layoutChip;

  @NonNull
  public final LinearLayout layoutDeviceId;

  @NonNull
  public final LinearLayout layoutDeviceModel;

  @NonNull
  public final LinearLayout layoutDeviceVersion;

  @NonNull
  public final LinearLayout layoutHasSpo;

  /**
   * The only RelativeLayout among the container fields, all others being LinearLayouts, so a
   * change of container type in the layout XML must be matched here.
   */
  @NonNull
  public final RelativeLayout layoutHead;

  @NonNull
  public final LinearLayout layoutMadeDate;

  /**
   * The outer view of the layout; the subclass takes it from slot 0 of its bindings array.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutScreen;

  @NonNull
  public final LinearLayout layoutSoftVersion;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvAlipay;

  @NonNull
  public final TextView tvConnectState;

  @NonNull
  public final TextView tvCoreModel;

  @NonNull
  public final TextView tvDeviceBattery;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceModel;

  @NonNull
  public final TextView tvDeviceVersion;

  @NonNull
  public final TextView tvMacAddress;

  @NonNull
  public final TextView tvMadeDate;

  @NonNull
  public final TextView tvMemory;

  @NonNull
  public final TextView tvMemoryInfo;

  @NonNull
  public final TextView tvScreen;

  @NonNull
  public final TextView tvSoftVersion;

  @NonNull
  public final TextView tvSpo;

  /**
   * Arguments come in alphabetical field order, not layout order, and many share a type, so a
   * swapped pair of TextViews would still compile but store the wrong widget in each field.
   */
  protected ActivityBiuAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutAlipay, LinearLayout layoutChip, LinearLayout layoutDeviceId,
      LinearLayout layoutDeviceModel, LinearLayout layoutDeviceVersion, LinearLayout layoutHasSpo,
      RelativeLayout layoutHead, LinearLayout layoutMadeDate, LinearLayout layoutRoot,
      LinearLayout layoutScreen, LinearLayout layoutSoftVersion, ProgressBar pbProgress,
      TextView tvAlipay, TextView tvConnectState, TextView tvCoreModel, TextView tvDeviceBattery,
      TextView tvDeviceId, TextView tvDeviceModel, TextView tvDeviceVersion, TextView tvMacAddress,
      TextView tvMadeDate, TextView tvMemory, TextView tvMemoryInfo, TextView tvScreen,
      TextView tvSoftVersion, TextView tvSpo) {
    // _localFieldCount tells the base class how many observable fields to track; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutAlipay = layoutAlipay;
    this.layoutChip = layoutChip;
    this.layoutDeviceId = layoutDeviceId;
    this.layoutDeviceModel = layoutDeviceModel;
    this.layoutDeviceVersion = layoutDeviceVersion;
    this.layoutHasSpo = layoutHasSpo;
    this.layoutHead = layoutHead;
    this.layoutMadeDate = layoutMadeDate;
    this.layoutRoot = layoutRoot;
    this.layoutScreen = layoutScreen;
    this.layoutSoftVersion = layoutSoftVersion;
    this.pbProgress = pbProgress;
    this.tvAlipay = tvAlipay;
    this.tvConnectState = tvConnectState;
    this.tvCoreModel = tvCoreModel;
    this.tvDeviceBattery = tvDeviceBattery;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceModel = tvDeviceModel;
    this.tvDeviceVersion = tvDeviceVersion;
    this.tvMacAddress = tvMacAddress;
    this.tvMadeDate = tvMadeDate;
    this.tvMemory = tvMemory;
    this.tvMemoryInfo = tvMemoryInfo;
    this.tvScreen = tvScreen;
    this.tvSoftVersion = tvSoftVersion;
    this.tvSpo = tvSpo;
  }

  /**
   * Uses whatever DataBindingUtil.getDefaultComponent() returns and forwards to the two-argument
   * bind.
   */
  public static ActivityBiuAboutBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the new layout is added to root; with false, root only supplies layout
   * parameters and the caller must add the view itself.
   */
  @NonNull
  public static ActivityBiuAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBiuAboutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast throws ClassCastException if the binding found for the view is of another type.
    return (ActivityBiuAboutBinding)ViewDataBinding.bind(component, view, R.layout.activity_biu_about);
  }

  @Deprecated
  @NonNull
  public static ActivityBiuAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Common end point of the three- and four-argument inflate overloads.
    return (ActivityBiuAboutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_biu_about, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBiuAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // For inflation without a parent; forwards to the two-argument overload below with the default
    // component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBiuAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view comes back unattached and its root layout
    // parameters are not resolved against any parent.
    return (ActivityBiuAboutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_biu_about, null, false, component);
  }
}
