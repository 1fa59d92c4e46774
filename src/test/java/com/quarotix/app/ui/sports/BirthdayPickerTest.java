/*
 * Builds a TimePickerView the way the app's birthday fields do: custom layout, year, month and day
 * wheels only, three visible rows, dialog mode, and a range from 1920-01-01 to 2024-03-15. It then
 * drags wheels with synthetic touch events and reads the result through returnData, checking that
 * a date beyond the end of the range is pulled back inside it.
 */
package com.quarotix.app.ui.sports;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.quarotix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** The birthday picker as the health goal and home screens build it: dates stay in the range. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayPickerTest {

    /**
     * Lays the wheel out 200 px wide at its measured height and drags by rows × height / 3, one
     * row per third of the height, since three rows are visible. At a measured height of 150, for
     * example, rows = -4 gives dy = -200, an upward drag. The move and release are stamped 600 ms
     * and 1200 ms after the press.
     */
    private static void drag(WheelView wheel, int rows) {
        wheel.measure(0, 0);
        wheel.layout(0, 0, 200, wheel.getMeasuredHeight());
        float dy = rows * wheel.getMeasuredHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, 10, y + dy, 0));
    }

    @Test
    public void pickedDatesStayInTheRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar start = Calendar.getInstance();
        // Calendar months are zero-based: 0 is January and 2 is March. The time of day stays at
        // the current time.
        start.set(1920, 0, 1);
        Calendar today = Calendar.getInstance();
        today.set(2024, 2, 15);
        Date[] picked = new Date[1];
        TimePickerView picker = new TimePickerBuilder(activity, (date, v) -> picked[0] = date)
                .setDate(today).setRangDate(start, today)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> { })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setItemVisibleCount(3).isDialog(true).build();
        picker.show();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);

        drag(picker.getDialog().findViewById(R.id.day), -4);    // later than today: stays the 15th
        // returnData passes the wheels' current date to the callback, which stores it in
        // picked[0].
        picker.returnData();
        assertEquals("2024-03-15", day.format(picked[0]));

        drag(picker.getDialog().findViewById(R.id.year), 1);    // a year back
        drag(picker.getDialog().findViewById(R.id.month), -9);  // now December is allowed
        picker.returnData();
        assertEquals("2023-12-15", day.format(picked[0]));
    }
}
