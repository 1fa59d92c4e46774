package com.dornerex.base.spp.protocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.CRC32;

/**
 * Replacement for the watch SDK's CmdBuilder (not served): builds the frames of the watch link.
 * A frame is a 16-byte header and a payload, integers little-endian:
 * 0 head (0xA0 request from the phone, 0xFF reply from the watch, 0xEF error, 0x0E timeout),
 * 1 sequence number, 2 command id (SppProtocol.SHORT_1..45), 3 0x00 for a request or 0x80 for a
 * reply (so the id reads "0100"/"0180" as in SppProtocol.HEX_*), 4-7 payload length, 8-11 CRC32
 * of the payload, 12-15 reserved, 16.. payload (SppProtocol.INT_16).
 */
public class CmdBuilder {
    public static final byte HEAD_REQUEST = (byte) 0xA0;
    public static final byte HEAD_REPLY = (byte) 0xFF;
    public static final byte HEAD_ERROR = (byte) 0xEF;
    public static final byte HEAD_TIMEOUT = 0x0E;
    public static final int HEADER_LENGTH = 16;
    private static byte sequence;

    /** A one-byte command from the phone, such as the camera answer createCmd(41, 1). */
    public static byte[] createCmd(short cmd, byte value) {
        return frame(HEAD_REQUEST, cmd, false, new byte[]{value});
    }

    public static byte[] frame(byte head, short cmd, boolean reply, byte[] payload) {
        CRC32 crc = new CRC32();
        crc.update(payload);
        return ByteBuffer.allocate(HEADER_LENGTH + payload.length).order(ByteOrder.LITTLE_ENDIAN)
                .put(head).put(sequence++).put((byte) cmd).put(reply ? (byte) 0x80 : 0)
                .putInt(payload.length).putInt((int) crc.getValue()).putInt(0)
                .put(payload).array();
    }
}
