package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's BatteryInfoCallback (not served). */
public interface BatteryInfoCallback extends BaseCallback {
    void onBatteryInfo(String json);
}
