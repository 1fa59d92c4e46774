package com.quarotix.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.os.Looper;

import com.dornerex.base.BtSppManager;
import com.dornerex.base.StandInWatch;
import com.dornerex.base.entity.BasicInfo;
import com.dornerex.base.entity.MsgBean;
import com.dornerex.base.spp.callback.ConnectCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Links the stand-in watch with the given readings and makes it the current device, as the home
 * screen does after connecting; opens and closes screens; waits for the app's background work.
 */
public final class WatchLink {
    public static final String MAC = "C0:FF:EE:00:00:01";

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts the screen as Android does: created, started, resumed and shown. */
    public static <T extends Activity> T open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Closes every screen opened, so that none is left listening to the watch. */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    public static BasicInfo connect(String readingsJson) throws Exception {
        APP app = (APP) RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        File readings = File.createTempFile("readings", ".json");
        Files.write(readings.toPath(), readingsJson.getBytes(StandardCharsets.UTF_8));
        System.setProperty(StandInWatch.READINGS_PROPERTY, readings.getPath());
        BtSppManager.getInstance().init(app);
        // New readings come with a new link: a link that is up is kept by a connect.
        StandInWatch.get().loseDevice();
        BtSppManager.getInstance().connect("W1", MAC, new ConnectCallback() {
            public void connectSuccess(BluetoothDevice device) {
            }

            public void connectFail(BluetoothDevice device, String msg) {
            }

            public void connectError(int code, Exception e) {
            }

            public void connectState(int state) {
            }

            public void verifyResult(boolean success) {
            }

            public void onTimeOut(MsgBean msgBean) {
            }
        });
        waitFor(() -> StandInWatch.get().linkedDevice() != null);
        JsonObject json = new Gson().fromJson(readingsJson, JsonObject.class);
        BasicInfo info = new Gson().fromJson(json.get("basic_info"), BasicInfo.class);
        CacheDataHelper.INSTANCE.setCurrentDeviceAddress(MAC);
        CacheDataHelper.INSTANCE.getCurrentDeviceBean().setBiuDeviceInfo(info);
        CacheDataHelper.INSTANCE.setBasicInfo(info);
        return info;
    }

    /**
     * Lets the app manage all files (Android 11+), as a user does in the system settings: shared
     * storage is there, the package stands for its uid, and the permission is granted.
     */
    public static void allowAllFiles() {
        APP app = (APP) RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper (its clock too) until the condition holds, for at most 20 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
