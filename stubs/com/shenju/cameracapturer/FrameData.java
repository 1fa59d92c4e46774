// Stand-in for the watch vendor's camera capturer (not served): one encoded camera frame.
package com.shenju.cameracapturer;

public class FrameData {
    public long timestamp;
    public byte[] frameData;
    public int frameType;
}
