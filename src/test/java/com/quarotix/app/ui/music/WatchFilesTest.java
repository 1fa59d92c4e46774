/*
 * Robolectric tests of file exchange with StandInWatch over a link that WatchLink opens before
 * each test and closes after it: a song chosen on MusicManageActivity is sent to the watch, and a
 * file the watch holds is saved by FileTransferActivity. MediaIndex is a ContentProvider
 * registered under the "media" authority that answers media queries from a static path list. To
 * receive, the test first sends a file to the watch, then registers output streams on the content
 * resolver for MediaStore file ids, and compares the bytes the app writes with the original.
 */
package com.quarotix.app.ui.music;

import static com.quarotix.app.WatchLink.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerex.base.BtSppManager;
import com.dornerex.base.StandInWatch;
import com.dornerex.base.spp.callback.TransferCallback;
import com.quarotix.app.R;
import com.quarotix.app.WatchLink;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/** Files to the watch (music page) and from the watch (file transfer page). */
@RunWith(RobolectricTestRunner.class)
public class WatchFilesTest {
    /**
     * Used both for the name lookup in savedId and to build the per-id output-stream URIs.
     */
    private static final Uri FILES = MediaStore.Files.getContentUri("external");
    /**
     * Payload used for both directions; refilled before each test.
     */
    private final byte[] content = new byte[10000];

    @Before
    public void setUp() throws Exception {
        // The fixed seed 7 gives the same 10000 bytes on every run.
        new Random(7).nextBytes(content);
        // The readings give only the product model; no other basic info is set.
        WatchLink.connect("{\"basic_info\": {\"prod_mode\": \"W1\"}}");
    }

    /** The phone's media index: the paths it knows, filtered by the page's "like" suffix. */
    public static class MediaIndex extends ContentProvider {
        /**
         * Static and never cleared, so paths added by one test stay for later tests in the same
         * JVM.
         */
        static final List<String> paths = new ArrayList<>();

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Each row carries a single value, so the projection must name exactly one column.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                // Drops the first character of the like argument. For an argument such as "%.mp3"
                // it matches paths ending in ".mp3". A null or empty args array throws here.
                if (path.endsWith(args[0].substring(1))) cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void tearDown() {
        WatchLink.closeAll();
    }

    @Test
    public void aChosenSongReachesTheWatch() throws Exception {
        Robolectric.setupContentProvider(MediaIndex.class, "media");
        MusicManageActivity page = WatchLink.open(MusicManageActivity.class);
        RecyclerView list = page.findViewById(R.id.appList);
        assertEquals(0, list.getAdapter().getItemCount());

        File song = new File(Environment.getExternalStorageDirectory(), "Music/song.mp3");
        song.getParentFile().mkdirs();
        Files.write(song.toPath(), content);
        MediaIndex.paths.add(song.getPath());
        // The page reloads on this change notification; the wait below ends once the single row is
        // both counted and laid out.
        page.getContentResolver().notifyChange(Uri.parse("content://media/external"), null);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);

        // Clicking the row selects it, which the next line checks before Send is tapped.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.isSelected());
        page.findViewById(R.id.tvSend).performClick();
        // keptFile returns the bytes the watch stored under that name, or null until the transfer
        // ends.
        waitFor(() -> StandInWatch.get().keptFile("song.mp3") != null);
        assertArrayEquals(content, StandInWatch.get().keptFile("song.mp3"));
        // Sent, the song is no longer chosen, and its row, bound again, shows that.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && !list.findViewHolderForAdapterPosition(0).itemView.isSelected());
    }

    @Test
    public void aFileOfferedByTheWatchIsSavedIntact() throws Exception {
        // Sent to the watch first so that the watch has a file to offer to the sync page.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.bin");
        Files.write(photo.toPath(), content);
        BtSppManager.getInstance().sendFile(photo, new TransferCallback() {
            public void transferAllFinish(int finishPackages, int totalPackages) {
            }

            public void transferFail(int errorCode, String errorDesc) {
            }

            public void transferProcess(String fileName, int finishPackages, int totalPackages, float ratio) {
            }

            public void transferStepFinish(int packageIndex, File file) {
            }
        });
        waitFor(() -> StandInWatch.get().keptFile("photo.bin") != null);
        List<ByteArrayOutputStream> saved = new ArrayList<>();
        // Registers streams for ids 1 to 20 because the id of the row the app will insert is not
        // known beforehand; id n writes into saved.get(n - 1). A row id above 20 would have no
        // registered stream.
        for (int id = 1; id <= 20; id++) {
            saved.add(new ByteArrayOutputStream());
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerOutputStream(ContentUris.withAppendedId(FILES, id), saved.get(id - 1));
        }
        FileTransferActivity page = WatchLink.open(FileTransferActivity.class);
        // Starts the sync that pulls the watch's files to the phone.
        page.findViewById(R.id.btnSync).performClick();
        // Passes only once a MediaStore row named photo.bin exists and its stream holds exactly
        // the original bytes.
        waitFor(() -> {
            long id = savedId(page.getContentResolver(), "photo.bin");
            return id > 0 && Arrays.equals(content, saved.get((int) id - 1).toByteArray());
        });
    }

    /** The MediaStore id of the file of that name in the phone's shared storage; -1 when there is none. */
    private static long savedId(ContentResolver resolver, String name) {
        // Matches DISPLAY_NAME exactly and takes the id of the first matching row.
        try (Cursor cursor = resolver.query(FILES, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{name}, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }
}
