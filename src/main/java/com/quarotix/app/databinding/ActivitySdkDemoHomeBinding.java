/*
 * Declares typed handles to the demo home screen's six buttons and three text views, plus static
 * entry points that create or attach a binding for the activity_sdk_demo_home layout. Each inflate
 * overload without a component argument forwards to its deprecated twin with DataBindingUtil's
 * default component. Those twins pass the layout id to ViewDataBinding.inflateInternal, and bind
 * follows the same forward-then-cast path for a view that already exists. The fields are final and
 * are set once by the protected constructor, which a concrete subclass calls with views it has
 * already looked up.
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.R;

public abstract class ActivitySdkDemoHomeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAppViews;

  @NonNull
  public final Button btnBaseInfo;

  @NonNull
  public final Button btnBattery;

  @NonNull
  public final Button btnDialList;

  @NonNull
  public final Button btnMusic;

  @NonNull
  public final Button btnOta;

  @NonNull
  public final TextView tvConnectDevice;

  @NonNull
  public final TextView tvConnectState;

  @NonNull
  public final TextView tvProcess;

  protected ActivitySdkDemoHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnAppViews, Button btnBaseInfo, Button btnBattery, Button btnDialList, Button btnMusic, Button btnOta, TextView tvConnectDevice, TextView tvConnectState, TextView tvProcess) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAppViews = btnAppViews;
    this.btnBaseInfo = btnBaseInfo;
    this.btnBattery = btnBattery;
    this.btnDialList = btnDialList;
    this.btnMusic = btnMusic;
    this.btnOta = btnOta;
    this.tvConnectDevice = tvConnectDevice;
    this.tvConnectState = tvConnectState;
    this.tvProcess = tvProcess;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters, and root may be null.
   */
  @NonNull
  public static ActivitySdkDemoHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySdkDemoHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySdkDemoHomeBinding>inflateInternal(inflater, R.layout.activity_sdk_demo_home, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the result is detached and gets no parent layout parameters.
   */
  @NonNull
  public static ActivitySdkDemoHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySdkDemoHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySdkDemoHomeBinding>inflateInternal(inflater, R.layout.activity_sdk_demo_home, null, false, component);
  }

  public static ActivitySdkDemoHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes view is the root of an activity_sdk_demo_home hierarchy.
   */
  @Deprecated
  public static ActivitySdkDemoHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySdkDemoHomeBinding)bind(component, view, R.layout.activity_sdk_demo_home);
  }
}
