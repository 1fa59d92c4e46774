// Replacement for Android-PickerView 4.1.9 (not served): a date and time picker on the wheels
// `year, month, day, hour, min, second` of the caller's layout, kept inside the range date.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final String[] WHEEL_IDS = {"year", "month", "day", "hour", "min", "second"};
    private final WheelView[] wheels = new WheelView[6];
    /** year, month 1-12, day, hour, minute, second as selected. */
    private final int[] values = new int[6];
    private final Calendar startDate, endDate;

    public TimePickerView(PickerOptions options) {
        super(options.context, options);
        startDate = options.startDate != null ? options.startDate : new GregorianCalendar(1900, Calendar.JANUARY, 1);
        endDate = options.endDate != null ? options.endDate : new GregorianCalendar(2100, Calendar.DECEMBER, 31);
        View layout = inflateLayout();
        for (int i = 0; i < 6; i++) {
            wheels[i] = wheel(layout, WHEEL_IDS[i]);
            if (wheels[i] != null) {
                wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
                wheels[i].setLabel(options.labels[i]);
                wheels[i].setTextXOffset(options.xOffsets[i]);
                // a new year or month changes the months and days on offer
                wheels[i].setOnItemSelectedListener(index -> setValues(value(0), value(1), value(2), value(3), value(4), value(5)));
            }
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        mPickerOptions.date = date;
        setValues(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH),
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND));
    }

    private void setValues(int year, int month, int day, int hour, int minute, int second) {
        int startYear = startDate.get(Calendar.YEAR), startMonth = startDate.get(Calendar.MONTH) + 1;
        int endYear = endDate.get(Calendar.YEAR), endMonth = endDate.get(Calendar.MONTH) + 1;
        year = fill(0, startYear, endYear, year);
        month = fill(1, year == startYear ? startMonth : 1, year == endYear ? endMonth : 12, month);
        int daysInMonth = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        fill(2, year == startYear && month == startMonth ? startDate.get(Calendar.DAY_OF_MONTH) : 1,
                year == endYear && month == endMonth ? endDate.get(Calendar.DAY_OF_MONTH) : daysInMonth, day);
        fill(3, 0, 23, hour);
        fill(4, 0, 59, minute);
        fill(5, 0, 59, second);
    }

    /** Offers min..max on wheel i and selects value, brought into that range; returns it. */
    private int fill(int i, int min, int max, int value) {
        value = Math.max(min, Math.min(value, max));
        values[i] = value;
        if (wheels[i] != null) {
            List<Integer> items = new ArrayList<>();
            for (int v = min; v <= max; v++) {
                items.add(v);
            }
            wheels[i].setAdapter(new ArrayWheelAdapter<>(items));
            wheels[i].setCurrentItem(value - min);
        }
        return value;
    }

    private int value(int i) {
        if (wheels[i] == null) {
            return values[i];
        }
        Object item = wheels[i].getAdapter().getItem(wheels[i].getCurrentItem());
        return item == null ? values[i] : (Integer) item;
    }

    /** Hands the selected date to the OnTimeSelectListener. */
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            Calendar date = new GregorianCalendar(value(0), value(1) - 1, value(2), value(3), value(4), value(5));
            mPickerOptions.timeSelectListener.onTimeSelect(date.getTime(), clickView);
        }
    }
}
