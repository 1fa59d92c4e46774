package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's CallCameraListener (not served). */
public interface CallCameraListener {
    void onCallCamera(byte open);
}
