package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's RingStateCallback (not served). */
public interface RingStateCallback extends BaseCallback {
    void onGetState(int ring, int msgAlert, int callEvent, int sysEvent, int armScreen);
}
