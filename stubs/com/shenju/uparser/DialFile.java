/*
 * Replacement for the watch vendor's dial file format (not served): the plainest format that holds
 * what the app reads out of a dial, written here and read by UParseUtil.
 *
 * A dial file (.dial) is a list of resources; all numbers are little-endian:
 *
 *   offset  size  field
 *   0       4     magic "DIAL"
 *   4       4     resource count n
 *   8       ...   n resources, one after the other, each:
 *                   28-byte resource info:
 *                     0   4   type: 1 = thumbnail (a JPEG image), 2 = the face itself (data for the watch)
 *                     4   4   data length L
 *                     8   20  name, ASCII, padded with zero bytes
 *                   L bytes of data
 *
 * The thumbnail is the first resource of type 1. Before the dial file itself, the app sends the
 * watch that thumbnail: its 28-byte resource info followed by its JPEG bytes.
 *
 * To make a dial file (for the replacement server's data folder, say), call write(...) or run
 *   java -cp target/classes com.shenju.uparser.DialFile OUT.dial NAME THUMBNAIL.jpg FACE.bin
 */
package com.shenju.uparser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class DialFile {
    public static final int INFO_SIZE = 28;
    public static final int TYPE_THUMBNAIL = 1;
    public static final int TYPE_FACE = 2;
    public static final byte[] MAGIC = {'D', 'I', 'A', 'L'};
    private static final int NAME_SIZE = 20;

    private DialFile() {
    }

    /** The 28-byte resource info of a resource of this type, size and name. */
    public static byte[] resourceInfo(int type, int length, String name) {
        ByteBuffer info = ByteBuffer.allocate(INFO_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        info.putInt(type).putInt(length);
        byte[] ascii = name.getBytes(StandardCharsets.US_ASCII);
        info.put(ascii, 0, Math.min(ascii.length, NAME_SIZE));
        return info.array();
    }

    /** Writes a dial of a thumbnail JPEG and the face data under the given name. */
    public static void write(File out, String name, byte[] thumbnailJpg, byte[] face) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(MAGIC);
        bytes.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(2).array());
        bytes.write(resourceInfo(TYPE_THUMBNAIL, thumbnailJpg.length, name + ".jpg"));
        bytes.write(thumbnailJpg);
        bytes.write(resourceInfo(TYPE_FACE, face.length, name));
        bytes.write(face);
        Files.write(out.toPath(), bytes.toByteArray());
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 4) {
            System.err.println("usage: DialFile OUT.dial NAME THUMBNAIL.jpg FACE.bin");
            System.exit(2);
        }
        write(new File(args[0]), args[1], Files.readAllBytes(new File(args[2]).toPath()), Files.readAllBytes(new File(args[3]).toPath()));
    }
}
