// Replacement for zBarLibary 1.4.2 (not served): the scan frame over the camera preview, with corner
// marks and a line sweeping down it; the area outside the frame is dimmed.
package cn.bertsir.zbar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class ScanView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private int type = 1;
    private int cornerColor = Color.parseColor("#ff5f00");
    private int lineColor = Color.parseColor("#ff5f00");
    private int lineSpeed = 3000;
    private int lineStyle = 1;

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 1 a square frame for QR codes, 2 a wide low one for barcodes. */
    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setCornerColor(int color) {
        this.cornerColor = color;
    }

    public void setLineColor(int color) {
        this.lineColor = color;
    }

    /** Milliseconds for one sweep down the frame. */
    public void setLineSpeed(int speed) {
        this.lineSpeed = Math.max(speed, 1);
    }

    /** 1 a line, 2 the line with the swept part of the frame tinted. */
    public void setScanLineStyle(int style) {
        this.lineStyle = style;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float frameWidth = w * 0.7f;
        float frameHeight = type == 2 ? frameWidth / 2 : frameWidth;
        frame.set((w - frameWidth) / 2, (h - frameHeight) / 2, (w + frameWidth) / 2, (h + frameHeight) / 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, w, frame.top, paint);
        canvas.drawRect(0, frame.bottom, w, h, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, paint);

        float corner = frameWidth / 10, thick = corner / 5;
        paint.setColor(cornerColor);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        float lineY = frame.top + frameHeight * (SystemClock.uptimeMillis() % lineSpeed) / lineSpeed;
        paint.setColor(lineColor);
        if (lineStyle == 2) {
            paint.setAlpha(0x40);
            canvas.drawRect(frame.left, frame.top, frame.right, lineY, paint);
            paint.setAlpha(0xFF);
        }
        canvas.drawRect(frame.left + thick, lineY - thick / 2, frame.right - thick, lineY + thick / 2, paint);
        postInvalidateDelayed(16);
    }
}
