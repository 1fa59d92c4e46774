/*
 * Binds the sports summary layout to typed view references. A static table maps each view id to a
 * slot, mapBindings fills a 48-slot array from the inflated tree, and the private constructor
 * casts every slot and hands it to the parent class. The binding has no variables or observed
 * fields, so its only state is one dirty-flag word guarded by the object's monitor. invalidateAll
 * marks that word dirty and asks for a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is nonzero. The constructor ends with invalidateAll, which schedules the
 * first pass.
 */
package com.quarotix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.R;

public class ActivitySportsAllBindingImpl extends ActivitySportsAllBinding  {

    /**
     * Null tells mapBindings that there are no included layouts to bind in this view tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the 47
     * ids take slots 1 through 47. Changing a slot number here must be matched by the index used
     * in the constructor's casts.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.circleHeat, 1);
        sViewsWithIds.put(R.id.ivHeadHeat, 2);
        sViewsWithIds.put(R.id.tvHeadHeat, 3);
        sViewsWithIds.put(R.id.tvHeadHeatValue, 4);
        sViewsWithIds.put(R.id.tvHeatTotal, 5);
        sViewsWithIds.put(R.id.tvHeatPercent, 6);
        sViewsWithIds.put(R.id.circleDistance, 7);
        sViewsWithIds.put(R.id.ivHeadDistance, 8);
        sViewsWithIds.put(R.id.tvHeadDistance, 9);
        sViewsWithIds.put(R.id.tvHeadDistanceValue, 10);
        sViewsWithIds.put(R.id.tvDistanceTotal, 11);
        sViewsWithIds.put(R.id.tvDistancePercent, 12);
        sViewsWithIds.put(R.id.circleStep, 13);
        sViewsWithIds.put(R.id.ivHeadStep, 14);
        sViewsWithIds.put(R.id.tvHeadStep, 15);
        sViewsWithIds.put(R.id.tvHeadStepValue, 16);
        sViewsWithIds.put(R.id.tvStepTotal, 17);
        sViewsWithIds.put(R.id.tvStepPercent, 18);
        // The radio group and its four buttons take slots 19 to 23. The constructor passes them as
        // bindings[22], [21], [20], [23] and then [19], so their argument order differs from their
        // slot order.
        sViewsWithIds.put(R.id.rgHome, 19);
        sViewsWithIds.put(R.id.rbWeek, 20);
        sViewsWithIds.put(R.id.rbMonth, 21);
        sViewsWithIds.put(R.id.rbHalfYear, 22);
        sViewsWithIds.put(R.id.rbYear, 23);
        sViewsWithIds.put(R.id.tvDate, 24);
        sViewsWithIds.put(R.id.ivHeat, 25);
        sViewsWithIds.put(R.id.tvHeat, 26);
        sViewsWithIds.put(R.id.tvHeatValue, 27);
        sViewsWithIds.put(R.id.gd_v_line1, 28);
        sViewsWithIds.put(R.id.ivDistance, 29);
        sViewsWithIds.put(R.id.tvDistance, 30);
        sViewsWithIds.put(R.id.tvDistanceValue, 31);
        sViewsWithIds.put(R.id.gd_v_line2, 32);
        sViewsWithIds.put(R.id.ivStep, 33);
        sViewsWithIds.put(R.id.tvStep, 34);
        sViewsWithIds.put(R.id.tvStepValue, 35);
        sViewsWithIds.put(R.id.layoutHeat, 36);
        sViewsWithIds.put(R.id.tvHeatTitle, 37);
        sViewsWithIds.put(R.id.chartViewHeat, 38);
        sViewsWithIds.put(R.id.iv_nodata_heat, 39);
        sViewsWithIds.put(R.id.layoutDistance, 40);
        sViewsWithIds.put(R.id.tvDisTitle, 41);
        sViewsWithIds.put(R.id.chartViewDistance, 42);
        sViewsWithIds.put(R.id.iv_nodata_dis, 43);
        sViewsWithIds.put(R.id.layoutStep, 44);
        sViewsWithIds.put(R.id.tvStepTitle, 45);
        sViewsWithIds.put(R.id.chartViewStep, 46);
        sViewsWithIds.put(R.id.iv_nodata_step, 47);
    }
    /**
     * The root view, taken from slot 0 of the bindings array rather than looked up by id.
     */
    @NonNull
    private final android.widget.ScrollView scrollView;

    /**
     * mapBindings walks root once and returns 48 slots: one for each of the 47 sViewsWithIds
     * entries plus the root at index 0. The private constructor then unpacks that array.
     */
    public ActivitySportsAllBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument is a slot cast to the type the parent expects, in the parent's parameter
     * order; for example, the first is slot 42 (R.id.chartViewDistance) cast to AAChartView. The 0
     * after root is the count of observed local fields, which is why onFieldChange has nothing to
     * handle. A slot whose id is not found in the tree stays null and is passed on as null.
     */
    private ActivitySportsAllBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.quarotix.app.widget.aachartcorelib.aachartcreator.AAChartView) bindings[42]
            , (com.quarotix.app.widget.aachartcorelib.aachartcreator.AAChartView) bindings[38]
            , (com.quarotix.app.widget.aachartcorelib.aachartcreator.AAChartView) bindings[46]
            , (com.mikhaellopez.circularprogressbar.CircularProgressBar) bindings[7]
            , (com.mikhaellopez.circularprogressbar.CircularProgressBar) bindings[1]
            , (com.mikhaellopez.circularprogressbar.CircularProgressBar) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[28]
            , (androidx.constraintlayout.widget.Guideline) bindings[32]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.RadioButton) bindings[22]
            , (android.widget.RadioButton) bindings[21]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.RadioGroup) bindings[19]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[35]
            );
        // The cast throws at runtime if the layout's top view is not a ScrollView.
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Clears the tag the root carried during mapping.
        this.scrollView.setTag(null);
        // Stores this binding on root so it can later be retrieved from the view, for example with
        // DataBindingUtil.getBinding.
        setRootTag(root);
        // Must run last, after every field is assigned, because it schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0, the single flag this binding uses, and replaces the all-ones
                // start value.
                mDirtyFlags = 0x1L;
        }
        // The rebind runs later, not inline, and hasPendingBindings stays true until it does.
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
        // No variable id is handled, so nothing is stored and true is returned for every id and
        // value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (the local field count is 0), so no field change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a bind pass only clears the flags, and the views
            // keep whatever state other code gives them.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
