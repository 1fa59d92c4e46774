/*
 * Exposes final, non-null references to the views of activity_home_watch. These are a
 * SmartRefreshLayout, a ProgressBar, an app ControlScrollViewPager, a plain View, and a RadioGroup
 * with three RadioButton fields. Static bind and inflate methods reach ViewDataBinding with this
 * layout id and cast the result. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent(), and a concrete subclass fills the fields through the
 * protected constructor.
 */
package com.quarotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quarotix.app.R;
import com.quarotix.app.widget.ControlScrollViewPager;

public abstract class ActivityHomeWatchBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar loadProgress;

  @NonNull
  public final RadioButton rbDial;

  @NonNull
  public final RadioButton rbHealth;

  @NonNull
  public final RadioButton rbMy;

  /**
   * This is a third-party SmartRefreshLayout, not a platform view; it is set once like the other
   * fields.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RadioGroup rgHome;

  /**
   * viewLine is typed as plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final ControlScrollViewPager viewpager;

  /**
   * Stores each view after the parent constructor runs. The three RadioButton parameters share a
   * type, so their order must match the fields exactly.
   */
  protected ActivityHomeWatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar loadProgress, RadioButton rbDial, RadioButton rbHealth, RadioButton rbMy,
      SmartRefreshLayout refreshLayout, RadioGroup rgHome, View viewLine,
      ControlScrollViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadProgress = loadProgress;
    this.rbDial = rbDial;
    this.rbHealth = rbHealth;
    this.rbMy = rbMy;
    this.refreshLayout = refreshLayout;
    this.rgHome = rgHome;
    this.viewLine = viewLine;
    this.viewpager = viewpager;
  }

  /**
   * Binds a view already inflated from activity_home_watch, using the default component.
   */
  public static ActivityHomeWatchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHomeWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload, passing the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeWatchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's binding was created for activity_home_watch.
    return (ActivityHomeWatchBinding)bind(component, view, R.layout.activity_home_watch);
  }

  @Deprecated
  @NonNull
  public static ActivityHomeWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root, if given, only provides layout parameters.
    return (ActivityHomeWatchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_home_watch, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeWatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and attachToRoot false, so the returned root is unattached.
    return (ActivityHomeWatchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_home_watch, null, false, component);
  }
}
