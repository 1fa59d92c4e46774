package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's BasicInfoCallback (not served). */
public interface BasicInfoCallback extends BaseCallback {
    void onBasicInfo(String json);
}
