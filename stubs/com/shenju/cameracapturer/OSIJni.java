// Stand-in for the watch vendor's native H.264 encoder (a JNI library that can't run here): frames
// are passed on unencoded, as the Y, U and V planes one after the other, each marked a key frame.
package com.shenju.cameracapturer;

public class OSIJni {
    public static final int FRAME_TYPE_KEY = 1;
    private boolean open;

    public int initEncoder(int width, int height) {
        open = true;
        return 0;
    }

    /** 0 when frameData holds the frame; -1 when the encoder is not open. */
    public int runEncoder(byte[] y, byte[] u, byte[] v, int width, int height, int orientation, FrameData frameData) {
        if (!open) {
            return -1;
        }
        int vLength = v == null ? 0 : v.length;
        byte[] frame = new byte[y.length + u.length + vLength];
        System.arraycopy(y, 0, frame, 0, y.length);
        System.arraycopy(u, 0, frame, y.length, u.length);
        if (v != null) {
            System.arraycopy(v, 0, frame, y.length + u.length, vLength);
        }
        frameData.frameData = frame;
        frameData.frameType = FRAME_TYPE_KEY;
        return 0;
    }

    public void closeEncoder() {
        open = false;
    }
}
