package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's AlarmSetCallback (not served). */
public interface AlarmSetCallback extends BaseCallback {
    void onResult(int result);
}
