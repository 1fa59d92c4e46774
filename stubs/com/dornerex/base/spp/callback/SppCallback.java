package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's SppCallback (not served). */
public interface SppCallback extends BaseCallback {
    void onGetResult(int steps);
}
