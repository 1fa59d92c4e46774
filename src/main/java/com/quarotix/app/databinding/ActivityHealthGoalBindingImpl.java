/*
 * Builds the concrete binding for activity_health_goal. The layout's view ids map to slots of an
 * array that mapBindings fills, and those slots go to the parent constructor. A single dirty flag
 * tracks whether a rebind is pending. No variables or observed fields exist, so executeBindings
 * only clears that flag.
 */
package com.quarotix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.R;

public class ActivityHealthGoalBindingImpl extends ActivityHealthGoalBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Keys are view ids and values are slot indexes. Slot 0 is kept for the root, so R.id.tvHeight
   * maps to 4 and reaches the tvHeight field through bindings[4].
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts with all bits set. The constructor's invalidateAll narrows it to 0x1, and
   * executeBindings sets it to 0.
   */
  private long mDirtyFlags = -1L;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layoutBirthday, 1);
    sViewsWithIds.put(R.id.tvBirthday, 2);
    sViewsWithIds.put(R.id.layoutHeight, 3);
    sViewsWithIds.put(R.id.tvHeight, 4);
    sViewsWithIds.put(R.id.layoutWeight, 5);
    sViewsWithIds.put(R.id.tvWeight, 6);
    sViewsWithIds.put(R.id.layoutGender, 7);
    sViewsWithIds.put(R.id.tvGender, 8);
  }

  public ActivityHealthGoalBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size of 9 is the root slot plus the eight ids registered above; adding a view id
    // means raising this count too.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityHealthGoalBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (LinearLayout) bindings[7]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[0]
        , (LinearLayout) bindings[5]
        , (TextView) bindings[2]
        , (TextView) bindings[8]
        , (TextView) bindings[4]
        , (TextView) bindings[6]
        );
    // The root comes from slot 0 and becomes layoutRoot. Its tag is cleared, and then the root
    // view is tagged with this binding.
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
    // The layout declares no variables, so nothing is stored; true is returned for any id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observed field exists and no change ever asks for a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
