package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's BtTimeoutListener (not served). */
public interface BtTimeoutListener extends BaseCallback {
    void onGetResult(int avg, int max, int min);
}
