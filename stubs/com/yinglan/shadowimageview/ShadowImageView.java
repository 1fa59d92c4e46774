// Replacement for ShadowImageView 1.0.x (not served): an image (the layout's first child) with a
// shadow under it.
package com.yinglan.shadowimageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ShadowImageView extends RelativeLayout {

    private final ImageView imageView;

    public ShadowImageView(Context context) {
        this(context, null);
    }

    /**
     * Attributes reach only RelativeLayout here and the shadow is plain 8dp elevation; the library
     * tints its shadow from the image.
     */
    public ShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setElevation(8 * context.getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(imageView, params);
    }

    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }
}
