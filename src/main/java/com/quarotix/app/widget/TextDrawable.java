/*
 * Extends the AppCompat text view so its left, top and right compound drawables can be given
 * explicit pixel sizes. init reads the drawables and their sizes from the TextDrawable styleable
 * attributes. onMeasure stamps those sizes onto each drawable as bounds anchored at 0,0, and
 * onDraw hands the drawables to setCompoundDrawables, which draws them at the bounds already set.
 * Setters replace a drawable or a size field, and the next measure and draw pick up the change.
 */
package com.quarotix.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quarotix.app.R;

public class TextDrawable extends AppCompatTextView {
    private Drawable drawableLeft;
    private Drawable drawableRight;
    private Drawable drawableTop;
    /**
     * Size fields are in pixels. For a side with no drawable in the attributes they stay 0, so a
     * drawable supplied later through a setter gets zero-size bounds until its width and height
     * setters are called.
     */
    private int leftDrawableWidth;
    private int leftDrawableHeight;
    private int rightDrawableWidth;
    private int rightDrawableHeight;
    private int topDrawableWidth;
    private int topDrawableHeight;

    /**
     * Kept for the resource-id setters, which load drawables through it.
     */
    private Context mContext;


    public TextDrawable(Context context) {
        super(context);
        mContext = context;
        init(context, null);
    }

    public TextDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, attrs);

    }

    public TextDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);

    }


    private void init(Context context, AttributeSet attrs) {
        // The numeric indices below are positions within the TextDrawable styleable array, so they
        // must follow that array's attribute order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextDrawable);
        drawableLeft = typedArray.getDrawable(0);
        drawableRight = typedArray.getDrawable(3);
        drawableTop = typedArray.getDrawable(6);
        if (drawableLeft != null) {
            // Sizes are read only for sides that have a drawable. A missing size falls back to
            // 20dp, for example 55px on a 2.75-density screen.
            leftDrawableWidth = typedArray.getDimensionPixelOffset(2, dip2px(context, 20));
            leftDrawableHeight = typedArray.getDimensionPixelOffset(1, dip2px(context, 20));
        }
        if (drawableRight != null) {
            rightDrawableWidth = typedArray.getDimensionPixelOffset(5, dip2px(context, 20));
            rightDrawableHeight = typedArray.getDimensionPixelOffset(4, dip2px(context, 20));
        }

        if (drawableTop != null) {
            topDrawableWidth = typedArray.getDimensionPixelOffset(8, dip2px(context, 20));
            topDrawableHeight = typedArray.getDimensionPixelOffset(7, dip2px(context, 20));
        }
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources()
                .getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 13dp at density 1.5 gives 19.5 + 0.5 = 20.0, cast to 20, where truncation alone would
        // give 19.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // setCompoundDrawables uses each drawable's existing bounds, so it relies on onMeasure
        // having set them. The bottom slot is always passed as null.
        setCompoundDrawables(drawableLeft, drawableTop, drawableRight, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Bounds are reapplied on every measure pass from the current size fields. Each is
        // anchored at the origin, because the text view itself decides where beside the text the
        // drawable goes.
        if (drawableLeft != null) {
            drawableLeft.setBounds(
                    0,
                    0,
                    leftDrawableWidth,
                    leftDrawableHeight);
        }

        if (drawableRight != null) {
            drawableRight.setBounds(
                    0,
                    0,
                    rightDrawableWidth,
                    rightDrawableHeight);
        }

        if (drawableTop != null) {
            drawableTop.setBounds(
                    0,
                    0,
                    topDrawableWidth,
                    topDrawableHeight);
        }
    }


    /**
     * Sets the top slot, not a generic drawable. Its size comes from topDrawableWidth and
     * topDrawableHeight.
     */
    public void setDrawable(Drawable drawable) {
        this.drawableTop = drawable;
        invalidate();
    }

    public void setDrawableLeft(Drawable drawableLeft) {
        this.drawableLeft = drawableLeft;
        invalidate();
    }

    public void setDrawableRight(Drawable drawableRight) {
        this.drawableRight = drawableRight;
        invalidate();
    }

    /**
     * An id of 0 clears the top drawable. Any other id is loaded from resources through the stored
     * context.
     */
    public void setDrawableTop(int id) {
        if (id == 0) {
            this.drawableTop = null;
            invalidate();
        } else {
            this.drawableTop = mContext.getResources().getDrawable(id);
            invalidate();
        }

    }


    /**
     * Size setters take pixels, not dp. Convert with dip2px when starting from dp values.
     */
    public void setLeftDrawableHeight(int leftDrawableHeight) {
        this.leftDrawableHeight = leftDrawableHeight;
        invalidate();
    }

    public void setLeftDrawableWidth(int leftDrawableWidth) {
        this.leftDrawableWidth = leftDrawableWidth;
    }

    public void setRightDrawableHeight(int rightDrawableHeight) {
        this.rightDrawableHeight = rightDrawableHeight;
        invalidate();
    }

    public void setRightDrawableWidth(int rightDrawableWidth) {
        this.rightDrawableWidth = rightDrawableWidth;
        invalidate();
    }

    public void setTopDrawableHeight(int topDrawableHeight) {
        this.topDrawableHeight = topDrawableHeight;
        invalidate();
    }

    public void setTopDrawableWidth(int topDrawableWidth) {
        this.topDrawableWidth = topDrawableWidth;
        invalidate();
    }

    public void setDrawableLeft(int id) {
        if (id == 0) {
            this.drawableLeft = null;
            invalidate();

        } else {
            this.drawableLeft = mContext.getResources().getDrawable(id);
            invalidate();

        }
    }

    public void setDrawableRight(int id) {
        if (id == 0) {
            this.drawableRight = null;
            invalidate();

        } else {
            this.drawableRight = mContext.getResources().getDrawable(id);
            invalidate();

        }
    }

}
