/*
 * Binding for a layout whose LinearLayout root holds a tip TextView, a PayEditText, an ImageView
 * and a KeyboardView. The public constructor finds those views through mapBindings, using the
 * id-to-index table built in the static block, and passes them by index to the
 * FragmentPwdSetBinding fields. The layout declares no variables and no observable fields. The
 * dirty flag therefore only marks that a first bind is pending, and executeBindings clears it
 * without writing to any view.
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
import com.quarotix.app.widget.KeyboardView;
import com.quarotix.app.widget.PayEditText;

public class FragmentPwdSetBindingImpl extends FragmentPwdSetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to a slot in the bindings array, and slot 0 holds the root. The ids
        // take slots 1 to 4, so the array needs 5 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvPwdTip, 1);
        sViewsWithIds.put(R.id.payEditText, 2);
        sViewsWithIds.put(R.id.ivPwd, 3);
        sViewsWithIds.put(R.id.keyboardView, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentPwdSetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 passed to mapBindings is that array size: the root plus four id-bearing views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPwdSetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means there are no observable local fields, so onFieldChange has nothing to track.
        // The casts must match the slots set in the static block, for example slot 3 is the
        // ImageView.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (KeyboardView) bindings[4]
            , (PayEditText) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tag that mapBindings used to recognise the root is cleared before setRootTag stores
        // this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers run before this constructor body, so invalidateAll overwrites the
        // all-ones start value with 0x1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag because the layout has no variables. While it is set,
                // hasPendingBindings reports true.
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
        // Every variableId is answered with true, and nothing is stored.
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
            // There are no expressions to evaluate, so binding only resets the flag to 0, which
            // makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
