package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's BatteryCallback (not served). */
public interface BatteryCallback extends BaseCallback {
    void onBatteryInfo(String json);
}
