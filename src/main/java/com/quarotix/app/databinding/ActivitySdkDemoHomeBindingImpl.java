/*
 * Fills the demo home binding's nine view fields from an inflated ScrollView hierarchy. The static
 * id table assigns the nine id-bearing views slots 1 to 9, and mapBindings walks the root and
 * returns a ten-slot array. The private constructor casts each slot into the parent constructor's
 * argument list, then tags the root and marks the binding dirty. The later rebind only clears that
 * single dirty flag, because setVariable and onFieldChange keep no state.
 */
package com.quarotix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.R;

public class ActivitySdkDemoHomeBindingImpl extends ActivitySdkDemoHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot number must stay unique and below the array size passed to mapBindings, which
        // is 10: nine ids plus slot 0 for the root.
        sViewsWithIds.put(R.id.tvConnectDevice, 1);
        sViewsWithIds.put(R.id.tvConnectState, 2);
        sViewsWithIds.put(R.id.tvProcess, 3);
        sViewsWithIds.put(R.id.btnBaseInfo, 4);
        sViewsWithIds.put(R.id.btnBattery, 5);
        sViewsWithIds.put(R.id.btnDialList, 6);
        sViewsWithIds.put(R.id.btnAppViews, 7);
        sViewsWithIds.put(R.id.btnMusic, 8);
        sViewsWithIds.put(R.id.btnOta, 9);
    }
    @NonNull
    private final ScrollView mboundView0;

    public ActivitySdkDemoHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySdkDemoHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments run in the parent's parameter order, so slot 7 (btnAppViews) comes before
        // slot 4 (btnBaseInfo). Reordering this list or the table can put a view in the wrong
        // field or make a cast throw ClassCastException.
        super(bindingComponent, root, 0
            , (Button) bindings[7]
            , (Button) bindings[4]
            , (Button) bindings[5]
            , (Button) bindings[6]
            , (Button) bindings[8]
            , (Button) bindings[9]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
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
