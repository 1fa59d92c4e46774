/*
 * Binds the twelve id-bearing views of the sleep record layout, which is rooted at a ScrollView,
 * to the fields of its parent binding. The static table assigns the view ids to slots 1 to 12, and
 * mapBindings fills a thirteen-slot array from the root. The private constructor casts each slot
 * to the type the parent expects, then tags the root and requests the first rebind. Rebinding only
 * clears the dirty flag, since setVariable stores nothing and onFieldChange reports no change.
 */
package com.quarotix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.R;
import com.quarotix.app.widget.aachartcorelib.aachartcreator.AAChartView;

public class ActivitySleepRecordBindingImpl extends ActivitySleepRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTotalSleepTime, 1);
        // This id is written rg_dates while the field it fills is rgDates. The slot number links
        // them, not the name, so slot 2 becomes the RadioGroup argument.
        sViewsWithIds.put(R.id.rg_dates, 2);
        sViewsWithIds.put(R.id.rbWeek, 3);
        sViewsWithIds.put(R.id.rbMonth, 4);
        sViewsWithIds.put(R.id.rbHalfYear, 5);
        sViewsWithIds.put(R.id.rbYear, 6);
        sViewsWithIds.put(R.id.tvDate, 7);
        sViewsWithIds.put(R.id.chartViewHeat, 8);
        sViewsWithIds.put(R.id.tvDeepSleepValue, 9);
        sViewsWithIds.put(R.id.tvShallowSleepValue, 10);
        sViewsWithIds.put(R.id.tvWakeValue, 11);
        sViewsWithIds.put(R.id.layoutSleepData, 12);
    }
    @NonNull
    private final ScrollView mboundView0;

    public ActivitySleepRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivitySleepRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order. For example, slot 8 (chartViewHeat)
        // goes first and slot 12 (layoutSleepData) second, and the radio buttons come from slots
        // 5, 4, 3 and 6.
        super(bindingComponent, root, 0
            , (AAChartView) bindings[8]
            , (LinearLayout) bindings[12]
            , (RadioButton) bindings[5]
            , (RadioButton) bindings[4]
            , (RadioButton) bindings[3]
            , (RadioButton) bindings[6]
            , (RadioGroup) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[1]
            , (TextView) bindings[11]
            );
        // Slot 0 is the root ScrollView. It is kept locally and its tag is cleared, and then
        // setRootTag links the root back to this binding.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
