/*
 * Shows a heart-rate history screen: a column-range chart of per-period lowest and highest values,
 * plus a list of records, for a chosen week, month, half year or year. When the screen opens, and
 * when the refresh icon is tapped, it asks the Bluetooth manager for a live reading. If all three
 * values of that reading are positive, it is uploaded through UploadPresenter, and the selected
 * range is fetched from ServerApi after the upload finishes; any other reading triggers the fetch
 * at once. The fields type, startTime, endTime and interval hold the selected range and are read
 * by every refetch, so they must be set before getCloudRecordData runs. An EventBus subscription
 * offers an exit dialog when a state 0 or 3 event arrives for the current device, or when
 * Bluetooth is reported disabled.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.hutool.core.date.DateUtil;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.reflect.TypeToken;
import com.dornerex.base.BtSppManager;
import com.dornerex.base.entity.MsgBean;
import com.dornerex.base.entity.SportInitInfo;
import com.dornerex.base.events.BtConnectStateEvent;
import com.dornerex.base.events.BtEnableStateEvent;
import com.dornerex.base.spp.callback.BtTimeoutListener;
import com.quarotix.app.R;
import com.quarotix.app.adapter.RateRecordAdapter;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.databinding.ActivityHeartRateAllBinding;
import com.quarotix.app.entity.SportRecordBeanCloud;
import com.quarotix.app.events.UpdateSportHealthEvent;
import com.quarotix.app.api.ServerApi;
import com.quarotix.app.presenter.UploadCallback;
import com.quarotix.app.presenter.UploadPresenter;
import com.quarotix.app.ui.base.BaseTitleActivity;
import com.quarotix.app.util.DateTimeUtils;
import com.quarotix.app.util.LogUtils;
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

public class RateRecordAllActivity extends BaseTitleActivity<ActivityHeartRateAllBinding> implements BtTimeoutListener {
    private RateRecordAdapter recordAdapter;
    /**
     * Backing list of the record list. It holds only records with a non-zero average, newest
     * first, and is refilled in place in success() so it stays the same object that was handed to
     * the adapter.
     */
    private List<SportRecordBeanCloud> sportRecordBeanClouds = new ArrayList<>();
    private AAChartModel aaChartModelHeat;
    /**
     * Selected range code, read by the success callback to choose chart labels: 2 is week, 3
     * month, 4 half year and 5 year. Any other value gives the hour suffix. init sets it to 2
     * before the first fetch.
     */
    private int type = 1;
    /**
     * Bucket size sent to the server. Week and month use one day in milliseconds (86,400,000),
     * while half year and year pass 1 unchanged.
     */
    private long interval = 24 * 60 * 60 * 1000;
    private long startTime;
    private long endTime;
    private UploadPresenter uploadPresenter;
    /**
     * Lowest non-zero and highest per-bucket values from the last successful fetch; minRate also
     * sets the chart's y-axis floor.
     */
    private int minRate;
    private int maxRate;
    private BtSppManager btSppWrapper;
    /**
     * Set on the chart's first progress callback and never reset here, so the reveal delay is
     * scheduled only once per activity.
     */
    private boolean heatAnimated = false;

    /**
     * Opens the screen with request code 4 and a slide-in-from-right transition; the caller gets
     * the result set in onBackPressed or onKeyUp.
     */
    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, RateRecordAllActivity.class);
        activity.startActivityForResult(intent, 4);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_heart_rate_all;
    }

    /**
     * The manager singleton is taken at construction, so it is ready before init wires the refresh
     * button and asks for the first reading.
     */
    public RateRecordAllActivity() {
        btSppWrapper = BtSppManager.getInstance();
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);
        MultiLanguageUtils.reSetLanguage(this);
        setTitle(getString(R.string.all_heart_record));
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.ic_topnav_refresh_40);
        binding.tvListTitle.setText(getString(R.string.record_list));
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Spins the refresh icon one full turn about its centre for 500 ms, then asks the
                // device for a new reading, passing this activity as the callback.
                RotateAnimation rotateAnimation = new RotateAnimation(0, 360.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                ivRight.setAnimation(rotateAnimation);
                rotateAnimation.setDuration(500);
                ivRight.startAnimation(rotateAnimation);
                btSppWrapper.requestHeartRate(RateRecordAllActivity.this);
            }
        });

        // The list is still empty at this point, so the count starts at 0 until the first fetch
        // returns.
        binding.tvListCount.setText(String.format(getString(R.string.list_count), sportRecordBeanClouds.size()));
        startTime = DateTimeUtils.INSTANCE.getWeekStartTime();
        endTime = DateTimeUtils.INSTANCE.getWeekEndTime();
        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));
        binding.rvRecordList.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new RateRecordAdapter(R.layout.item_heart_rate_bean, sportRecordBeanClouds);
        binding.rvRecordList.setAdapter(recordAdapter);
        // Each choice updates the shared range fields and the date label before fetching, because
        // later refetches from onGetResult and the upload callback reuse these fields.
        binding.rgDates.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbHalfYear:
                        type = 4;
                        startTime = DateTimeUtils.INSTANCE.getLastSixMonthStartTime();
                        endTime = DateTimeUtils.INSTANCE.getTodayEndTime();
                        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));
                        // For this range the value 1 is sent to the server unchanged, and the
                        // labels come from each record's month.
                        interval = 1;
                        getCloudRecordData("rate", startTime, endTime, interval, "AVG,MAX,MIN");
                        break;
                    case R.id.rbMonth:
                        type = 3;
                        startTime = DateTimeUtils.INSTANCE.getFirstDayOfMonth();
                        endTime = DateTimeUtils.INSTANCE.getLastDayOfMonth();
                        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));
                        interval = 24 * 60 * 60 * 1000;
                        getCloudRecordData("rate", startTime, endTime, interval, "AVG,MAX,MIN");
                        break;
                    case R.id.rbWeek:
                        type = 2;
                        startTime = DateTimeUtils.INSTANCE.getWeekStartTime();
                        endTime = DateTimeUtils.INSTANCE.getWeekEndTime();
                        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));
                        interval = 24 * 60 * 60 * 1000;
                        getCloudRecordData("rate", startTime, endTime, interval, "AVG,MAX,MIN");
                        break;
                    case R.id.rbYear:
                        type = 5;
                        startTime = DateTimeUtils.INSTANCE.getFirstDayOfYear();
                        endTime = DateTimeUtils.INSTANCE.getLastDayOfYear();
                        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));
                        interval = 1;
                        getCloudRecordData("rate", startTime, endTime, interval, "AVG,MAX,MIN");
                        break;
                }
            }
        });
        // Draws an empty chart with no labels, no data and a floor of 0 from the default minRate,
        // so the web view has content before the first fetch.
        aaChartModelHeat = configureColumnRangeChart(getString(R.string.heart_rate),
                new String[]{},
                new Object[]{},
                minRate);
        binding.chartViewHeat.aa_drawChartWithChartModel(aaChartModelHeat);
        binding.chartViewHeat.setWebChromeClient(new HeatChartWebChromeClient());

        // Week is the starting range. These fields must be set before requestHeartRate below,
        // because its result drives the first fetch.
        type = 2;
        startTime = DateTimeUtils.INSTANCE.getWeekStartTime();
        endTime = DateTimeUtils.INSTANCE.getWeekEndTime();
        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));
        uploadPresenter = new UploadPresenter(new UploadCallback() {
            @Override
            public void pushInfoSuccess(@NonNull String msg) {

            }

            @Override
            public void pushInfoErr() {

            }

            // Runs after a reading was uploaded. It posts an UpdateSportHealthEvent with code 3 to
            // the bus, then refetches the current range.
            @Override
            public void pushRecordDataFinish() {
                EventBus.getDefault().post(new UpdateSportHealthEvent(3));
                getCloudRecordData("rate", startTime, endTime, interval, "AVG,MAX,MIN");
            }

            @Override
            public void getSportInfoSuccess(@Nullable SportInitInfo sportInitInfo) {

            }

            @Override
            public void getSportInfoError(int code, @Nullable String msg) {

            }
        });
        // Starts the first load: the reading's result in onGetResult, not init itself, calls
        // getCloudRecordData.
        btSppWrapper.requestHeartRate(this);
    }

    /**
     * Reveals the chart 1.5 s after the web view first reports loading progress, by setting its
     * alpha to 1 through the base class handler. Later progress calls do nothing because
     * heatAnimated is then true.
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
                        binding.chartViewHeat.setAlpha(1f);
                    }
                }, 1500);
            }
        }
    }

    /**
     * Builds a column-range chart model in which each data entry is a low/high pair drawn as one
     * bar, with labels matched by index. Bars use a top-to-bottom red gradient, and legend, data
     * labels, grid lines and touch are off. The y-axis floor drops by 5 when above 5: a minimum of
     * 58 gives a floor of 53, while 4 or 0 is used as is.
     */
    public static AAChartModel configureColumnRangeChart(String name, String[] labels, Object[] data, float yAxisMin) {
        Map<String, Object> fillColorJsonObject =
                AAGradientColor.linearGradient(
                        AALinearGradientDirection.ToBottom,
                        "rgba(254,84,122,1)",
                        "rgba(255, 0, 50, 1)");

        AASeriesElement[] aaSeriesElements = new AASeriesElement[]{
                new AASeriesElement()
                        .name(name)
                        .data(data)
        };

        if (yAxisMin > 5) {
            yAxisMin = yAxisMin - 5;
        }

        AAChartModel aaChartModel = new AAChartModel()
                .chartType("columnrange")
                .backgroundColor("#ffffff")
                .dataLabelsEnabled(false)
                .yAxisGridLineWidth(0f)
                .xAxisGridLineWidth(0f)
                .series(aaSeriesElements)
                .xAxisLabelsEnabled(true)
                .xAxisVisible(true)
                .categories(labels)
                .colorsTheme(new Object[]{fillColorJsonObject})
                .legendEnabled(false)
                .yAxisMin(yAxisMin)
                .borderRadius(5f)
                .animationType("easeOutCubic")
                .animationDuration(700)
                .touchEventEnabled(false);
        return aaChartModel;
    }

    /**
     * Upload payload keyed by record type, then by timestamp. Both maps are cleared and refilled
     * for each reading.
     */
    private Map<String, Map<Long, Object>> recordDataMap = new HashMap<>();
    private Map<Long, Object> avRateDataMap = new HashMap<>();

    /**
     * The minRate and maxRate parameters shadow the fields of the same name, so a reading does not
     * change the chart floor or the cached range values.
     */
    @Override
    public void onGetResult(int avRate, int maxRate, int minRate) {
        Long time = DateTimeUtils.INSTANCE.getUploadDataTime();
        recordDataMap.clear();
        avRateDataMap.clear();
        if (maxRate > 0 && minRate > 0 && avRate > 0) {
            binding.tvRateValue.setText(String.format(getString(R.string.min_max_rate), minRate, maxRate));
            // The three values would share one key and overwrite each other, so they are spread
            // one second apart: max at t, min at t+1000, avg at t+2000.
            avRateDataMap.put(time, maxRate);
            avRateDataMap.put(time + 1000, minRate);
            avRateDataMap.put(time + 2000, avRate);
            recordDataMap.put("rate", avRateDataMap);
            uploadPresenter.uploadRecordData(recordDataMap);
        } else {
            // A reading with any value at zero or below is not uploaded; the current range is
            // loaded directly instead.
            getCloudRecordData("rate", startTime, endTime, interval, "AVG,MAX,MIN");
        }
    }

    @Override
    public void onTimeOut(MsgBean msgBean) {

    }

    @Override
    public void onBackPressed() {
        // -1 is Activity.RESULT_OK, returned under the caller's request code 4.
        setResult(-1);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init; showDisableView also unregisters before finishing.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // The back key is handled on release. It sets the same result as onBackPressed and
        // finishes without calling super, returning true to consume the event.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(-1);
                finish();
                return true;
        }//end switch
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Shows the loading dialog before the request and hides it when the request finishes. error()
     * empties the chart and list, so no data from another range stays shown.
     */
    public void getCloudRecordData(String recordType, long startTime, long endTime, long interval, String aggsType) {
        // The parameters shadow the range fields of the same names; every caller passes those
        // fields.
        LogUtils.logCommon("7.获取数据的时间：" + TimeUtils.millis2String(startTime) + "~" + TimeUtils.millis2String(endTime) + " interval:" + interval);
        ServerApi.getStatTimeSeries(
                recordType,
                startTime,
                endTime,
                interval,
                aggsType,
                new ServerApi.ResponseCallback<String>() {
                    @Override
                    public void before() {
                        showLoadingDlg();
                    }

                    @Override
                    public void success(String s) {
                        // This local list shadows the field, which is reached below through
                        // RateRecordAllActivity.this. The chart uses every returned bucket, while
                        // the list keeps only buckets with a non-zero average.
                        List<SportRecordBeanCloud> sportRecordBeanClouds = GsonUtils.fromJson(s, new TypeToken<List<SportRecordBeanCloud>>() {
                        }.getType());

                        String categories[] = new String[sportRecordBeanClouds.size()];
                        Object[][] dataArray = new Object[sportRecordBeanClouds.size()][2];
                        // Unit suffix for labels. Only month view (type 3) uses it, appending it
                        // to the day of month, so day 15 becomes 15 followed by the day string.
                        String day = getString(R.string.hour);
                        if (RateRecordAllActivity.this.type == 2 || RateRecordAllActivity.this.type == 3) {
                            day = getString(R.string.day);
                        } else if (RateRecordAllActivity.this.type == 4 || RateRecordAllActivity.this.type == 5) {
                            day = getString(R.string.month);
                        }
                        // a label not set in this round keeps the previous one
                        String category = "";
                        // Reset so that a fetch returning no records leaves both at 0, which
                        // selects the empty-chart branch below.
                        minRate = 0;
                        maxRate = 0;
                        for (int i = 0; i < sportRecordBeanClouds.size(); i++) {
                            SportRecordBeanCloud sportRecordBean = sportRecordBeanClouds.get(i);
                            int min = (int) sportRecordBean.getAggValue().getMin();
                            int max = (int) sportRecordBean.getAggValue().getMax();
                            // minRate tracks the smallest non-zero min, and a zero is kept only
                            // until the next value replaces it. For mins 0, 62, 58: it is 0 after
                            // the first bucket, 62 after the second, and 58 after the third.
                            // maxRate is the plain maximum.
                            if (minRate == 0) {
                                minRate = min;
                            } else {
                                if (min != 0 && minRate > min) {
                                    minRate = min;
                                }
                            }
                            if (maxRate == 0) {
                                maxRate = max;
                            } else {
                                if (maxRate < max) {
                                    maxRate = max;
                                }
                            }
                            // Week view labels buckets by index, not by timestamp: bucket 0 gets
                            // Monday and bucket 6 gets Sunday.
                            if (type == 2) {
                                switch (i) {
                                    case 0:
                                        category = getResources().getString(R.string.Mon);
                                        break;
                                    case 1:
                                        category = getResources().getString(R.string.Tue);
                                        break;
                                    case 2:
                                        category = getResources().getString(R.string.Wed);
                                        break;
                                    case 3:
                                        category = getResources().getString(R.string.Thu);
                                        break;
                                    case 4:
                                        category = getResources().getString(R.string.Fri);
                                        break;
                                    case 5:
                                        category = getResources().getString(R.string.Sat);
                                        break;
                                    case 6:
                                        category = getResources().getString(R.string.Sun);
                                        break;
                                }
                            } else if (type == 3) {
                                category = DateUtil.dayOfMonth(new Date(sportRecordBean.getTs())) + day;
                            } else if (type == 4 || type == 5) {
                                int[] months = new int[]{
                                        R.string.m_jan,
                                        R.string.m_feb,
                                        R.string.m_mar,
                                        R.string.m_apr,
                                        R.string.m_may,
                                        R.string.m_jun,
                                        R.string.m_jul,
                                        R.string.m_aug,
                                        R.string.m_sep,
                                        R.string.m_oct,
                                        R.string.m_nov,
                                        R.string.m_dec
                                };
                                // DateUtil.month returns an index from 0 to 11, which stays
                                // inside this array.
                                category = getString(months[DateUtil.month(new Date(sportRecordBean.getTs()))]);
                            }
                            categories[i] = category;
                            // Each bar takes the raw min and max values, not the int-cast copies
                            // used for range tracking.
                            dataArray[i] = new Object[]{
                                    sportRecordBean.getAggValue().getMin(),
                                    sportRecordBean.getAggValue().getMax()
                            };
                        }

                        // Refilled in place rather than replaced, so the list object given to the
                        // adapter stays the same.
                        RateRecordAllActivity.this.sportRecordBeanClouds.clear();
                        for (SportRecordBeanCloud sportRecordBeanCloud : sportRecordBeanClouds) {
                            if (sportRecordBeanCloud.getAggValue().getAvg() != 0) {
                                RateRecordAllActivity.this.sportRecordBeanClouds.add(sportRecordBeanCloud);
                            }
                        }
                        binding.tvListCount.setText(String.format(getString(R.string.list_count), RateRecordAllActivity.this.sportRecordBeanClouds.size()));
                        try {
                            // Sorted newest timestamp first. If sorting throws, the trace is
                            // printed and the list keeps the server order.
                            Collections.sort(RateRecordAllActivity.this.sportRecordBeanClouds, new RateRecordAllActivity.NewestFirstComparator());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // maxRate is 0 only when no bucket had a non-zero max, so the chart is
                        // redrawn empty. The adapter type and refresh are the same in both
                        // branches.
                        if (maxRate != 0) {
                            recordAdapter.setType(type);
                            recordAdapter.notifyDataSetChanged();
                            aaChartModelHeat = configureColumnRangeChart(getString(R.string.heart_rate),
                                    categories,
                                    dataArray,
                                    minRate);
                            binding.chartViewHeat.aa_drawChartWithChartModel(aaChartModelHeat);
                        } else {
                            recordAdapter.setType(type);
                            recordAdapter.notifyDataSetChanged();
                            aaChartModelHeat = configureColumnRangeChart(getString(R.string.heart_rate),
                                    new String[]{},
                                    new Object[]{},
                                    minRate);
                            binding.chartViewHeat.aa_drawChartWithChartModel(aaChartModelHeat);
                        }
                        // Chart visibility follows the filtered list, so buckets that have values
                        // but only zero averages still hide the chart.
                        binding.chartViewHeat.setVisibility(RateRecordAllActivity.this.sportRecordBeanClouds.size() == 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void error(int code, String errorMessage) {
                        RateRecordAllActivity.this.sportRecordBeanClouds.clear();
                        recordAdapter.notifyDataSetChanged();
                        binding.tvListCount.setText(String.format(getString(R.string.list_count), 0));
                        binding.chartViewHeat.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFinish() {
                        hideLoadingDlg();
                    }
                });
    }

    /**
     * Sorts by descending timestamp: the arguments to Long.compare are swapped, so ts 200 comes
     * before ts 100.
     */
    class NewestFirstComparator implements Comparator<SportRecordBeanCloud> {
        @Override
        public int compare(SportRecordBeanCloud sportRecordBean, SportRecordBeanCloud t1) {
            return Long.compare(t1.getTs(), sportRecordBean.getTs());
        }
    }

    /**
     * Stops any loading dialog and clears the global transferring flag, then shows the exit
     * dialog. The screen stays open until that dialog is confirmed.
     */
    private void showDisableView() {
        hideLoadingDlg();
        CacheDataHelper.INSTANCE.setTransferring(false);
        showConfirmDialogWithCallback(getString(R.string.disconnect_tips), getString(R.string.submit), new CallBack() {
            @Override
            public void callBack(Object obj) {
                EventBus.getDefault().unregister(RateRecordAllActivity.this);
                RateRecordAllActivity.this.finish();
            }
        });
    }

    /**
     * The parameter type is Object, so every event posted on the default bus reaches this method
     * on the main thread and is filtered by type here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {
        if (object instanceof BtConnectStateEvent) {
            BtConnectStateEvent btConnectStateEvent = (BtConnectStateEvent) object;
            switch (btConnectStateEvent.getState()) {
                case 0:
                // States 0 and 3 open the exit dialog only when the event's device matches the
                // current address; events with no device or with another address are ignored.
                case 3: {
                    BluetoothDevice device = btConnectStateEvent.getDevice();
                    if (device != null && device.getAddress().equals(CacheDataHelper.INSTANCE.getCurrentDeviceAddress())) {
                        showDisableView();
                    }
                    break;
                }
                // State 2 hides the confirm dialog, dismissing an exit prompt that may be open.
                case 2:
                    hideConfirmDialog();
                    break;
            }
        }
        if (object instanceof BtEnableStateEvent) {
            BtEnableStateEvent btEnableStateEvent = (BtEnableStateEvent) object;
            // A disabled Bluetooth report opens the exit dialog whatever device is involved.
            if (!btEnableStateEvent.isEnable()) {
                showDisableView();
            }
        }
    }
}
