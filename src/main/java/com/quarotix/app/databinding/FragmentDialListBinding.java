/*
 * Gives typed access to the RecyclerView and the SmartRefreshLayout of fragment_dial_list, created
 * either by inflating that layout or by wrapping an already inflated view. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the deprecated ones. All
 * creation paths therefore meet in ViewDataBinding.inflateInternal or ViewDataBinding.bind.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quarotix.app.R;

public abstract class FragmentDialListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Subclasses pass views already located in the tree, and each is stored once in a final field.
   * _localFieldCount sizes the base class's table of observed fields.
   */
  protected FragmentDialListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentDialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only provides layout parameters, and the caller must add
    // the returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDialListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_dial_list and returns the binding built for that
    // tree.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dial_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentDialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the tree standalone, so the root's layout_ attributes are
    // not resolved against any parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dial_list, null, false, component);
  }

  public static FragmentDialListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDialListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from fragment_dial_list, the layout id that tells
    // the base class which views to map.
    return (FragmentDialListBinding)bind(component, view, R.layout.fragment_dial_list);
  }
}
