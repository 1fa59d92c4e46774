package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's SearchDeviceCallback (not served). */
public interface SearchDeviceCallback extends BaseCallback {
    void onResponse();
}
