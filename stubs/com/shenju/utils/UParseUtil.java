// Replacement for the watch vendor's dial parser (not served): reads the thumbnail out of a dial file
// in the format DialFile describes.
package com.shenju.utils;

import com.shenju.uparser.DialFile;
import com.shenju.uparser.model.JpgInfo;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

public class UParseUtil {
    public static final int OK = 0;
    public static final int ERROR_NOT_A_DIAL = -1;
    public static final int ERROR_NO_THUMBNAIL = -2;

    private static final UParseUtil INSTANCE = new UParseUtil();

    public static UParseUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Fills jpgInfo with the dial's first thumbnail: its 28-byte resource info and its JPEG bytes.
     * Returns OK (0), or ERROR_NOT_A_DIAL when the file is unreadable or not a dial,
     * or ERROR_NO_THUMBNAIL.
     */
    public int getJpgFromDial(String dialPath, JpgInfo jpgInfo) {
        ByteBuffer dial;
        try {
            dial = ByteBuffer.wrap(Files.readAllBytes(new File(dialPath).toPath())).order(ByteOrder.LITTLE_ENDIAN);
        } catch (IOException e) {
            return ERROR_NOT_A_DIAL;
        }
        if (dial.remaining() < 8 || !Arrays.equals(readInto(dial, new byte[4]), DialFile.MAGIC)) {
            return ERROR_NOT_A_DIAL;
        }
        int count = dial.getInt();
        for (int i = 0; i < count && dial.remaining() >= DialFile.INFO_SIZE; i++) {
            byte[] info = readInto(dial, new byte[DialFile.INFO_SIZE]);
            ByteBuffer fields = ByteBuffer.wrap(info).order(ByteOrder.LITTLE_ENDIAN);
            int type = fields.getInt();
            int length = fields.getInt();
            if (length < 0 || length > dial.remaining()) {
                return ERROR_NOT_A_DIAL;
            }
            byte[] data = readInto(dial, new byte[length]);
            if (type == DialFile.TYPE_THUMBNAIL) {
                jpgInfo.resouceInfo = info;
                jpgInfo.jpgdata = data;
                return OK;
            }
        }
        return ERROR_NO_THUMBNAIL;
    }

    private static byte[] readInto(ByteBuffer buffer, byte[] bytes) {
        buffer.get(bytes);
        return bytes;
    }
}
