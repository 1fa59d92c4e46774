/*
 * Shows the wearable's latest night of sleep next to a stacked column chart of sleep history
 * loaded from the cloud. Opening the screen asks the device for its sleep schedule. The
 * onGetSleepSet callback stores that schedule and asks for the sleep records. getSleepRecord turns
 * the records into per-state minute totals, draws the night chart and uploads the totals; when the
 * upload finishes, getCloudRecordData refetches the chart for the current range. The range fields
 * type, startTime, endTime and interval are shared by the radio group, the upload callback and the
 * cloud query, so each query uses whatever range was last chosen.
 */
package com.quarotix.app.ui.sports;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.hutool.core.date.DateUtil;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.reflect.TypeToken;
import com.dornerex.base.BtSppManager;
import com.dornerex.base.entity.MsgBean;
import com.dornerex.base.entity.SleepRecordBean;
import com.dornerex.base.entity.SportInitInfo;
import com.dornerex.base.events.BtConnectStateEvent;
import com.dornerex.base.events.BtEnableStateEvent;
import com.dornerex.base.spp.callback.SleepRecordCallback;
import com.dornerex.base.spp.callback.SleepSetCallback;
import com.dornerex.base.utils.StepCalculateUtil;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.R;
import com.quarotix.app.api.ServerApi;
import com.quarotix.app.databinding.ActivitySleepRecordBinding;
import com.quarotix.app.entity.SleepData;
import com.quarotix.app.entity.SportRecordBeanCloud;
import com.quarotix.app.presenter.UploadCallback;
import com.quarotix.app.presenter.UploadPresenter;
import com.quarotix.app.ui.alarm.SleepSetActivity;
import com.quarotix.app.ui.base.BaseTitleActivity;
import com.quarotix.app.util.DateTimeUtils;
import com.quarotix.app.util.LogUtils;
import com.quarotix.app.util.MonthLocalizationUtils;
import com.quarotix.app.util.MultiLanguageUtils;
import com.quarotix.app.widget.CallBack;
import com.quarotix.app.widget.CustomSleepChart;
import com.quarotix.app.widget.aachartcorelib.aachartcreator.AAChartModel;
import com.quarotix.app.widget.aachartcorelib.aachartcreator.AASeriesElement;
import com.quarotix.app.widget.aachartcorelib.aaoptionsmodel.AADataLabels;
import com.quarotix.app.widget.aachartcorelib.aatools.AAColor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for both device callbacks, so each requestSleepSet or
 * requestSleepRecord call answers back into this instance.
 */
public class SleepRecordAllActivity
        extends BaseTitleActivity<ActivitySleepRecordBinding>
        implements SleepRecordCallback, SleepSetCallback {

    /**
     * Comma-joined keys sent in one cloud query; the response is split again by matching each
     * record's key against these three exact names.
     */
    private static final String SLEEP_KEY_TYPE = "sleep_deep,sleep_light,sleep_wake";
    private BtSppManager btSppWrapper = BtSppManager.getInstance();
    private UploadPresenter uploadPresenter;
    /**
     * 柱状图数据
     */
    private AAChartModel aaChartModelHeat;
    private View emptyView;
    private boolean isFront;
    private int mOpenState;
    /**
     * Sleep schedule from the device, kept from onGetSleepSet so getSleepRecord can measure the
     * first segment from the schedule start and pick the upload timestamp.
     */
    private int mStartHour;
    private int mStartMin;
    private int mEndHour;
    private int mEndMin;
    /**
     * Scheduled span in minutes; getSleepRecord pads the night chart with a filler segment when
     * the recorded segments add up to less than this.
     */
    long mTotalSetMinutes;
    /**
     * Upload payload: cloud key ("sleep_deep", "sleep_light", "sleep_wake") to a map of timestamp
     * to total minutes for that state.
     */
    private Map<String, Map<Long, Object>> recordDataMap = new HashMap<>();
    /**
     * One entry per recorded segment, in device order, plus an optional trailing filler; rebuilt
     * on every non-empty getSleepRecord and handed to CustomSleepChart.
     */
    private List<SleepData> sleepDataList = new ArrayList<>();
    /**
     * Whole hours from schedule start to end, used by CustomSleepChart for its axis; stays null
     * until the first onGetSleepSet.
     */
    private List<Integer> sleepIntervalList;
    /**
     * Range selector read by getCloudRecordData for unit text and x labels: 2 is week, 3 is month,
     * 4 is last six months, 5 is year. The initial 1 falls through to the hour unit, but init sets
     * 2 before any query runs.
     */
    private int type = 1;
    /**
     * Passed to the cloud query as is: 86,400,000 ms for week and month; the half-year and year
     * cases set it to 1.
     */
    private long interval = 1 * 60 * 60 * 24 * 1000L;
    private long startTime, endTime;
    /**
     * Lets the chart fade-in be scheduled only once per activity instance, although
     * onProgressChanged fires many times while the page loads.
     */
    private boolean heatAnimated = false;

    /**
     * Starts this screen with request code 4 so the caller gets the RESULT_OK set on back, and
     * slides it in from the right.
     */
    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, SleepRecordAllActivity.class);
        activity.startActivityForResult(intent, 4);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }


    /**
     * Orders cloud records newest first by subtracting the first timestamp from the second and
     * casting the long difference to int.
     */
    class TimestampDescComparator implements Comparator<SportRecordBeanCloud> {

        @Override
        public int compare(SportRecordBeanCloud e1, SportRecordBeanCloud e2) {
            return (int) (e2.getTs() - e1.getTs());
        }
    }

    /**
     * Lists every whole hour from start to end inclusive and wraps past midnight when start is
     * later than end. Example: 22 to 6 gives 22, 23, 0, 1, 2, 3, 4, 5, 6 (nine entries); equal
     * hours give a single entry.
     */
    private static List<Integer> generateIntegerHourList(int startHour, int endHour) {
        List<Integer> hourList = new ArrayList<>();
        if (startHour <= endHour) {
            // 如果开始时间小于等于结束时间，直接生成从开始时间到结束时间的整数列表
            for (int i = startHour; i <= endHour; i++) {
                hourList.add(i);
            }
        } else {
            // 如果开始时间大于结束时间，则先生成从开始时间到23时的整数列表
            for (int i = startHour; i <= 23; i++) {
                hourList.add(i);
            }

            // 然后生成从0时到结束时间的整数列表
            for (int i = 0; i <= endHour; i++) {
                hourList.add(i);
            }
        }

        return hourList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sleep_record;
    }

    @Override
    public void init() {
        // Set here as well as in onResume so showDisableView treats the screen as foreground from
        // the moment it is created.
        isFront = true;

        MultiLanguageUtils.reSetLanguage(this);
        // Registration must come before any Bluetooth event can arrive; it is undone in onDestroy
        // and also in the disconnect dialog callback.
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.sleep));
        // Inflated with no parent, so it is not attached to the layout here.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);

        //更改右边图标
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.ic_topnav_refresh_40);

        ivRight2.setVisibility(View.VISIBLE);
        ivRight2.setImageResource(R.mipmap.ic_topnav_settings_40);
        ivRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SleepSetActivity.launchActivity(SleepRecordAllActivity.this);
            }
        });

        //右侧点击事件
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //动态效果
                RotateAnimation ra = new RotateAnimation(0, 360,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                // Spins the refresh icon once around its centre (0 to 360 degrees over 500 ms)
                // while the schedule request below restarts the device sync chain.
                ivRight.setAnimation(ra);
                ra.setDuration(500);
                ivRight.startAnimation(ra);
                //发送同步命令
                btSppWrapper.requestSleepSet(SleepRecordAllActivity.this);
            }
        });

        //初始化日期
        startTime = DateTimeUtils.INSTANCE.getWeekStartTime();
        endTime = DateTimeUtils.INSTANCE.getWeekEndTime();
        // Shows the range as start and end dates in yyyy/MM/dd joined by "~".
        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));


        // Each option rewrites the shared range fields before querying, so later refetches (after
        // an upload or on empty device data) reuse the chosen range. The listener fires only on a
        // change, so the initial week range is queried by those later paths, not here.
        binding.rgDates.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbWeek:
                        type = 2;//周  聚合，查询天的数据
                        startTime = DateTimeUtils.INSTANCE.getWeekStartTime();
                        endTime = DateTimeUtils.INSTANCE.getWeekEndTime();
                        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));
                        interval = 1 * 60 * 60 * 24 * 1000L;//时间间隔改为1天
                        //查询睡眠数据
                        getCloudRecordData(SLEEP_KEY_TYPE, startTime, endTime, interval, "AVG,MAX,MIN");
                        break;
                    case R.id.rbMonth:
                        type = 3;// 月    聚合，查询天的数据
                        startTime = DateTimeUtils.INSTANCE.getFirstDayOfMonth();
                        endTime = DateTimeUtils.INSTANCE.getLastDayOfMonth();
                        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));
                        interval = 1 * 60 * 60 * 24 * 1000L;//时间间隔改为1天
                        //查询睡眠数据
                        getCloudRecordData(SLEEP_KEY_TYPE, startTime, endTime, interval, "AVG,MAX,MIN");
                        break;
                    case R.id.rbHalfYear:
                        type = 4;
                        startTime = DateTimeUtils.INSTANCE.getLastSixMonthStartTime();
                        endTime = DateTimeUtils.INSTANCE.getTodayEndTime();
                        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));
                        // Half-year and year pass an interval of 1 instead of the day length in
                        // milliseconds; the server call gets it unchanged.
                        interval = 1;
                        //查询睡眠数据
                        getCloudRecordData(SLEEP_KEY_TYPE, startTime, endTime, interval, "AVG,MAX,MIN");
                        break;
                    case R.id.rbYear:
                        type = 5;
                        startTime = DateTimeUtils.INSTANCE.getFirstDayOfYear();
                        endTime = DateTimeUtils.INSTANCE.getLastDayOfYear();
                        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));
                        interval = 1;
                        //查询睡眠数据
                        getCloudRecordData(SLEEP_KEY_TYPE, startTime, endTime, interval, "AVG,MAX,MIN");
                        break;
                }
            }
        });

        //初始化数据
        aaChartModelHeat =
                customNormalStackingChartDataLabelsContentAndStyle(
                        this,
                        new String[]{},
                        new String[]{},
                        new String[]{},
                        new Object[]{}
                );
        binding.chartViewHeat.aa_drawChartWithChartModel(aaChartModelHeat);
        // Attached after the first draw so the first progress callback can schedule the chart's
        // fade-in.
        binding.chartViewHeat.setWebChromeClient(new HeatChartChromeClient());

        // Resets the week range the radio group would use; this is the range the first cloud fetch
        // sees.
        type = 2;//周
        startTime = DateTimeUtils.INSTANCE.getWeekStartTime();
        endTime = DateTimeUtils.INSTANCE.getWeekEndTime();
        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));

        // Only the record-upload completion callback does work; the other callbacks are left
        // empty.
        uploadPresenter = new UploadPresenter(new UploadCallback() {
            @Override
            public void pushInfoSuccess(@NonNull String message) {
                //上传用户信息成功
            }

            @Override
            public void pushInfoErr() {
                //上传用户信息失败
            }

            @Override
            public void getSportInfoSuccess(@Nullable SportInitInfo info) {
                //该回调不使用
            }

            @Override
            public void getSportInfoError(int code, @Nullable String message) {
                //该回调不使用
            }

            // Refetches with the current range fields so the chart includes the totals just
            // uploaded.
            @Override
            public void pushRecordDataFinish() {
                //上传完成后重新获取数据
                getCloudRecordData(SLEEP_KEY_TYPE, startTime, endTime, interval, "AVG,MAX,MIN");
            }
        });
        //请求睡眠设置
        btSppWrapper.requestSleepSet(this);
    }


    @Override
    public void onBackPressed() {
        // Sets RESULT_OK before finishing so the screen that started this one with request code 4
        // receives it.
        setResult(Activity.RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Intercepts the back key on release and finishes with RESULT_OK, returning true so the
        // key is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Runs when the current device disconnects or Bluetooth turns off. It stops the loading dialog
     * and clears the shared transferring flag so other screens do not wait on a sync that will not
     * finish.
     */
    private void showDisableView() {
        hideLoadingDlg();
        //APP退到后台
        if (!isFront) {
            // When the screen is in the background it is finished right away; the dialog below is
            // still requested.
            finish();
        }
        //重置传输状态
        CacheDataHelper.INSTANCE.setTransferring(false);
        // Confirming the dialog leaves the screen; until then the user sees the disconnect notice.
        showConfirmDialogWithCallback(
                getString(R.string.disconnect_tips),
                getString(R.string.submit), new CallBack() {
                    @Override
                    public void callBack(Object object) {
                        // Unregisters before finishing so no further Bluetooth events reach a
                        // closing screen.
                        EventBus.getDefault().unregister(SleepRecordAllActivity.this);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matching unregister for the register in init.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Device request timeouts are ignored here, so no error is shown for them.
     */
    @Override
    public void onTimeOut(MsgBean msgBean) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on both pause and stop so showDisableView finishes the screen instead of only
        // showing a dialog when the app is not in front.
        isFront = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isFront = false;
    }

    /**
     * Adds the minutes left in the start hour, the end minutes and 60 times (endHour minus
     * startHour minus 1); when endHour exceeds startHour + 1 that hour term is added a second
     * time. Example: 8:30 to 9:15 gives hourDifference 0, so 30 + 15 = 45.
     */
    public static int getTotalMinutes(int startHour, int startMinute, int endHour, int endMinute) {
        int hourDifference = endHour - (startHour + 1);
        int hourMinuteDifference = hourDifference * 60;
        int startMinuteDifference = 60 - startMinute;
        int totalMinutes = startMinuteDifference + endMinute + hourMinuteDifference;
        if (endHour > startHour + 1) {
            totalMinutes = totalMinutes + hourMinuteDifference;
        }
        return totalMinutes;
    }

    /**
     * 柱状图
     *
     * @param keepLight 最底部 柱状图数据
     * @param sleep     中间 柱状图数据
     * @param wake      最顶部 柱状图数据
     * @return
     */
    public static AAChartModel customNormalStackingChartDataLabelsContentAndStyle(
            Context context, String[] xStrArray, Object[] keepLight, Object[] sleep, Object[] wake) {

        // The colours go to the series in the order wake, light, deep, as passed to series()
        // below.
        String[] dataLabelFontNamesArr = {"#FF9500", "#00F5EA", "#787AFF"};  //柱状图从 上到下 颜色：深睡（底部），浅睡，清醒（顶部）

        // Stacked column chart with a white background; grid lines, markers, legend, data labels
        // and touch events are turned off below.
        AAChartModel aaChartModel = new AAChartModel()
                .chartType("column")//图表类型
                .stacking("normal")//是否开启图表堆叠功能,这里设置堆叠类型为普通类型
                .backgroundColor("#ffffff");

        AAChartModel aaChartModelX = aaChartModel
                .yAxisGridLineWidth(0f)
                .markerRadius(0f)
                .categories(xStrArray)
                .dataLabelsEnabled(false)
                .legendEnabled(false)
                .colorsTheme(dataLabelFontNamesArr)
                .touchEventEnabled(false);

        // Only the wake series gets its own data-label style, a callout showing the stack total.
        AASeriesElement aaSeriesElementWake = new AASeriesElement().name(context.getString(R.string.awake));
        AADataLabels aaDataLabelsWake = new AADataLabels()
                .y(-10f)
                .format("{total} mm")
                .color(AAColor.Red)
                .shape("callout")
                .backgroundColor(AAColor.White)
                .borderRadius(1f)
                .borderWidth(1f)
                .borderColor(AAColor.Red);
        aaSeriesElementWake.dataLabels(aaDataLabelsWake);
        aaSeriesElementWake.data(wake);

        AASeriesElement aaSeriesElementLight = new AASeriesElement().name(context.getString(R.string.shallow_sleep));
        aaSeriesElementLight.data(sleep);

        AASeriesElement aaSeriesElementKeep = new AASeriesElement().name(context.getString(R.string.deep_sleep));
        aaSeriesElementKeep.data(keepLight);

        // The three arrays must have as many entries as xStrArray so each column has one value per
        // state.
        return aaChartModelX.series(
                new AASeriesElement[]{
                        aaSeriesElementWake,
                        aaSeriesElementLight,
                        aaSeriesElementKeep
                }
        );
    }

    /**
     * Each record marks the end of a segment in the record's state (0 deep, 1 light, 2 wake). The
     * segment length is the time difference from the previous record, or from the schedule start
     * for the first one, and is added to that state's total.
     */
    @Override
    public void getSleepRecord(List<SleepRecordBean> sleepRecordList) {
        LogUtils.logBlueTooth("睡眠数据：" + sleepRecordList);
        // A non-empty list replaces both the night chart data and the upload map; an empty list
        // shows placeholders and the empty image instead.
        if (!sleepRecordList.isEmpty()) {
            recordDataMap.clear();
            sleepDataList.clear();
            // 深睡 浅睡 清醒总的睡眠时间
            long totalSleepTime = 0L;
            long totalDeepSleepTime = 0L;
            long totalLightSleepTime = 0L;
            long totalWakeSleepTime = 0L;

            // 细节显示的 深睡 浅睡  清醒
            long dTime = 0L;//深睡分钟
            long lTime = 0L;//浅睡分钟
            long wTime = 0L;//清醒分钟

            // Example with schedule start 22:00 and records at 23:00 (state 1) and 23:30 (state
            // 0): light gets the 22:00 to 23:00 span and deep gets the 23:00 to 23:30 span.
            for (int i = 0; i < sleepRecordList.size(); i++) {
                SleepRecordBean bean = sleepRecordList.get(i);
                if (bean.getState() == 0) {
                    //深睡
                    if (i == 0) {
                        // The first segment depends on mStartHour and mStartMin, so onGetSleepSet
                        // must have run before records arrive.
                        dTime = DateTimeUtils.INSTANCE.getTimeDiff(mStartHour, mStartMin, bean.getHour(), bean.getMinute());
                    } else {
                        dTime = DateTimeUtils.INSTANCE.getTimeDiff(sleepRecordList.get(i - 1).getHour(), sleepRecordList.get(i - 1).getMinute(), bean.getHour(), bean.getMinute());
                    }
                    totalDeepSleepTime = totalDeepSleepTime + dTime;
                    //相加，右侧显示
                    totalSleepTime = totalSleepTime + dTime;
                    LogUtils.logBlueTooth("深睡：" + dTime);
                    LogUtils.logBlueTooth("总睡：" + totalSleepTime);
                    // Keeps the record's state on each segment so the chart can colour it.
                    SleepData sleepData = new SleepData(dTime, 2);
                    sleepData.type = bean.getState();
                    sleepDataList.add(sleepData);
                } else if (bean.getState() == 1) {
                    //浅睡
                    if (i == 0) {
                        lTime = DateTimeUtils.INSTANCE.getTimeDiff(mStartHour, mStartMin, bean.getHour(), bean.getMinute());
                    } else {
                        lTime = DateTimeUtils.INSTANCE.getTimeDiff(sleepRecordList.get(i - 1).getHour(), sleepRecordList.get(i - 1).getMinute(), bean.getHour(), bean.getMinute());
                    }
                    totalLightSleepTime = totalLightSleepTime + lTime;
                    totalSleepTime = totalSleepTime + lTime;
                    LogUtils.logBlueTooth("浅睡：" + lTime);
                    LogUtils.logBlueTooth("总睡：" + totalSleepTime);
                    SleepData sleepData = new SleepData(lTime, 2);
                    sleepData.type = bean.getState();
                    sleepDataList.add(sleepData);
                } else if (bean.getState() == 2) {
                    //清醒
                    if (i == 0) {
                        wTime = DateTimeUtils.INSTANCE.getTimeDiff(mStartHour, mStartMin, bean.getHour(), bean.getMinute());
                    } else {
                        wTime = DateTimeUtils.INSTANCE.getTimeDiff(sleepRecordList.get(i - 1).getHour(), sleepRecordList.get(i - 1).getMinute(), bean.getHour(), bean.getMinute());
                    }
                    // Wake minutes are counted only in their own total, not in totalSleepTime,
                    // which holds deep plus light.
                    totalWakeSleepTime = totalWakeSleepTime + wTime;
                    LogUtils.logBlueTooth("清醒：" + wTime);
                    SleepData sleepData = new SleepData(wTime, 2);
                    sleepData.type = bean.getState();
                    sleepDataList.add(sleepData);
                }
            }
            LogUtils.logBlueTooth(
                    "detail" + "深睡m：" +
                            dTime + " 浅睡m：" + lTime + " 醒来m：" + wTime);

            // Minutes shown as hours and minutes, e.g. 450 becomes "7h30m".
            binding.tvTotalSleepTime.setText(totalSleepTime / 60 + "h" + totalSleepTime % 60 + "m");
            binding.tvDeepSleepValue.setText(totalDeepSleepTime / 60 + "h" + totalDeepSleepTime % 60 + "m");
            binding.tvShallowSleepValue.setText(totalLightSleepTime / 60 + "h" + totalLightSleepTime % 60 + "m");
            binding.tvWakeValue.setText(totalWakeSleepTime / 60 + "h" + totalWakeSleepTime % 60 + "m");

            //右侧曲线，补齐设置时长中剩余的时间
            if (totalSleepTime + totalWakeSleepTime < mTotalSetMinutes) {
                LogUtils.logBlueTooth("mTotalSetMinutes：" + mTotalSetMinutes + " totalSleepTime + totalWakeSleepTime： " + (totalSleepTime + totalWakeSleepTime));
                LogUtils.logBlueTooth("mTotalSetMinutes - (totalSleepTime + totalWakeSleepTime)：" + (mTotalSetMinutes - (totalSleepTime + totalWakeSleepTime)));
                // Fills the rest of the scheduled span. Example: 480 scheduled, 400 sleep plus 30
                // wake gives a 50-minute filler. No state is assigned to this segment.
                SleepData noSdata = new SleepData(mTotalSetMinutes - (totalSleepTime + totalWakeSleepTime), 2);
                sleepDataList.add(noSdata);
            }

            //右侧曲线部分
            binding.layoutSleepData.removeAllViews();
            // The old view is removed first so only the newest night chart is shown.
            CustomSleepChart customView = new CustomSleepChart(this, sleepDataList, sleepIntervalList);
            binding.layoutSleepData.addView(customView);

            // Reuses an existing inner map for each key if there is one, otherwise starts a new
            // one.
            Map<Long, Object> deepDataMap;
            if (recordDataMap.get("sleep_deep") == null) {
                deepDataMap = new HashMap<>();
            } else {
                deepDataMap = recordDataMap.get("sleep_deep");
            }
            Map<Long, Object> lightDataMap;
            if (recordDataMap.get("sleep_light") == null) {
                lightDataMap = new HashMap<>();
            } else {
                lightDataMap = recordDataMap.get("sleep_light");
            }
            Map<Long, Object> wakeDataMap;
            if (recordDataMap.get("sleep_wake") == null) {
                wakeDataMap = new HashMap<>();
            } else {
                wakeDataMap = recordDataMap.get("sleep_wake");
            }

            // Timestamp the night's totals are stored under; -1 means none, and then the inner
            // maps stay empty but are still uploaded.
            long time = DateTimeUtils.INSTANCE.getSleepUploadDataTime(mStartHour, mEndHour);

            if (time != -1L) {
                deepDataMap.put(time, totalDeepSleepTime);
                lightDataMap.put(time, totalLightSleepTime);
                wakeDataMap.put(time, totalWakeSleepTime);
            }

            recordDataMap.put("sleep_deep", deepDataMap);
            recordDataMap.put("sleep_light", lightDataMap);
            recordDataMap.put("sleep_wake", wakeDataMap);
            // When the upload finishes, pushRecordDataFinish refetches the cloud chart.
            uploadPresenter.uploadRecordData(recordDataMap);
        } else {
            // No device data: totals show dashes, and the cloud history is still fetched so the
            // chart is filled.
            binding.tvTotalSleepTime.setText("--h--m");
            binding.tvDeepSleepValue.setText("--m");
            binding.tvShallowSleepValue.setText("--m");
            binding.tvWakeValue.setText("--m");

            // Fetches cloud history directly, because no upload runs on this branch to trigger the
            // refetch.
            getCloudRecordData(SLEEP_KEY_TYPE, startTime, endTime, interval, "AVG,MAX,MIN");

            //数据为空时展示空页面
            binding.layoutSleepData.removeAllViews();
            ImageView iv = new ImageView(this);
            iv.setImageResource(R.mipmap.img_empty);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER); // 设置为 FIT 模式
            binding.layoutSleepData.addView(iv);
        }
    }

    /**
     * Called in reply to requestSleepSet. It saves the schedule, computes mTotalSetMinutes from
     * the start and end time, asks for the night's records and builds the hour list.
     */
    @Override
    public void onGetSleepSet(int openStatus, int startHour, int startMinute, int endHour, int endMinute) {
        //保存开始和结束时间，用来显示坐标
        mOpenState = openStatus;
        // Saved before requestSleepRecord is sent, because getSleepRecord reads these to time the
        // first segment and to choose the upload timestamp.
        mStartHour = startHour;
        mStartMin = startMinute;
        mEndHour = endHour;
        mEndMin = endMinute;
        //计算设置的总时长
        mTotalSetMinutes = DateTimeUtils.INSTANCE.getTimeDiff(startHour, startMinute, endHour, endMinute);
        //同步睡眠数据
        btSppWrapper.requestSleepRecord(this);
        //生成从开始到结束的整点列表
        sleepIntervalList = generateIntegerHourList(startHour, endHour);
        // Example: schedule 23:00 to 7:00 logs [23, 0, 1, 2, 3, 4, 5, 6, 7].
        LogUtils.logBlueTooth("时间间隔：" + sleepIntervalList);
    }


    /**
     * Fades in the chart view 1.5 s after the web page first reports progress; the alpha value
     * that starts it hidden is not set in this class.
     */
    class HeatChartChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogUtils.logCommon("onProgressChanged：" + newProgress);
            //首次加载时延迟显示图表
            if (!heatAnimated) {
                // Set before posting so later progress callbacks skip scheduling.
                heatAnimated = true;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.chartViewHeat.setAlpha(1f);
                    }
                }, 1500);
            }
        }
    }

    /**
     * Runs on the main thread because it touches dialogs and may finish the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {
        if (object instanceof BtConnectStateEvent) {
            //连接状态回调
            BtConnectStateEvent event = (BtConnectStateEvent) object;
            switch (event.getState()) {
                // State 2 dismisses the disconnect dialog.
                case 2:
                    hideConfirmDialog();
                    break;
                // States 0 and 3 react only when the event's device is the one cached as current;
                // events from other devices or without a device are ignored.
                case 0:
                case 3:
                    if (event.getDevice() != null && event.getDevice().getAddress().equals(CacheDataHelper.INSTANCE.getCurrentDeviceAddress())) {
                        showDisableView();
                    }
                    break;
            }
        } else if (object instanceof BtEnableStateEvent) {
            // Turning Bluetooth off always shows the disconnect notice, whichever device was
            // connected.
            BtEnableStateEvent event = (BtEnableStateEvent) object;
            if (!event.isEnable()) {
                showDisableView();
            }
        }
    }

    /**
     * Queries the server for the three sleep series over the range and builds the stacked chart.
     * Days are paired by list position, so the chart relies on the server returning the series in
     * matching order. before and onFinish wrap the request in the loading dialog.
     */
    public void getCloudRecordData(
            String key,
            long startTime,
            long endTime,
            long interval,
            String aggregationType
    ) {

        // Logs the requested range and interval for debugging.
        LogUtils.logCommon("7.获取数据的时间：" + TimeUtils.millis2String(startTime) + "~" + TimeUtils.millis2String(endTime) + " interval:" + interval);

        ServerApi.getStatTimeSeries(
                key,
                startTime,
                endTime, interval,
                aggregationType, new ServerApi.ResponseCallback<String>() {
                    @Override
                    public void success(String result) {
                        // The response body is a JSON array of records, each with a key, timestamp
                        // and aggregate values.
                        List<SportRecordBeanCloud> recordBeans = GsonUtils.fromJson(
                                result,
                                new TypeToken<List<SportRecordBeanCloud>>() {
                                }.getType()
                        );
                        // 根据key分类数据
                        List<SportRecordBeanCloud> recordDeep = new ArrayList<>();
                        List<SportRecordBeanCloud> recordLight = new ArrayList<>();
                        List<SportRecordBeanCloud> recordWake = new ArrayList<>();

                        // Sum of the averages across all three keys; used only to skip redrawing
                        // when every value is zero.
                        float maxValue = 0f;//数据总和

                        //获取string单位
                        String tip = getString(R.string.hour);
                        // Unit text for labels: hour by default, day for week and month, month for
                        // half-year and year; only the month case uses it.
                        if (type == 2 || type == 3) {
                            tip = getString(R.string.day);
                        } else if (type == 4 || type == 5) {
                            tip = getString(R.string.month);
                        }
                        // Records whose key matches none of the three names are still added to
                        // maxValue but are not charted.
                        for (int i = 0; i < recordBeans.size(); i++) {
                            maxValue = maxValue + recordBeans.get(i).getAggValue().getAvg();
                            //给深睡眠、浅睡、清醒赋值
                            if (recordBeans.get(i).getKey().equals("sleep_deep")) {
                                recordDeep.add(recordBeans.get(i));
                            } else if (recordBeans.get(i).getKey().equals("sleep_light")) {
                                recordLight.add(recordBeans.get(i));
                            } else if (recordBeans.get(i).getKey().equals("sleep_wake")) {
                                recordWake.add(recordBeans.get(i));
                            }

                        }
                        //先赋值图表底部刻度string
                        String[] xStrArr = new String[recordDeep.size()];
                        //给柱状图集合赋值
                        Object[] yKeep = new Object[recordDeep.size()];
                        // Light and wake values, filled at the same index as the deep values.
                        Object[] yAm = new Object[recordDeep.size()];
                        Object[] dataY2 = new Object[recordDeep.size()];

                        String xName = "";
                        // The deep list's length sets the number of columns; the light and wake
                        // lists are read at the same index, so each must have at least as many
                        // entries.
                        for (int i = 0; i < recordDeep.size(); i++) {
                            SportRecordBeanCloud recordBeanDeep = recordDeep.get(i);
                            SportRecordBeanCloud recordBeanLight = recordLight.get(i);
                            SportRecordBeanCloud recordBeanWake = recordWake.get(i);

                            switch (type) {
                                case 2:
                                    // Week positions 0 to 6 are labelled Mon to Sun; any later
                                    // position keeps the previous label.
                                    switch (i) {
                                        case 0:
                                            xName = getResources().getString(R.string.Mon);
                                            break;
                                        case 1:
                                            xName = getResources().getString(R.string.Tue);
                                            break;
                                        case 2:
                                            xName = getResources().getString(R.string.Wed);
                                            break;
                                        case 3:
                                            xName = getResources().getString(R.string.Thu);
                                            break;
                                        case 4:
                                            xName = getResources().getString(R.string.Fri);
                                            break;
                                        case 5:
                                            xName = getResources().getString(R.string.Sat);
                                            break;
                                        case 6:
                                            xName = getResources().getString(R.string.Sun);
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                case 3://月
                                    // Month view labels each column with its day of month plus the
                                    // day unit text, e.g. "15" followed by the unit string.
                                    xName = DateUtil.dayOfMonth(new Date(recordBeanDeep.getTs())) + tip;
                                    break;
                                case 4://最近半年
                                case 5://本年
                                    // Hutool's month() is zero-based (January is 0); that value is
                                    // passed to the localisation helper to get a short month name.
                                    xName = MonthLocalizationUtils.INSTANCE.getMonthLocalizatuinMMM(
                                            DateUtil.month(
                                                    new Date(recordBeanDeep.getTs())));
                                    break;
                            }
                            xStrArr[i] = xName;

                            // Average minutes to hours: whole hours plus the remainder as a
                            // fraction. Example: 90 gives 1 + 30/60 = 1.5, which is then passed
                            // through formatFloat.
                            float y1 = (int) (recordBeanDeep.getAggValue().getAvg() / 60f) + ((float) (recordBeanDeep.getAggValue().getAvg() % 60f) / 60f);
                            float y2 = (int) (recordBeanLight.getAggValue().getAvg() / 60f) + ((float) (recordBeanLight.getAggValue().getAvg() % 60f) / 60f);
                            float y3 = (int) (recordBeanWake.getAggValue().getAvg() / 60f) + ((float) (recordBeanWake.getAggValue().getAvg() % 60f) / 60f);
                            yKeep[i] = StepCalculateUtil.formatFloat(y1);
                            yAm[i] = StepCalculateUtil.formatFloat(y2);
                            dataY2[i] = StepCalculateUtil.formatFloat(y3);
                        }

                        //数据总和不为0时绘制图表
                        if (maxValue != 0) {
                            // If every value is zero the previous chart model stays on screen.
                            aaChartModelHeat =
                                    customNormalStackingChartDataLabelsContentAndStyle(
                                            SleepRecordAllActivity.this,
                                            xStrArr,
                                            yKeep,
                                            yAm,
                                            dataY2
                                    );
                            binding.chartViewHeat.aa_drawChartWithChartModel(aaChartModelHeat);
                        }

                        // Hidden only when the server returned no records at all; all-zero data
                        // keeps the chart visible.
                        binding.chartViewHeat.setVisibility(recordBeans.size() == 0 ? View.GONE : View.VISIBLE);

                    }

                    @Override
                    public void before() {
                        showLoadingDlg();
                    }

                    @Override
                    public void error(int errCode, String message) {
                        // On a request error the chart is hidden; the loading dialog is closed in
                        // onFinish.
                        binding.chartViewHeat.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFinish() {
                        hideLoadingDlg();
                    }
                });
    }


}
