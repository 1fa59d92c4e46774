/*
 * Implements the device-manager binding with four id-tagged views: a ConstraintLayout section, a
 * device-count TextView, a RecyclerView and an add-device TextView. mapBindings fills a five-slot
 * array in table order. The private constructor reorders those slots to match the superclass
 * parameters and then marks everything dirty. Nothing is bound from variables, so the rebind cycle
 * only clears the dirty flag.
 */
package com.quarotix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotix.app.R;

public class ActivityDeviceManagerBindingImpl extends ActivityDeviceManagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutMyList, 1);
        sViewsWithIds.put(R.id.tvDeviceCount, 2);
        sViewsWithIds.put(R.id.rvMyDeviceList, 3);
        // This table assigns the slots, not the order the superclass expects: tvDeviceCount is
        // slot 2 but is passed last below.
        sViewsWithIds.put(R.id.tvAddDevice, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityDeviceManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are ConstraintLayout (slot 1), RecyclerView (slot 3), TextView (slot 4)
        // and TextView (slot 2). The two TextView slots share a type, so swapping them would still
        // compile and cast, and only the field each view lands in would change.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        // The root sits in slot 0 and stays private, because the superclass receives only the four
        // tagged views.
        this.mboundView0 = (LinearLayout) bindings[0];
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
