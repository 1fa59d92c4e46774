package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's DialStatusCallback (not served). */
public interface DialStatusCallback extends BaseCallback {
    void onDialStatus(String json);
}
