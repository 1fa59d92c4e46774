// Replacement for Android-PickerView 4.1.9 (not served): a one-level options picker on the wheel
// `options1` of the caller's layout (`options2`, `options3` are hidden).
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView wvOption1;

    public OptionsPickerView(PickerOptions options) {
        super(options.context, options);
        View layout = inflateLayout();
        wvOption1 = wheel(layout, "options1");
        wvOption1.setCyclic(options.cyclic1);
        wvOption1.setTextXOffset(options.xOffsetOne);
        for (String other : new String[]{"options2", "options3"}) {
            WheelView wheel = wheel(layout, other);
            if (wheel != null) {
                wheel.setVisibility(View.GONE);
            }
        }
    }

    public void setPicker(List<T> optionsItems) {
        wvOption1.setAdapter(new ArrayWheelAdapter<>(optionsItems));
        wvOption1.setCurrentItem(mPickerOptions.option1);
    }

    public void setSelectOptions(int option1) {
        mPickerOptions.option1 = option1;
        wvOption1.setCurrentItem(option1);
    }

    /** Hands the selected index to the OnOptionsSelectListener. */
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wvOption1.getCurrentItem(), 0, 0, clickView);
        }
    }
}
