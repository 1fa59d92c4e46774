/*
 * Handles the submit button of a HomeFragment option picker: it reports the chosen value, closes
 * the picker, then uses the stored type to open the following setup picker, or stops.
 */
package com.quarotix.app.ui;

import android.view.View;

class PickerNextClickListener implements View.OnClickListener {
    final PickerHeaderBinder binder;

    PickerNextClickListener(final PickerHeaderBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View view) {
        // returnData fires the picker's select callback, so the value is pushed before dismissal.
        // Height leads to weight, weight to gender, heat to distance and distance to step, while
        // types 1, 4 and 7 stop here.
        binder.homeFragment.mOptionPicker.returnData();
        binder.homeFragment.mOptionPicker.dismiss();
        // Opens the picker for the next profile setup step
        switch (binder.type) {
            case 1:
            case 4:
                break;
            case 6:
                binder.homeFragment.showStepPicker();
                break;
            case 2:
                binder.homeFragment.showWeightPicker();
                break;
            case 3:
                binder.homeFragment.showGenderPicker();
                break;
            case 7:
                break;
            case 5:
                binder.homeFragment.showDistance();
                break;
        }
    }
}
