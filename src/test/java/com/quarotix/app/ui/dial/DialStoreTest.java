/*
 * Robolectric tests that drive the dial tab of WatchHomeActivity against a BackendServer running
 * on a temporary copy of stubs/server/data, with StandInWatch reading its basic info from a JSON
 * file the class writes. Before each test, ServerApi logs in with a one-key token, fetches the
 * current user and binds the watch. Each test then opens home, which links to the watch, and taps
 * dial rows. It checks the toast, the dial list the watch reports through BtSppManager, the
 * adapter's installed flag and the DbManager row count. After each test every dial is removed from
 * the watch and the thumbnail entry is dropped from StandInWatch's file map, so one test's
 * installs do not show up in the next. Each asynchronous step is awaited with waitFor, which pumps
 * the main looper.
 */
package com.quarotix.app.ui.dial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerex.base.BtSppManager;
import com.dornerex.base.StandInWatch;
import com.dornerex.base.entity.DeviceDialItem;
import com.dornerex.base.entity.MsgBean;
import com.dornerex.base.spp.callback.ConnectCallback;
import com.dornerex.base.spp.callback.DeviceDialCallback;
import com.dornerex.base.spp.callback.RemoveDialCallback;
import com.dornerex.base.spp.callback.TransferCallback;
import com.quarotix.app.R;
import com.quarotix.app.adapter.DialListAdapter;
import com.quarotix.app.api.ServerApi;
import com.quarotix.app.api.TestBackend;
import com.quarotix.app.db.DbManager;
import com.quarotix.app.entity.AuthBean;
import com.quarotix.app.entity.BindDeviceBean;
import com.quarotix.app.entity.DialItemBean;
import com.quarotix.app.entity.UserInfoBean;
import com.quarotix.app.ui.WatchHomeActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import server.BackendServer;

/**
 * The dial jobs from the home screen's dial tab, with the stand-in watch (W1, dial ability 1, no
 * Alipay) bound to a one-key account on the replacement server, whose store runs on a copy of its data.
 */
@RunWith(RobolectricTestRunner.class)
public class DialStoreTest {
    /**
     * Shared by all tests: built once in startServer and stopped in stopServer.
     */
    private static BackendServer server;
    /**
     * Temporary copy of the server data, made once per class. Changes made by one test, such as
     * the bit flipped in d002.dial, stay in place for the later tests of the class.
     */
    private static File data;
    private WatchHomeActivity home;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server this call starts is stopped at once; the server the tests use is the one
        // built below on the copied data.
        TestBackend.start(line -> { }).stop();
        data = Files.createTempDirectory("store").toFile();
        Path from = new File("stubs/server/data").toPath();
        // Files.walk yields the root first and each directory before its contents, so every parent
        // exists before a file is copied into it. For the root, relativize gives an empty path and
        // the target is data itself, an empty directory that REPLACE_EXISTING allows to be
        // replaced.
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Files.copy(p, data.toPath().resolve(from.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        server = new BackendServer(Integer.getInteger("quarotix.test.port"), data, line -> { });
        // The dev_id and mac_addr written here match the id passed to bindDevice and the address
        // used by getRemoteDevice and installOnTheWatch.
        File readings = new File(data, "readings.json");
        Files.write(readings.toPath(), ("{\"basic_info\": {\"dev_id\": \"QW1A00000001\", \"mac_addr\": \"C0:FF:EE:00:00:01\", \"prod_mode\": \"W1\","
                + " \"soft_ver\": \"1.0.1\", \"dial_ability\": \"1\", \"screen\": \"240\", \"alipay\": \"0\", \"spo2\": \"1\"}}").getBytes());
        // StandInWatch reads its readings from the path in this property.
        System.setProperty(StandInWatch.READINGS_PROPERTY, readings.getPath());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared so later test classes in the same JVM do not pick up this class's readings file.
        System.clearProperty(StandInWatch.READINGS_PROPERTY);
        server.stop();
    }

    /**
     * Runs at most 600 rounds. Each round advances the main looper clock 100 ms and sleeps 5 ms of
     * real time so background threads can post their results. It returns without failing on
     * timeout, so callers assert afterwards, and waitFor(() -> false) simply runs all 600 rounds,
     * 60 s of looper time, to let pending work settle.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    /** Logs in, binds the watch, opens home (which connects to the watch) and its dial tab. */
    @Before
    public void logInAndBindTheWatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The adapter must report enabled, and the device must carry the name "W1", for the app's
        // connect path to find the watch.
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter.getRemoteDevice("C0:FF:EE:00:00:01")).setName("W1");
        // Granted up front so the home screen does not stop at a runtime permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADMIN);
        // Each ServerApi call adds exactly one entry through success or error: index 0 is the
        // auth, 1 the user and 2 the bind result. If getCurrentUser fails, entry 1 is an error
        // string and the cast below throws ClassCastException.
        List<Object> got = new ArrayList<>();
        ServerApi.loginOneKey("ONEKEY:13800000009", new Callback<AuthBean>(got));
        waitFor(() -> !got.isEmpty());
        ServerApi.getCurrentUser(new Callback<UserInfoBean>(got));
        waitFor(() -> got.size() > 1);
        ServerApi.bindDevice(((UserInfoBean) got.get(1)).getId(), "QW1A00000001", "W1", new Callback<BindDeviceBean>(got));
        waitFor(() -> got.size() > 2);
    }

    private void openDialTab() throws InterruptedException {
        // setup() runs create, start and resume; opening home starts the connection to the watch.
        home = Robolectric.buildActivity(WatchHomeActivity.class).setup().get();
        home.findViewById(R.id.rbDial).performClick();
        // Order matters: page() is null until a page's view exists, so the && checks it before
        // dials() reads the adapter. Two sport dials and one classic dial is what the server
        // offers this watch.
        waitFor(() -> page("sport") != null && page("classic") != null && dials("sport").size() == 2 && dials("classic").size() == 1);
    }

    /** Leaves the watch without dials and their thumbnails for the next test. */
    @After
    public void clearTheWatch() throws Exception {
        // Removal callbacks are ignored, so the full-length waitFor below gives the removals time
        // to finish.
        for (DeviceDialItem dial : watchDials()) {
            BtSppManager.getInstance().removeDial(dial.getId(), new RemoveDialCallback() {
                public void onRemoveResult(String name, boolean ok, int reason) { }
                public void onTimeOut(MsgBean msgBean) { }
            });
        }
        waitFor(() -> false);
        // Reads StandInWatch's private "files" map by reflection and removes the "dial_thump.jpg"
        // entry an install leaves behind.
        Field files = StandInWatch.class.getDeclaredField("files");
        files.setAccessible(true);
        ((Map<?, ?>) files.get(StandInWatch.get())).remove("dial_thump.jpg");
    }

    private DialListFragment page(String collectionId) {
        // Looks inside each DialHomeFragment for a child page whose COLLECTION_ID argument matches
        // and whose view has been created. Returns null while no such page exists.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof DialHomeFragment)) continue;
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (collectionId.equals(page.getArguments().getString(DialListFragment.COLLECTION_ID)) && page.getView() != null) {
                    return (DialListFragment) page;
                }
            }
        }
        return null;
    }

    private List<DialItemBean> dials(String collectionId) {
        // Returns the adapter's own data list, so later reads of it show the adapter's current
        // state.
        RecyclerView list = page(collectionId).getView().findViewById(R.id.recyclerView);
        return ((DialListAdapter) list.getAdapter()).getData();
    }

    private Dialog tapDial(String collectionId, int index) throws InterruptedException {
        // One second of real time passes before the row is looked up and clicked.
        Thread.sleep(1000);
        RecyclerView list = page(collectionId).getView().findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition is null for a row that is not laid out, so the index
        // must be a visible row.
        list.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.iv_dial).performClick();
        // Clicking the dial image shows a dialog; the latest dialog shown is taken to be that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static List<DeviceDialItem> watchDials() throws InterruptedException {
        List<DeviceDialItem> dials = new ArrayList<>();
        // One-element arrays let the anonymous callback set values the enclosing method reads. A
        // timeout also sets the flag, and then the returned list is empty.
        boolean[] answered = {false};
        BtSppManager.getInstance().getDialList(new DeviceDialCallback() {
            public void onDeviceDialList(List<DeviceDialItem> list) {
                dials.addAll(list);
                answered[0] = true;
            }
            public void onTimeOut(MsgBean msgBean) {
                answered[0] = true;
            }
        });
        waitFor(() -> answered[0]);
        return dials;
    }

    private static boolean watchHolds(String id) throws InterruptedException {
        // Asks the watch again on each call and matches the dial id exactly.
        return watchDials().stream().anyMatch(d -> d.getId().equals(id));
    }

    /** Puts dial files on the watch as another phone would have, before the app starts. */
    private static void installOnTheWatch(String... ids) throws InterruptedException {
        StandInWatch.get().loseDevice(); // a connect keeps a link that is up
        // Callbacks are ignored; success is judged only by the SPP state awaited below.
        BtSppManager.getInstance().connect("W1", "C0:FF:EE:00:00:01", new ConnectCallback() {
            public void connectSuccess(BluetoothDevice device) { }
            public void connectFail(BluetoothDevice device, String msg) { }
            public void connectError(int code, Exception e) { }
            public void connectState(int state) { }
            public void verifyResult(boolean success) { }
            public void onTimeOut(MsgBean msgBean) { }
        });
        waitFor(() -> BtSppManager.getInstance().getSppState().isSppConnected);
        // Files go one at a time, each waiting for finish or failure before the next. A failed
        // transfer is not reported, and the loop moves on.
        for (String id : ids) {
            boolean[] done = {false};
            BtSppManager.getInstance().sendDialFile(new File(data, "files/dials/" + id + ".dial"), new TransferCallback() {
                public void transferAllFinish(int current, int total) { done[0] = true; }
                public void transferFail(int code, String msg) { done[0] = true; }
                public void transferProcess(String name, int current, int total, float process) { }
                public void transferStepFinish(int current, File file) { }
            });
            waitFor(() -> done[0]);
        }
    }

    @Test
    public void tabsShowTheStoreCollectionsWithTheDialsForThisWatch() throws Exception {
        openDialTab();
        // The order and names are those of the store collections in the copied server data.
        assertEquals("Red Runner", dials("sport").get(0).getcName());
        assertEquals("Blue Pulse", dials("sport").get(1).getcName());
        assertEquals("Green Hands", dials("classic").get(0).getcName());
        assertEquals("Total: 1", ((TextView) page("classic").getView().findViewById(R.id.tv_dial_count)).getText().toString());
    }

    @Test
    public void installSendsThumbnailAndDialToTheWatchWithProgress() throws Exception {
        openDialTab();
        Dialog dialog = tapDial("sport", 0);
        dialog.findViewById(R.id.tv_install).performClick();
        // The dialog closes when the install ends, whether it worked or not, so the assertions
        // below decide the outcome.
        waitFor(() -> !dialog.isShowing());

        // The dialog's progress bar is expected to end at 100.
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.pb_progress)).getProgress());
        assertEquals(home.getString(R.string.dial_install_success), ShadowToast.getTextOfLatestToast());
        assertTrue(watchHolds("d001"));
        assertTrue(dials("sport").get(0).isInstalled());
        // A successful install records exactly one local row for d001.
        assertEquals(1, DbManager.getInstance().countDialItemsById("d001"));
    }

    @Test
    public void aTamperedFileFailsTheMd5Check() throws Exception {
        File file = new File(data, "files/dials/d002.dial");
        byte[] bytes = Files.readAllBytes(file.toPath());
        // XOR 1 flips the lowest bit of the last byte, changing the file's MD5 before the store
        // list is loaded.
        bytes[bytes.length - 1] ^= 1;
        Files.write(file.toPath(), bytes);
        openDialTab();
        Dialog dialog = tapDial("sport", 1);
        dialog.findViewById(R.id.tv_install).performClick();
        waitFor(() -> !dialog.isShowing());

        assertEquals(home.getString(R.string.dial_download_err), ShadowToast.getTextOfLatestToast());
        assertFalse(watchHolds("d002"));
    }

    @Test
    public void cancelStopsTheInstall() throws Exception {
        openDialTab();
        Dialog dialog = tapDial("classic", 0);
        dialog.findViewById(R.id.tv_install).performClick();
        // Lets 60 ms of looper time pass so the install is under way before the close button is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        dialog.findViewById(R.id.ivClose).performClick();
        // Runs the full wait so any transfer still in flight would have time to finish before the
        // checks.
        waitFor(() -> false);

        assertFalse(dialog.isShowing());
        assertFalse(watchHolds("d003"));
        assertFalse(dials("classic").get(0).isInstalled());
    }

    @Test
    public void removeTakesTheDialOffTheWatchAndTheList() throws Exception {
        // Installed before home opens, so the sport list loads d001 already marked as installed.
        installOnTheWatch("d001", "d002");
        openDialTab();
        assertTrue(dials("sport").get(0).isInstalled());
        Dialog dialog = tapDial("sport", 0);
        dialog.findViewById(R.id.tv_remove).performClick();
        // The wait ends once the first sport row is no longer marked installed.
        waitFor(() -> !dials("sport").get(0).isInstalled());

        assertEquals(home.getString(R.string.dial_delete_success), ShadowToast.getTextOfLatestToast());
        assertFalse(watchHolds("d001"));
        // Removal also deletes the local row for d001.
        assertEquals(0, DbManager.getInstance().countDialItemsById("d001"));
    }

    @Test
    public void myDialsListsTheWatchDialsAndTellsWhyTheWatchRefusesARemoval() throws Exception {
        // Installed as d003 (Green Hands) and then d001 (Red Runner); My dials is expected to list
        // them in that same order.
        installOnTheWatch("d003", "d001");
        openDialTab();
        Thread.sleep(1000);
        home.findViewById(R.id.iv_my_dial).performClick();
        // The intent that the click started is used to build MyDialActivity.
        MyDialActivity myDials = Robolectric.buildActivity(MyDialActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = myDials.findViewById(R.id.rvDial);
        // Holds the adapter's data list fetched once. Waiting on its size relies on the adapter
        // filling this same list object.
        List<DialItemBean> shown = ((DialListAdapter) list.getAdapter()).getData();
        waitFor(() -> shown.size() == 2);
        assertEquals("Green Hands", shown.get(0).getcName());
        assertEquals("Red Runner", shown.get(1).getcName());

        Thread.sleep(1000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_dial).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> false);
        // Takes d003 off the watch behind the app's back, so the removal the dialog asks for
        // concerns a dial the watch no longer holds.
        BtSppManager.getInstance().removeDial("d003", new RemoveDialCallback() {
            public void onRemoveResult(String name, boolean ok, int reason) { }
            public void onTimeOut(MsgBean msgBean) { }
        });
        dialog.findViewById(R.id.tv_remove).performClick();
        waitFor(() -> false);

        assertEquals(myDials.getString(R.string.send_file_not_allow_dial), ShadowToast.getTextOfLatestToast());
        // The refused removal leaves both entries in the list.
        assertEquals(2, shown.size());
    }

    /**
     * Records each response in call order: the value on success, or an "error <code> <msg>" string
     * on error.
     */
    static class Callback<T> implements ServerApi.ResponseCallback<T> {
        final List<Object> got;
        Callback(List<Object> got) { this.got = got; }
        public void before() { }
        public void success(T t) { got.add(t); }
        public void error(int code, String msg) { got.add("error " + code + " " + msg); }
        public void onFinish() { }
    }
}
