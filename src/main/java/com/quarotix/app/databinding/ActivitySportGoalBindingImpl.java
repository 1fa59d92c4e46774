/*
 * Binds the sport goal layout's views to the parent binding's fields. Seven id-bearing views take
 * slots 1 to 7 from the static table, and mapBindings fills an eight-slot array from the root. The
 * private constructor casts and forwards every slot, slot 0 included. This class keeps no root
 * field of its own and clears the tag through the inherited layoutRoot field instead; after that
 * it tracks only a dirty flag.
 */
package com.quarotix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.R;

public class ActivitySportGoalBindingImpl extends ActivitySportGoalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_sport_goal, 1);
        sViewsWithIds.put(R.id.layoutStep, 2);
        sViewsWithIds.put(R.id.tvStepGoal, 3);
        sViewsWithIds.put(R.id.layoutHeat, 4);
        sViewsWithIds.put(R.id.tvHeatGoal, 5);
        sViewsWithIds.put(R.id.layoutDistance, 6);
        sViewsWithIds.put(R.id.tvDistanceGoal, 7);
    }

    public ActivitySportGoalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySportGoalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root LinearLayout, is forwarded with the rest as the third LinearLayout
        // argument. The other LinearLayouts come from slots 6, 4 and 2, and the TextViews from
        // slots 7, 5, 1 and 3.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets a single dirty bit under the lock, and then requestRebind schedules executeBindings.
     * The constructor calls this, so a new binding reports pending bindings until that rebind
     * runs.
     */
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
