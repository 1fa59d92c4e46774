/*
 * Shows a blood pressure chart for a chosen date range and feeds new readings from a Bluetooth
 * device into it. On start the screen draws an empty chart, selects the current week and asks
 * BtSppManager to sync, with this activity as the listener. onGetResult then either uploads a
 * valid reading through UploadPresenter, whose pushRecordDataFinish callback reloads the chart, or
 * reloads straight away. getCloudRecordData fetches aggregated series from ServerApi and turns
 * them into max and min area series with range-dependent axis labels. The fields type, startTime,
 * endTime and interval are shared state: the radio group rewrites them before each fetch, and
 * every later reload reuses whatever they hold.
 */
package com.quarotix.app.ui.sports;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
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
import com.dornerex.base.spp.callback.SppMeasureListener;
import com.quarotix.app.R;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.api.ServerApi;
import com.quarotix.app.databinding.ActivityBloodPressRecordBinding;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BloodPressRecordActivity extends BaseTitleActivity<ActivityBloodPressRecordBinding> implements SppMeasureListener {
    /**
     * Holds only the points of the last successful fetch whose average is non-zero, newest first;
     * its size decides whether the chart is shown.
     */
    private List<SportRecordBeanCloud> sportRecordBeanClouds = new ArrayList<>();
    private AAChartModel aaChartModelHeat;
    private static String BACKGROUND_COLOR = "#ffffff";
    private static String START_COLOR = "#FF315A";
    private static String END_COLOR = "#00F5EA";
    private long startTime;
    private long endTime;
    /**
     * init sets this to 2 before any data is loaded, so the week layout is the starting state;
     * success reads it to choose the label unit and the x-label style.
     */
    private int type = 1;//1:日,2:周,3:月,4:半年,5:年
    /**
     * One day in milliseconds; the radio group overwrites it per range, and every fetch passes the
     * current value to the server as is.
     */
    private long interval = (24 * 60 * 60 * 1000);
    /**
     * Makes ChartWebChromeClient schedule the fade-in only once per activity instance, however
     * many progress callbacks the WebView sends.
     */
    private boolean heatAnimated = false;
    /**
     * Shared singleton; sync is called with this activity as the listener, so results arrive in
     * onGetResult.
     */
    private BtSppManager btSppWrapper = BtSppManager.getInstance();
    private UploadPresenter uploadPresenter;
    /**
     * Upload payload keyed by record name; it holds avRateDataMap itself, so both maps are cleared
     * together at the start of each reading.
     */
    private Map<String, Map<Long, Object>> recordDataMap = new HashMap<>();
    private Map<Long, Object> avRateDataMap = new HashMap<>();

    /**
     * Orders records newest first; Long.compare avoids the overflow that subtracting two large
     * timestamps could cause.
     */
    class DescendingTsComparator implements Comparator<SportRecordBeanCloud> {
        public int compare(SportRecordBeanCloud s1, SportRecordBeanCloud s2) {
            return Long.compare(s2.getTs(), s1.getTs());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blood_press_record;
    }


    /**
     * Builds a non-stacked area chart from two series that share one set of categories: the
     * maximum values get a translucent gradient, and the minimum values are filled with the
     * background color, so the area below the minimum line takes the page color. Each data entry
     * is expected to be a one-element array whose value is a number or null.
     */
    private AAChartModel getAaChartModel(String tips, Object[] maxBloodOxDataY, Object[] minBloodOxDataY, String[] categories) {
        Map<String, Object> fillColorMap2 = AAGradientColor.linearGradient(
                AALinearGradientDirection.ToBottom,
                "rgba(255, 49, 90, 0.3)",
                "rgba(0, 245, 234, 0.3)"
        );
        Map<String, Object> fillColorMap3 = AAGradientColor.linearGradient(
                AALinearGradientDirection.ToBottom,
                BACKGROUND_COLOR,
                BACKGROUND_COLOR
        );
        AASeriesElement[] series = {
                new AASeriesElement()
                        .name("")
                        .fillColor(fillColorMap2)
                        .data(maxBloodOxDataY),
                new AASeriesElement()
                        .name("")
                        .fillColor(fillColorMap3)
                        .data(minBloodOxDataY),
        };
        AAChartModel aaChartModel = new AAChartModel()
                .chartType("area")
                .xAxisVisible(true)
                .yAxisVisible(true)
                .yAxisTitle("")
                .colorsTheme(new String[]{START_COLOR, END_COLOR})
                .series(series)
                .backgroundColor(BACKGROUND_COLOR)
                .dataLabelsEnabled(false)
                .categories(categories)
                .legendEnabled(false)
                .markerRadius(6f)
                .markerSymbol("circle")
                .markerSymbolStyle("borderBlank")
                .yAxisGridLineWidth(0f)
                .xAxisGridLineWidth(0f)
                .stacking("")
                .animationType("easeOutCubic")
                .animationDuration(700)
                .touchEventEnabled(false);
        return aaChartModel;
    }

    public static void launchActivity(Activity mContext) {
        // Started for a result with request code 4; both back paths set RESULT_OK before
        // finishing, so the caller always receives that code.
        Intent intent = new Intent(mContext, BloodPressRecordActivity.class);
        mContext.startActivityForResult(intent, 4);
        mContext.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 未连接手表时提示
     */
    private void showDisableView() {
        hideLoadingDlg();
        // Clears the global transfer flag so a sync cut off by the disconnect is not left marked
        // as running.
        CacheDataHelper.INSTANCE.setTransferring(false);
        showConfirmDialogWithCallback(getString(R.string.disconnect_tips), getString(R.string.submit), new CallBack() {
            @Override
            public void callBack(Object o) {
                // Unregistering here stops further connection events from stacking more dialogs
                // while the activity is finishing.
                EventBus.getDefault().unregister(BloodPressRecordActivity.this);
                finish();
            }
        });
    }


    /**
     * The loading dialog is shown before the request and hidden in onFinish. On an error the chart
     * is hidden, so no other range's data stays on screen.
     */
    public void getCloudRecordData(String key, long startTime, long endTime, long interval, String agg) {
        // Only logs the requested range and interval for tracing.
        LogUtils.logCommon("7.获取数据的时间：" + TimeUtils.millis2String(startTime) + "~" + TimeUtils.millis2String(endTime) + " interval:" + interval);
        ServerApi.getStatTimeSeries(key, startTime, endTime, interval, agg, new ServerApi.ResponseCallback<String>() {
            @Override
            public void before() {
                showLoadingDlg();
            }

            @Override
            public void success(String s) {
                // Each element carries a timestamp and an aggregate with max, min and avg values;
                // the three arrays below are sized to match, index by index.
                List<SportRecordBeanCloud> sportRecordBeanCloudsList = GsonUtils.fromJson(s, new TypeToken<List<SportRecordBeanCloud>>() {
                }.getType());
                String[] maxBloodPressXData = new String[sportRecordBeanCloudsList.size()];
                Object[] maxBloodPressDataY = new Object[sportRecordBeanCloudsList.size()];
                Object[] minBloodPressDataY = new Object[sportRecordBeanCloudsList.size()];
                String unit = getString(R.string.hour);
                // Ranges 2 and 3 label by day and ranges 4 and 5 by month; in the day range (1)
                // the unit stays as hours.
                if (type == 2 || type == 3) {
                    unit = getString(R.string.day);
                } else if (type == 4 || type == 5) {
                    unit = getString(R.string.month);
                }
                // the label carries over to the next point when it is not reassigned
                String xValue = "";
                // Despite the name, this is a running sum of the maximum values; it only serves as
                // a check that the series is not all zero.
                float avgBloodPressValue = 0;//和
                for (int i = 0; i < sportRecordBeanCloudsList.size(); i++) {
                    SportRecordBeanCloud sportRecordBeanCloud = sportRecordBeanCloudsList.get(i);
                    float BloodPressValueMax = sportRecordBeanCloud.getAggValue().getMax();
                    float BloodPressValueMin = sportRecordBeanCloud.getAggValue().getMin();
                    avgBloodPressValue += BloodPressValueMax;
                    switch (type) {
                        case 2:
                            // Labels follow position, not timestamps: index 0 is always labeled
                            // Mon. A seven-point week gives Mon to Sun, and any index above 6
                            // repeats the previous label.
                            switch (i) {
                                case 0:
                                    xValue = getResources().getString(R.string.Mon);
                                    break;
                                case 1:
                                    xValue = getResources().getString(R.string.Tue);
                                    break;
                                case 2:
                                    xValue = getResources().getString(R.string.Wed);
                                    break;
                                case 3:
                                    xValue = getResources().getString(R.string.Thu);
                                    break;
                                case 4:
                                    xValue = getResources().getString(R.string.Fri);
                                    break;
                                case 5:
                                    xValue = getResources().getString(R.string.Sat);
                                    break;
                                case 6:
                                    xValue = getResources().getString(R.string.Sun);
                                    break;
                            }
                            break;
                        case 3:
                            // Example: a point whose timestamp falls on the 15th gets the label 15
                            // followed by the localized day unit.
                            xValue = DateUtil.dayOfMonth(new Date(sportRecordBeanCloud.getTs())) + unit;
                            break;
                        case 4: {
                            // Half-year and year ranges both use the month index from
                            // DateUtil.month, turned into a short localized month name.
                            xValue = MonthLocalizationUtils.INSTANCE.getMonthLocalizatuinMMM(DateUtil.month(new Date(sportRecordBeanCloud.getTs())));
                            break; }
                        case 5: {
                            xValue = MonthLocalizationUtils.INSTANCE.getMonthLocalizatuinMMM(DateUtil.month(new Date(sportRecordBeanCloud.getTs())));
                            break; }
                        // The day range sets no label, so every category stays an empty string.
                        default:
                            break;
                    }
                    maxBloodPressXData[i] = xValue;
                    // Each value is wrapped in a one-element array, and a reading of zero or less
                    // becomes null so the chart leaves a gap rather than dropping to zero.
                    minBloodPressDataY[i] = new Object[]{BloodPressValueMin > 0 ? BloodPressValueMin : null};
                    maxBloodPressDataY[i] = new Object[]{BloodPressValueMax > 0 ? BloodPressValueMax : null};
                }
                sportRecordBeanClouds.clear();
                // Points with an average of exactly zero are left out here, even though they were
                // still plotted above as null gaps.
                for (SportRecordBeanCloud sportRecordBeanCloud : sportRecordBeanCloudsList) {
                    if (sportRecordBeanCloud.getAggValue().getAvg() != 0) {
                        sportRecordBeanClouds.add(sportRecordBeanCloud);
                    }
                }

                try {
                    Collections.sort(sportRecordBeanClouds, new DescendingTsComparator());//降序
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If every maximum is zero or less, an empty chart is drawn, so stale series from
                // a previous range are removed.
                if (avgBloodPressValue != 0) {
                    aaChartModelHeat = getAaChartModel(getString(R.string.blood_press), maxBloodPressDataY, minBloodPressDataY, maxBloodPressXData);
                    binding.chartViewHeat.aa_drawChartWithChartModel(aaChartModelHeat);
                } else {
                    aaChartModelHeat = getAaChartModel(getString(R.string.blood_press), new Object[]{}, new Object[]{}, new String[]{});
                    binding.chartViewHeat.aa_drawChartWithChartModel(aaChartModelHeat);
                }
                // The chart can be drawn with data but still hidden when every point has a zero
                // average, since visibility follows the filtered list and not the plotted arrays.
                binding.chartViewHeat.setVisibility(sportRecordBeanClouds.size() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void error(int errorCode, String msg) {
                binding.chartViewHeat.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                hideLoadingDlg();
            }
        });
    }

    @Override
    public void init() {
        // Registered before the first sync so connection events raised during it reach
        // onMessageEvent.
        EventBus.getDefault().register(this);
        MultiLanguageUtils.reSetLanguage(this);
        setTitle(getString(R.string.blood_press));
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.ic_topnav_refresh_40);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Spins the refresh icon a full turn around its center for 500 ms while a new sync
                // is requested.
                RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                ivRight.setAnimation(rotateAnimation);
                rotateAnimation.setDuration(500);
                ivRight.startAnimation(rotateAnimation);
                btSppWrapper.sync(BloodPressRecordActivity.this);
            }
        });
        startTime = DateTimeUtils.INSTANCE.getWeekStartTime();
        endTime = DateTimeUtils.INSTANCE.getWeekEndTime();
        binding.tvDate.setText(TimeUtils.millis2String(this.startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(this.endTime, "yyyy/MM/dd"));
        binding.rgDates.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every branch updates type, the range, the date text and interval first, then
                // fetches, so later reloads from the upload callback reuse this tab's settings.
                switch (checkedId) {
                    case R.id.rbMonth:
                        type = 3;
                        startTime = DateTimeUtils.INSTANCE.getFirstDayOfMonth();
                        endTime = DateTimeUtils.INSTANCE.getLastDayOfMonth();
                        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));
                        // The L suffix makes this a long product; the week branch computes it in
                        // int, which still fits at 86,400,000.
                        interval = 24 * 60 * 60 * 1000L;
                        getCloudRecordData("blood_press", startTime, endTime, interval, "AVG,MAX,MIN");
                        break;
                    case R.id.rbWeek:
                        type = 2;
                        startTime = DateTimeUtils.INSTANCE.getWeekStartTime();
                        endTime = DateTimeUtils.INSTANCE.getWeekEndTime();
                        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));
                        interval = 24 * 60 * 60 * 1000;
                        getCloudRecordData("blood_press", startTime, endTime, interval, "AVG,MAX,MIN");
                        break;
                    case R.id.rbHalfYear:
                        type = 4;
                        startTime = DateTimeUtils.INSTANCE.getLastSixMonthStartTime();
                        endTime = DateTimeUtils.INSTANCE.getTodayEndTime();
                        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));
                        // For half-year and year the interval passed to the server is 1.
                        interval = 1;
                        getCloudRecordData("blood_press", startTime, endTime, interval, "AVG,MAX,MIN");
                        break;
                    case R.id.rbYear:
                        type = 5;
                        startTime = DateTimeUtils.INSTANCE.getFirstDayOfYear();
                        endTime = DateTimeUtils.INSTANCE.getLastDayOfYear();
                        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));
                        interval = 1;
                        getCloudRecordData("blood_press", startTime, endTime, interval, "AVG,MAX,MIN");
                        break;
                    default:
                        break;
                }
            }
        });
        // An empty chart is drawn at once so the WebView loads and the fade-in can start before
        // any data has arrived.
        aaChartModelHeat = getAaChartModel(getString(R.string.blood_press), new Object[]{}, new Object[]{}, new String[]{});
        binding.chartViewHeat.aa_drawChartWithChartModel(aaChartModelHeat);
        binding.chartViewHeat.setWebChromeClient(new ChartWebChromeClient());
        // No fetch happens here; the first data load comes only after sync reports a result
        // through onGetResult.
        type = 2;//默认按周
        startTime = DateTimeUtils.INSTANCE.getWeekStartTime();
        endTime = DateTimeUtils.INSTANCE.getWeekEndTime();
        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));

        uploadPresenter = new UploadPresenter(new UploadCallback() {
            @Override
            public void getSportInfoSuccess(@Nullable SportInitInfo sportInfo) {

            }

            @Override
            public void getSportInfoError(int code, @Nullable String msg) {

            }

            @Override
            public void pushInfoSuccess(@NonNull String result) {

            }

            @Override
            public void pushInfoErr() {

            }

            // Runs after the upload finishes: it notifies other screens with event code 3, then
            // refetches so the new reading appears in the current range.
            @Override
            public void pushRecordDataFinish() {
                EventBus.getDefault().post(new UpdateSportHealthEvent(3));
                getCloudRecordData("blood_press", startTime, endTime, interval, "AVG,MAX,MIN");
            }
        });
        // Starts the first device sync; its result drives the first chart load.
        btSppWrapper.sync(this);
    }

    @Override
    public void onBackPressed() {
        // The result is set before finish so it is the one the caller receives.
        setResult(Activity.RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here covers every exit path; showDisableView also unregisters when the
        // user confirms the dialog.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGetResult(int diaValue, int systolic) {
        // Both readings share one upload time, taken from DateTimeUtils.
        long timestamp = DateTimeUtils.INSTANCE.getUploadDataTime();
        recordDataMap.clear();
        avRateDataMap.clear();
        // A zero or negative value counts as no reading: placeholders are shown and the chart is
        // just refetched, with no upload.
        if (diaValue <= 0 || systolic <= 0) {
            binding.tvMaxPressValue.setText("--"+"mmHg");
            binding.tvMinPressValue.setText("--"+"mmHg");
            getCloudRecordData("blood_press", startTime, endTime, interval, "AVG,MAX,MIN");
            return;
        }
        binding.tvMaxPressValue.setText(systolic+"mmHg");
        binding.tvMinPressValue.setText(diaValue+"mmHg");
        avRateDataMap.put(timestamp, diaValue);
        // Systolic is stored one second after diastolic because both sit in the same
        // timestamp-keyed map, and an equal key would overwrite the diastolic value.
        avRateDataMap.put(timestamp + 1000, systolic);
        recordDataMap.put("blood_press", avRateDataMap);
        // The chart is refreshed later from pushRecordDataFinish, not here.
        uploadPresenter.uploadRecordData(recordDataMap);

    }

    @Override
    public void onTimeOut(MsgBean msgBean) {
    }

    class ChartWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogUtils.logCommon("onProgressChanged：" + newProgress);
            // Only the first progress callback counts; after 1500 ms the chart is set fully
            // opaque, giving the page time to render before it is shown.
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

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key-up by setting RESULT_OK and finishing; returning true stops the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(Activity.RESULT_OK);
                finish();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * 断开连接时处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        if (event instanceof BtConnectStateEvent) {
            BtConnectStateEvent connectStateEvent = (BtConnectStateEvent) event;
            switch (connectStateEvent.getState()) {
                // State 2 hides any open disconnect dialog; states 0 and 3 show it only when the
                // event's device matches the device currently cached as connected, so other
                // devices' changes are ignored.
                case 2:
                    hideConfirmDialog();
                    break;
                case 0:
                case 3:
                    BluetoothDevice device = connectStateEvent.getDevice();
                    if (null != device && device.getAddress().equals(CacheDataHelper.INSTANCE.getCurrentDeviceAddress())) {
                        showDisableView();
                    }
                    break;
            }
        } else if (event instanceof BtEnableStateEvent) {
            // Bluetooth being switched off shows the same dialog with no device check.
            if (!((BtEnableStateEvent) event).isEnable()) {
                showDisableView();
            }
        }
    }
}
