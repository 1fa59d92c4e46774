/*
 * Gives typed access to ten views of fragment_index: a header ConstraintLayout with device name,
 * battery and connection texts, a battery Group, an empty-state view and a RecyclerView inside a
 * LinearLayout. A binding is made by inflating the layout or by binding an existing view from it.
 * Overloads that omit the component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * forms. Both creation routes end in ViewDataBinding.
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotix.app.R;

public abstract class FragmentIndexBinding extends ViewDataBinding {
  @NonNull
  public final Group groupBattery;

  @NonNull
  public final View layoutEmpty;

  @NonNull
  public final ConstraintLayout layoutHead;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final RecyclerView rvActions;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvConnectStatus;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvNotConnect;

  @NonNull
  public final View viewV;

  /**
   * Subclasses supply every view after mapping the tree, and the fields are final, so the
   * references never change once set. _localFieldCount tells the base class how many observed
   * fields to track.
   */
  protected FragmentIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group groupBattery, View layoutEmpty, ConstraintLayout layoutHead, LinearLayout layoutRoot,
      RecyclerView rvActions, TextView tvBattery, TextView tvConnectStatus, TextView tvDeviceName,
      TextView tvNotConnect, View viewV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupBattery = groupBattery;
    this.layoutEmpty = layoutEmpty;
    this.layoutHead = layoutHead;
    this.layoutRoot = layoutRoot;
    this.rvActions = rvActions;
    this.tvBattery = tvBattery;
    this.tvConnectStatus = tvConnectStatus;
    this.tvDeviceName = tvDeviceName;
    this.tvNotConnect = tvNotConnect;
    this.viewV = viewV;
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false keeps the new tree out of root, which then serves only to build layout
    // parameters, leaving the caller to attach the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the layout's root layout_ attributes are not resolved against a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_index and returns the binding made for it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_index, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_index, null, false, component);
  }

  public static FragmentIndexBinding bind(@NonNull View view) {
    // Falls back to the default component set on DataBindingUtil, which is null unless one was
    // installed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIndexBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here must match the view's layout for the cast and the view mapping to
    // succeed.
    return (FragmentIndexBinding)bind(component, view, R.layout.fragment_index);
  }
}
