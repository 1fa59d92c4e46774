package com.quarotix.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Password field with an underline and a clear button (EditTextRightClick in mode 1). */
public class PowerfulEditText extends EditTextRightClick {

    public PowerfulEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumberEt(1);
    }
}
