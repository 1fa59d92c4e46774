package com.quarotix.app.widget.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/** The camera screen's preview surface (activity_my_camera). */
public class CameraView extends TextureView {

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
