/*
 * Runs watch jobs from the screens and services that do them, with a fresh local backend for each
 * test and a logged-in account created in setUp. Answer adapts ServerApi callbacks, so a test can
 * call the server directly and wait for the result. settle moves the main looper's clock on in 100
 * ms steps so that delayed tasks run. Screens and services are added to the static opened list and
 * destroyed in tearDown, after the server stops. watch sets the Bluetooth name and the readings
 * file for StandInWatch, and addByQr drives home through the scanner by feeding it a camera frame
 * that holds a QR code.
 */
package com.quarotix.app.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Process;
import android.text.SpannableString;
import android.app.Dialog;
import android.app.Notification;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dornerex.base.BtSppManager;
import com.dornerex.base.StandInWatch;
import com.dornerex.base.entity.NotificationMessageBean;
import com.quarotix.app.APP;
import com.quarotix.app.AppConfig;
import com.quarotix.app.WatchLink;
import com.quarotix.app.service.MyKeepLiveService;
import com.quarotix.app.service.MyNotificationListenerService;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.R;
import com.quarotix.app.api.ServerApi;
import com.quarotix.app.api.TestBackend;
import com.quarotix.app.entity.BindDeviceBean;
import com.quarotix.app.ui.SdkDemoHomeActivity;
import com.quarotix.app.ui.WatchHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ComponentController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/** Watch jobs from the home screen: a watch added by QR code and bound on the server, ... */
@RunWith(RobolectricTestRunner.class)
public class WatchManagementTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    /** A response that the test waits for. */
    static class Answer<T> implements ServerApi.ResponseCallback<T> {
        /**
         * Holds the success value, "" for a null success, or the Integer error code; it stays null
         * until the server answers.
         */
        final AtomicReference<Object> value = new AtomicReference<>();

        public void success(T t) {
            // A null success is stored as "", so await can still tell that an answer came.
            value.set(t == null ? "" : t);
        }

        public void before() {
        }

        public void error(int code, String message) {
            // Errors are stored as the Integer code, so callers can tell an error from a success
            // by its type.
            value.set(code);
        }

        public void onFinish() {
        }

        /**
         * Gives up after 300 steps, about 30 s of looper time, and then returns null.
         */
        Object await() {
            settleUntil(() -> value.get() != null);
            return value.get();
        }
    }

    static void settleUntil(BooleanSupplier done) {
        settle(300, done);
    }

    /**
     * Each step runs every task due within the next 100 ms of looper time. The loop stops early
     * once done holds, so with () -> false it always runs all its steps.
     */
    static void settle(int steps, BooleanSupplier done) {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, so no bound devices carry over between tests; the log is
        // thrown away.
        server = TestBackend.start(line -> { });
        // Bluetooth is switched on and the camera, Bluetooth and location permissions are granted,
        // so no screen stops to ask for them.
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // A unique phone number gives each test a fresh account: a nanoTime ending in 4321 gives
        // the suffix 14321 and the phone number "139000014321".
        ServerApi.loginOneKey("ONEKEY:1390000" + (System.nanoTime() % 10000 + 10000), new Answer<>());
        settleUntil(() -> !CacheDataHelper.INSTANCE.getToken().isEmpty());
        // The double-brace initializer has the anonymous Answer pass itself to getCurrentUser.
        // Waiting here caches the user id before any test needs it.
        new Answer<com.quarotix.app.entity.UserInfoBean>() {{ ServerApi.getCurrentUser(this); }}.await();
    }

    /**
     * Static, so the static open helper can register controllers that tearDown destroys.
     */
    private static final List<ComponentController<?, ?>> opened = new ArrayList<>();

    /** The readings of the watch bound on the replacement server. */
    private static final String BOUND_WATCH = "{\"basic_info\": {\"dev_id\": \"QW1A00000001\", \"dev_name\": \"Quarotix W1\", \"soft_ver\": \"1.0.1\"}}";

    /** Opens a screen that the test closes at its end, as the user leaves it; so are the services it starts. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void tearDown() {
        server.stop();
        // Destroying each screen and service stops its work before the next test.
        opened.forEach(ComponentController::destroy);
        opened.clear();
    }

    /** The watch's Bluetooth name and its readings. */
    static void watch(String mac, String devId) throws Exception {
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The name matches the one carried in the QR code's n parameter.
        shadowOf(adapter.getRemoteDevice(mac)).setName("Quarotix W1");
        File readings = File.createTempFile("readings", ".json");
        // The readings give the watch's device id, name, version and battery level.
        Files.write(readings.toPath(), ("{\"basic_info\": {\"dev_id\": \"" + devId + "\", \"dev_name\": \"Quarotix W1\", "
                + "\"soft_ver\": \"1.0.1\"}, \"battery\": 80}").getBytes());
        // The system property tells StandInWatch which readings file to report.
        System.setProperty(StandInWatch.READINGS_PROPERTY, readings.getPath());
    }

    /** Home's "add device": the scan screen reads the watch's QR code from a camera frame, home connects and binds. */
    static WatchHomeActivity addByQr(String code) throws Exception {
        WatchHomeActivity home = open(WatchHomeActivity.class, null);
        // Thirty steps give home about 3 s of looper time to start up.
        settle(30, () -> false);
        Thread.sleep(600); // past AppUtils.isFastClick (500 ms of wall clock), which the scanner's start passes
        home.toAddDevice();
        settle(5, () -> false);
        Intent scan;
        // Permission requests also show up as activities started for a result but carry no
        // component, so they are skipped.
        do {
            scan = shadowOf(home).getNextStartedActivityForResult().intent; // past the permission requests
        } while (scan.getComponent() == null);
        assertEquals(CustomQRActivity.class.getName(), scan.getComponent().getClassName());
        CustomQRActivity qr = open(CustomQRActivity.class, scan);
        // The camera preview stays hidden until the next button is tapped.
        assertFalse(qr.findViewById(R.id.sv).isShown());
        ShadowView.clickOn(qr.findViewById(R.id.layout_next));
        // Uses the same camera and preview size the scanner uses, so the frame matches what it
        // expects.
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.width, size.height);
        // Holds a YUV420 frame, a full-size luminance plane followed by half as many chroma bytes;
        // a 640x480 preview gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only luminance is filled, 0 for dark modules and 255 for light ones; the chroma
                // bytes stay zero.
                frame[y * size.width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        ((cn.bertsir.zbar.CameraPreview) qr.findViewById(R.id.cp)).onPreviewFrame(frame, camera);
        // The scanner finishes once it has decoded the frame.
        settleUntil(qr::isFinishing);
        // Passes the scanner's result back to home, as the system would when the scanner closes.
        shadowOf(home).receiveResult(scan, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        return home;
    }

    @Test
    public void watchAddedByQrCodeIsBoundOnTheServer() throws Exception {
        // The device id is one the server can bind.
        watch("C0:FF:EE:00:00:01", "QW1A00000001");
        // The m parameter carries the watch's address without colons.
        addByQr("https://qr.example/d?m=C0FFEE000001&n=Quarotix%20W1");
        settleUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains(app.getString(R.string.bind_success)));
        // Binding is confirmed on the server, not only by the toast.
        List<?> bound = (List<?>) new Answer<List<BindDeviceBean>>() {{ ServerApi.getBoundDevices(this); }}.await();
        assertEquals(1, bound.size());
        assertEquals("C0:FF:EE:00:00:01", ((BindDeviceBean) bound.get(0)).getTo().getMacAddress());
    }

    @Test
    public void unknownWatchShowsTheFailureDialogForItsCode() throws Exception {
        // This device id is one the server does not know.
        watch("C0:FF:EE:00:00:09", "QW1X00000009");
        addByQr("https://qr.example/d?m=C0FFEE000009&n=Quarotix%20W1");
        String idNotExists = app.getString(R.string.id_not_exists);
        settleUntil(() -> idNotExists.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(idNotExists, ShadowToast.getTextOfLatestToast());
        // The failure dialog stays open for the user.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private List<BindDeviceBean> bound() {
        return (List<BindDeviceBean>) new Answer<List<BindDeviceBean>>() {{ ServerApi.getBoundDevices(this); }}.await();
    }

    /** The popup's action on a row of the device list. */
    private void rowAction(RecyclerView list, int row, int action) {
        // Each row opens a popup of actions from its action icon.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ivBtAction).performClick();
        // The action is taken from the latest popup, the one just opened.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(action).performClick();
    }

    @Test
    public void deviceListRenamesUnbindsAndReconnects() throws Exception {
        String userId = CacheDataHelper.INSTANCE.getUserId();
        // Two watches are bound directly through the API, in the order the list is expected to
        // show them.
        new Answer<BindDeviceBean>() {{ ServerApi.bindDevice(userId, "QW1A00000001", "Quarotix W1", this); }}.await();
        new Answer<BindDeviceBean>() {{ ServerApi.bindDevice(userId, "QW1A00000002", "Quarotix W1", this); }}.await();
        DeviceManagerActivity manager = open(DeviceManagerActivity.class, null);
        RecyclerView list = manager.findViewById(R.id.rvMyDeviceList);
        // The list fills in asynchronously, so the test waits for both rows.
        settleUntil(() -> list.getChildCount() == 2);
        assertEquals(2, list.getChildCount());

        rowAction(list, 0, R.id.tvReNameDevice);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_name)).setText("Left wrist");
        rename.findViewById(R.id.btn_ok).performClick();
        // The row shows the new name, and the server holds it too.
        settleUntil(() -> "Left wrist".equals(((TextView) list.getChildAt(0).findViewById(R.id.tvDeviceName)).getText().toString()));
        assertEquals("Left wrist", bound().get(0).getName());

        rowAction(list, 1, R.id.tvDeleteDevice);
        // Unbinding asks for confirmation in a dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_unbind).performClick();
        settleUntil(() -> list.getChildCount() == 1);
        assertEquals(1, bound().size());

        // Reconnecting closes the manager and returns the row's watch address under "m".
        list.getChildAt(0).findViewById(R.id.tvReconnect).performClick();
        assertTrue(manager.isFinishing());
        // The test expects the remaining row to be the first watch bound, at C0:FF:EE:00:00:01.
        assertEquals("C0:FF:EE:00:00:01", shadowOf(manager).getResultIntent().getStringExtra("m"));
    }

    @Test
    public void aRefreshWithNoWatchLeftBoundEmptiesTheList() throws Exception {
        String userId = CacheDataHelper.INSTANCE.getUserId();
        new Answer<BindDeviceBean>() {{ ServerApi.bindDevice(userId, "QW1A00000001", "Quarotix W1", this); }}.await();
        DeviceManagerActivity manager = open(DeviceManagerActivity.class, null);
        RecyclerView list = manager.findViewById(R.id.rvMyDeviceList);
        settleUntil(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tvDeviceName) != null);
        String relation = bound().get(0).id; // unbound from elsewhere: the server answers 11010
        new Answer<String>() {{ ServerApi.getRelation(relation, this); }}.await();
        // Refreshes the list directly, as the screen does.
        manager.getBindDeviceList();
        // The row loses its name view once the list is refreshed, which is how the empty list
        // shows.
        settleUntil(() -> list.getChildAt(0).findViewById(R.id.tvDeviceName) == null);
        assertNull(list.getChildAt(0).findViewById(R.id.tvDeviceName));
        // The device count is hidden when no watch is left.
        assertEquals(View.GONE, manager.findViewById(R.id.tvDeviceCount).getVisibility());
    }

    @Test
    public void aMessageNotificationReachesTheWatch() throws Exception {
        // Connects the watch first, so the service has a link to forward to.
        WatchLink.connect(BOUND_WATCH);
        // No saved watch, so the keep-alive service has nothing to reconnect and only forwards.
        CacheDataHelper.INSTANCE.setCurrentDeviceAddress("");
        // Added to opened, so tearDown destroys the service.
        opened.add(Robolectric.buildService(MyKeepLiveService.class).create());
        List<NotificationMessageBean> received = StandInWatch.get().notifications;
        // Cleared, so only this notification is counted.
        received.clear();
        Notification notification = new Notification();
        // A styled title, as messaging apps post it, is a CharSequence and no String.
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, new SpannableString("Ann"));
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, "See you at 8");
        // Posted as if from the first messaging-app package, which the listener forwards to the
        // watch.
        Robolectric.setupService(MyNotificationListenerService.class).onNotificationPosted(new StatusBarNotification(AppConfig.MSG_APP_PACKAGES[0],
                AppConfig.MSG_APP_PACKAGES[0], 7, null, 0, 0, 0, notification, Process.myUserHandle(), 0), null);
        // Forwarding is asynchronous, so the test waits for the watch to get the message.
        settleUntil(() -> !received.isEmpty());
        assertEquals("Ann", received.get(0).title);
        assertEquals("See you at 8", received.get(0).content);
    }

    @Test
    public void keepAliveRelinksTheSavedWatchWithNoScreenAndSettles() throws Exception {
        WatchLink.connect(BOUND_WATCH);
        BtSppManager.getInstance().start(); // as home does before its screen closes
        ServiceController<MyKeepLiveService> service = Robolectric.buildService(MyKeepLiveService.class);
        opened.add(service);
        service.get().onCreate(); // its work left on the main looper, run task by task below
        StandInWatch.get().loseDevice(); // the watch goes out of reach and comes back
        // The connect broadcast for the saved watch's address makes the service relink it.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(WatchLink.MAC)));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs the main looper one task at a time, at most 1000. If work keeps reposting itself,
        // the loop ends with the looper still busy.
        for (int i = 0; i < 1000 && !looper.isIdle(); i++) looper.runOneTask();
        boolean settled = looper.isIdle();
        // The linked device is read before the cleanup below clears the saved address.
        BluetoothDevice linked = StandInWatch.get().linkedDevice();
        CacheDataHelper.INSTANCE.setCurrentDeviceAddress(""); // nothing left for the service to relink
        // The assertions come after the cleanup, so a failure cannot leave a saved address for the
        // next test.
        assertTrue(settled);
        assertEquals(WatchLink.MAC, linked.getAddress());
    }

    @Test
    public void watchRingReachesThePhoneWithNoScreen() throws Exception {
        WatchLink.connect(BOUND_WATCH);
        opened.add(Robolectric.buildService(MyKeepLiveService.class).create());
        // The watch starts ringing the phone, which should sound the ringtone and vibrate.
        StandInWatch.get().ring(true);
        settleUntil(() -> APP.getInstance().ringtone.isPlaying());
        assertTrue(shadowOf(APP.getInstance().vibrator).isVibrating());
        // Stopping the ring silences the ringtone and stops the vibration.
        StandInWatch.get().ring(false);
        settleUntil(() -> !APP.getInstance().ringtone.isPlaying());
        assertFalse(shadowOf(APP.getInstance().vibrator).isVibrating());
    }

    @Test
    public void sdkDemoConnectsToTheWatchItIsGiven() throws Exception {
        watch("C0:FF:EE:00:00:02", "QW1A00000002");
        // The address is given in lower case with no colons. The test expects the demo to link to
        // the upper-case, colon form.
        Intent intent = new Intent(app, SdkDemoHomeActivity.class).putExtra("m", "c0ffee000002").putExtra("n", "Quarotix W1");
        SdkDemoHomeActivity demo = open(SdkDemoHomeActivity.class, intent);
        // Waits until the connection-state label shows the expected text.
        settleUntil(() -> "连接成功".equals(((TextView) demo.findViewById(R.id.tvConnectState)).getText().toString()));
        assertEquals("C0:FF:EE:00:00:02", StandInWatch.get().linkedDevice().getAddress());
        // The demo also saves the watch as the current device.
        assertEquals("C0:FF:EE:00:00:02", CacheDataHelper.INSTANCE.getCurrentDeviceAddress());
        assertEquals("连接成功", ((TextView) demo.findViewById(R.id.tvConnectState)).getText().toString());
    }
}
