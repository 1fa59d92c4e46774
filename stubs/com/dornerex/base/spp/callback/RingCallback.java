package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's RingCallback (not served). */
public interface RingCallback {
    void onRingStart();
    void onRingStop();
}
