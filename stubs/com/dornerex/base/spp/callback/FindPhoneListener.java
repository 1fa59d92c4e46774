package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's FindPhoneListener (not served). */
public interface FindPhoneListener {
    void onStartFind();
    void onStopFind();
}
