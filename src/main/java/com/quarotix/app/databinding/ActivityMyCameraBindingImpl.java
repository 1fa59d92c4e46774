/*
 * Binds the camera layout and wires one click listener to five of its image views.
 * setOnClickListener stores the listener, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2 for a full rebind. executeBindings takes and clears the bits under
 * the lock, then reapplies the listener when either bit is set. setVariable routes
 * BR.onClickListener to that setter and reports false for any other id. CameraView and
 * VideoControlView are located but never get the listener.
 */
package com.quarotix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.BR;
import com.quarotix.app.R;
import com.quarotix.app.widget.customview.CameraView;
import com.quarotix.app.widget.customview.VideoControlView;

public class ActivityMyCameraBindingImpl extends ActivityMyCameraBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cameraView, 1);
        sViewsWithIds.put(R.id.ivClose, 2);
        sViewsWithIds.put(R.id.imageFlash, 3);
        sViewsWithIds.put(R.id.imageSwitch, 4);
        sViewsWithIds.put(R.id.controlView, 5);
        sViewsWithIds.put(R.id.ivTook, 6);
        sViewsWithIds.put(R.id.ivTookPic, 7);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public ActivityMyCameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root FrameLayout at 0 and seven tagged views at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityMyCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CameraView) bindings[1]
            , (VideoControlView) bindings[5]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything. It replaces any pending 0x1, which does no harm
                // because 0x2 alone also passes the 0x3 check in executeBindings.
                mDirtyFlags = 0x2L;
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
        if (BR.onClickListener == variableId) {
            // The cast throws ClassCastException if the value is not a View.OnClickListener; null
            // passes and is later applied to each of the five views.
            setOnClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClickListener(@Nullable View.OnClickListener OnClickListener) {
        // The field is written before the bit is set, so a rebind that sees 0x1 also reads the new
        // listener.
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs registered property callbacks that onClickListener
        // changed; requestRebind then schedules executeBindings.
        notifyPropertyChanged(BR.onClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are copied and zeroed together under the lock, a setter that runs
            // during this rebind leaves its bit for the next pass and the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener onClickListener = mOnClickListener;
        // 0x3 tests both bits. After setOnClickListener the flags are 0x1, and 0x1 & 0x3 = 0x1, so
        // the listener is applied; after invalidateAll they are 0x2 and it is applied too; with 0
        // the views are left as they are.
        if ((dirtyFlags & 0x3L) != 0) {
            this.imageFlash.setOnClickListener(onClickListener);
            this.imageSwitch.setOnClickListener(onClickListener);
            this.ivClose.setOnClickListener(onClickListener);
            this.ivTook.setOnClickListener(onClickListener);
            this.ivTookPic.setOnClickListener(onClickListener);
        }
    }
    // dirty flags: 0x1L onClickListener, 0x2L all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
