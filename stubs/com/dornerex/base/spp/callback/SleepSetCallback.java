package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's SleepSetCallback (not served). */
public interface SleepSetCallback extends BaseCallback {
    void onGetSleepSet(int open, int startHour, int startMinute, int endHour, int endMinute);
}
