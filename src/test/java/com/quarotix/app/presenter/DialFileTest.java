/*
 * Writes a dial file with DialFile and reads its thumbnail back with UParseUtil, comparing the
 * image bytes and the resource info record. It also checks MD5Utils against a digest computed with
 * MessageDigest. A second test feeds a file without the dial format and a path that does not
 * exist, and both must return the not-a-dial code.
 */
package com.quarotix.app.presenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.shenju.uparser.DialFile;
import com.shenju.uparser.model.JpgInfo;
import com.shenju.utils.BtUtils;
import com.shenju.utils.MD5Utils;
import com.shenju.utils.UParseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;

/** A dial file as the store serves it: its thumbnail read back for the watch, its MD5 checked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialFileTest {

    private final byte[] jpg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};

    @Test
    public void thumbnailComesBackWithItsResourceInfo() throws Exception {
        File dial = File.createTempFile("face", ".dial");
        // The dial is named face1, so the thumbnail's resource info is expected under face1.jpg.
        DialFile.write(dial, "face1", jpg, new byte[]{9, 8, 7, 6});

        JpgInfo info = new JpgInfo();
        assertEquals(UParseUtil.OK, UParseUtil.getInstance().getJpgFromDial(dial.getPath(), info));
        assertArrayEquals(jpg, info.jpgdata);
        // The expected record is built by DialFile for the thumbnail type and the image length of
        // 9 bytes, and it must come to 28 bytes.
        assertArrayEquals(DialFile.resourceInfo(DialFile.TYPE_THUMBNAIL, jpg.length, "face1.jpg"), info.resouceInfo);
        assertEquals(28, info.resouceInfo.length);

        // The reference digest hashes the whole file in memory, and MD5Utils must produce the same
        // hex string.
        String md5 = BtUtils.bytesToHexString(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(dial.toPath())));
        assertEquals(md5, MD5Utils.getFileMD5ToHexString(dial));
    }

    @Test
    public void otherFilesAreRefused() throws Exception {
        File notDial = File.createTempFile("other", ".dial");
        Files.write(notDial.toPath(), "CONFIG and more".getBytes());
        assertEquals(UParseUtil.ERROR_NOT_A_DIAL, UParseUtil.getInstance().getJpgFromDial(notDial.getPath(), new JpgInfo()));
        // A missing path returns the same code as a wrong format instead of throwing.
        assertEquals(UParseUtil.ERROR_NOT_A_DIAL, UParseUtil.getInstance().getJpgFromDial("/no/such.dial", new JpgInfo()));
        assertEquals("", MD5Utils.getFileMD5ToHexString(new File("/no/such.dial")));
    }
}
