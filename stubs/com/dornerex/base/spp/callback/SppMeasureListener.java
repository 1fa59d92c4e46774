package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's SppMeasureListener (not served). */
public interface SppMeasureListener extends BaseCallback {
    void onGetResult(int low, int high);
}
