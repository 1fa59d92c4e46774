package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's SendResultCallback (not served). */
public interface SendResultCallback extends BaseCallback {
    void onResult(boolean success);
}
