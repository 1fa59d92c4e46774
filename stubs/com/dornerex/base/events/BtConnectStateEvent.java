package com.dornerex.base.events;

import android.bluetooth.BluetoothDevice;

/** Replacement for the watch SDK's BtConnectStateEvent (not served): a link came up or went down (BluetoothProfile.STATE_*). */
public class BtConnectStateEvent {
    private final BluetoothDevice device;
    private final int state;

    public BtConnectStateEvent(BluetoothDevice device, int state) {
        this.device = device;
        this.state = state;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getState() {
        return state;
    }
}
