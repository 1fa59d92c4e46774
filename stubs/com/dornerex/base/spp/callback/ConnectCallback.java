package com.dornerex.base.spp.callback;

import android.bluetooth.BluetoothDevice;

/** Replacement for the watch SDK's ConnectCallback (not served). */
public interface ConnectCallback extends BaseCallback {
    void connectSuccess(BluetoothDevice device);
    void connectFail(BluetoothDevice device, String msg);
    void connectError(int code, Exception e);
    void connectState(int state);
    void verifyResult(boolean success);
}
