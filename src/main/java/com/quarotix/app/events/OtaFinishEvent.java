/*
 * Holds no data; the event's type alone is its content.
 */
package com.quarotix.app.events;

public class OtaFinishEvent {
    public OtaFinishEvent() {
    }
}
