/*
 * Holds non-null, typed references to the views of the activity_health_goal layout, plus static
 * factories that either inflate that layout or attach to a view already inflated from it. The
 * overloads without a component argument fetch DataBindingUtil.getDefaultComponent() and forward
 * to the deprecated overload that takes one. That overload casts the result of ViewDataBinding's
 * bind or inflateInternal for this layout id. A concrete subclass locates each view and passes it
 * to the constructor, so the fields are set once and never change.
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.R;

public abstract class ActivityHealthGoalBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutBirthday;

  @NonNull
  public final LinearLayout layoutGender;

  @NonNull
  public final LinearLayout layoutHeight;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutWeight;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvWeight;

  /**
   * Hands the component, root view and observed-field count to ViewDataBinding, then stores each
   * view. Several parameters share a type, so arguments passed in the wrong order still compile
   * but bind the wrong view to a field.
   */
  protected ActivityHealthGoalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutBirthday, LinearLayout layoutGender, LinearLayout layoutHeight,
      LinearLayout layoutRoot, LinearLayout layoutWeight, TextView tvBirthday, TextView tvGender,
      TextView tvHeight, TextView tvWeight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutBirthday = layoutBirthday;
    this.layoutGender = layoutGender;
    this.layoutHeight = layoutHeight;
    this.layoutRoot = layoutRoot;
    this.layoutWeight = layoutWeight;
    this.tvBirthday = tvBirthday;
    this.tvGender = tvGender;
    this.tvHeight = tvHeight;
    this.tvWeight = tvWeight;
  }

  /**
   * Attaches to a view that was already inflated from activity_health_goal, using the app-wide
   * default component.
   */
  public static ActivityHealthGoalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHealthGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHealthGoalBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind receives the view together with this layout id; the cast assumes the
    // view really came from activity_health_goal.
    return (ActivityHealthGoalBinding)bind(component, view, R.layout.activity_health_goal);
  }

  @Deprecated
  @NonNull
  public static ActivityHealthGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, a non-null root only supplies layout parameters and the inflated
    // view is not added to it.
    return (ActivityHealthGoalBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_health_goal, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHealthGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHealthGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false are passed here, so the returned root is detached and gets no layout
    // parameters from a parent.
    return (ActivityHealthGoalBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_health_goal, null, false, component);
  }
}
