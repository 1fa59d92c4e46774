/*
 * Shows blood-oxygen readings from a Bluetooth device and a column chart of server-aggregated
 * averages for a week, month, half-year or year. init registers for EventBus, draws an empty
 * chart, wires the refresh button and range buttons, creates the UploadPresenter and asks the
 * device for a reading. onGetResult either uploads a positive reading, whose completion callback
 * refetches the chart, or refetches directly. The fields type, startTime, endTime and interval are
 * shared state: the range buttons set them and every refetch reads them. Bluetooth disconnect or
 * disable events show a dialog that closes the screen.
 */
package com.quarotix.app.ui.sports;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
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
import com.dornerex.base.spp.callback.SppResultCallback;
import com.quarotix.app.R;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.api.ServerApi;
import com.quarotix.app.databinding.ActivityBloodOxRecordBinding;
import com.quarotix.app.entity.SportRecordBeanCloud;
import com.quarotix.app.events.UpdateSportHealthEvent;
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
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BloodOxRecordActivity extends BaseTitleActivity<ActivityBloodOxRecordBinding> implements SppResultCallback {

    /**
     * Builds a one-series column chart with rounded top corners and no grid lines, legend, data
     * labels or touch. categories supplies the x-axis labels in the same order as data.
     * getCloudRecordData passes arrays of equal length, or two empty arrays for a blank chart.
     * colorTheme becomes the only theme colour; here it is always the gradient map.
     */
    private AAChartModel getAaChartModel(String seriesName, Object[] data, String[] categories, Object colorTheme) {
        AASeriesElement element = new AASeriesElement()
                .name(seriesName)
                .borderRadiusTopLeft("50%")
                .borderRadiusTopRight("50%")
                .data(data);
        AAChartModel chartModel = new AAChartModel()
                .backgroundColor("#ffffff")
                .dataLabelsEnabled(false)
                .yAxisGridLineWidth(0f)
                .xAxisGridLineWidth(0f)
                .series(new AASeriesElement[]{element})
                .chartType("column")
                .xAxisLabelsEnabled(true)
                .xAxisVisible(true)
                .categories(categories)
                .colorsTheme(new Object[]{colorTheme})
                .legendEnabled(false)
                .borderRadius(5f)
                .animationType("easeOutCubic")
                .animationDuration(700)
                .touchEventEnabled(false);

        return chartModel;
    }

    /**
     * Start and end of the current query range in millis. The range buttons reassign them, and
     * later refetches from uploads or device results reuse whatever is set.
     */
    private long startTime;
    private long endTime;
    /**
     * Holds the non-zero buckets from the last response, newest first. Only its size is read here,
     * to decide whether the chart is shown.
     */
    private List<SportRecordBeanCloud> sportRecordBeanClouds = new ArrayList<>();
    /**
     * Range mode read by the label switch: 2 week, 3 month, 4 half-year, 5 year. init replaces the
     * initial 1 with 2. Mode 1 has no label branch, so its labels stay empty.
     */
    private int type = 1;
    /**
     * Bucket size sent to the server. It is 86400000 ms (one day) for week and month; half-year
     * and year set it to 1.
     */
    private long interval = 86400000;
    private AAChartModel aaChartModelHeat;
    /**
     * Gradient map created in init before the first getAaChartModel call, so every chart gets it
     * as its theme colour.
     */
    private Map gradientColorHeat;
    /**
     * Makes the delayed fade-in in ChartProgressClient run only once, on the first progress
     * report.
     */
    private boolean heatAnimated = false;

    /**
     * Starts this screen for a result with request code 4 and a right-to-left slide. Both back
     * paths below return result -1 (Activity.RESULT_OK).
     */
    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, BloodOxRecordActivity.class);
        activity.startActivityForResult(intent, 4);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Waits for the first load-progress report from the chart WebView, then makes the chart fully
     * opaque 1500 ms later. Later reports are only logged.
     */
    class ChartProgressClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogUtils.logCommon("onProgressChanged：" + newProgress);
            if (!heatAnimated) {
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
     * Shared Bluetooth SPP manager. Requests pass this activity as the SppResultCallback, so
     * readings arrive in onGetResult and timeouts in onTimeOut.
     */
    private BtSppManager btSppWrapper = BtSppManager.getInstance();
    /**
     * Upload payload mapping data key to timestamp→value. Both maps are cleared on every device
     * result, so each upload carries only the newest reading.
     */
    private Map<String, Map<Long, Object>> recordDataMap = new HashMap<>();
    private Map<Long, Object> avRateDataMap = new HashMap<>();
    private UploadPresenter uploadPresenter;

    /**
     * Hides the loading dialog, clears the shared transferring flag, then asks the user to
     * confirm. The confirm callback stops event delivery before finishing, so no further Bluetooth
     * events reach a closing screen.
     */
    private void showDisableView() {
        hideLoadingDlg();
        CacheDataHelper.INSTANCE.setTransferring(false);
        showConfirmDialogWithCallback(getString(R.string.disconnect_tips), getString(R.string.submit), new CallBack() {
            @Override
            public void callBack(Object obj) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(BloodOxRecordActivity.this);
                finish();
            }
        });
    }

    /**
     * Fetches the aggregated series for dataKey over the given range and redraws the chart. before
     * shows the loading dialog, onFinish hides it, and error hides the chart. Only the average of
     * the requested aggregates is read.
     */
    public void getCloudRecordData(String dataKey, long startTime, long endTime, long interval, String agg) {
        LogUtils.logCommon("7.获取数据的时间：" + TimeUtils.millis2String(startTime) + "~" + TimeUtils.millis2String(endTime) + " interval:" + interval);
        ServerApi.getStatTimeSeries(dataKey, startTime, endTime, interval, agg, new ServerApi.ResponseCallback<String>() {
                    @Override
                    public void success(String response) {
                        List<SportRecordBeanCloud> infoBeanPartList = GsonUtils.fromJson(response, new TypeToken<List<SportRecordBeanCloud>>() {
                        }.getType());
                        // Parallel arrays with one slot per returned bucket, zero buckets
                        // included, so labels and bars stay aligned.
                        String[] stringForX = new String[infoBeanPartList.size()];
                        Object[] integers = new Object[infoBeanPartList.size()];
                        // Sums the averages cut to int and is only tested against zero. For
                        // example, 96.8, 0 and 98.2 give 96 + 0 + 98 = 194.
                        int sum = 0;

                        // Unit suffix for labels: hour by default, day for week and month, month
                        // for half-year and year. Only the month-mode label appends it.
                        String x = getString(R.string.hour);
                        if (type == 2 || type == 3) {
                            x = getString(R.string.day);
                        } else if (type == 4 || type == 5) {
                            x = getString(R.string.month);
                        }

                        // Declared outside the loop, so a bucket with no matching branch keeps the
                        // previous label. In week mode, any bucket past the seventh repeats the
                        // Sunday label.
                        String stringX = "";
                        for (int j = 0; j < infoBeanPartList.size(); j++) {
                            SportRecordBeanCloud sportRecordBeanCloud = infoBeanPartList.get(j);
                            sum = sum + (int) sportRecordBeanCloud.getAggValue().getAvg();

                            switch (type) {
                                case 4:
                                case 5:
                                    // Labels each half-year or year bucket with the short
                                    // localised month name, taken from Hutool's month index of the
                                    // bucket timestamp.
                                    stringX = MonthLocalizationUtils.INSTANCE.getMonthLocalizatuinMMM(DateUtil.month(new Date(sportRecordBeanCloud.getTs())));
                                    break;
                                case 3:
                                    // Labels by day of month plus the suffix; a bucket dated the
                                    // 14th becomes "14" followed by the day string.
                                    stringX = DateUtil.dayOfMonth(new Date(sportRecordBeanCloud.getTs())) + x;
                                    break;
                                case 2:
                                    // Week labels come from the bucket's position, not its
                                    // timestamp. Bucket 0 is read as Monday, so this relies on the
                                    // week range starting on a Monday.
                                    switch (j) {
                                        case 0:
                                            stringX = getResources().getString(R.string.Mon);
                                            break;
                                        case 1:
                                            stringX = getResources().getString(R.string.Tue);
                                            break;
                                        case 2:
                                            stringX = getResources().getString(R.string.Wed);
                                            break;
                                        case 3:
                                            stringX = getResources().getString(R.string.Thu);
                                            break;
                                        case 4:
                                            stringX = getResources().getString(R.string.Fri);
                                            break;
                                        case 5:
                                            stringX = getResources().getString(R.string.Sat);
                                            break;
                                        case 6:
                                            stringX = getResources().getString(R.string.Sun);
                                            break;
                                    }
                                    break;
                            }


                            stringForX[j] = stringX;
                            // Each value is wrapped in a one-element array before being handed to
                            // the chart series.
                            integers[j] = new Object[]{
                                    sportRecordBeanCloud.getAggValue().getAvg()
                            };
                        }
                        // Rebuilt from scratch on each response. Zero-average buckets are dropped
                        // here, though they stay in the chart arrays above.
                        sportRecordBeanClouds.clear();
                        for (SportRecordBeanCloud bean : infoBeanPartList) {
                            if (bean.getAggValue().getAvg() != 0) {
                                sportRecordBeanClouds.add(bean);
                            }
                        }
                        // Sorts newest first. An exception is only printed, leaving the list in
                        // the order received.
                        try {
                            Collections.sort(sportRecordBeanClouds, new TsDescComparator());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A zero sum draws an empty chart instead of a row of zero-height bars.
                        if (sum != 0) {
                            aaChartModelHeat = getAaChartModel(getString(R.string.blood_ox), integers, stringForX, gradientColorHeat);
                            binding.chartViewHeat.aa_drawChartWithChartModel(aaChartModelHeat);
                        } else {
                            aaChartModelHeat = getAaChartModel(getString(R.string.blood_ox), new Object[]{}, new String[]{}, gradientColorHeat);
                            binding.chartViewHeat.aa_drawChartWithChartModel(aaChartModelHeat);
                        }
                        // With no non-zero bucket the chart view is hidden, even after an empty
                        // chart has been drawn.
                        binding.chartViewHeat.setVisibility(sportRecordBeanClouds.size() == 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void before() {
                        showLoadingDlg();
                    }

                    @Override
                    public void error(int code, String msg) {
                        binding.chartViewHeat.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFinish() {
                        hideLoadingDlg();
                    }
                }
        );
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blood_ox_record;
    }

    @Override
    public void init() {
        // Registers first so connection and adapter events arrive while the screen is set up.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        MultiLanguageUtils.reSetLanguage(this);
        setTitle(getString(R.string.blood_ox));

        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.ic_topnav_refresh_40);
        // Must come before the first getAaChartModel call below, which reads the gradient.
        gradientColorHeat = AAGradientColor.linearGradient(
                AALinearGradientDirection.ToBottom,
                "rgba(254,84,122,1)",
                "rgba(255, 0, 50, 1)");

        //刷新按钮逻辑：重新向设备获取血氧值
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spins the icon once around its centre for 500 ms as feedback. The new reading
                // arrives later in onGetResult.
                RotateAnimation rotate = new RotateAnimation(0, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                ivRight.setAnimation(rotate);
                rotate.setDuration(500);
                ivRight.startAnimation(rotate);

                btSppWrapper.requestBloodOx(BloodOxRecordActivity.this);
            }
        });

        // Shows the current week as yyyy/MM/dd~yyyy/MM/dd; the same range is set again just before
        // the presenter is created.
        startTime = DateTimeUtils.INSTANCE.getWeekStartTime();
        endTime = DateTimeUtils.INSTANCE.getWeekEndTime();
        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));

        binding.rgDates.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case sets the mode, range, date text and bucket size, then refetches.
                // RadioGroup reports only changes, so tapping the already checked button does not
                // refetch.
                switch (checkedId) {
                    case R.id.rbWeek:
                        type = 2;
                        startTime = DateTimeUtils.INSTANCE.getWeekStartTime();
                        endTime = DateTimeUtils.INSTANCE.getWeekEndTime();
                        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));
                        interval = 86400000;
                        getCloudRecordData("blood_ox", startTime, endTime, interval,"AVG,MAX,MIN");
                        break;
                    case R.id.rbMonth:
                        type = 3;
                        startTime = DateTimeUtils.INSTANCE.getFirstDayOfMonth();
                        endTime = DateTimeUtils.INSTANCE.getLastDayOfMonth();
                        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));
                        interval = 86400000;
                        getCloudRecordData("blood_ox", startTime, endTime, interval,"AVG,MAX,MIN");
                        break;
                    case R.id.rbHalfYear:
                        type = 4;
                        // The half-year range ends at the end of today, not at a month boundary.
                        startTime = DateTimeUtils.INSTANCE.getLastSixMonthStartTime();
                        endTime = DateTimeUtils.INSTANCE.getTodayEndTime();
                        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));
                        interval = 1;
                        getCloudRecordData("blood_ox", startTime, endTime, interval,"AVG,MAX,MIN");
                        break;
                    case R.id.rbYear:
                        type = 5;
                        startTime = DateTimeUtils.INSTANCE.getFirstDayOfYear();
                        endTime = DateTimeUtils.INSTANCE.getLastDayOfYear();
                        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));
                        interval = 1;
                        getCloudRecordData("blood_ox", startTime, endTime, interval,"AVG,MAX,MIN");
                        break;
                }

            }
        });
        // Draws an empty chart so the view has a model before any data arrives. The progress
        // client that controls the fade-in is attached right after.
        aaChartModelHeat = getAaChartModel(getString(R.string.blood_ox), new Object[]{}, new String[]{}, gradientColorHeat);
        binding.chartViewHeat.aa_drawChartWithChartModel(aaChartModelHeat);
        binding.chartViewHeat.setWebChromeClient(new ChartProgressClient());

        // Aligns the mode with the week range. No cloud fetch runs here: the first fetch follows
        // the device result or a range change.
        type = 2;
        startTime = DateTimeUtils.INSTANCE.getWeekStartTime();
        endTime = DateTimeUtils.INSTANCE.getWeekEndTime();
        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));

        uploadPresenter = new UploadPresenter(new UploadCallback() {
            //上传数据完成之后，需要重新获取新的数据展示
            @Override
            public void pushRecordDataFinish() {
                // Notifies other screens with event code 3, then refetches the current range so
                // the new upload shows up. The other callbacks do nothing.
                org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateSportHealthEvent(3));
                getCloudRecordData("blood_ox", startTime, endTime, interval,"AVG,MAX,MIN");
            }

            @Override
            public void getSportInfoError(int code, @Nullable String msg) {
            }

            @Override
            public void getSportInfoSuccess(@Nullable SportInitInfo sportInitInfo) {
            }

            @Override
            public void pushInfoErr() {
            }

            @Override
            public void pushInfoSuccess(@NonNull String key) {
            }
        });
        // First device request. Its result decides whether a reading is uploaded or the chart is
        // fetched directly.
        btSppWrapper.requestBloodOx(this);
    }

    @Override
    public void onBackPressed() {
        // Sets result -1 and finishes before super, which would also finish the activity.
        setResult(-1);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGetResult(int value) {
        // One timestamp from DateTimeUtils is used as the reading's key in the upload map.
        Long currentTime = DateTimeUtils.INSTANCE.getUploadDataTime();
        recordDataMap.clear();
        avRateDataMap.clear();
        // A positive reading is shown and uploaded; 97 shows "97%" and uploads {"blood_ox": {time:
        // 97}}. Zero or a negative value skips the upload and only refetches the chart.
        if (value > 0) {
            binding.tvRateValue.setText(value + "%");

            avRateDataMap.put(currentTime, value);
            recordDataMap.put("blood_ox", avRateDataMap);
            uploadPresenter.uploadRecordData(recordDataMap);
        } else {
            getCloudRecordData("blood_ox", startTime, endTime, interval,"AVG,MAX,MIN");
        }
    }

    /**
     * A device timeout is ignored, leaving the shown value and chart as they were.
     */
    @Override
    public void onTimeOut(MsgBean msgBean) {
    }

    /**
     * Handles back on key release and returns true, so the superclass never sees it. Other keys
     * fall through.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(-1);
                finish();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Runs on the main thread, so dialogs can be shown directly. It takes Object to receive every
     * posted event and filters by type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object msgEvent) {
        if (msgEvent instanceof BtConnectStateEvent) {
            BtConnectStateEvent stateEvent = (BtConnectStateEvent) msgEvent;
            switch (stateEvent.getState()) {
                // State 2 closes the confirm dialog. States 0 and 3 close the screen, but only for
                // the current device.
                case 2:
                    hideConfirmDialog();
                    break;
                case 0:
                case 3:
                    BluetoothDevice device = stateEvent.getDevice();
                    // Events with no device, or from another device address, are ignored.
                    if (device != null && device.getAddress().equals(CacheDataHelper.INSTANCE.getCurrentDeviceAddress())) {
                        showDisableView();
                    }
                    break;
            }
        } else if (msgEvent instanceof BtEnableStateEvent) {
            boolean isEnable = ((BtEnableStateEvent) msgEvent).isEnable();
            // A disabled adapter closes the screen whichever device is current.
            if (!isEnable) {
                showDisableView();
            }
        }
    }

    /**
     * Long.compare with swapped arguments orders newest first without the overflow a subtraction
     * could hit. Equal timestamps compare as 0.
     */
    class TsDescComparator implements Comparator<SportRecordBeanCloud> {

        @Override
        public int compare(SportRecordBeanCloud left, SportRecordBeanCloud right) {
            // 按时间倒序
            return Long.compare(right.getTs(), left.getTs());
        }

    }

}
