package com.quarotix.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Text field with an underline and a clear button (EditTextRightClick in mode 0). */
public class PowerfulEditTextNoEye extends EditTextRightClick {

    public PowerfulEditTextNoEye(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumberEt(0);
    }
}
