package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's SwitchStateListener (not served). */
public interface SwitchStateListener extends BaseCallback {
    void onSwitchChanged(int type, int value);
}
