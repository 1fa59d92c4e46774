package com.quarotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dornerex.base.StandInWatch;
import com.quarotix.app.APP;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.R;
import com.quarotix.app.api.ServerApi;
import com.quarotix.app.api.TestBackend;
import com.quarotix.app.entity.AuthBean;
import com.quarotix.app.ui.password.PasswordActivity;
import com.quarotix.app.util.DateTimeUtils;
import com.quarotix.app.widget.KeyboardView;
import com.quarotix.app.widget.SearchingDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/** Home from the start: a logged-in user with one bound watch (the stand-in, readings from a file). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class WatchHomeTest {
    /**
     * Started once for the class and read by onServer; it is static because the BeforeClass and
     * AfterClass hooks are static.
     */
    private static BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so closeHome can pause, stop and destroy the home a test opened; it stays null when a
     * test opens none.
     */
    private ActivityController<WatchHomeActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestBackend.start(line -> System.out.println("[server] " + line));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Polls up to 300 times. Each round advances the main looper 50 ms and sleeps 10 ms of real
     * time so background threads can progress, which allows at most 15 s of looper time. The final
     * check fails with what as its message.
     */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(what, done.getAsBoolean());
    }

    @Before
    public void loginWithOneBoundWatch() throws Exception {
        StandInWatch.get().loseDevice();
        shadowOf(Looper.getMainLooper()).idle();
        File readings = File.createTempFile("readings", ".json");
        Files.write(readings.toPath(), ("{\"basic_info\": {\"dev_name\": \"Quarotix W1\", \"dev_id\": \"QW1A00000001\","
                + " \"mac_addr\": \"C0:FF:EE:00:00:01\", \"soft_ver\": \"2.1.90\", \"prod_mode\": \"W1\"},"
                + " \"battery\": 80, \"steps\": 4200, \"heart_rate\": {\"avg\": 72, \"max\": 118, \"min\": 56},"
                + " \"blood_oxygen\": 98, \"blood_sugar\": 5.4, \"blood_pressure\": {\"low\": 78, \"high\": 118},"
                + " \"sleep_records\": [{\"state\": 0, \"hour\": 1, \"minute\": 30}, {\"state\": 1, \"hour\": 6, \"minute\": 45}]}").getBytes());
        System.setProperty(StandInWatch.READINGS_PROPERTY, readings.getPath());
        // Bluetooth is switched on and the watch's address is given its name, so the app can find
        // and connect the bound device.
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter.getRemoteDevice("C0:FF:EE:00:00:01")).setName("Quarotix W1");
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Marks the terms as accepted so the splash does not stop at the consent screen.
        CacheDataHelper.INSTANCE.setReadProtocolForDial(true);
        // On a successful one-key login the current user is fetched. The waits below poll first
        // the cached user id and then the relation id that the bind stores.
        ServerApi.loginOneKey("ONEKEY:13800000007", new ServerApi.ResponseCallback<AuthBean>() {
            public void success(AuthBean authBean) {
                ServerApi.getCurrentUser(null);
            }

            public void before() {
            }

            public void error(int code, String message) {
            }

            public void onFinish() {
            }
        });
        waitFor("logged in", () -> !CacheDataHelper.INSTANCE.getUserId().isEmpty());
        ServerApi.bindDevice(CacheDataHelper.INSTANCE.getUserId(), "QW1A00000001", "Quarotix W1", null);
        waitFor("bound", () -> !CacheDataHelper.INSTANCE.getCurrentRelationId().isEmpty());
    }

    @After
    public void closeHome() {
        StandInWatch.get().loseDevice();
        shadowOf(Looper.getMainLooper()).idle();
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Splash refreshes the session and opens home, which loads the bound list and connects. */
    private WatchHomeActivity openHome() throws Exception {
        // The splash must finish and start WatchHomeActivity; its intent is replayed to build the
        // home, so any extras reach it.
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        waitFor("splash done", splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WatchHomeActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(WatchHomeActivity.class, next).setup();
        return controller.get();
    }

    /** The wearer's profile and goals, as the first-run pickers push them. */
    static void completeProfile() throws InterruptedException {
        // Seven attributes are uploaded, and the wait checks that the server holds seven for the
        // current relation.
        String[][] profile = {{"birthday", "19900101"}, {"height", "175"}, {"weight", "70"}, {"gender", "1"},
                {"heat_goal", "300"}, {"dis_goal", "5"}, {"step_goal", "8000"}};
        for (String[] attribute : profile) ServerApi.uploadAttribute(attribute[0], attribute[1], null);
        waitFor("profile", () -> onServer("attributes").size() == 7);
    }

    /** What the server holds for the current relation (its attributes or its time series). */
    static Map<?, ?> onServer(String field) {
        // Reads a private map field of BackendServer by name and takes the entry for the current
        // relation id. A relation with no entry gives an empty map, and a missing field fails the
        // test.
        try {
            Field map = BackendServer.class.getDeclaredField(field);
            map.setAccessible(true);
            Map<?, ?> value = (Map<?, ?>) ((Map<?, ?>) map.get(server)).get(CacheDataHelper.INSTANCE.getCurrentRelationId());
            return value == null ? new HashMap<>() : value;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void texts(View view, List<String> out) {
        // A view that is not visible is skipped together with all its children, so only texts a
        // user could see are collected.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private WatchHomeActivity connectedHome() throws Exception {
        WatchHomeActivity home = openHome();
        // The home counts as connected once the battery value of 80% from the readings file is on
        // screen.
        waitFor("connected", () -> shown(home).contains("80%"));
        return home;
    }

    static List<String> shown(Activity activity) {
        List<String> out = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), out);
        return out;
    }

    static View withText(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text matches too; the first
        // match in depth-first order is returned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view showing the text, or the nearest parent that takes taps (a list item), past AppUtils.isFastClick's 500 ms. */
    static void tap(View root, String text) throws InterruptedException {
        // The view is looked up again after the 600 ms sleep, because the screen may have replaced
        // it. The loop then climbs to the first ancestor that has a click listener.
        waitFor(text, () -> withText(root, text) != null);
        Thread.sleep(600);
        View view = withText(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    @Test
    public void homeConnectsShowsTheReadingsAndUploadsThem() throws Exception {
        completeProfile();
        WatchHomeActivity home = connectedHome();
        // Waits for all five series on the server and for the cards: steps 4200, heart rate
        // min~max 56~118, oxygen 98%, sugar 5.4, pressure low~high 78~118, and a sleep text of the
        // form hours h minutes m.
        waitFor("synced", () -> onServer("series").keySet().containsAll(Arrays.asList("steps", "rate", "blood_ox", "blood_sugar", "blood_press")));
        waitFor("cards", () -> shown(home).containsAll(Arrays.asList("4200", "56~118", "98%", "5.4", "78~118"))
                && shown(home).stream().anyMatch(text -> text.matches("\\d+h\\d+m")));
        // Steps are stored as a double under the upload-time key, so 4200 becomes 4200.0.
        assertEquals("{" + DateTimeUtils.INSTANCE.getUploadDataTime() + "=4200.0}", onServer("series").get("steps").toString());
    }

    @Test
    public void bluetoothOffShowsTheBluetoothOffState() throws Exception {
        WatchHomeActivity home = connectedHome();
        // The adapter is turned off and the state-change broadcast is sent, as the system would do
        // when Bluetooth is switched off.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        waitFor("bluetooth off", () -> shown(home).contains(home.getString(R.string.blue_tooth_disable)));
        assertTrue(shown(home).contains(home.getString(R.string.reconnect)));
    }

    @Test
    public void watchFindsThePhoneItRingsUntilFound() throws Exception {
        connectedHome();
        StandInWatch.get().findPhone(true);
        waitFor("vibrating", () -> shadowOf(APP.getInstance().vibrator).isVibrating());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SearchingDialog && dialog.isShowing());
        StandInWatch.get().findPhone(false);
        waitFor("found", () -> !shadowOf(APP.getInstance().vibrator).isVibrating() && !dialog.isShowing());
    }

    @Test
    public void findWatchTileRingsTheWatchUntilClosed() throws Exception {
        WatchHomeActivity home = connectedHome();
        tap(home.getWindow().getDecorView(), home.getString(R.string.look_for_device));
        waitFor("watch ringing", () -> (Boolean) watch("ringing"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SearchingDialog && dialog.isShowing());
        tap(dialog.getWindow().getDecorView(), home.getString(R.string.close));
        waitFor("watch silent", () -> !(Boolean) watch("ringing"));
    }

    /** What the stand-in watch holds. */
    private static Object watch(String field) {
        try {
            Field value = StandInWatch.class.getDeclaredField(field);
            value.setAccessible(true);
            return value.get(StandInWatch.get());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void watchCameraCallIsAnsweredAndBackGoesToTheLauncher() throws Exception {
        WatchHomeActivity home = connectedHome();
        StandInWatch.get().callCamera(1);
        waitFor("camera answered", () -> (Byte) watch("cameraAnswer") == 1);
        // Drains the started-activity queue so that the next intent read is the one the back key
        // starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the screens opened so far
        }
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back must start an intent in the home category while the activity itself stays alive.
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(!home.isFinishing());
    }

    /** The picker showing now (the loading dialog may sit on top of it). */
    private static View pickerSubmit() {
        // Returns the submit button of the first showing dialog that has one, which skips a
        // loading dialog that may be on top.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tvSubmit) != null) return dialog.findViewById(R.id.tvSubmit);
        }
        return null;
    }

    @Test
    public void firstRunProfilePickersPushEachAnswerToTheServer() throws Exception {
        WatchHomeActivity home = connectedHome();
        // Without completeProfile, tapping the sport tile leads through seven pickers, and each is
        // submitted with its preset value.
        tap(home.getWindow().getDecorView(), home.getString(R.string.sport));
        for (int step = 1; step <= 7; step++) {
            waitFor("picker " + step, () -> pickerSubmit() != null);
            pickerSubmit().performClick();
        }
        waitFor("profile on the server", () -> onServer("attributes").keySet().containsAll(Arrays.asList(
                "birthday", "height", "weight", "gender", "heat_goal", "dis_goal", "step_goal")));
    }

    @Test
    public void watchSwitchChangeFlipsRaiseToWake() throws Exception {
        WatchHomeActivity home = connectedHome();
        StandInWatch.get().changeSwitch(4, 1);
        waitFor("switch", () -> ((CompoundButton) home.findViewById(R.id.switch_device_arm)).isChecked());
    }

    /** The home's Password row opens the password screen. */
    private PasswordActivity openPassword(WatchHomeActivity home) throws Exception {
        Thread.sleep(600); // past the app's fast-click guard
        // The click may start other screens first, so intents are read until the PasswordActivity
        // one, which is then built.
        home.findViewById(R.id.tv_password).performClick();
        Intent next;
        do {
            next = shadowOf(home).getNextStartedActivity();
        } while (!PasswordActivity.class.getName().equals(next.getComponent().getClassName()));
        return Robolectric.buildActivity(PasswordActivity.class, next).setup().get();
    }

    /** Digits (-1 deletes) on the screen's keypad. */
    private static void keys(PasswordActivity screen, int... digits) throws InterruptedException {
        // Each digit goes through the keypad's position listener as a tap would, with -1 deleting.
        // The wait lets the screen finish responding.
        for (int digit : digits) ((KeyboardView) screen.findViewById(R.id.keyboardView)).getOnPositionClickListener().positionClick(digit);
        waitFor("answered", () -> shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void passwordRowSetsChangesAndClearsTheWatchPassword() throws Exception {
        WatchHomeActivity home = connectedHome();
        PasswordActivity screen = openPassword(home);
        screen.findViewById(R.id.layoutOpenPwd).performClick();
        // 1234 entered and then confirmed sets the password on the watch.
        keys(screen, 1, 2, 3, 4, 1, 2, 3, 4);
        waitFor("set on the watch", () -> "1234".equals(watch("password")));
        screen.finish();

        screen = openPassword(home);
        assertTrue(((CompoundButton) screen.findViewById(R.id.switchPwd)).isChecked());
        screen.findViewById(R.id.layoutModifyPwd).performClick();
        Thread.sleep(1100); // past the app's toast limit
        // 9999 is not the current code, and the latest toast must carry the screen's text for that
        // case.
        keys(screen, 9, 9, 9, 9);
        assertEquals("密码验证失败", ShadowToast.getTextOfLatestToast());
        // Four deletes clear the wrong code, 1234 verifies the current one, and 5678 entered twice
        // becomes the new password.
        keys(screen, -1, -1, -1, -1, 1, 2, 3, 4);
        keys(screen, 5, 6, 7, 8, 5, 6, 7, 8);
        waitFor("changed on the watch", () -> "5678".equals(watch("password")));

        screen.findViewById(R.id.layoutOpenPwd).performClick();
        waitFor("cleared on the watch", () -> watch("password") == null);
        assertTrue(!CacheDataHelper.INSTANCE.getCurrentDeviceBean().isPwdOpen);
    }
}
