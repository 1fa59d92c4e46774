package com.dornerex.base.events;

/** Replacement for the watch SDK's BtEnableStateEvent (not served): Bluetooth was switched on or off. */
public class BtEnableStateEvent {
    private final boolean enable;

    public BtEnableStateEvent(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }
}
