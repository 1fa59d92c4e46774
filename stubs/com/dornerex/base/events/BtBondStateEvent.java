package com.dornerex.base.events;

import android.bluetooth.BluetoothDevice;

/** Replacement for the watch SDK's BtBondStateEvent (not served): a device's bond state changed. */
public class BtBondStateEvent {
    private final BluetoothDevice device;

    public BtBondStateEvent(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
