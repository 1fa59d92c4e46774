package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's StateCallback (not served). */
public interface StateCallback extends BaseCallback {
    void onGetState(int ring, int msgAlert, int callEvent, int sysEvent, int armScreen);
}
