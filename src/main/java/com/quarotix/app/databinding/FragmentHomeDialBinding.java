/*
 * Gives typed access to seven views of fragment_home_dial: a title row with an icon and a count
 * text, an empty-state view, and a RecyclerView with a SmartRefreshLayout. An instance comes
 * either from inflating the layout or from binding a view already inflated from it. Overloads
 * without a component argument forward to their deprecated twins with
 * DataBindingUtil.getDefaultComponent(). ViewDataBinding does the inflating, the mapping and the
 * choice of concrete class.
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quarotix.app.R;

public abstract class FragmentHomeDialBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMyDial;

  @NonNull
  public final View layoutEmpty;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvDial;

  @NonNull
  public final TextView tvMyDialCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called by subclasses once the views have been found. Each view is stored in a final field, so
   * it stays fixed for the binding's life. _localFieldCount sizes the base class's list of
   * observed fields.
   */
  protected FragmentHomeDialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMyDial, View layoutEmpty, LinearLayout layoutTitle,
      SmartRefreshLayout refreshLayout, RecyclerView rvDial, TextView tvMyDialCount,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMyDial = ivMyDial;
    this.layoutEmpty = layoutEmpty;
    this.layoutTitle = layoutTitle;
    this.refreshLayout = refreshLayout;
    this.rvDial = rvDial;
    this.tvMyDialCount = tvMyDialCount;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentHomeDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false means root lends layout parameters only, and the caller is responsible
    // for adding the returned view to a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeDialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_home_dial and returns the binding created for
    // that tree.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_dial, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentHomeDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_dial, null, false, component);
  }

  public static FragmentHomeDialBinding bind(@NonNull View view) {
    // Uses the default component, which is whatever was set on DataBindingUtil and may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeDialBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for views of fragment_home_dial, whose id is passed so the base class
    // maps the right views.
    return (FragmentHomeDialBinding)bind(component, view, R.layout.fragment_home_dial);
  }
}
