/*
 * Gives typed access to the activity_my_dial layout, whose one exposed view is the RecyclerView
 * rvDial. A binding comes either from inflating the layout through an inflate overload or from
 * wrapping an existing root with bind. Each path reaches ViewDataBinding with
 * R.layout.activity_my_dial, and overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityMyDialBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvDial;

  protected ActivityMyDialBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvDial) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvDial = rvDial;
  }

  @NonNull
  public static ActivityMyDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass straight to inflation, so with attachToRoot false the tree is not
    // added to root.
    return ViewDataBinding.<ActivityMyDialBinding>inflateInternal(inflater, R.layout.activity_my_dial, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached tree, and its root layout parameters are not
    // resolved against any parent.
    return ViewDataBinding.<ActivityMyDialBinding>inflateInternal(inflater, R.layout.activity_my_dial, null, false, component);
  }

  public static ActivityMyDialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyDialBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind to this type.
    return (ActivityMyDialBinding)bind(component, view, R.layout.activity_my_dial);
  }
}
