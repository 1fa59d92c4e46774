/*
 * Concrete binding for the fragment_biu_my layout: it locates the views in one tree walk and hands
 * them to the parent constructor. A static id-to-slot table drives mapBindings, which fills a
 * 23-slot array whose slot 0 is the ScrollView root. There are no variables or observed fields, so
 * the only state is the dirty-flag word, always read and written under the object's monitor. The
 * constructor's invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package com.quarotix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.R;

public class FragmentBiuMyBindingImpl extends FragmentBiuMyBinding  {

    /**
     * Null tells mapBindings that there are no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 22 follow the views' order, and the constructor's casts must use the same
     * numbers. For example, R.id.tv_nickname is slot 5 and reaches the tvNickname parameter as
     * bindings[5].
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layoutHead, 1);
        sViewsWithIds.put(R.id.ivDrawerUserHead, 2);
        sViewsWithIds.put(R.id.tvDrawerNickName, 3);
        sViewsWithIds.put(R.id.tvDrawerAccount, 4);
        sViewsWithIds.put(R.id.tv_nickname, 5);
        sViewsWithIds.put(R.id.tv_email, 6);
        sViewsWithIds.put(R.id.tv_modify_pwd, 7);
        sViewsWithIds.put(R.id.tv_modify_phone, 8);
        sViewsWithIds.put(R.id.tv_sport_goal, 9);
        sViewsWithIds.put(R.id.tv_health_goal, 10);
        sViewsWithIds.put(R.id.tv_change_language, 11);
        sViewsWithIds.put(R.id.layout_version, 12);
        sViewsWithIds.put(R.id.tv_update, 13);
        sViewsWithIds.put(R.id.tv_version, 14);
        sViewsWithIds.put(R.id.view_app_new_version, 15);
        sViewsWithIds.put(R.id.layout_guide_back, 16);
        sViewsWithIds.put(R.id.iv_guide, 17);
        sViewsWithIds.put(R.id.tv_back_guide, 18);
        sViewsWithIds.put(R.id.tv_back_guide_tips, 19);
        sViewsWithIds.put(R.id.iv_guide_arr, 20);
        sViewsWithIds.put(R.id.tv_about, 21);
        sViewsWithIds.put(R.id.tv_logout, 22);
    }
    @NonNull
    private final android.widget.ScrollView scrollView;

    /**
     * 23 slots means 22 mapped ids plus the root at index 0, so the count must cover the highest
     * slot number, 22.
     */
    public FragmentBiuMyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its parameter's type in parameter order, starting with slot 2 for
     * ivDrawerUserHead. The local field count of 0 matches the empty onFieldChange.
     */
    private FragmentBiuMyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[15]
            );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Clears the tag the root carried during mapping.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Runs after every field is set so the scheduled pass sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used, and any nonzero value means a pass is pending.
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
        // No variable id is handled, so every id is accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A pass has nothing to write to the views, so clearing the flags is its whole effect;
            // afterwards hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
