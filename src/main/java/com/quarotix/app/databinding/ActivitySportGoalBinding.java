/*
 * Holds typed references to the views of the activity_sport_goal layout: layoutDistance,
 * layoutHeat and layoutStep with their goal TextViews, plus layoutRoot and tvSportGoal. inflate
 * builds the tree from R.layout.activity_sport_goal, and bind wraps an existing root. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated ones,
 * which call ViewDataBinding.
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

public abstract class ActivitySportGoalBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutDistance;

  @NonNull
  public final LinearLayout layoutHeat;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutStep;

  @NonNull
  public final TextView tvDistanceGoal;

  @NonNull
  public final TextView tvHeatGoal;

  @NonNull
  public final TextView tvSportGoal;

  @NonNull
  public final TextView tvStepGoal;

  /**
   * Four LinearLayouts and four TextViews arrive by position, so swapping two of the same type
   * still compiles but binds the wrong view. Every field is final and is set only here.
   */
  protected ActivitySportGoalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutDistance, LinearLayout layoutHeat, LinearLayout layoutRoot,
      LinearLayout layoutStep, TextView tvDistanceGoal, TextView tvHeatGoal, TextView tvSportGoal,
      TextView tvStepGoal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutDistance = layoutDistance;
    this.layoutHeat = layoutHeat;
    this.layoutRoot = layoutRoot;
    this.layoutStep = layoutStep;
    this.tvDistanceGoal = tvDistanceGoal;
    this.tvHeatGoal = tvHeatGoal;
    this.tvSportGoal = tvSportGoal;
    this.tvStepGoal = tvStepGoal;
  }

  @NonNull
  public static ActivitySportGoalBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component; the result is not attached to any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySportGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: with no parent, the root gets no parent layout parameters and the caller
    // must add it to the hierarchy.
    return ViewDataBinding.<ActivitySportGoalBinding>inflateInternal(inflater, R.layout.activity_sport_goal, null, false, component);
  }

  @NonNull
  public static ActivitySportGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySportGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the tree is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivitySportGoalBinding>inflateInternal(inflater, R.layout.activity_sport_goal, root, attachToRoot, component);
  }

  public static ActivitySportGoalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySportGoalBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an activity_sport_goal inflation, because the result is cast
    // to this type.
    return (ActivitySportGoalBinding)bind(component, view, R.layout.activity_sport_goal);
  }
}
