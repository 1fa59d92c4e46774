/*
 * Holds typed references to the views of the activity_about_app layout and offers static ways to
 * get them, either by inflating that layout or by binding a view already inflated from it. Every
 * entry point ends in one of two ViewDataBinding helpers, bind or inflateInternal, always with
 * R.layout.activity_about_app, and casts the result to this type. The overloads without a
 * component argument supply DataBindingUtil's default component and forward to the deprecated
 * variants, which do the actual work.
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.R;

/**
 * Abstract, so a subclass must find the views and pass them in; every field is final and is set
 * once in the constructor, so the references cannot be swapped later.
 */
public abstract class ActivityAboutAppBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout layoutDelete;

  @NonNull
  public final LinearLayout layoutPrivacy;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutService;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvPrivacyProtocol;

  @NonNull
  public final TextView tvServiceProtocol;

  /**
   * _localFieldCount tells the base class how many observable fields it tracks. Each view argument
   * is stored unchanged, so a subclass must pass the views in exactly this parameter order.
   */
  protected ActivityAboutAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutDelete, LinearLayout layoutPrivacy, LinearLayout layoutRoot,
      LinearLayout layoutService, TextView tvAppVersion, TextView tvDelete,
      TextView tvPrivacyProtocol, TextView tvServiceProtocol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutDelete = layoutDelete;
    this.layoutPrivacy = layoutPrivacy;
    this.layoutRoot = layoutRoot;
    this.layoutService = layoutService;
    this.tvAppVersion = tvAppVersion;
    this.tvDelete = tvDelete;
    this.tvPrivacyProtocol = tvPrivacyProtocol;
    this.tvServiceProtocol = tvServiceProtocol;
  }

  /**
   * Binds a view that already holds this layout instead of inflating a new one, using the default
   * component.
   */
  public static ActivityAboutAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new hierarchy is added to root; with false, root only supplies
    // layout params and the caller attaches the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutAppBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAboutAppBinding)bind(component, view, R.layout.activity_about_app);
  }

  @Deprecated
  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityAboutAppBinding)inflateInternal(inflater, R.layout.activity_about_app, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the view comes back detached and without any parent's layout
    // params, so the caller must add it to a hierarchy.
    return (ActivityAboutAppBinding)inflateInternal(inflater, R.layout.activity_about_app, null, false, component);
  }
}
