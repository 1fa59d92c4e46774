package com.dornerex.base.spp.protocol;

import com.dornerex.base.entity.MsgBean;

import java.nio.charset.StandardCharsets;

/** Replacement for the watch SDK's MsgParser (not served): a frame as a MsgBean, the payload read as UTF-8 text. */
public class MsgParser {
    public static MsgBean parse(byte[] frame) {
        MsgPacket packet = MsgPacket.parse(frame);
        if (packet == null) return null;
        MsgBean bean = new MsgBean();
        bean.head = packet.head;
        bean.cmdIdStr = String.format("%02X%02X", frame[2], frame[3]);
        bean.payloadJson = new String(packet.payload, StandardCharsets.UTF_8);
        return bean;
    }

    public static MsgBean parseMsg(byte[] frame) {
        return parse(frame);
    }
}
