/*
 * Shows SleepClockSetDialog for 07:30 in a bare Robolectric activity. It lays out the hour and
 * minute WheelViews by hand, then feeds them synthetic drags. The test expects the dialog to write
 * each settled value straight into the TimeBean it was given.
 */
package com.quarotix.app.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.contrarywind.view.WheelView;
import com.quarotix.app.R;
import com.quarotix.app.entity.TimeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sleep and wake time wheels: dragging a wheel writes the hour or minute it settles on. */
@RunWith(RobolectricTestRunner.class)
public class SleepClockSetDialogTest {

    /**
     * Presses at the wheel's vertical centre, moves in two steps over 1.2 s, and releases at the
     * final point. A negative dy drags upward. All events share the same down time t.
     */
    private static void drag(WheelView wheel, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 10, y + dy / 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, 10, y + dy, 0));
    }

    @Test
    public void draggingTheWheelsSetsTheTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimeBean time = new TimeBean(7, 30);
        SleepClockSetDialog dialog = new SleepClockSetDialog(activity, time, SleepClockSetDialog.SLEEP_TIME, t -> { });
        dialog.show();
        WheelView hours = dialog.findViewById(R.id.hour_wheel);
        WheelView minutes = dialog.findViewById(R.id.min_wheel);
        // measure(0, 0) passes unspecified specs, so the wheel picks its own height. The layouts
        // give both wheels a size before drag reads getHeight.
        hours.measure(0, 0);
        hours.layout(0, 0, 200, hours.getMeasuredHeight());
        minutes.layout(0, 0, 200, hours.getMeasuredHeight());
        // Row height assumes five visible rows.
        float item = hours.getMeasuredHeight() / 5f;
        assertEquals(7, hours.getCurrentItem());

        // From 07, two rows up gives 09. From 30, three rows down gives 27.
        drag(hours, -2 * item);   // up two rows: 09
        drag(minutes, 3 * item);  // down three rows: 27
        assertEquals(9, time.hour);
        assertEquals(27, time.min);

        // Thirty rows down from 09 would pass 00. The hour is expected to stop there, so the wheel
        // is not expected to loop.
        drag(hours, 30 * item);   // past the top: stops at 00
        assertEquals(0, time.hour);
    }
}
