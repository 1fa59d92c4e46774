package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's BooleanCallback (not served). */
public interface BooleanCallback extends BaseCallback {
    void onResult(boolean success);
}
