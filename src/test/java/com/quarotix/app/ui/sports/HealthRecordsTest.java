/*
 * Robolectric tests of the health record and goal screens, each opened through its launch method
 * from a bare activity. Before each test the class starts a TestBackend, then registers, signs in,
 * fetches the user and binds the watch through call(), which blocks until each request finishes.
 * It writes a readings file for StandInWatch with step, heart rate, oxygen, sugar, pressure and
 * three sleep records timed relative to the current hour, links BtSppManager to the watch and sets
 * a sleep window. The tests read chart points from AAChartView by reflection, and the goal tests
 * poll the server until a picked value has been uploaded.
 */
package com.quarotix.app.ui.sports;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.dornerex.base.BtSppManager;
import com.dornerex.base.StandInWatch;
import com.dornerex.base.entity.MsgBean;
import com.dornerex.base.entity.SportInitInfo;
import com.dornerex.base.events.BtEnableStateEvent;
import com.dornerex.base.spp.callback.ConnectCallback;
import com.dornerex.base.spp.callback.ResultCallback;
import com.dornerex.base.utils.StepCalculateUtil;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.R;
import com.quarotix.app.api.ServerApi;
import com.quarotix.app.api.TestBackend;
import com.quarotix.app.entity.AuthBean;
import com.quarotix.app.entity.BindDeviceBean;
import com.quarotix.app.entity.UserInfoBean;
import com.quarotix.app.util.DateTimeUtils;
import com.quarotix.app.widget.aachartcorelib.aachartcreator.AAChartView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import cn.hutool.core.date.DateUtil;
import server.BackendServer;

/**
 * The record and goal screens as the home screen opens them (their launch methods), for a
 * signed-in user whose watch is bound on the replacement server and linked to the stand-in watch.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordsTest {
    /**
     * Index of today in a Monday-first week: DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so
     * Monday gives (2 + 5) % 7 = 0 and Sunday gives (1 + 5) % 7 = 6.
     */
    private final int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    private BackendServer server;

    /** What a ServerApi call reported. */
    static class Result<T> implements ServerApi.ResponseCallback<T> {
        /**
         * Stays null when the request ends in error, so call() then returns null.
         */
        T value;
        boolean finished;

        @Override public void success(T t) { value = t; }
        @Override public void before() { }
        @Override public void error(int i, String s) { }
        @Override public void onFinish() { finished = true; }
    }

    interface Request<T> {
        void send(Result<T> result);
    }

    /**
     * Up to 1000 rounds, each running the main looper's due tasks without moving its clock and
     * sleeping 10 ms. Unlike a silent wait, it fails with "timed out" if the condition never
     * holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Request is a single-method interface, so lambdas and method references such as
     * ServerApi::getCurrentUser can be passed. A request whose onFinish never runs fails the
     * await.
     */
    private static <T> T call(Request<T> request) throws InterruptedException {
        Result<T> result = new Result<>();
        request.send(result);
        await(() -> result.finished);
        return result.value;
    }

    @Before
    public void signInBindAndLink() throws Exception {
        server = TestBackend.start(line -> { });
        call((Result<UserInfoBean> r) -> ServerApi.registerByEmail("ann@example.com", "secret1", "ann", "com.quarotix.app", r));
        call((Result<AuthBean> r) -> ServerApi.loginWithPassword("ann@example.com", "secret1", r));
        call(ServerApi::getCurrentUser);
        // bindDevice reads the user id from CacheDataHelper, so it runs after the sign-in calls
        // above.
        call((Result<BindDeviceBean> r) -> ServerApi.bindDevice(CacheDataHelper.INSTANCE.getUserId(), "QW1A00000001", "W1", r));

        File readings = File.createTempFile("readings", ".json");
        // Three hours before the current hour, wrapped into 0..23. At 10:00, for example, start is
        // 7, the records fall at 8:00, 8:30 and 8:45, and the window below runs from 7:00 to 9:00.
        int start = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 21) % 24;
        Files.write(readings.toPath(), ("{\"steps\": 4200, \"heart_rate\": {\"avg\": 72, \"max\": 118, \"min\": 56},"
                + " \"blood_oxygen\": 98, \"blood_sugar\": 5.4, \"blood_pressure\": {\"low\": 78, \"high\": 118},"
                + " \"sleep_records\": [{\"state\": 0, \"hour\": " + (start + 1) % 24 + ", \"minute\": 0},"
                + " {\"state\": 1, \"hour\": " + (start + 1) % 24 + ", \"minute\": 30},"
                + " {\"state\": 2, \"hour\": " + (start + 1) % 24 + ", \"minute\": 45}]}").getBytes());
        System.setProperty(StandInWatch.READINGS_PROPERTY, readings.getPath());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        BtSppManager watch = BtSppManager.getInstance();
        // init must come before connect.
        watch.init(app);
        StandInWatch.get().loseDevice(); // a connect keeps a link that is up
        boolean[] linked = {false};
        watch.connect("W1", "C0:FF:EE:00:00:01", new ConnectCallback() {
            public void connectSuccess(BluetoothDevice device) { linked[0] = true; }
            public void connectFail(BluetoothDevice device, String msg) { }
            public void connectError(int code, Exception e) { }
            public void connectState(int state) { }
            public void verifyResult(boolean success) { }
            public void onTimeOut(MsgBean msgBean) { }
        });
        await(() -> linked[0]);
        // A sleep window that ended an hour ago: last night's records are then uploaded.
        watch.setSleepSet((byte) 1, (byte) start, (byte) 0, (byte) ((start + 2) % 24), (byte) 0, new ResultCallback() {
            public void onResult(boolean result) { }
            public void onTimeOut(MsgBean msgBean) { }
        });
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the screen as the home screen does and waits until its week chart holds 7 days. */
    private <A extends Activity> A open(Class<A> screen, Consumer<Activity> launch, int chartId) throws Exception {
        // A bare activity serves as the launcher; the launch method's intent is taken from it with
        // getNextStartedActivity.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        launch.accept(home);
        A activity = Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup().get();
        await(() -> chart(activity, chartId, 0).length == 7);
        return activity;
    }

    /**
     * Reaches the chart's private "model", its "series" array and the chosen series' "data" by
     * reflection, so these field names must stay as they are.
     */
    private static Object[] chart(Activity activity, int id, int series) {
        Object model = ReflectionHelpers.getField(activity.findViewById(id), "model");
        Object[] elements = ReflectionHelpers.getField(model, "series");
        return ReflectionHelpers.getField(elements[series], "data");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A profile on the server and in the cache, as the first-run setup leaves it. */
    private static SportInitInfo seedProfile() throws InterruptedException {
        SportInitInfo info = new SportInitInfo();
        // Given as yyyyMMdd; the goal screen shows it as 1990-03-15.
        info.setBirthday("19900315");
        info.setHeight(170);
        info.setWeight(60);
        info.setGender(1);
        info.setHeat_goal(2000);
        info.setStep_goal(10000);
        info.setDis_goal(5);
        CacheDataHelper.INSTANCE.setSportInitInfo(info);
        // The profile lives in the cache and on the server, the same state the first-run setup is
        // described as leaving.
        call((Result<String> r) -> ServerApi.uploadSportInit(info, r));
        return info;
    }

    @Test
    public void stepsOfTodayAreUploadedAndChartedWithDistanceAndHeat() throws Exception {
        SportInitInfo info = seedProfile();
        // the day's first sync, at midnight, left 2500: the screen's later sync replaces it
        Map<Long, Object> firstSync = Collections.singletonMap(DateUtil.beginOfDay(new Date()).getTime(), 2500);
        call((Result<String> r) -> ServerApi.uploadRelationTs(Collections.singletonMap("steps", firstSync), r));
        Activity screen = open(SportsRecordAllActivity.class, SportsRecordAllActivity::launchActivity, R.id.chartViewStep);
        assertEquals("4200", text(screen, R.id.tvHeadStepValue));
        assertEquals(4200, chart(screen, R.id.chartViewStep, 0)[today]);
        // The expected distance comes from StepCalculateUtil with the seeded profile, within 1e-4.
        assertEquals(StepCalculateUtil.getDistance(4200, info), (Float) chart(screen, R.id.chartViewDistance, 0)[today], 1e-4);
    }

    @Test
    public void heartRateRangeIsUploadedChartedAndListed() throws Exception {
        Activity screen = open(RateRecordAllActivity.class, RateRecordAllActivity::launchActivity, R.id.chartViewHeat);
        assertEquals("56-118 bpm", text(screen, R.id.tvRateValue));
        // A heart-rate point is a [min, max] pair.
        assertArrayEquals(new Object[]{56f, 118f}, (Object[]) chart(screen, R.id.chartViewHeat, 0)[today]);
        assertEquals("1 records", text(screen, R.id.tv_list_count));
    }

    @Test
    public void aRangeThatFailsToLoadShowsNoOtherRangesRecords() throws Exception {
        Activity screen = open(RateRecordAllActivity.class, RateRecordAllActivity::launchActivity, R.id.chartViewHeat);
        // Stopped after the week has loaded, so the month request fails.
        server.stop();
        screen.findViewById(R.id.rbMonth).performClick();
        await(() -> screen.findViewById(R.id.chartViewHeat).getVisibility() == android.view.View.GONE);
        // After the failure the list shows none of the week's one record.
        assertEquals("0 records", text(screen, R.id.tv_list_count));
    }

    @Test
    public void bloodOxygenIsUploadedAndCharted() throws Exception {
        Activity screen = open(BloodOxRecordActivity.class, BloodOxRecordActivity::launchActivity, R.id.chartViewHeat);
        assertEquals("98%", text(screen, R.id.tvRateValue));
        assertArrayEquals(new Object[]{98f}, (Object[]) chart(screen, R.id.chartViewHeat, 0)[today]);

        // A Bluetooth-off event is expected to make the screen create the confirm dialog held in
        // mConfirmDialog.
        EventBus.getDefault().post(new BtEnableStateEvent(false));
        await(() -> ReflectionHelpers.getField(screen, "mConfirmDialog") != null); // the disconnect prompt
    }

    @Test
    public void bloodSugarIsUploadedInHundredthsAndChartedBack() throws Exception {
        Activity screen = open(BloodSugarRecordActivity.class, BloodSugarRecordActivity::launchActivity, R.id.chartViewHeat);
        assertEquals("5.4", text(screen, R.id.tvRateValue));
        assertArrayEquals(new Object[]{5.4f}, (Object[]) chart(screen, R.id.chartViewHeat, 0)[today]);
    }

    @Test
    public void bloodPressureBandIsUploadedAndCharted() throws Exception {
        Activity screen = open(BloodPressRecordActivity.class, BloodPressRecordActivity::launchActivity, R.id.chartViewHeat);
        assertEquals("118mmHg", text(screen, R.id.tvMaxPressValue));
        assertEquals("78mmHg", text(screen, R.id.tvMinPressValue));
        assertArrayEquals(new Object[]{118f}, (Object[]) chart(screen, R.id.chartViewHeat, 0)[today]);
        // Series 0 holds the high value and series 1 the low value of the day.
        assertArrayEquals(new Object[]{78f}, (Object[]) chart(screen, R.id.chartViewHeat, 1)[today]);
    }

    @Test
    public void lastNightIsDrawnUploadedAndStackedInTheWeek() throws Exception {
        Activity screen = open(SleepRecordAllActivity.class, SleepRecordAllActivity::launchActivity, R.id.chartViewHeat);
        assertEquals("1h30m", text(screen, R.id.tvTotalSleepTime));
        assertEquals(1, ((android.view.ViewGroup) screen.findViewById(R.id.layoutSleepData)).getChildCount());
        int start = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 21) % 24;
        long night = DateTimeUtils.INSTANCE.getSleepUploadDataTime(start, (start + 2) % 24);
        // Whole days from the start of the week to the night's key; a key before the week start
        // gives a negative day.
        int day = (int) Math.floorDiv(night - DateTimeUtils.INSTANCE.getWeekStartTime(), 86400000L);
        Object model = ReflectionHelpers.getField(screen.findViewById(R.id.chartViewHeat), "model");
        assertEquals(7, ((String[]) ReflectionHelpers.getField(model, "categories")).length);
        if (day >= 0) { // not so on Mondays before 1:00, when the night's key is last Sunday's
            assertEquals(1f, chart(screen, R.id.chartViewHeat, 2)[day]);    // deep, hours
            assertEquals(0.5f, chart(screen, R.id.chartViewHeat, 1)[day]);  // light
            assertEquals(0.25f, chart(screen, R.id.chartViewHeat, 0)[day]); // awake
        }
    }

    /** The picker that a row of a goal screen opens: picks the entry and confirms it. */
    private static void pick(Activity screen, int row, int index) throws InterruptedException {
        screen.findViewById(row).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.options1)).setCurrentItem(index);
        picker.findViewById(R.id.tvSubmit).performClick();
    }

    private static void awaitServer(java.util.function.Predicate<SportInitInfo> uploaded) throws InterruptedException {
        // Each round is a full getSportInitInfo request; at most 100 rounds, 20 ms apart, before
        // the final assertion. An erroring request yields null, and the predicate then throws.
        for (int i = 0; i < 100 && !uploaded.test(call(ServerApi::getSportInitInfo)); i++) {
            Thread.sleep(20);
        }
        assertTrue(uploaded.test(call(ServerApi::getSportInitInfo)));
    }

    @Test
    public void heightReachesTheServerAndTheHomeCardsDistanceAndHeatFollow() throws Exception {
        seedProfile();
        // Empties the cache after seeding, so 170 cm can only come from the server.
        CacheDataHelper.INSTANCE.setSportInitInfo(new SportInitInfo());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        HealthGoalActivity.launchSportGoal(home);
        Activity screen = Robolectric.buildActivity(HealthGoalActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await(() -> text(screen, R.id.tvHeight).equals("170 cm"));
        assertEquals("1990-03-15", text(screen, R.id.tvBirthday));

        // Index 170 is expected to give 180 cm.
        pick(screen, R.id.layoutHeight, 170);
        awaitServer(info -> info.getHeight() == 180);
        SportInitInfo stored = CacheDataHelper.INSTANCE.getSportInitInfo();
        assertEquals("180 cm", text(screen, R.id.tvHeight));
        // At 180 cm: 4200 × 180 × 0.415 / 100000 = 3.1374 km, and the heat is 60 kg × 3.1374 ×
        // 1.036 ≈ 195.02.
        assertEquals(4200 * 180 * 0.415f / 100000f, StepCalculateUtil.getDistance(4200, stored), 1e-4);
        assertEquals(60 * 4200 * 180 * 0.415f / 100000f * 1.036f, StepCalculateUtil.getHeat(4200, stored), 1e-3);
    }

    @Test
    public void stepGoalReachesTheServerAndLeavesTheDistanceGoal() throws Exception {
        seedProfile();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SportGoalActivity.launchSportGoal(home);
        Activity screen = Robolectric.buildActivity(SportGoalActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await(() -> text(screen, R.id.tvStepGoal).equals("10000 steps"));

        // Index 11 is expected to give a goal of 12000 steps.
        pick(screen, R.id.layoutStep, 11);
        awaitServer(info -> info.getStep_goal_int() == 12000);
        SportInitInfo stored = CacheDataHelper.INSTANCE.getSportInitInfo();
        assertEquals(12000, stored.getStep_goal_int());
        // Changing the step goal keeps the seeded distance goal of 5 and leaves the profile marked
        // as initialized.
        assertEquals(5, stored.getDis_goal_int());
        assertTrue(stored.isSportInit());
    }
}
