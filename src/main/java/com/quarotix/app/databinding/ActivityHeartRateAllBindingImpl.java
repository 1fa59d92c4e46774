/*
 * Builds the concrete binding for activity_heart_rate_all. A static table assigns each of fifteen
 * view ids a slot, mapBindings fills a sixteen-slot array, and the constructor casts each slot to
 * its field's type. The root ScrollView sits in slot 0 and is kept privately. A dirty flag guarded
 * by this object's lock records pending work, and executeBindings only clears it.
 */
package com.quarotix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotix.app.R;
import com.quarotix.app.widget.aachartcorelib.aachartcreator.AAChartView;

public class ActivityHeartRateAllBindingImpl extends ActivityHeartRateAllBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Holds the root ScrollView from slot 0. The parent class has no field for it, so it is kept
   * here, and the constructor clears its tag.
   */
  @NonNull
  private final ScrollView mboundView0;

  private long mDirtyFlags = -1L;
  static {
    sIncludes = null;
    // Slots 1 to 15 are assigned in layout order. For example, R.id.rg_dates maps to 3, and the
    // constructor casts bindings[3] to RadioGroup for the rgDates field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivRate, 1);
    sViewsWithIds.put(R.id.tvRateValue, 2);
    sViewsWithIds.put(R.id.rg_dates, 3);
    sViewsWithIds.put(R.id.rbWeek, 4);
    sViewsWithIds.put(R.id.rbMonth, 5);
    sViewsWithIds.put(R.id.rbHalfYear, 6);
    sViewsWithIds.put(R.id.rbYear, 7);
    sViewsWithIds.put(R.id.tvDate, 8);
    sViewsWithIds.put(R.id.layoutHeat, 9);
    sViewsWithIds.put(R.id.iv_nodata, 10);
    sViewsWithIds.put(R.id.chartViewHeat, 11);
    sViewsWithIds.put(R.id.layoutDistance, 12);
    sViewsWithIds.put(R.id.tv_list_title, 13);
    sViewsWithIds.put(R.id.tv_list_count, 14);
    sViewsWithIds.put(R.id.rv_record_list, 15);
  }

  public ActivityHeartRateAllBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size of 16 is the root slot plus the fifteen registered ids. Adding an id without
    // raising it leaves the new slot outside the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private ActivityHeartRateAllBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed in the parent's parameter order, so the indexes jump around (11, 10, 1,
    // 12...). A cast that does not match the view at that id throws ClassCastException during
    // construction.
    super(bindingComponent, root, 0
        , (AAChartView) bindings[11]
        , (ImageView) bindings[10]
        , (ImageView) bindings[1]
        , (LinearLayout) bindings[12]
        , (FrameLayout) bindings[9]
        , (RadioButton) bindings[6]
        , (RadioButton) bindings[5]
        , (RadioButton) bindings[4]
        , (RadioButton) bindings[7]
        , (RadioGroup) bindings[3]
        , (RecyclerView) bindings[15]
        , (TextView) bindings[8]
        , (TextView) bindings[14]
        , (TextView) bindings[13]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    // Tags the root view with this binding after its own tag has been cleared.
    setRootTag(root);
    // Leaves the flag at 0x1, so a new binding reports pending bindings until executeBindings
    // runs.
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
      // Any non-zero flag counts as pending. This holds from construction or invalidateAll until
      // executeBindings resets the flag.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout has no variables, so every id is accepted and nothing is stored.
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
      // No expressions are bound, so the only work is marking the binding clean under the lock.
      mDirtyFlags = 0;
    }
  }
}
