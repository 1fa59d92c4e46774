package com.dornerex.base.spp.protocol;

import com.dornerex.base.entity.MsgBean;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Replacement for the watch SDK's BtProtocol (not served): the frames that copy files from the
 * watch to the phone. Requests and the watch's replies (payload offsets as in the frame):
 * 1 sync request [type] -> 0180 [16 allow][17 file count];
 * 2 file index [index] -> 0280 [16 length][20 packet length][24.. file name];
 * 3 package [0, packet length] starts a file, [1, index] asks for a packet -> 0380 [16 index][20 length][24.. data];
 * 4 ack [status] -> 0480 [16 status]; 4 with no payload ends the transfer, 5 finishes it (no reply).
 */
public class BtProtocol {
    public static final short SYNC_REQUEST = 1;
    public static final short FILE_INDEX = 2;
    public static final short PACKAGE = 3;
    public static final short ACK = 4;
    public static final short FINISH = 5;

    public static MsgBean parseMsg(byte[] frame) {
        return MsgParser.parse(frame);
    }

    public static byte[] buildSyncRequestMsg(byte type) {
        return CmdBuilder.createCmd(SYNC_REQUEST, type);
    }

    public static byte[] buildFileIndexMsg(byte index) {
        return CmdBuilder.createCmd(FILE_INDEX, index);
    }

    public static byte[] buildPackageMsg(byte flag, int value) {
        byte[] payload = ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN).put(flag).putInt(value).array();
        return CmdBuilder.frame(CmdBuilder.HEAD_REQUEST, PACKAGE, false, payload);
    }

    public static byte[] buildAckMsg(byte status) {
        return CmdBuilder.createCmd(ACK, status);
    }

    public static byte[] buildEndTransferMsg() {
        return CmdBuilder.frame(CmdBuilder.HEAD_REQUEST, ACK, false, new byte[0]);
    }

    public static byte[] buildFinishTransferMsg() {
        return CmdBuilder.frame(CmdBuilder.HEAD_REQUEST, FINISH, false, new byte[0]);
    }
}
