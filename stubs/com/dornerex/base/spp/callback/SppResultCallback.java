package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's SppResultCallback (not served). */
public interface SppResultCallback extends BaseCallback {
    void onGetResult(int value);
}
