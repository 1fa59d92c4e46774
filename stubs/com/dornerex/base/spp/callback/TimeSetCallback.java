package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's TimeSetCallback (not served). */
public interface TimeSetCallback extends BaseCallback {
    void onTimeSet(boolean open);
}
