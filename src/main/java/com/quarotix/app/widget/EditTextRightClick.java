/*
 * EditText that draws its own underline, shows a right-side icon only while there is text, and
 * handles taps on that icon. The mode value mNumber, set through setNumberEt, decides whether a
 * default clear icon is supplied, whether tapping the icon empties the field, and whether emptied
 * text goes back to password masking; mode -2 also turns off the underline. onTextChanged rebuilds
 * the compound drawables on each edit, and onTouchEvent reads the right drawable it left in place.
 */
package com.quarotix.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.quarotix.app.APP;
import com.quarotix.app.R;

@SuppressLint({"AppCompatCustomView"})
public class EditTextRightClick extends EditText {
    private Drawable drawableLeft, drawableRight;
    private OnDrawableRightListener onDrawableRightListener;
    private OnDrawableLeftListener onDrawableLeftListener;
    // With the default -1 none of the mode behaviours apply: no default icon, no clearing on tap,
    // no masking.
    private int mNumber = -1;
    private Paint paint;
    public EditTextRightClick(Context context) {
        super(context);
    }
    @SuppressLint({"ResourceAsColor", "NewApi"})
    public EditTextRightClick(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The underline paint is created only in this constructor, as a 5 px stroke in the
        // color_999999 resource.
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(APP.getInstance().getColor(R.color.color_999999));
    }
    public EditTextRightClick(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Tints the current left drawable with the given color resource; the caller checks beforehand
    // that a left drawable exists.
    private Drawable btnBgDrawable(int color) {
        Drawable mDrawable = DrawableCompat.wrap(drawableLeft);
        DrawableCompat.setTint(mDrawable, ContextCompat.getColor(APP.getInstance(), color));
        return mDrawable;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void drawLineColor(int color){
        setTextColor(APP.getInstance().getColor(color));
        paint.setColor(APP.getInstance().getColor(color));
        if (drawableLeft != null) {
            drawableRight  = getCompoundDrawables()[2];
            setCompoundDrawablesWithIntrinsicBounds(btnBgDrawable(color), null,drawableRight, null);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Mode -2 has no underline; otherwise a line is drawn 2 px above the bottom edge across
        // the full width.
        if(mNumber == -2) return;
        canvas.drawLine(0,getHeight() - 2, getWidth(),getHeight() - 2, paint);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // The drawables are read back on each change so that icons set from the layout or by other
        // code are kept.
        drawableLeft = getCompoundDrawables()[0];
        drawableRight = getCompoundDrawables()[2];

        if (drawableRight == null) {
            // Modes -2, 0 and 1 get the default close icon when no right drawable is present.
            if (mNumber == -2 || mNumber == 0 || mNumber == 1) {
                drawableRight = APP.getInstance().getDrawable(R.mipmap.ic_close_32);
            }
        }
        // Empty text removes the right icon, so it shows only while there is input; modes 1 and 2
        // also reapply password masking. Example: in mode 1, typing "ab" shows the icon, a tap on
        // it clears the text, and this branch hides the icon and masks the field again.
        if(TextUtils.isEmpty(text)){
            setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            if (mNumber == 1 || mNumber == 2) {
                setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else {
            setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Drawable drawable = getCompoundDrawables()[2];
                // A down event counts as hitting the right icon when its raw x is at least
                // getRight() minus the icon's width, e.g. with a right edge of 600 and a 48 px
                // icon, any x of 552 or more.
                if (drawable != null && event.getRawX() >= (getRight() - drawable.getBounds().width())) {
                    if (onDrawableRightListener != null) {
                        onDrawableRightListener.onDrawableRightClick();
                    }
                    if (mNumber == -2 || mNumber == 0 || mNumber == 1) {
                        setText("");
                    }
                    // The down event is consumed without reaching EditText, so a tap on the icon
                    // does not move the cursor.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 控制输入的模式
     */
    public void setNumberEt(int mNumber) {
        this.mNumber = mNumber;
    }

    public void setOnDrawableLeftListener(OnDrawableLeftListener listener) {
        this.onDrawableLeftListener = listener;
    }

    public void setOnDrawableRightListener(OnDrawableRightListener listener) {
        this.onDrawableRightListener = listener;
    }

    /**
     * EditText右侧按钮的点击监听
     */
    public interface OnDrawableRightListener {
        void onDrawableRightClick();
    }

    /**
     * EditText左侧按钮的点击监听
     */
    public interface OnDrawableLeftListener {
        void onDrawableLeftClick();
    }
}
