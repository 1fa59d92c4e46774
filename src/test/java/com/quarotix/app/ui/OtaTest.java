package com.quarotix.app.ui;

import static com.quarotix.app.WatchLink.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dornerex.base.StandInWatch;
import com.quarotix.app.AppConfig;
import com.quarotix.app.R;
import com.quarotix.app.WatchLink;
import com.quarotix.app.api.TestBackend;
import com.quarotix.app.widget.BiuOtaDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.BackendServer;

/** Updates: the watch's firmware from the update server or a local file; the app itself. */
@RunWith(RobolectricTestRunner.class)
public class OtaTest {
    /**
     * CopyOnWriteArrayList because the server appends lines from its own threads while the test
     * thread streams over them.
     */
    private final List<String> serverLog = new CopyOnWriteArrayList<>();
    private BackendServer server;
    private OtaActivity ota;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start(serverLog::add);
        // The watch reports its model and current firmware version, which the update server
        // answers with a newer build.
        WatchLink.connect("{\"basic_info\": {\"prod_mode\": \"W1\", \"soft_ver\": \"1.0.0\", \"dev_id\": \"QW1A00000001\"}}");
        ota = WatchLink.open(OtaActivity.class);
        waitFor(() -> ota.findViewById(R.id.tvNewFirm).getVisibility() == View.VISIBLE);
        // The version shown is the one the server offers, not the watch's own.
        assertEquals("1.0.1", ((TextView) ota.findViewById(R.id.tvFirmVersion)).getText().toString());
    }

    @After
    public void tearDown() {
        WatchLink.closeAll();
        server.stop();
    }

    private boolean reported() {
        // A successful report is a log line that starts with Update report and contains successed;
        // both firmware paths can wait on it.
        return serverLog.stream().anyMatch(line -> line.startsWith("Update report") && line.contains("successed"));
    }

    @Test
    public void newerFirmwareIsDownloadedSentToTheWatchAndReported() throws Exception {
        ota.findViewById(R.id.layoutFirmVersion).performClick();
        // The update dialog opens only after the check returns, so the wait covers both the dialog
        // and its button.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update).performClick();

        waitFor(this::reported);
        // The watch must keep exactly the bytes of the firmware file that the server serves for
        // this model and version.
        byte[] served = Files.readAllBytes(new File("stubs/server/data/files/firmware/W1-1.0.1.up").toPath());
        assertArrayEquals(served, StandInWatch.get().keptFile("W1-1.0.1.up"));
        waitFor(ota::isFinishing);
    }

    @Test
    public void aLocalFileChosenAfterTappingTheTitleIsSent() throws Exception {
        sendLocalFile(ota, "local.up");
        waitFor(this::reported);
        assertEquals(5000, StandInWatch.get().keptFile("local.up").length);
    }

    @Test
    public void aLocalFileIsSentWhenNoUpdateCheckAnswered() throws Exception {
        // Stopping the server before a second screen opens leaves the update check unanswered. The
        // local path must still send the file, and the screen finishes when done.
        server.stop();
        OtaActivity offline = WatchLink.open(OtaActivity.class);
        sendLocalFile(offline, "offline.up");
        waitFor(offline::isFinishing);
        assertEquals(5000, StandInWatch.get().keptFile("offline.up").length);
    }

    /** Picks a 5000-byte file of this name from the list that six taps on the title unlock. */
    private static void sendLocalFile(OtaActivity screen, String name) throws Exception {
        // The file is 5000 zero bytes in external storage, which is the size the tests assert on
        // the watch.
        File local = new File(Environment.getExternalStorageDirectory(), name);
        local.getParentFile().mkdirs();
        Files.write(local.toPath(), new byte[5000]);
        WatchLink.allowAllFiles();

        // Six taps on the title come before the local-firmware row is clicked.
        for (int i = 0; i < 6; i++) {
            screen.findViewById(R.id.tv_title).performClick();
        }
        screen.findViewById(R.id.layoutFirmVersionLocal).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The AlertDialog's list is found by searching its decor view, and the item whose text
        // equals the file name is clicked.
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                shadowOf(list).performItemClick(i);
            }
        }
    }

    @Test
    public void aNewerAppIsDownloadedAndAFileNotSignedLikeThisAppIsNotInstalled() throws Exception {
        server.stop();
        Path data = Files.createTempDirectory("server");
        Path served = Paths.get("stubs/server/data");
        // Files.walk visits each directory before its contents, so every directory is copied (as
        // an empty one) before the files inside it. REPLACE_EXISTING covers the temp root, which
        // already exists.
        try (Stream<Path> files = Files.walk(served)) {
            for (Path from : (Iterable<Path>) files::iterator) {
                Files.copy(from, data.resolve(served.relativize(from).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Path releases = data.resolve("releases.json");
        // Raises the version listed next to the apk file from 1.0.0 to 1.0.1 and leaves the rest
        // of the data unchanged.
        Files.write(releases, new String(Files.readAllBytes(releases), StandardCharsets.UTF_8)
                .replace("\"1.0.0\", \"file\": \"apk/", "\"1.0.1\", \"file\": \"apk/").getBytes(StandardCharsets.UTF_8));
        // The new server reuses the port that TestBackend recorded, because the base URLs are read
        // only once.
        server = new BackendServer(Integer.getInteger("quarotix.test.port"), data.toFile(), serverLog::add);

        WatchHomeActivity home = WatchLink.open(WatchHomeActivity.class);
        home.checkApkVersion(false, true);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BiuOtaDialog);
        View update = ShadowDialog.getLatestDialog().findViewById(R.id.tv_update);
        update.performClick();
        File apk = new File(AppConfig.APK_DIR + "quarotix.apk");
        // The download is done when the saved apk reaches the size of the served apk file. The
        // main looper is then idled so the screen handles the end of the download.
        waitFor(() -> apk.length() == new File("stubs/server/data/files/apk/quarotix-1.0.0.apk").length());
        shadowOf(Looper.getMainLooper()).idle();

        // The test expects a second tap to leave the button reading retry, not to install the
        // file.
        update.performClick();
        assertEquals(home.getString(R.string.retry), ((TextView) update).getText().toString());
    }

    /**
     * Depth-first search that returns the first ListView it meets; a branch that is not a
     * ViewGroup ends with null.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
