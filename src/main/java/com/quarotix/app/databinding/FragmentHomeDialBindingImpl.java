/*
 * Binds the home dial fragment's views, rooted at a LinearLayout, to typed fields in the parent
 * binding. Seven id-bearing views take slots 1 to 7: an empty-state view, a title layout, two text
 * views, an image, a refresh layout and a RecyclerView. mapBindings fills an eight-slot array, and
 * the private constructor casts each slot to the parent's parameter type. Slot 0 stays here as the
 * root field, and a single dirty flag records whether a rebind is pending.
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
import androidx.recyclerview.widget.RecyclerView;

import com.quarotix.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentHomeDialBindingImpl extends FragmentHomeDialBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutEmpty, 1);
        sViewsWithIds.put(R.id.layout_title, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_my_dial_count, 4);
        sViewsWithIds.put(R.id.iv_my_dial, 5);
        sViewsWithIds.put(R.id.refreshLayout, 6);
        sViewsWithIds.put(R.id.rvDial, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentHomeDialBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentHomeDialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is cast only to View, so layoutEmpty may be any view type. The other slots must
        // match their exact widget types, or the cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (View) bindings[1]
            , (LinearLayout) bindings[2]
            , (SmartRefreshLayout) bindings[6]
            , (RecyclerView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting the flag to 1 rather than all bits is enough, because hasPendingBindings only tests
     * for nonzero and executeBindings resets the flag to 0.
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
