/*
 * Holds typed references to the views of the activity_biu_notification layout and offers static
 * factories for it. Every inflate and bind overload forwards, using DataBindingUtil's default
 * component when none is given, to ViewDataBinding.inflateInternal or ViewDataBinding.bind for
 * R.layout.activity_biu_notification, then casts the result to this abstract type. The concrete
 * subclass mapped to that layout supplies each view through the protected constructor, which
 * stores it in a final field.
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotix.app.R;

/**
 * Fields are set once in the constructor; callers use them in place of findViewById.
 */
public abstract class ActivityBiuNotificationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final LinearLayout layoutApp;

  @NonNull
  public final LinearLayout layoutMsg;

  @NonNull
  public final LinearLayout layoutNotifyPermission;

  /**
   * Unlike the LinearLayout containers here, the root is a FrameLayout.
   */
  @NonNull
  public final FrameLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutThird;

  /**
   * Only the reference is held here; the caller must give it a layout manager and adapter before
   * it can show items.
   */
  @NonNull
  public final RecyclerView rvAppList;

  @NonNull
  public final Switch switchMsg;

  @NonNull
  public final Switch switchThird;

  @NonNull
  public final TextView tvNotifyPermission;

  @NonNull
  public final TextView tvOpenPermission;

  @NonNull
  public final TextView tvThirdApps;

  /**
   * Parameters follow alphabetical field order; two Switch and three TextView parameters sit next
   * to same-typed ones, so a swap compiles but stores the wrong view.
   */
  protected ActivityBiuNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivMsg, LinearLayout layoutApp, LinearLayout layoutMsg,
      LinearLayout layoutNotifyPermission, FrameLayout layoutRoot, LinearLayout layoutThird,
      RecyclerView rvAppList, Switch switchMsg, Switch switchThird, TextView tvNotifyPermission,
      TextView tvOpenPermission, TextView tvThirdApps) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMsg = ivMsg;
    this.layoutApp = layoutApp;
    this.layoutMsg = layoutMsg;
    this.layoutNotifyPermission = layoutNotifyPermission;
    this.layoutRoot = layoutRoot;
    this.layoutThird = layoutThird;
    this.rvAppList = rvAppList;
    this.switchMsg = switchMsg;
    this.switchThird = switchThird;
    this.tvNotifyPermission = tvNotifyPermission;
    this.tvOpenPermission = tvOpenPermission;
    this.tvThirdApps = tvThirdApps;
  }

  /**
   * Forwards with the default component.
   */
  public static ActivityBiuNotificationBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBiuNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the view is added to root or root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBiuNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding found for the view is of another type.
    return (ActivityBiuNotificationBinding)ViewDataBinding.bind(component, view, R.layout.activity_biu_notification);
  }

  @Deprecated
  @NonNull
  public static ActivityBiuNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Common end point of the three- and four-argument inflate overloads.
    return (ActivityBiuNotificationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_biu_notification, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBiuNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBiuNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the view comes back unattached, for the caller to place.
    return (ActivityBiuNotificationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_biu_notification, null, false, component);
  }
}
