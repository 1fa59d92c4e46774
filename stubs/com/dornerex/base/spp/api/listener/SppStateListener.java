package com.dornerex.base.spp.api.listener;

import android.bluetooth.BluetoothDevice;

/** Replacement for the watch SDK's SppStateListener (not served): the state of the SPP link. */
public interface SppStateListener {
    void onConnectFailed(BluetoothDevice device, String msg);

    void onDataReceived(byte[] data);

    /** state is a BluetoothProfile.STATE_* value, data the BluetoothDevice. */
    void onStateChanged(int state, Object data);
}
