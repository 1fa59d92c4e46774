/*
 * Concrete binding for activity_biu_about that finds its views once and then has nothing to bind.
 * The static table gives each view ID a slot, the public constructor hands it to mapBindings,
 * which walks the root view tree and fills an array indexed by those slots, and the private
 * constructor casts each slot into the parent's constructor parameters. Dirty state lives in
 * mDirtyFlags under the object's lock: invalidateAll sets it and requests a rebind,
 * hasPendingBindings reports it, and executeBindings clears it, because the layout has no
 * variables or expressions to apply.
 */
package com.quarotix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.R;

public class ActivityBiuAboutBindingImpl extends ActivityBiuAboutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings gets no include table.
        sIncludes = null;
        // Slot 0 is not listed because it belongs to the root view; the IDs take slots 1 to 25,
        // and a new view with an ID needs the next free slot plus a larger array size in the
        // constructor below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutHead, 1);
        sViewsWithIds.put(R.id.tvMemory, 2);
        sViewsWithIds.put(R.id.tvMemoryInfo, 3);
        sViewsWithIds.put(R.id.pb_progress, 4);
        sViewsWithIds.put(R.id.layout_device_model, 5);
        sViewsWithIds.put(R.id.tvDeviceModel, 6);
        sViewsWithIds.put(R.id.layout_chip, 7);
        sViewsWithIds.put(R.id.tvCoreModel, 8);
        sViewsWithIds.put(R.id.tvMacAddress, 9);
        sViewsWithIds.put(R.id.layout_device_version, 10);
        sViewsWithIds.put(R.id.tvDeviceVersion, 11);
        sViewsWithIds.put(R.id.layout_soft_version, 12);
        sViewsWithIds.put(R.id.tvSoftVersion, 13);
        sViewsWithIds.put(R.id.tvDeviceBattery, 14);
        sViewsWithIds.put(R.id.tvConnectState, 15);
        sViewsWithIds.put(R.id.layout_made_date, 16);
        sViewsWithIds.put(R.id.tvMadeDate, 17);
        sViewsWithIds.put(R.id.layout_screen, 18);
        sViewsWithIds.put(R.id.tvScreen, 19);
        sViewsWithIds.put(R.id.layout_alipay, 20);
        sViewsWithIds.put(R.id.tvAlipay, 21);
        sViewsWithIds.put(R.id.layout_has_spo, 22);
        sViewsWithIds.put(R.id.tvSpo, 23);
        sViewsWithIds.put(R.id.layout_device_id, 24);
        sViewsWithIds.put(R.id.tvDeviceId, 25);
    }

    public ActivityBiuAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the array length: one root slot plus the 25 slots listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityBiuAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks the slot for its parameter; for example R.id.tvDeviceId maps to 25
        // above, so bindings[25] becomes tvDeviceId, while the root LinearLayout in bindings[0]
        // becomes layoutRoot.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[23]
            );
        // Clears the root's tag, then setRootTag records this binding on the root view so later
        // lookups on that view return it.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings resets it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock pairs with the writes in invalidateAll and executeBindings, so a reader sees
        // the latest flag.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing is stored; the value is ignored and true is returned for every variableId.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a field change never triggers a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole job; no view is written here, so the views keep whatever
        // values other code gives them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
