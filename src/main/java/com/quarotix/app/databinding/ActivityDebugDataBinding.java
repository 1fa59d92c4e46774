/*
 * Gives typed access to a text view and a recycler view in the activity_debug_data layout. Each
 * inflate overload ends in ViewDataBinding.inflateInternal and each bind overload ends in the base
 * bind, both keyed to that layout id. Overloads without a component take
 * DataBindingUtil.getDefaultComponent().
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotix.app.R;

public abstract class ActivityDebugDataBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnStartCollect;

  @NonNull
  public final RecyclerView rvAppView;

  /**
   * Called only by a subclass once the views are located; _localFieldCount sizes the base class's
   * table of observed fields.
   */
  protected ActivityDebugDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnStartCollect, RecyclerView rvAppView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStartCollect = btnStartCollect;
    this.rvAppView = rvAppView;
  }

  @NonNull
  public static ActivityDebugDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDebugDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the new view is added to root; a null root gives
    // no parent layout params.
    return ViewDataBinding.<ActivityDebugDataBinding>inflateInternal(inflater, R.layout.activity_debug_data, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDebugDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDebugDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Never attaches to a parent, so the caller adds getRoot() to a view tree itself.
    return ViewDataBinding.<ActivityDebugDataBinding>inflateInternal(inflater, R.layout.activity_debug_data, null, false, component);
  }

  public static ActivityDebugDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDebugDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root view of an activity_debug_data inflation, and the base
    // result is cast to this type.
    return (ActivityDebugDataBinding)bind(component, view, R.layout.activity_debug_data);
  }
}
