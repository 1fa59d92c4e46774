package com.quarotix.app.events;

/**
 * A watch was removed from the account's bound devices.
 */
public class DeviceListChangeEvent {

    private String bluetoothAddress;

    public DeviceListChangeEvent(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }
}
