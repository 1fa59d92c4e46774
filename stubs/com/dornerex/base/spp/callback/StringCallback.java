package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's StringCallback (not served). */
public interface StringCallback extends BaseCallback {
    void onResponse(String json);
}
