package com.dornerex.base.entity;

/** Replacement for the watch SDK's CameraFrameInfo (not served): one encoded camera frame for the watch. */
public class CameraFrameInfo {
    public long frameId;
    public byte[] frameData;
    public byte frameType;
}
