package com.dornerex.base.entity;

/** Replacement for the watch SDK's MsgBean (not served): a parsed frame (head byte, 4-hex-digit command id, payload text). */
public class MsgBean {
    public byte head;
    public String cmdIdStr;
    public String payloadJson;
}
