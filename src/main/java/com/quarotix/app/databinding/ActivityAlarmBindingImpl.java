/*
 * Builds the alarm binding by finding its eleven views in one pass over the inflated tree and
 * passing them to the parent's final fields. A static table assigns slots 1 to 10, the root layout
 * takes slot 0, and the private constructor casts each slot to its widget type. After wiring, the
 * binding holds no variables and observes no fields, so it tracks one dirty bit and a binding pass
 * only clears it.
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

import com.contrarywind.view.WheelView;
import com.quarotix.app.R;

public class ActivityAlarmBindingImpl extends ActivityAlarmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The numbers are array slots, not view ids, and they need not follow the parent's
        // parameter order. For example, layout_repeat is slot 7 but is the fourth view argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gd_01, 1);
        sViewsWithIds.put(R.id.hour_wheel, 2);
        sViewsWithIds.put(R.id.min_wheel, 3);
        sViewsWithIds.put(R.id.layout_open, 4);
        sViewsWithIds.put(R.id.tv_auto_sync_time, 5);
        sViewsWithIds.put(R.id.switch_alarm, 6);
        sViewsWithIds.put(R.id.layout_repeat, 7);
        sViewsWithIds.put(R.id.tv_repeat, 8);
        sViewsWithIds.put(R.id.tv_repeat_day, 9);
        sViewsWithIds.put(R.id.tvSubmit, 10);
    }

    public ActivityAlarmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots cover the root at 0 plus the ten table entries; a count below 11 could not hold
        // R.id.tvSubmit at slot 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityAlarmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must agree with the widget that the id in that slot names. For example, slot 1
        // must be the Guideline and slots 2 and 3 the WheelViews.
        super(bindingComponent, root, 0
            , (Guideline) bindings[1]
            , (WheelView) bindings[2]
            , (ConstraintLayout) bindings[4]
            , (ConstraintLayout) bindings[7]
            , (LinearLayout) bindings[0]
            , (WheelView) bindings[3]
            , (Switch) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            );
        // Only after the fields are set does it clear the root's tag, link the root to this
        // binding and schedule the first pass through invalidateAll.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with a single bit, the only flag this binding
                // uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The value stays 0x1L from construction until executeBindings runs, so this reports
            // true until the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observed field exists to report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; no view is updated here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
