package com.quarotix.app.widget.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The camera screen's shutter bar (activity_my_camera); its buttons come from the layout. */
public class VideoControlView extends FrameLayout {

    public VideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
