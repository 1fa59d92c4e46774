package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's BtMeasureListener (not served). */
public interface BtMeasureListener extends BaseCallback {
    void onGetResult(float value);
}
