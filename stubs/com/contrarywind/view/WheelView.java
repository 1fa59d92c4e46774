// Replacement for wheelview 4.1.0 (not served): a vertical wheel of items that is dragged or flung
// and settles on one item, drawn in the centre colour between two divider lines.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint();
    private final float density;
    private final GestureDetector gestureDetector;
    private float lineSpacingMultiplier = 1.6f;
    private int itemsVisible = 11;
    private int gravity = Gravity.CENTER;
    private int textXOffset;
    private boolean cyclic;
    private String label;
    private boolean isCenterLabel = true;
    private int selectedItem;
    /** How far the items moved down since the touch began, in px. */
    private float dragOffset;
    private float lastY;
    private boolean flung;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setTextSize(20);
        setTextColorCenter(0xFF2A2A2A);
        setTextColorOut(0xFFA8A8A8);
        setDividerColor(0xFFD5D5D5);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flung = true;
                // The wheel jumps straight to the item the fling aims at, without the library's
                // animated inertia scroll.
                settle(position() - velocityY * 0.25f / itemHeight());
                return true;
            }
        });
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /** The size in dp. */
    public final void setTextSize(float size) {
        if (size > 0) {
            paintCenter.setTextSize(density * size);
            paintOuter.setTextSize(density * size);
            requestLayout();
        }
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // Any non-zero value is kept as given here, while the library clamps it to the range 1.0
        // to 4.0.
        if (lineSpacingMultiplier != 0) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            requestLayout();
        }
    }

    /** Odd counts keep the selected item in the middle. */
    public void setItemsVisibleCount(int visibleCount) {
        // The library also adds 2 to the count for the partly shown rows at the top and bottom;
        // this stub draws only the odd count itself.
        this.itemsVisible = visibleCount % 2 == 0 ? visibleCount + 1 : visibleCount;
        requestLayout();
    }

    public void setDividerColor(int dividerColor) {
        paintDivider.setColor(dividerColor);
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        paintCenter.setColor(textColorCenter);
        invalidate();
    }

    public void setTextColorOut(int textColorOut) {
        paintOuter.setColor(textColorOut);
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
        invalidate();
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void isCenterLabel(boolean isCenterLabel) {
        this.isCenterLabel = isCenterLabel;
    }

    public final void setCurrentItem(int currentItem) {
        this.selectedItem = currentItem;
        this.dragOffset = 0;
        invalidate();
    }

    public final int getCurrentItem() {
        int count = itemsCount();
        if (count == 0) {
            return 0;
        }
        return cyclic ? Math.floorMod(selectedItem, count) : Math.max(0, Math.min(selectedItem, count - 1));
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        return Math.max(1f, (fm.descent - fm.ascent) * lineSpacingMultiplier);
    }

    private float position() {
        return selectedItem - dragOffset / itemHeight();
    }

    private void settle(float position) {
        int count = itemsCount();
        int target = Math.round(position);
        if (count > 0) {
            target = cyclic ? Math.floorMod(target, count) : Math.max(0, Math.min(target, count - 1));
        }
        selectedItem = target;
        dragOffset = 0;
        invalidate();
        if (onItemSelectedListener != null && count > 0) {
            // The listener is called at once, inside the touch or fling handling, while the
            // library posts the call to run after a short delay.
            onItemSelectedListener.onItemSelected(target);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(itemHeight() * itemsVisible) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float position = position();
        int half = itemsVisible / 2 + 1;
        // Items are drawn flat at even spacing here, not on the library's curved 3D wheel.
        for (int i = (int) Math.floor(position) - half; i <= (int) Math.ceil(position) + half; i++) {
            if (!cyclic && (i < 0 || i >= count)) {
                continue;
            }
            boolean center = Math.abs(i - position) < 0.5f;
            Paint paint = center ? paintCenter : paintOuter;
            String text = contentText(adapter.getItem(Math.floorMod(i, count)));
            if (label != null && (center || !isCenterLabel)) {
                text += label;
            }
            float width = paint.measureText(text);
            float x;
            switch (Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.LEFT:
                    x = getPaddingLeft();
                    break;
                case Gravity.RIGHT:
                    x = getWidth() - getPaddingRight() - width;
                    break;
                default:
                    x = (getWidth() - width) / 2;
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            float y = centerY + (i - position) * itemHeight - (fm.ascent + fm.descent) / 2;
            canvas.drawText(text, x + textXOffset, y, paint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintDivider);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintDivider);
    }

    /** Numbers as two digits (a time wheel's 01..12), anything else by toString(). */
    private static String contentText(Object item) {
        if (item == null) {
            return "";
        }
        // Items implementing the library's IPickerViewData are shown by toString() here, not by
        // getPickerViewText().
        return item instanceof Integer ? String.format("%02d", item) : item.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        flung = false;
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!flung) {
                    // A tap on an outer row settles back on the current item here, while the
                    // library scrolls to the tapped row.
                    settle(position());
                }
                break;
        }
        return true;
    }
}
