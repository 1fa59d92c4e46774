/*
 * Binds a fragment layout made of a LinearLayout root and six id-bearing views: a Switch, two
 * TextViews, an ImageView and two row LinearLayouts. The static table maps those ids to slots 1 to
 * 6, and mapBindings fills a seven-slot array. The private constructor passes all seven slots, the
 * root included, to the parent and then clears the tag on the inherited layoutRoot field. Only a
 * dirty flag is kept; it is set when the binding is invalidated and cleared when bindings execute.
 */
package com.quarotix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.R;

public class FragmentPwdOpenBindingImpl extends FragmentPwdOpenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutOpenPwd, 1);
        sViewsWithIds.put(R.id.tvSetPwd, 2);
        sViewsWithIds.put(R.id.switchPwd, 3);
        sViewsWithIds.put(R.id.layoutModifyPwd, 4);
        sViewsWithIds.put(R.id.tvModifyPwd, 5);
        sViewsWithIds.put(R.id.ivArrowRight, 6);
    }

    public FragmentPwdOpenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPwdOpenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 (ivArrowRight) comes first, and the three LinearLayouts come from slots 4, 1 and
        // 0, in that order.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[0]
            , (Switch) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            );
        // The tag is cleared through the parent's field because this class keeps no root field of
        // its own. setRootTag then tags the root with this binding.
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
