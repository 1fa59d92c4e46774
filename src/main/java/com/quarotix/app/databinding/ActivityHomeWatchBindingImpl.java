/*
 * Builds the concrete binding for activity_home_watch. Eight view ids map to slots 1 to 8 of a
 * nine-slot array from mapBindings, and the constructor casts those slots into the parent's
 * fields. The root RelativeLayout from slot 0 is held privately. A lock-guarded dirty flag reports
 * pending work, and executeBindings only resets it, because the layout has no variables.
 */
package com.quarotix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quarotix.app.R;
import com.quarotix.app.widget.ControlScrollViewPager;

public class ActivityHomeWatchBindingImpl extends ActivityHomeWatchBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Holds the root RelativeLayout from slot 0, which the parent class does not expose; the
   * constructor clears its tag.
   */
  @NonNull
  private final RelativeLayout mboundView0;

  private long mDirtyFlags = -1L;
  static {
    sIncludes = null;
    // Maps each id to its slot. For example, R.id.viewpager goes to 3, so bindings[3] is cast to
    // ControlScrollViewPager for the viewpager field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.refreshLayout, 1);
    sViewsWithIds.put(R.id.load_progress, 2);
    sViewsWithIds.put(R.id.viewpager, 3);
    sViewsWithIds.put(R.id.viewLine, 4);
    sViewsWithIds.put(R.id.rgHome, 5);
    sViewsWithIds.put(R.id.rbHealth, 6);
    sViewsWithIds.put(R.id.rbDial, 7);
    sViewsWithIds.put(R.id.rbMy, 8);
  }

  public ActivityHomeWatchBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size of 9 covers the root slot plus eight ids; this count must grow with the id table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityHomeWatchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot indexes follow the parent's parameter order rather than slot order. A view whose type
    // differs from its cast throws ClassCastException here.
    super(bindingComponent, root, 0
        , (ProgressBar) bindings[2]
        , (RadioButton) bindings[7]
        , (RadioButton) bindings[6]
        , (RadioButton) bindings[8]
        , (SmartRefreshLayout) bindings[1]
        , (RadioGroup) bindings[5]
        , (View) bindings[4]
        , (ControlScrollViewPager) bindings[3]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the flag to 0x1 and requests a rebind, so the binding starts out pending.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The flag is written under the lock that hasPendingBindings and executeBindings also
        // take.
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
    // No variables are declared, so any id returns true without storing anything.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields are registered, so no change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Marks the binding clean; there are no expressions to evaluate.
      mDirtyFlags = 0;
    }
  }
}
