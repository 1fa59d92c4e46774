/*
 * Shows blood sugar readings for a chosen period as a column chart, and requests a fresh
 * measurement through a shared Bluetooth SPP manager. init registers with EventBus, wires the
 * refresh button and the period radio group, draws an empty chart and starts a measurement.
 * onGetResult either uploads a positive reading through UploadPresenter, whose finish callback
 * reloads the chart, or reloads the chart straight away. getCloudRecordData fetches aggregated
 * values for the range held in the startTime, endTime, interval and type fields, which the radio
 * group rewrites before each fetch. Bluetooth disconnect or disable events open a dialog that
 * closes the screen.
 */
package com.quarotix.app.ui.sports;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.hutool.core.date.DateUtil;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.reflect.TypeToken;
import com.dornerex.base.BtSppManager;
import com.dornerex.base.entity.MsgBean;
import com.dornerex.base.entity.SportInitInfo;
import com.dornerex.base.events.BtConnectStateEvent;
import com.dornerex.base.events.BtEnableStateEvent;
import com.dornerex.base.spp.callback.BtMeasureListener;
import com.quarotix.app.R;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.databinding.ActivityBloodSugarRecordBinding;
import com.quarotix.app.entity.SportRecordBeanCloud;
import com.quarotix.app.events.UpdateSportHealthEvent;
import com.quarotix.app.api.ServerApi;
import com.quarotix.app.presenter.UploadCallback;
import com.quarotix.app.presenter.UploadPresenter;
import com.quarotix.app.ui.base.BaseTitleActivity;
import com.quarotix.app.util.DateTimeUtils;
import com.quarotix.app.util.LogUtils;
import com.quarotix.app.util.MonthLocalizationUtils;
import com.quarotix.app.util.MultiLanguageUtils;
import com.quarotix.app.widget.CallBack;
import com.quarotix.app.widget.aachartcorelib.aachartcreator.AAChartModel;
import com.quarotix.app.widget.aachartcorelib.aachartcreator.AASeriesElement;
import com.quarotix.app.widget.aachartcorelib.aatools.AAGradientColor;
import com.quarotix.app.widget.aachartcorelib.aatools.AALinearGradientDirection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BloodSugarRecordActivity extends BaseTitleActivity<ActivityBloodSugarRecordBinding> implements BtMeasureListener {
    /**
     * Chart model that is redrawn on each fetch; it is rebuilt rather than updated, so every
     * redraw replays the entry animation.
     */
    private AAChartModel aaChartModelHeat;
    /**
     * Range in epoch milliseconds that the radio group, the upload callback and onGetResult share,
     * so any reload uses the period that was last selected.
     */
    private long startTime, endTime;
    /**
     * Fetched records with a non-zero average, sorted newest first; only its size is read here, to
     * decide whether the chart is shown.
     */
    private List<SportRecordBeanCloud> sportRecordBeanClouds = new ArrayList<>();
    /**
     * Period code used to build the x-axis labels: 2 is week, 3 is month, 4 is half year and 5 is
     * year. init sets it to 2, and any other value leaves every label empty.
     */
    private int type = 1;
    /**
     * Gradient used as the column colour; init sets it before the first getAaChartModel call.
     */
    private Map gradientColorHeat;
    /**
     * Bucket size sent to the server. It is 86,400,000 ms (one day) for the week and month views
     * and 1 for the half-year and year views.
     */
    private long interval = 24 * 3600 * 1000;
    /**
     * Guards the chart WebView's progress callback so that only one delayed fade-in is scheduled.
     */
    private boolean heatAnimated = false;
    private BtSppManager btSppWrapper = BtSppManager.getInstance();
    /**
     * Upload payload shaped as "blood_sugar" mapped to {timestamp -> value × 100}; both maps are
     * reused and cleared for each reading.
     */
    private Map<String, Map<Long, Object>> recordDataMap = new HashMap<>();
    private Map<Long, Object> avRateDataMap = new HashMap<>();
    private UploadPresenter uploadPresenter;

    /**
     * Builds a column chart with one series whose bars have rounded tops, a white background, no
     * grid lines, no legend and touch input off. gradientColor is the only theme colour, and
     * categories supplies the x-axis labels in the same order as serialData.
     */
    private AAChartModel getAaChartModel(String serialName, Object[] serialData, String[] categories, Object gradientColor) {
        AASeriesElement aaSeriesElement = new AASeriesElement()
                .name(serialName)
                .borderRadiusTopLeft("50%")
                .borderRadiusTopRight("50%")
                .data(serialData);
        return new AAChartModel()
                .backgroundColor("#ffffff")
                .dataLabelsEnabled(false)
                .yAxisGridLineWidth(0f)
                .xAxisGridLineWidth(0f)
                .series(new AASeriesElement[]{aaSeriesElement})
                .chartType("column")
                .xAxisLabelsEnabled(true)
                .xAxisVisible(true)
                .categories(categories)
                .colorsTheme(new Object[]{gradientColor})
                .legendEnabled(false)
                .borderRadius(5f)
                .animationType("easeOutCubic")
                .animationDuration(700)
                .touchEventEnabled(false);
    }

    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, BloodSugarRecordActivity.class);
        // Request code 4 lets the caller pick out this screen's result; both back paths set
        // RESULT_OK.
        activity.startActivityForResult(intent, 4);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Runs when the link to the current device drops or Bluetooth is switched off. It clears the
     * shared transferring flag and waits for the user to confirm before unregistering and closing.
     */
    private void showDisableView() {
        hideLoadingDlg();
        //Set transferring status to false when disconnected
        CacheDataHelper.INSTANCE.setTransferring(false);
        showConfirmDialogWithCallback(getString(R.string.disconnect_tips), getString(R.string.submit), new CallBack() {
            @Override
            public void callBack(Object o) {
                EventBus.getDefault().unregister(BloodSugarRecordActivity.this);
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blood_sugar_record;
    }

    /**
     * Fetches time-series aggregates for valueName. The loading dialog is shown in before() and
     * hidden in onFinish(), and an error hides the chart. Only the average from aggs is used.
     */
    public void getCloudRecordData(String valueName, long startTime, long endTime, long interval, String aggs) {
        LogUtils.logCommon("7.获取数据的时间：" + TimeUtils.millis2String(startTime) + "~" + TimeUtils.millis2String(endTime) + " interval:" + interval);
        ServerApi.getStatTimeSeries(valueName,
                startTime, endTime, interval, aggs,
                new ServerApi.ResponseCallback<String>() {
                    @Override
                    public void before() {
                        showLoadingDlg();
                    }

                    @Override
                    public void onFinish() {
                        hideLoadingDlg();
                    }

                    @Override
                    public void error(int errcode, String errMsg) {
                        binding.chartViewHeat.setVisibility(View.GONE);
                    }

                    @Override
                    public void success(String data) {
                        // The response body is a JSON array with one element per time bucket, in
                        // server order, and that order sets both the labels and the column order.
                        List<SportRecordBeanCloud> recordBeans = GsonUtils.fromJson(data, new TypeToken<List<SportRecordBeanCloud>>() {
                        }.getType());
                        String[] timesHeat = new String[recordBeans.size()];
                        Object[] heatData = new Object[recordBeans.size()];
                        float sumHeat = 0;

                        // Unit suffix for the labels; only the day form is appended, in the month
                        // view.
                        String selectCalendarTime = getString(R.string.hour);
                        switch (type) {
                            case 2:
                            case 3:
                                selectCalendarTime = getString(R.string.day);
                                break;
                            case 4:
                            case 5:
                                selectCalendarTime = getString(R.string.month);
                                break;
                        }
                        String calendarStr = "";
                        for (int i = 0; i < recordBeans.size(); i++) {
                            SportRecordBeanCloud sportRecordBeanCloud = recordBeans.get(i);
                            // Values are stored multiplied by 100 (see onGetResult), so an average
                            // of 560 is shown as 5.6.
                            float heat = sportRecordBeanCloud.getAggValue().getAvg() / 100.0f;
                            sumHeat = sumHeat + heat;
                            switch (type) {
                                // Week labels come from the bucket index, so bucket 0 is taken as
                                // Monday. An index of 7 or more keeps the previous label, which
                                // repeats Sun.
                                case 2:
                                    switch (i) {
                                        case 0:
                                            calendarStr = getResources().getString(R.string.Mon);
                                            break;
                                        case 1:
                                            calendarStr = getResources().getString(R.string.Tue);
                                            break;
                                        case 2:
                                            calendarStr = getResources().getString(R.string.Wed);
                                            break;
                                        case 3:
                                            calendarStr = getResources().getString(R.string.Thu);
                                            break;
                                        case 4:
                                            calendarStr = getResources().getString(R.string.Fri);
                                            break;
                                        case 5:
                                            calendarStr = getResources().getString(R.string.Sat);
                                            break;
                                        case 6:
                                            calendarStr = getResources().getString(R.string.Sun);
                                            break;
                                    }
                                    break;
                                case 3:
                                    // Day-of-month number plus the day suffix, for example a
                                    // bucket stamped on the 15th becomes "15" followed by the
                                    // localized day word.
                                    calendarStr = DateUtil.dayOfMonth(new Date(sportRecordBeanCloud.getTs())) + selectCalendarTime;//一月里的某一天
                                    break;
                                case 4:
                                case 5:
                                    //半年或一年里的某一个月
                                    calendarStr = MonthLocalizationUtils.INSTANCE.getMonthLocalizatuinMMM(DateUtil.month(new Date(sportRecordBeanCloud.getTs())));
                                    break;
                            }
                            timesHeat[i] = calendarStr;
                            // Each data point is wrapped in its own one-element array before it
                            // goes into the series.
                            heatData[i] = new Object[]{(heat)};
                        }
                        // Buckets with a zero average are treated as having no reading and are
                        // left out of the visibility check below.
                        sportRecordBeanClouds.clear();
                        for (SportRecordBeanCloud sportBean : recordBeans) {
                            if (sportBean.getAggValue().getAvg() != 0) {
                                sportRecordBeanClouds.add(sportBean);
                            }
                        }

                        try {
                            // Sorted newest first; any failure in the comparator is printed and
                            // the list is left in its current order.
                            Collections.sort(sportRecordBeanClouds, new TimestampDescComparator());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // When the averages add up to 0, an empty chart is drawn rather than a row
                        // of zero-height columns.
                        if (sumHeat != 0) {
                            aaChartModelHeat = getAaChartModel(getString(R.string.blood_sugar), heatData, timesHeat, gradientColorHeat);
                            binding.chartViewHeat.aa_drawChartWithChartModel(aaChartModelHeat);
                        } else {
                            aaChartModelHeat = getAaChartModel(getString(R.string.blood_sugar), new Object[0], new String[0], gradientColorHeat);
                            binding.chartViewHeat.aa_drawChartWithChartModel(aaChartModelHeat);
                        }

                        // Hidden when no bucket has a non-zero average. For example, a week of
                        // seven zero buckets gives an empty list, so the chart is hidden.
                        binding.chartViewHeat.setVisibility(sportRecordBeanClouds.size() == 0 ? View.GONE : View.VISIBLE);
                    }
                });
    }

    @Override
    public void init() {
        // Registered before the first measurement so that Bluetooth state events arriving during
        // it reach onMessageEvent.
        EventBus.getDefault().register(this);
        MultiLanguageUtils.reSetLanguage(this);
        setTitle(getString(R.string.blood_sugar));
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.ic_topnav_refresh_40);
        // Built here because the empty chart drawn further down already needs it.
        gradientColorHeat = AAGradientColor.linearGradient(
                //线性渐变
                AALinearGradientDirection.ToBottom,
                "rgba(254,84,122,1)",
                "rgba(255, 0, 50, 1)"
        );
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spins the refresh icon once around its centre for 500 ms and requests a new
                // measurement; the value arrives in onGetResult.
                RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);

                ivRight.setAnimation(rotateAnimation);
                rotateAnimation.setDuration(500);
                ivRight.startAnimation(rotateAnimation);
                btSppWrapper.measureBloodSugar(BloodSugarRecordActivity.this);
            }
        });
        startTime = DateTimeUtils.INSTANCE.getWeekStartTime();
        endTime = DateTimeUtils.INSTANCE.getWeekEndTime();
        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));

        // Each option rewrites type, the range, the date label and the interval before fetching,
        // so the upload callback and onGetResult later reload the same period.
        binding.rgDates.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rbWeek:
                        type = 2;
                        startTime = DateTimeUtils.INSTANCE.getWeekStartTime();
                        endTime = DateTimeUtils.INSTANCE.getWeekEndTime();
                        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));
                        interval = 24 * 3600 * 1000;
                        getCloudRecordData("blood_sugar",
                                startTime,
                                endTime,
                                interval, "AVG,MAX,MIN");
                        break;
                    case R.id.rbMonth:
                        type = 3;
                        startTime = DateTimeUtils.INSTANCE.getFirstDayOfMonth();
                        endTime = DateTimeUtils.INSTANCE.getLastDayOfMonth();
                        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));
                        interval = 24 * 3600 * 1000;
                        getCloudRecordData("blood_sugar",
                                startTime,
                                endTime,
                                interval, "AVG,MAX,MIN");
                        break;
                    case R.id.rbHalfYear:
                        type = 4;
                        startTime = DateTimeUtils.INSTANCE.getLastSixMonthStartTime();
                        endTime = DateTimeUtils.INSTANCE.getTodayEndTime();
                        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));
                        // The half-year and year views send an interval of 1 and label buckets by
                        // month.
                        interval = 1;
                        getCloudRecordData("blood_sugar", startTime, endTime, interval, "AVG,MAX,MIN");
                        break;
                    case R.id.rbYear:
                        type = 5;
                        startTime = DateTimeUtils.INSTANCE.getFirstDayOfYear();
                        endTime = DateTimeUtils.INSTANCE.getLastDayOfYear();
                        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));
                        interval = 1;
                        getCloudRecordData("blood_sugar", startTime, endTime, interval, "AVG,MAX,MIN");
                        break;
                }
            }
        });

        // Draws an empty chart at first. The first fetch only happens once the measurement below
        // reports a result, along either branch of onGetResult.
        aaChartModelHeat = getAaChartModel(getString(R.string.blood_sugar), new Object[0], new String[0], gradientColorHeat);
        binding.chartViewHeat.aa_drawChartWithChartModel(aaChartModelHeat);
        // Attaches the client that fades the chart in after the WebView starts loading.
        binding.chartViewHeat.setWebChromeClient(new BloodSugarRecordActivity.HeatChartWebChromeClient());
        // Sets week mode directly without checking a radio button, so the change listener does not
        // fire and no second fetch starts.
        type = 2;
        startTime = DateTimeUtils.INSTANCE.getWeekStartTime();
        endTime = DateTimeUtils.INSTANCE.getWeekEndTime();
        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));

        // After an upload finishes, other screens are told through UpdateSportHealthEvent(3) and
        // the chart reloads with the current range, so it includes the new reading. The other
        // callbacks are left empty.
        uploadPresenter = new UploadPresenter(new UploadCallback() {
            @Override
            public void pushRecordDataFinish() {
                EventBus.getDefault().post(new UpdateSportHealthEvent(3));
                getCloudRecordData("blood_sugar",
                        startTime,
                        endTime,
                        interval, "AVG,MAX,MIN");
            }

            @Override
            public void pushInfoSuccess(@NonNull String key) {

            }

            @Override
            public void pushInfoErr() {

            }

            @Override
            public void getSportInfoError(int code, @Nullable String msg) {

            }

            @Override
            public void getSportInfoSuccess(@Nullable SportInitInfo sportInitInfo) {

            }
        });
        btSppWrapper.measureBloodSugar(this);
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK tells the caller to refresh, whichever back path is taken.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    /**
     * Sets the chart's alpha to 1 1500 ms after the first progress report and ignores later
     * reports, because heatAnimated stays true.
     */
    class HeatChartWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogUtils.logCommon("onProgressChanged：" + newProgress);
            if (!heatAnimated) {
                heatAnimated = true;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.chartViewHeat.setAlpha(1.0f);
                    }
                }, 1500);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(RESULT_OK);
                finish();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onGetResult(float rate) {
        Long dateTime = DateTimeUtils.INSTANCE.getUploadDataTime();
        recordDataMap.clear();
        avRateDataMap.clear();
        // A positive value is shown and stored × 100 under the upload timestamp, for example 5.6
        // becomes 560.0. Zero or a negative value shows "-.-" and only reloads the chart.
        if (rate > 0) {

            binding.tvRateValue.setText(rate + "");
            avRateDataMap.put(dateTime, rate * 100);
            recordDataMap.put("blood_sugar", avRateDataMap);
            uploadPresenter.uploadRecordData(recordDataMap);
        } else {
            binding.tvRateValue.setText("-.-");
            getCloudRecordData("blood_sugar",
                    startTime,
                    endTime,
                    interval, "AVG,MAX,MIN");
        }
    }

    @Override
    public void onTimeOut(MsgBean msgBean) {

    }

    /**
     * Takes every posted event as Object on the main thread and acts only on Bluetooth connection
     * and adapter-state events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        if (event instanceof BtConnectStateEvent) {
            int state = ((BtConnectStateEvent) event).getState();
            switch (state) {
                // A reconnect closes any open disconnect dialog.
                case BluetoothProfile.STATE_CONNECTED:
                    hideConfirmDialog();
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                case BluetoothProfile.STATE_DISCONNECTING:
                    BluetoothDevice device = ((BtConnectStateEvent) event).getDevice();
                    // Only a disconnect of the device whose address is cached as current closes
                    // the screen; events for other devices are ignored.
                    if (device != null && device.getAddress().equals(CacheDataHelper.INSTANCE.getCurrentDeviceAddress())) {
                        showDisableView();
                    }
                    break;
            }
        } else if (event instanceof BtEnableStateEvent) {
            boolean enable = ((BtEnableStateEvent) event).isEnable();
            // Turning off the Bluetooth adapter closes the screen whichever device was in use.
            if (!enable) {
                showDisableView();
            }
        }

    }

    /**
     * Orders records newest first; Long.compare avoids the overflow that subtracting the
     * timestamps could cause.
     */
    class TimestampDescComparator implements java.util.Comparator<SportRecordBeanCloud> {
        @Override
        public int compare(SportRecordBeanCloud o1, SportRecordBeanCloud o2) {
            return Long.compare(o2.getTs(), o1.getTs());
        }
    }
}
