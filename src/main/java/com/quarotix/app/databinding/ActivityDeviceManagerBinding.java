/*
 * Holds typed references to four views of the activity_device_manager layout: a constraint layout,
 * a recycler view and two text views. Static methods obtain that holder either by inflating the
 * layout or by binding a view already inflated from it. All paths reach the base class with
 * R.layout.activity_device_manager. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), which is null unless the app has set one.
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotix.app.R;

public abstract class ActivityDeviceManagerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutMyList;

  @NonNull
  public final RecyclerView rvMyDeviceList;

  @NonNull
  public final TextView tvAddDevice;

  @NonNull
  public final TextView tvDeviceCount;

  /**
   * Each view parameter is stored as is in its matching final field, so a subclass must pass them
   * in this order: list layout, recycler, add-device text, count text.
   */
  protected ActivityDeviceManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutMyList, RecyclerView rvMyDeviceList, TextView tvAddDevice,
      TextView tvDeviceCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutMyList = layoutMyList;
    this.rvMyDeviceList = rvMyDeviceList;
    this.tvAddDevice = tvAddDevice;
    this.tvDeviceCount = tvDeviceCount;
  }

  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, so both share one inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceManagerBinding>inflateInternal(inflater, R.layout.activity_device_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so layout params declared on the XML root are not
    // applied until the view is added somewhere.
    return ViewDataBinding.<ActivityDeviceManagerBinding>inflateInternal(inflater, R.layout.activity_device_manager, null, false, component);
  }

  public static ActivityDeviceManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds a binding over an already inflated view of this layout and casts the base result to
    // this type.
    return (ActivityDeviceManagerBinding)bind(component, view, R.layout.activity_device_manager);
  }
}
