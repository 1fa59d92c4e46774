package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's BloodOxCallback (not served). */
public interface BloodOxCallback extends BaseCallback {
    void onGetResult(int bloodOx);
}
