/*
 * Shows a dialog anchored to the bottom of the screen with two wheels for picking an hour and a
 * minute. The title reads sleep time or wake time depending on the type passed in. Each wheel
 * selection writes straight into the TimeBean given to the constructor, so the caller's object
 * changes while the user scrolls. Submit logs that bean and, half a second later, passes the same
 * object to the callback. Cancel and close only dismiss the dialog.
 */
package com.quarotix.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

import com.contrarywind.view.WheelView;
import com.quarotix.app.R;
import com.quarotix.app.entity.TimeBean;
import com.quarotix.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：设置闹钟
 */

public class SleepClockSetDialog extends BaseDialog {
    public static final int SLEEP_TIME = 1;
    public static final int WAKE_TIME = 2;
    private Context mContext;
    /**
     * Supplied by the caller and edited in place. It must be non-null by onCreate, and its hour
     * and min serve as wheel indexes, so they should lie in 0–23 and 0–59.
     */
    private TimeBean mTimeBean;
    private WheelView hourWheel, minWheel;
    private int type;
    private CallBack<TimeBean> callBack;

    /**
     * Keeps a reference to the caller's bean rather than a copy, and the log line records its
     * incoming value.
     */
    public SleepClockSetDialog(@NonNull Context context, TimeBean time, int type, CallBack<TimeBean> callBack) {
        super(context);
        this.mContext = context;
        this.type = type;
        this.mTimeBean = time;
        this.callBack = callBack;
        LogUtils.logBlueTooth("传入的时间：" + mTimeBean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = View.inflate(mContext, R.layout.dialog_clock_set, null);
        setContentView(layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setWindowParam(Gravity.BOTTOM, 1.0f, 2);
        TextView tvTitle = layout.findViewById(R.id.tv_title);
        TextView tvCancel = layout.findViewById(R.id.tv_cancel);
        TextView tvSubmit = layout.findViewById(R.id.tv_submit);
        ImageView ivClose = layout.findViewById(R.id.iv_close);
        hourWheel = layout.findViewById(R.id.hour_wheel);
        minWheel = layout.findViewById(R.id.min_wheel);
        // Any type other than SLEEP_TIME gets the wake title, not just WAKE_TIME.
        if (type == SLEEP_TIME) {
            tvTitle.setText(mContext.getString(R.string.sleep_time));
        } else {
            tvTitle.setText(mContext.getString(R.string.wake_time));
        }
        hourWheel.setTextSize(20f);
        hourWheel.setLineSpacingMultiplier(2);
        minWheel.setTextSize(20f);
        minWheel.setLineSpacingMultiplier(2);
        List<String> mHourItems = new ArrayList<>();
        List<String> mMinItems = new ArrayList<>();
        // Index i holds i zero-padded to two digits, so an item's position equals its numeric
        // value: index 7 is "07", which parses back to 7. Because of this, setCurrentItem can take
        // the bean's hour or minute directly.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                mHourItems.add("0" + i);
            } else {
                mHourItems.add(i + "");
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                mMinItems.add("0" + i);
            } else {
                mMinItems.add(i + "");
            }
        }
        hourWheel.setAdapter(new ArrayWheelAdapter(mHourItems));
        hourWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Parsing the selected label gives back the index itself, and every selection
                // overwrites the shared bean at once.
                mTimeBean.hour = Integer.parseInt(mHourItems.get(index));
            }
        });
        minWheel.setAdapter(new ArrayWheelAdapter(mMinItems));
        minWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mTimeBean.min = Integer.parseInt(mMinItems.get(index));
            }
        });
        hourWheel.setItemsVisibleCount(5);
        hourWheel.setDividerColor(Color.parseColor("#00000000"));
        hourWheel.setGravity(5);
        // Depends on the index-equals-value layout of the lists, so an hour outside 0–23 has no
        // matching item.
        hourWheel.setCurrentItem(mTimeBean.hour);
        hourWheel.setTextColorCenter(Color.BLACK);
        hourWheel.setTextColorOut(Color.parseColor("#FF8C919A"));

        minWheel.setItemsVisibleCount(5);
        minWheel.setDividerColor(Color.parseColor("#00000000"));
        minWheel.setGravity(3);
        minWheel.setCurrentItem(mTimeBean.min);
        minWheel.setTextColorCenter(Color.BLACK);
        minWheel.setTextColorOut(Color.parseColor("#FF8C919A"));

        // Wheel changes have already gone into the bean, so after cancel or close the caller's
        // object still holds whatever the user last scrolled to.
        tvCancel.setOnClickListener(v -> dismiss());
        ivClose.setOnClickListener(v -> dismiss());
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.logBlueTooth("设定的时间：" + mTimeBean);
                // A Handler built with no arguments binds to the looper of the thread handling the
                // click. The callback runs 500 ms after the tap and receives the bean object
                // itself.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callBack.callBack(mTimeBean);
                    }
                }, 500);
            }
        });
    }
}
