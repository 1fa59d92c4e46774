/*
 * Implements the music-manage binding. A RadioGroup with three RadioButtons, an app RecyclerView
 * and a send TextView are found by id, and the root LinearLayout becomes layoutRoot. mapBindings
 * fills seven slots in table order. The constructor rearranges them into the superclass argument
 * order, then tags the root and requests the first rebind. Nothing is bound from variables, so
 * each rebind only clears the dirty flag.
 */
package com.quarotix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotix.app.R;

public class ActivityMusicManageBindingImpl extends ActivityMusicManageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rgFile, 1);
        sViewsWithIds.put(R.id.rbMusic, 2);
        sViewsWithIds.put(R.id.rbVideo, 3);
        sViewsWithIds.put(R.id.rbBook, 4);
        sViewsWithIds.put(R.id.appList, 5);
        // There are seven slots in all with the root at 0. rbBook is slot 4 but is passed before
        // rbMusic (slot 2) and rbVideo (slot 3) below.
        sViewsWithIds.put(R.id.tvSend, 6);
    }

    public ActivityMusicManageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMusicManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three RadioButton casts share a type, so reordering slots 4, 2 and 3 would still
        // compile and cast, and only the field each button lands in would change.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[5]
            , (LinearLayout) bindings[0]
            , (RadioButton) bindings[4]
            , (RadioButton) bindings[2]
            , (RadioButton) bindings[3]
            , (RadioGroup) bindings[1]
            , (TextView) bindings[6]
            );
        // layoutRoot is the slot-0 root; its tag is cleared before setRootTag marks the same view
        // with this binding.
        this.layoutRoot.setTag(null);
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
            // Returns true for any id while keeping nothing.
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
