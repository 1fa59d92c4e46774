package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's AppViewCallback (not served). */
public interface AppViewCallback extends BaseCallback {
    void onAppViews(String json);
}
