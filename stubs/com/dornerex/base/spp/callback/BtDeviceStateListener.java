package com.dornerex.base.spp.callback;

import android.bluetooth.BluetoothDevice;

/** Replacement for the watch SDK's BtDeviceStateListener (not served). */
public interface BtDeviceStateListener {
    void onReset();
    void onDeviceLost(BluetoothDevice device);
    void onBondStateChanged(BluetoothDevice device, int bondState);
    void onIdle();
    void onDeviceRemoved(BluetoothDevice device);
}
