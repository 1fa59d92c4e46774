/*
 * Drives the watch's own screens under Robolectric against a connected StandInWatch. Each test
 * connects through WatchLink with a JSON description of what the watch reports, opens a screen and
 * acts on its views. It then uses waitFor to poll until the database, clipboard, started intents,
 * exported files or StandInWatch reflect the action. tearDown closes every link after each test,
 * so each test sets up its own connection.
 */
package com.quarotix.app.ui;

import static com.quarotix.app.WatchLink.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerex.base.BtSppManager;
import com.dornerex.base.StandInWatch;
import com.dornerex.base.entity.BasicInfo;
import com.dornerex.base.spp.callback.TransferCallback;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.R;
import com.quarotix.app.WatchLink;
import com.quarotix.app.api.TestBackend;
import com.quarotix.app.db.DbManager;
import com.quarotix.app.ui.about.AboutWatchActivity;
import com.quarotix.app.ui.about.TestWeatherActivity;
import com.quarotix.app.util.CollectionCodeUtils;
import com.quarotix.app.util.LocationWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.BackendServer;

/** The watch's own screens: menu layout, about watch, the weather test, the wrist-data export, the collection code. */
@RunWith(RobolectricTestRunner.class)
public class WatchScreensTest {

    @After
    public void tearDown() {
        // Closing every link here keeps one test's connection and open screens from reaching the
        // next test.
        WatchLink.closeAll();
    }

    @Test
    public void choosingAnAppViewChangesTheWatchMenu() throws Exception {
        // Only the product mode is reported, and the test expects a W1 watch to offer three app
        // views.
        WatchLink.connect("{\"basic_info\": {\"prod_mode\": \"W1\"}}");
        AppViewActivity page = WatchLink.open(AppViewActivity.class);
        RecyclerView list = page.findViewById(R.id.rvAppView);
        // Waiting for a view holder at position 2, not just the item count, makes sure the third
        // row is laid out before it is clicked.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Clicking the third row must mark the view with id 3 as in use, and the next check
        // requires exactly one view in use, so the old choice is cleared.
        waitFor(() -> DbManager.getInstance().getAppViewLists().stream().anyMatch(v -> v.getId() == 3 && v.getUsing() == 1));
        assertEquals(1, DbManager.getInstance().getAppViewLists().stream().filter(v -> v.getUsing() == 1).count());
    }

    @Test
    public void aboutWatchShowsTheLiveInfoAndCopiesTheDeviceId() throws Exception {
        WatchLink.connect("{\"basic_info\": {\"prod_mode\": \"W1\", \"dev_id\": \"QW1A00000001\", \"total_memory\": \"64\"}, \"battery\": 80}");
        // The cached device info is reset to an empty BasicInfo, so the id the wait expects can
        // only come from what the connected watch reports.
        CacheDataHelper.INSTANCE.getCurrentDeviceBean().setBiuDeviceInfo(new BasicInfo());
        AboutWatchActivity page = WatchLink.open(AboutWatchActivity.class);
        TextView id = page.findViewById(R.id.tvDeviceId);
        waitFor(() -> "QW1A00000001".contentEquals(id.getText()));

        // A long click on the id must place it as the first item of the primary clip.
        id.performLongClick();
        ClipboardManager clipboard = page.getSystemService(ClipboardManager.class);
        assertEquals("QW1A00000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // A long click on the model row must start TestWeatherActivity, read from the page's next
        // started activity.
        page.findViewById(R.id.layout_device_model).performLongClick();
        assertEquals(TestWeatherActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Once the page is closed, the info the watch sends after a file no longer reaches it.
        WatchLink.closeAll();
        TextView memory = page.findViewById(R.id.tvMemoryInfo);
        // The memory text is captured before the transfer, so any later update would show as a
        // difference.
        String shown = memory.getText().toString();
        File song = File.createTempFile("song", ".mp3");
        // The file holds 100 * 1024 = 102400 bytes; only the transfer matters, not its content.
        Files.write(song.toPath(), new byte[100 * 1024]);
        // Every callback method is empty; the end of the transfer is found by polling StandInWatch
        // for the kept file instead.
        BtSppManager.getInstance().sendFile(song, new TransferCallback() {
            public void transferAllFinish(int finishPackages, int totalPackages) {
            }

            public void transferFail(int errorCode, String errorDesc) {
            }

            public void transferProcess(String fileName, int finishPackages, int totalPackages, float ratio) {
            }

            public void transferStepFinish(int packageIndex, File file) {
            }
        });
        waitFor(() -> StandInWatch.get().keptFile(song.getName()) != null);
        // Unchanged text after the file has arrived shows that the closed page no longer receives
        // the watch's info.
        assertEquals(shown, memory.getText().toString());
    }

    @Test
    public void testWeatherSendsTheForecastWithTheTypedCode() throws Exception {
        // A backend server runs for the page's requests and is stopped in finally, so a failed
        // assertion does not leave it running.
        BackendServer server = TestBackend.start(line -> { });
        try {
            WatchLink.connect("{\"basic_info\": {\"prod_mode\": \"W1\"}}");
            // The location is put into the cache before LocationWrapper is first obtained with the
            // application.
            CacheDataHelper.INSTANCE.setLatitude(22.54);
            CacheDataHelper.INSTANCE.setLongitude(114.06);
            LocationWrapper.getInstance(RuntimeEnvironment.getApplication());
            TestWeatherActivity page = WatchLink.open(TestWeatherActivity.class);
            // The weather bean must be loaded before the code is typed, because the check reads
            // the first forecast of that bean after the send.
            waitFor(() -> page.getMWeatherBean() != null);
            ((TextView) page.findViewById(R.id.etWeatherCode)).setText("37");
            page.findViewById(R.id.btnSend).performClick();
            assertEquals(37, page.getMWeatherBean().getForecasts().get(0).getCode());
            // The send text shown must also contain the typed code.
            assertTrue(((TextView) page.findViewById(R.id.tvSendText)).getText().toString().contains("37"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void wristDataIsCollectedWrittenAndShared() throws Exception {
        // The watch reports two position samples, and the export is expected to hold them as
        // compact JSON in the same order.
        WatchLink.connect("{\"basic_info\": {\"prod_mode\": \"W1\"}, \"position\": [{\"x\": 1, \"y\": 2, \"z\": 3}, {\"x\": 4, \"y\": 5, \"z\": 6}]}");
        WatchLink.allowAllFiles();
        DebugDataActivity page = WatchLink.open(DebugDataActivity.class);
        page.findViewById(R.id.btnStartCollect).performClick();
        // The dialog with an OK button marks the end of collection; the export is checked only
        // once it shows.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);

        // Exactly one .txt file must be in the app's external files directory.
        File[] exports = page.getExternalFilesDir(null).listFiles((dir, name) -> name.endsWith(".txt"));
        assertEquals(1, exports.length);
        assertEquals("[{\"x\":1,\"y\":2,\"z\":3},{\"x\":4,\"y\":5,\"z\":6}]",
                new String(Files.readAllBytes(exports[0].toPath()), StandardCharsets.UTF_8));
        // Clicking OK must offer the export through a chooser intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void theWatchGetsACollectionCodeOnlyWhenOneIsBound() throws Exception {
        WatchLink.connect("{\"basic_info\": {\"prod_mode\": \"W1\"}, \"vendor_code\": \"V7\"}");
        WatchLink.open(CollectionCodeActivity.class);
        // Before any binding, a code request from the watch must not deliver the URL; idling the
        // main looper lets any reply arrive first.
        StandInWatch.get().requestCollectionCode();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals("https://pay.example/c/1", StandInWatch.get().collectionUrl());

        // Binding a URL for vendor V7 and the link's MAC lets the next request deliver it, and the
        // wait polls until StandInWatch holds that URL.
        CollectionCodeUtils.INSTANCE.bind("V7", WatchLink.MAC, 300, "https://pay.example/c/1");
        StandInWatch.get().requestCollectionCode();
        waitFor(() -> "https://pay.example/c/1".equals(StandInWatch.get().collectionUrl()));
    }
}
