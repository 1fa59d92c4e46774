/*
 * Builds the repeat-mode binding by finding its ten views in one pass over the inflated tree and
 * passing them, cast to their widget types, to the parent's final fields. A static table gives
 * each row's views slots 1 to 9, and the root layout fills slot 0. With no variables and no
 * observed fields, the binding keeps a single dirty bit that a binding pass simply clears.
 */
package com.quarotix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.R;

public class ActivityAlarmRepeatModeBindingImpl extends ActivityAlarmRepeatModeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Lists each row's layout, text and icon in turn, giving slots 1 to 9; slot 0 is kept for
        // the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_every_day, 1);
        sViewsWithIds.put(R.id.tv_every_day, 2);
        sViewsWithIds.put(R.id.iv_every_day, 3);
        sViewsWithIds.put(R.id.layout_work_day, 4);
        sViewsWithIds.put(R.id.tv_work_day, 5);
        sViewsWithIds.put(R.id.iv_work_day, 6);
        sViewsWithIds.put(R.id.layout_once, 7);
        sViewsWithIds.put(R.id.tv_once, 8);
        sViewsWithIds.put(R.id.iv_once, 9);
    }

    public ActivityAlarmRepeatModeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is one root slot plus nine ids. The returned array is consumed only by the private
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityAlarmRepeatModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and parameter order differ: slot 3 (iv_every_day) is the first argument and
        // slot 9 (iv_once) the second, so each index must match its parameter's widget.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[9]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            );
        // Runs after the fields exist: it clears the root's tag, ties the root view to this
        // binding and marks it dirty for a first pass.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, because nothing else in this binding can become dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a pass is still owed; executeBindings is the only place that resets
            // the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variableId and reports true without storing a value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a change is never acted on.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass has no view updates to make and only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
