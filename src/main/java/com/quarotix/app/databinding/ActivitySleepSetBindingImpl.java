/*
 * Concrete binding for activity_sleep_set. Its public constructor finds the layout's 13 views with
 * mapBindings, using sViewsWithIds to place each view in a fixed slot. The private constructor
 * then casts those slots to the superclass fields. The layout binds no expressions, so the only
 * state is mDirtyFlags: invalidateAll sets it, executeBindings clears it, and both do so under the
 * instance lock.
 */
package com.quarotix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.R;

public class ActivitySleepSetBindingImpl extends ActivitySleepSetBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is the root, layoutRoot, which
   * needs no id entry, so 12 ids plus the root give the 13 slots requested below. For example,
   * R.id.gd_01 goes to slot 5, which the private constructor casts to Guideline and passes as
   * gd01.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_open, 1);
    sViewsWithIds.put(R.id.tv_open, 2);
    sViewsWithIds.put(R.id.switch_sleep_alarm, 3);
    sViewsWithIds.put(R.id.layout_time_set, 4);
    sViewsWithIds.put(R.id.gd_01, 5);
    sViewsWithIds.put(R.id.view_v_line, 6);
    sViewsWithIds.put(R.id.tv_sleep, 7);
    sViewsWithIds.put(R.id.tv_sleep_time, 8);
    sViewsWithIds.put(R.id.tv_sleep_am_pm, 9);
    sViewsWithIds.put(R.id.tv_wake, 10);
    sViewsWithIds.put(R.id.tv_wake_time, 11);
    sViewsWithIds.put(R.id.tv_wake_am_pm, 12);
  }

  /**
   * Starts nonzero, so hasPendingBindings reports true until the first executeBindings clears it.
   */
  private long mDirtyFlags = -1L;

  public ActivitySleepSetBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 13 must equal the largest slot in sViewsWithIds plus one, otherwise mapBindings
    // has no room for slot 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ActivitySleepSetBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (Guideline) bindings[5]
        , (ConstraintLayout) bindings[1]
        , (LinearLayout) bindings[0]
        , (ConstraintLayout) bindings[4]
        , (Switch) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[7]
        , (TextView) bindings[9]
        , (TextView) bindings[8]
        , (TextView) bindings[10]
        , (TextView) bindings[12]
        , (TextView) bindings[11]
        , (View) bindings[6]
        );
    // Clears the root's tag so that setRootTag can store this binding on it, which lets a later
    // bind on the same view return this instance.
    this.layoutRoot.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind, so executeBindings runs once after
    // construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
