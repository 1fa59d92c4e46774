package com.dornerex.base.entity;

import android.bluetooth.BluetoothDevice;

/** Replacement for the watch SDK's SppStateBean (not served): the live state of the SPP link. */
public class SppStateBean {
    public boolean isSppConnected;
    public BluetoothDevice bluetoothDevice;
    public String macAddress;
}
