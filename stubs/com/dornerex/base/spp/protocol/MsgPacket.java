package com.dornerex.base.spp.protocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.CRC32;

/** Replacement for the watch SDK's MsgPacket (not served): a frame split into its parts (layout in CmdBuilder). */
public class MsgPacket {
    public byte head;
    public short cmdId;
    public boolean reply;
    public byte[] payload;

    /** Null when the bytes are no whole frame or the payload fails its CRC. */
    public static MsgPacket parse(byte[] frame) {
        if (frame == null || frame.length < CmdBuilder.HEADER_LENGTH) return null;
        ByteBuffer bb = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN);
        int length = bb.getInt(4);
        if (length != frame.length - CmdBuilder.HEADER_LENGTH) return null;
        MsgPacket packet = new MsgPacket();
        packet.head = frame[0];
        packet.cmdId = (short) (frame[2] & 0xFF);
        packet.reply = frame[3] == (byte) 0x80;
        packet.payload = new byte[length];
        System.arraycopy(frame, CmdBuilder.HEADER_LENGTH, packet.payload, 0, length);
        CRC32 crc = new CRC32();
        crc.update(packet.payload);
        return (int) crc.getValue() == bb.getInt(8) ? packet : null;
    }
}
