package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's OnDataCallback (not served). */
public interface OnDataCallback extends BaseCallback {
    void onData(String json);
}
