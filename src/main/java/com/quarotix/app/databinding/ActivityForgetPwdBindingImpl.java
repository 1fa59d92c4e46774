/*
 * Creates the concrete activity_forget_pwd binding by mapping each id-bearing view of the inflated
 * tree to a fixed slot. It then passes the slots, cast to their widget types, to the parent
 * constructor. It holds no variables or observed fields, so invalidation only raises one dirty bit
 * and executeBindings only clears it.
 */
package com.quarotix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.R;
import com.quarotix.app.widget.PowerfulEditText;
import com.quarotix.app.widget.PowerfulEditTextNoEye;

public class ActivityForgetPwdBindingImpl extends ActivityForgetPwdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers here decide the casts below: slot 1 is the account edit text, slot 4
        // the code edit text, and slot 0 is kept for the root.
        sViewsWithIds.put(R.id.et_account, 1);
        sViewsWithIds.put(R.id.tv_get_verify_code, 2);
        sViewsWithIds.put(R.id.line_account, 3);
        sViewsWithIds.put(R.id.et_code, 4);
        sViewsWithIds.put(R.id.line_password, 5);
        sViewsWithIds.put(R.id.tv_next, 6);
    }

    public ActivityForgetPwdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus six id entries; mapBindings fills slot 0 from the tagged root
        // container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityForgetPwdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (PowerfulEditTextNoEye) bindings[1]
            , (PowerfulEditText) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (View) bindings[3]
            , (View) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            );
        this.layoutContent.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set all bits, narrowing them to bit 0 and
        // scheduling a rebind through requestRebind.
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
            // Clearing the flag is the whole binding pass; no view is updated because nothing is
            // bound.
            mDirtyFlags = 0;
        }
    }
    // all bits set: every binding starts out dirty
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
