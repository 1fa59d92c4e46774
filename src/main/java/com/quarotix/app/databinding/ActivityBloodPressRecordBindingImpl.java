/*
 * Connects the blood-pressure record layout's views to the fields of
 * ActivityBloodPressRecordBinding. The static table gives nine view IDs the slots 1 to 9,
 * mapBindings fills a 10-slot array with the root ScrollView in slot 0, and the private
 * constructor casts the slots into the parent's alphabetical parameter order. One dirty bit marks
 * a pending rebind, set by invalidateAll and cleared by executeBindings, which writes nothing to
 * the views.
 */
package com.quarotix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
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

public class ActivityBloodPressRecordBindingImpl extends ActivityBloodPressRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvMaxPressValue, 1);
        sViewsWithIds.put(R.id.tvMinPressValue, 2);
        sViewsWithIds.put(R.id.rg_dates, 3);
        sViewsWithIds.put(R.id.rbWeek, 4);
        sViewsWithIds.put(R.id.rbMonth, 5);
        sViewsWithIds.put(R.id.rbHalfYear, 6);
        sViewsWithIds.put(R.id.rbYear, 7);
        sViewsWithIds.put(R.id.tvDate, 8);
        sViewsWithIds.put(R.id.chartViewHeat, 9);
    }
    @NonNull
    private final ScrollView mboundView0;

    public ActivityBloodPressRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus nine IDs. tvMaxPressValue sits in slot 1 yet is passed eighth,
        // and tvMinPressValue in slot 2 is passed ninth, because the argument order follows the
        // parent constructor, not the slot numbers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityBloodPressRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are watched, so onFieldChange has no
        // change to act on.
        super(bindingComponent, root, 0
            , (AAChartView) bindings[9]
            , (RadioButton) bindings[6]
            , (RadioButton) bindings[5]
            , (RadioButton) bindings[4]
            , (RadioButton) bindings[7]
            , (RadioGroup) bindings[3]
            , (TextView) bindings[8]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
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
        // Schedules executeBindings instead of running it here; until it runs, hasPendingBindings
        // reports true because bit 0 is set.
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
