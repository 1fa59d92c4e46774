/*
 * Gives typed access to the views of the activity_alarm_repeat_mode layout: three parallel rows
 * for every day, work day and once, plus the root. Each row has a LinearLayout, a TextView and an
 * ImageView. The static factories either inflate that layout or bind an existing view of it. Each
 * ends in ViewDataBinding.bind or inflateInternal with R.layout.activity_alarm_repeat_mode before
 * casting to this type. The overloads without a component use DataBindingUtil's default one.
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

import com.quarotix.app.R;

/**
 * Abstract; the final fields are filled only through the protected constructor, which a subclass
 * calls after finding the views.
 */
public abstract class ActivityAlarmRepeatModeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEveryDay;

  @NonNull
  public final ImageView ivOnce;

  @NonNull
  public final ImageView ivWorkDay;

  @NonNull
  public final LinearLayout layoutEveryDay;

  @NonNull
  public final LinearLayout layoutOnce;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutWorkDay;

  @NonNull
  public final TextView tvEveryDay;

  @NonNull
  public final TextView tvOnce;

  @NonNull
  public final TextView tvWorkDay;

  /**
   * Arguments are grouped by widget type (images, layouts, texts) rather than by row. For example,
   * ivOnce is the second argument while layoutOnce is the fifth, so a caller must follow this
   * order exactly.
   */
  protected ActivityAlarmRepeatModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivEveryDay, ImageView ivOnce, ImageView ivWorkDay, LinearLayout layoutEveryDay,
      LinearLayout layoutOnce, LinearLayout layoutRoot, LinearLayout layoutWorkDay,
      TextView tvEveryDay, TextView tvOnce, TextView tvWorkDay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEveryDay = ivEveryDay;
    this.ivOnce = ivOnce;
    this.ivWorkDay = ivWorkDay;
    this.layoutEveryDay = layoutEveryDay;
    this.layoutOnce = layoutOnce;
    this.layoutRoot = layoutRoot;
    this.layoutWorkDay = layoutWorkDay;
    this.tvEveryDay = tvEveryDay;
    this.tvOnce = tvOnce;
    this.tvWorkDay = tvWorkDay;
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static ActivityAlarmRepeatModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAlarmRepeatModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the result is added to root or only takes root's layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAlarmRepeatModeBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout's id; the component may be null.
    return (ActivityAlarmRepeatModeBinding)bind(component, view, R.layout.activity_alarm_repeat_mode);
  }

  @Deprecated
  @NonNull
  public static ActivityAlarmRepeatModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityAlarmRepeatModeBinding)inflateInternal(inflater, R.layout.activity_alarm_repeat_mode, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAlarmRepeatModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAlarmRepeatModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the returned root view is detached and has no parent layout params.
    return (ActivityAlarmRepeatModeBinding)inflateInternal(inflater, R.layout.activity_alarm_repeat_mode, null, false, component);
  }
}
