/*
 * Carries no data; receiving this type is the whole message.
 */
package com.quarotix.app.events;

public class UpdateDevicesEvent {
    public UpdateDevicesEvent() {
    }
}
