/*
 * Shows step, distance and heat figures in two forms: three goal circles for the step count read
 * from the Bluetooth device, and three column charts with totals for a chosen week, month,
 * half-year or year fetched from the server. At startup and on each refresh tap the activity asks
 * BtSppManager for a step count. onGetResult fills the circles and then either uploads a positive
 * count through UploadPresenter, whose finish callback reloads the cloud series, or reloads it
 * directly; a timeout also reloads it directly. The radio group rewrites the shared type,
 * startTime, endTime and interval fields before each fetch, and the server callback reads type to
 * choose the x-axis labels. EventBus delivers Bluetooth connection and enable events, which can
 * close the screen through a confirm dialog.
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
import com.blankj.utilcode.util.NumberUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.reflect.TypeToken;
import com.dornerex.base.BtSppManager;
import com.dornerex.base.entity.MsgBean;
import com.dornerex.base.entity.SportInitInfo;
import com.dornerex.base.events.BtConnectStateEvent;
import com.dornerex.base.events.BtEnableStateEvent;
import com.dornerex.base.spp.callback.SppCallback;
import com.dornerex.base.utils.StepCalculateUtil;
import com.quarotix.app.R;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.databinding.ActivitySportsAllBinding;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the SppCallback passed to requestStep, so the device answer arrives in onGetResult or
 * onTimeOut.
 */
public class SportsRecordAllActivity extends BaseTitleActivity<ActivitySportsAllBinding> implements SppCallback {
    /**
     * Range selector shared with the fetch callback: 2 week, 3 month, 4 half year, 5 year, as set
     * by the radio listener; init starts it at 2.
     */
    private int type;
    /**
     * Query window in milliseconds, rewritten with type by the radio listener and reused by every
     * reload path.
     */
    private long startTime;
    private long endTime;
    /**
     * Bucket size passed to the server: 86,400,000 (one day in ms) for week and month, 1 for half
     * year and year.
     */
    private long interval;
    /**
     * Series key for the request; the success callback reads only the AVG value of each returned
     * bucket.
     */
    private String Keys = "steps";
    private String aggs = "AVG,MAX,MIN";

    private AAChartModel aaChartModelHeat;
    private AAChartModel aaChartModelDistance;
    private AAChartModel aaChartModelStep;
    /**
     * One flag for all three ProgressChromeClient instances, so only the first progress callback
     * from any chart schedules the reveal.
     */
    private boolean heatAnimated = false;
    private BtSppManager btSppWrapper = BtSppManager.getInstance();
    /**
     * Reusable upload payload shaped as "steps" mapped to {upload time -> step}; both maps are
     * cleared before each upload so only the latest reading is sent.
     */
    private Map<String, Map<Long, Object>> recordDataMap = new HashMap<>();
    private Map<Long, Object> stepDataMap = new HashMap<>();

    /**
     * Loaded once in init and used by setStep for goals, while the chart maths re-reads
     * CacheDataHelper on each call.
     */
    private SportInitInfo sportInitInfo;
    private UploadPresenter uploadPresenter;

    /**
     * Builds a one-series column chart; DataArray and categories pair up by index, so callers pass
     * equal lengths. init passes empty arrays to draw blank charts before any data exists.
     */
    private AAChartModel getAaChartModel(String title, Object[] DataArray,String[] categories, Object color) {
        final AASeriesElement element1 = new AASeriesElement()
                .name(title)
                .borderRadiusTopLeft("50%")
                .borderRadiusTopRight("50%")
                .data(DataArray);
        return new AAChartModel()
                .backgroundColor("#ffffff")
                .dataLabelsEnabled(false)
                .yAxisGridLineWidth(0f)
                .xAxisGridLineWidth(0f)
                .series(new AASeriesElement[]{element1,})
                .chartType("column")
                .xAxisLabelsEnabled(true)
                .xAxisVisible(true)
                .categories(categories)
                .colorsTheme(new Object[]{color})
                .legendEnabled(false)
                .borderRadius(5f)
                .animationType("easeOutCubic")
                .animationDuration(700)
                .touchEventEnabled(false)
                ;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_sports_all;
    }


    /**
     * Request code 4 lets the caller pick out this screen's result; both back paths set RESULT_OK.
     */
    public static void launchActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, SportsRecordAllActivity.class), 4);
        activity.overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    private Map gradientColorHeat;
    private Map gradientColorDis;
    private Map gradientColorStep;
    @Override
    public void init() {
        // Paired with unregister in onDestroy and in the disconnect dialog callback.
        EventBus.getDefault().register(this);
        MultiLanguageUtils.reSetLanguage(this);
        setTitle(getString(R.string.all_sport_record));
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.ic_topnav_refresh_40);
        binding.tvDisTitle.setText(getString(R.string.distance));
        binding.tvHeatTitle.setText(getString(R.string.heat));
        binding.tvStepTitle.setText(getString(R.string.step));
        // The refresh tap spins the icon for 500 ms and asks the device again; the answer follows
        // the same onGetResult path as at startup.
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RotateAnimation rotateAnimation = new RotateAnimation(
                        0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                ivRight.setAnimation(rotateAnimation);
                rotateAnimation.setDuration(500);
                ivRight.startAnimation(rotateAnimation);
                btSppWrapper.requestStep(SportsRecordAllActivity.this);
            }
        });
        gradientColorHeat = AAGradientColor.linearGradient(AALinearGradientDirection.ToBottom, "rgba(254,84,122,1)", "rgba(255, 0, 50, 1)");
        gradientColorDis = AAGradientColor.linearGradient(AALinearGradientDirection.ToBottom, "rgba(73, 223, 4, 1)", "rgba(190, 252, 40, 1)");
        gradientColorStep = AAGradientColor.linearGradient(AALinearGradientDirection.ToBottom, "rgba(142, 236, 251, 1)", "rgba(6, 217, 255, 1)");
        // Blank charts are drawn first so the chart web views start loading before any series data
        // arrives.
        aaChartModelHeat=getAaChartModel(getString(R.string.heat),new Object[]{},new String[]{},gradientColorHeat);
        binding.chartViewHeat.aa_drawChartWithChartModel(aaChartModelHeat);
        aaChartModelDistance = getAaChartModel(getString(R.string.distance),new Object[]{},new String[]{},gradientColorDis);
        binding.chartViewDistance.aa_drawChartWithChartModel(aaChartModelDistance);
        aaChartModelStep = getAaChartModel(getString(R.string.step),new Object[]{},new String[]{},gradientColorStep);
        binding.chartViewStep.aa_drawChartWithChartModel(aaChartModelStep);
        binding.chartViewHeat.setWebChromeClient(new ProgressChromeClient());//设置WebChromeClient
        binding.chartViewDistance.setWebChromeClient(new ProgressChromeClient());//设置WebChromeClient
        binding.chartViewStep.setWebChromeClient(new ProgressChromeClient());//设置WebChromeClient


        // init does not fetch cloud data itself; the first load waits for onGetResult or
        // onTimeOut, which use these default week values.
        type = 2;
        startTime = DateTimeUtils.INSTANCE.getWeekStartTime();
        endTime = DateTimeUtils.INSTANCE.getWeekEndTime();
        // 86400 * 1000 = 86,400,000 fits in an int before it is widened into the long field.
        interval = 86400 * 1000;

        sportInitInfo = CacheDataHelper.INSTANCE.getSportInitInfo();

        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));

        binding.rgHome.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case sets type, the window and the interval, shows the date text, then
                // fetches with the new field values.
                switch (checkedId) {
                    case R.id.rbWeek:
                        type = 2;
                        startTime = DateTimeUtils.INSTANCE.getWeekStartTime();
                        endTime = DateTimeUtils.INSTANCE.getWeekEndTime();
                        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));
                        interval = 86400 * 1000;
                        getCloudRecordData(Keys, startTime, endTime, interval, aggs);
                        break;
                    case R.id.rbMonth:
                        type = 3;
                        startTime = DateTimeUtils.INSTANCE.getFirstDayOfMonth();
                        endTime = DateTimeUtils.INSTANCE.getLastDayOfMonth();
                        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));
                        interval = 86400 * 1000;
                        getCloudRecordData(Keys, startTime, endTime, interval, aggs);
                        break;
                    case R.id.rbHalfYear:
                        type = 4;
                        startTime = DateTimeUtils.INSTANCE.getLastSixMonthStartTime();
                        endTime = DateTimeUtils.INSTANCE.getTodayEndTime();
                        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));
                        // The date label above already shows the unextended end. When the end
                        // falls before the 15th, the query end moves 15 days later; for example,
                        // ending on the 10th adds 15 * 86,400,000 = 1,296,000,000 ms. The 1000L
                        // keeps the product in long arithmetic.
                        if (DateUtil.date(endTime).dayOfMonth() < 15) {
                            endTime = endTime + 15 * 86400 * 1000L;
                        }
                        interval = 1;
                        getCloudRecordData(Keys, startTime, endTime, interval, aggs);
                        break;
                    case R.id.rbYear:
                        type = 5;
                        startTime = DateTimeUtils.INSTANCE.getFirstDayOfYear();
                        endTime = DateTimeUtils.INSTANCE.getLastDayOfYear();
                        binding.tvDate.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd") + "~" + TimeUtils.millis2String(endTime, "yyyy/MM/dd"));
                        interval = 1;
                        getCloudRecordData(Keys, startTime, endTime, interval, aggs);
                        break;
                }
            }
        });
        // Only pushRecordDataFinish has a body; the other callbacks do nothing.
        uploadPresenter = new UploadPresenter(new UploadCallback() {
            @Override
            public void getSportInfoSuccess(@Nullable SportInitInfo sportInitInfo) {
            }

            @Override
            public void getSportInfoError(int status, @Nullable String desc) {
            }

            @Override
            public void pushInfoSuccess(@NonNull String data) {
            }

            @Override
            public void pushInfoErr() {

            }

            @Override
            public void pushRecordDataFinish() {
                // Posts an UpdateSportHealthEvent for other subscribers, then reloads the current
                // window so the charts include the count just uploaded.
                EventBus.getDefault().post(new UpdateSportHealthEvent(2));
                getCloudRecordData(Keys, startTime, endTime, interval, aggs);
            }
        });
        // Called after uploadPresenter exists because a positive result from the device goes
        // straight to uploadPresenter.
        btSppWrapper.requestStep(this);
    }

    @Override
    public void onBackPressed() {
        // setResult comes before finish so the launching activity receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumes the back key on release and returns the same result as onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    /**
     * The parameters shadow the fields of the same names, and every caller passes the fields. The
     * response is parsed as a JSON list with one bean per bucket, used in the order returned.
     */
    public void getCloudRecordData(String Keys, long startTime, long endTime, long interval, String aggs) {
        LogUtils.logCommon("7.获取数据的时间：" + TimeUtils.millis2String(startTime) + "~" + TimeUtils.millis2String(endTime) + " interval:" + interval);
        ServerApi.getStatTimeSeries(Keys, startTime, endTime, interval, aggs, new ServerApi.ResponseCallback<String>() {
            @Override
            public void success(String data) {
                List<SportRecordBeanCloud> sportRecordBeans = GsonUtils.fromJson(data, new TypeToken<List<SportRecordBeanCloud>>() {
                }.getType());
                List<Float> Heat = new ArrayList<>();
                List<Float> Distance = new ArrayList<>();
                List<Object> Step = new ArrayList<>();
                List<String> Category = new ArrayList<>();
                int totalStep = 0;
                if(type!=1) {
                    String unit="";
                    // Label suffix: the day string for month view and the month string for
                    // half-year and year; week view uses none.
                    switch (type){
                        case 3:
                            unit = getString(R.string.day);
                            break;
                        case 4:
                        case 5:
                            unit = getString(R.string.month);
                            break;
                    }
                    String weekLobling = "";
                    for (int i = 0; i < sportRecordBeans.size(); i++) {
                        SportRecordBeanCloud sportRecordBeanCloud = sportRecordBeans.get(i);
                        switch (type) {
                            case 2:
                                // Week labels go by position only: index 0 is Mon through index 6
                                // Sun. An index past 6 keeps the previous label.
                                switch (i) {
                                    case 0:
                                        weekLobling = getString(R.string.Mon);
                                        break;
                                    case 1:
                                        weekLobling = getString(R.string.Tue);
                                        break;
                                    case 2:
                                        weekLobling = getString(R.string.Wed);
                                        break;
                                    case 3:
                                        weekLobling = getString(R.string.Thu);
                                        break;
                                    case 4:
                                        weekLobling = getString(R.string.Fri);
                                        break;
                                    case 5:
                                        weekLobling = getString(R.string.Sat);
                                        break;
                                    case 6:
                                        weekLobling = getString(R.string.Sun);
                                        break;
                                }
                                break;
                            case 3:
                                // Month view labels each bar with the day of month of its bucket
                                // timestamp plus the unit, for example 14 followed by the day
                                // string.
                                weekLobling = DateUtil.dayOfMonth(new Date(sportRecordBeanCloud.getTs())) + unit;
                                break;
                            case 4:
                            case 5:
                                // Half-year and year views label each bar with the localized short
                                // name of the bucket's month.
                                weekLobling = MonthLocalizationUtils.INSTANCE.getMonthLocalizatuinMMM(DateUtil.month(new Date(sportRecordBeanCloud.getTs())));
                                break;
                        }
                        Category.add(weekLobling);
                        // The average is truncated, so 1234.9 becomes 1234, and that whole number
                        // feeds the bar, the total and the derived distance and heat.
                        int currentStep = (int) sportRecordBeanCloud.getAggValue().getAvg();
                        Step.add(currentStep);
                        totalStep += currentStep;
                        Distance.add((float) StepCalculateUtil.getDistance(currentStep, CacheDataHelper.INSTANCE.getSportInitInfo()));
                        Heat.add((float) StepCalculateUtil.getHeat(currentStep, CacheDataHelper.INSTANCE.getSportInitInfo()));
                    }
                    // Period totals are computed once from totalStep rather than by adding the
                    // per-bucket floats.
                    double dis = StepCalculateUtil.getDistance(totalStep, CacheDataHelper.INSTANCE.getSportInitInfo());
                    double heat = StepCalculateUtil.getHeat(totalStep, CacheDataHelper.INSTANCE.getSportInitInfo());

                    binding.tvHeatValue.setText(String.format(getString(R.string.heat_ka_f), heat));
                    binding.tvStepValue.setText(String.format(getString(R.string.step_count), totalStep));
                    binding.tvDistanceValue.setText(String.format(getString(R.string.dis_km_f), dis));

                    // An empty list or all-zero buckets leaves totalStep at 0, which shows the
                    // no-data images instead of the charts.
                    if (totalStep > 0) {
                        // Heat, Distance, Step and Category grow together in the loop, so each
                        // array size also fits Category.
                        aaChartModelHeat = getAaChartModel(getString(R.string.heat),Heat.toArray(new Object[Heat.size()]),Category.toArray(new String[Heat.size()]),gradientColorHeat);
                        binding.chartViewHeat.aa_drawChartWithChartModel(aaChartModelHeat);
                        aaChartModelDistance = getAaChartModel(getString(R.string.distance),Distance.toArray(new Object[Distance.size()]),Category.toArray(new String[Distance.size()]),gradientColorDis);
                        binding.chartViewDistance.aa_drawChartWithChartModel(aaChartModelDistance);
                        aaChartModelStep = getAaChartModel(getString(R.string.step),Step.toArray(new Object[Step.size()]),Category.toArray(new String[Step.size()]),gradientColorStep);
                        binding.chartViewStep.aa_drawChartWithChartModel(aaChartModelStep);
                        binding.chartViewHeat.setVisibility(View.VISIBLE);
                        binding.chartViewDistance.setVisibility(View.VISIBLE);
                        binding.chartViewStep.setVisibility(View.VISIBLE);
                        binding.ivNodataDis.setVisibility(View.GONE);
                        binding.ivNodataHeat.setVisibility(View.GONE);
                        binding.ivNodataStep.setVisibility(View.GONE);
                    } else {
                        binding.ivNodataDis.setVisibility(View.VISIBLE);
                        binding.ivNodataHeat.setVisibility(View.VISIBLE);
                        binding.ivNodataStep.setVisibility(View.VISIBLE);
                        binding.chartViewHeat.setVisibility(View.GONE);
                        binding.chartViewDistance.setVisibility(View.GONE);
                        binding.chartViewStep.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void error(int code, String message) {
                // On failure the totals read zero and all three charts give way to the no-data
                // images.
                binding.tvHeatValue.setText(String.format(getString(R.string.heat_ka_f), 0.0));
                binding.tvStepValue.setText(String.format(getString(R.string.step_count), 0));
                binding.tvDistanceValue.setText(String.format(getString(R.string.dis_km_f), 0.0));
                binding.ivNodataDis.setVisibility(View.VISIBLE);
                binding.ivNodataHeat.setVisibility(View.VISIBLE);
                binding.ivNodataStep.setVisibility(View.VISIBLE);
                binding.chartViewHeat.setVisibility(View.GONE);
                binding.chartViewDistance.setVisibility(View.GONE);
                binding.chartViewStep.setVisibility(View.GONE);
            }

            @Override
            public void before() {
                // before and onFinish bracket the request with the loading dialog.
                showLoadingDlg();
            }

            @Override
            public void onFinish() {
                hideLoadingDlg();
            }
        });
    }

    /**
     * Inner class so it can reach the shared flag, mHandler and binding.
     */
    class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogUtils.logCommon("onProgressChanged：" + newProgress);
            // Any progress value from any chart triggers this once; 1500 ms later all three charts
            // get alpha 1. The flag is never reset, so later redraws schedule nothing.
            if (!heatAnimated) {
                heatAnimated = true;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.chartViewHeat.setAlpha(1);
                        binding.chartViewDistance.setAlpha(1);
                        binding.chartViewStep.setAlpha(1);
                    }
                }, 1500);
            }
        }
    }

    /**
     * Does nothing unless the cached sport info reports isSportInit, which leaves the circles and
     * header values unchanged.
     */
    private void setStep(int step, float Distance, float Heat) {
        if (sportInitInfo.isSportInit()) {
            binding.tvHeatTotal.setText("(" + String.format(getString(R.string.heat_ka), sportInitInfo.getHeat_goal_int()) + ")");
            binding.tvDistanceTotal.setText("(" + String.format(getString(R.string.dis_km), sportInitInfo.getDis_goal_int()) + ")");
            binding.tvStepTotal.setText("(" + String.format(getString(R.string.step_count), sportInitInfo.getStep_goal_int()) + ")");
            // A zero value shows "--" instead of a number.
            binding.tvHeadStepValue.setText(step == 0 ? "--" : String.valueOf(step));
            binding.tvHeadDistanceValue.setText(Distance == 0 ? "--" : NumberUtils.format(Distance, 2));
            binding.tvHeadHeatValue.setText(Heat == 0 ? "--" : NumberUtils.format(Heat, 2));

            // Distance is scaled by 1000 on both sides. For example, a 5 km goal gives a max of
            // 5000, and 2.35 km gives progress 2350.
            binding.circleDistance.setProgressMax(sportInitInfo.getDis_goal_int() * 1000);
            // A zero reading is drawn as progress 1 rather than 0.
            binding.circleDistance.setProgress(Distance == 0 ? 1 : Distance * 1000);
            binding.circleHeat.setProgressMax(sportInitInfo.getHeat_goal_int());
            binding.circleHeat.setProgress(Heat == 0 ? 1 : Heat);
            binding.circleStep.setProgressMax(sportInitInfo.getStep_goal_int());
            binding.circleStep.setProgress(step == 0 ? 1 : step);
        }
    }


    @Override
    public void onGetResult(int step) {
        float Heat = (float) StepCalculateUtil.getHeat(step, CacheDataHelper.INSTANCE.getSportInitInfo());
        float distance = (float) StepCalculateUtil.getDistance(step, CacheDataHelper.INSTANCE.getSportInitInfo());
        setStep(step, distance, Heat);
        // A positive count is uploaded and the reload happens in pushRecordDataFinish; zero or
        // less reloads the cloud series at once.
        if (step > 0) {
            stepDataMap.clear();
            recordDataMap.clear();
            // Keyed by DateTimeUtils upload time, so each upload carries a single timestamped
            // reading.
            stepDataMap.put(DateTimeUtils.INSTANCE.getUploadDataTime(), step);
            recordDataMap.put("steps", stepDataMap);
            uploadPresenter.uploadRecordData(recordDataMap);
        } else {
            getCloudRecordData(Keys, startTime, endTime, interval, aggs);
        }
    }

    @Override
    public void onTimeOut(MsgBean msgBean) {
        getCloudRecordData(Keys, startTime, endTime, interval, aggs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every posted object and filters by type; runs on the main thread because it touches
     * views and dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object message) {
        if (message instanceof BtConnectStateEvent) {//连接状态
            int state = ((BtConnectStateEvent) message).getState();
            switch (state) {
                // States 0 and 3 act only when the event's device is non-null and matches the
                // cached current device address; other devices are ignored.
                case 0:
                case 3:
                    BluetoothDevice device = ((BtConnectStateEvent) message).getDevice();
                    if (device != null && device.getAddress().equals(CacheDataHelper.INSTANCE.getCurrentDeviceAddress())) {
                        showDisableView();
                    }
                    break;
                // State 2 closes any open confirm dialog, such as the one from showDisableView.
                case 2:
                    hideConfirmDialog();
                    break;
            }
        } else if (message instanceof BtEnableStateEvent) {
            // Bluetooth being turned off shows the dialog whatever device is involved.
            if (!((BtEnableStateEvent) message).isEnable()) {
                showDisableView();
            }
        }
    }

    /**
     * Stops the loading dialog and clears the transferring flag. Confirming the dialog unregisters
     * from EventBus and finishes the screen.
     */
    private void showDisableView() {
        hideLoadingDlg();
        CacheDataHelper.INSTANCE.setTransferring(false);
        showConfirmDialogWithCallback(getString(R.string.disconnect_tips), getString(R.string.submit), new CallBack() {
            @Override
            public void callBack(Object o) {
                EventBus.getDefault().unregister(SportsRecordAllActivity.this);
                finish();
            }
        });
    }
}
