package com.dornerex.base.spp.callback;

import android.bluetooth.BluetoothDevice;

/** Replacement for the watch SDK's ConnectionListener (not served). */
public interface ConnectionListener {
    void onBluetoothOff();
    void onDisconnected(BluetoothDevice device);
    void onBondStateChanged(BluetoothDevice device, int bondState);
    void onConnectFailed();
    void onConnected(BluetoothDevice device);
}
