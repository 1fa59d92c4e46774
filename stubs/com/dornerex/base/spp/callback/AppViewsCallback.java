package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's AppViewsCallback (not served). */
public interface AppViewsCallback extends BaseCallback {
    void onAppViews(String json);
}
