/*
 * Wraps the activity_app_view layout, whose only exposed view is a RecyclerView held in a final
 * field. Instances come from the static bind and inflate overloads. These end in
 * ViewDataBinding.bind or inflateInternal with R.layout.activity_app_view and cast the result; the
 * overloads without a component use DataBindingUtil's default.
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotix.app.R;

/**
 * Abstract; a subclass finds the RecyclerView and hands it to the protected constructor.
 */
public abstract class ActivityAppViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvAppView;

  /**
   * The base class gets the root view and the count of observed fields; rvAppView is stored
   * unchanged and cannot be reassigned.
   */
  protected ActivityAppViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvAppView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvAppView = rvAppView;
  }

  public static ActivityAppViewBinding bind(@NonNull View view) {
    // Binds an existing view of this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAppViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, but with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAppViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAppViewBinding)bind(component, view, R.layout.activity_app_view);
  }

  @Deprecated
  @NonNull
  public static ActivityAppViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the result to root; false only borrows root's layout params.
    return (ActivityAppViewBinding)inflateInternal(inflater, R.layout.activity_app_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAppViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAppViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root comes back detached and without parent layout params.
    return (ActivityAppViewBinding)inflateInternal(inflater, R.layout.activity_app_view, null, false, component);
  }
}
