/*
 * Holds a mutable flag telling whether the screen is on, read through isScreenOn.
 */
package com.quarotix.app.events;

public class ScreenEvent {

    private boolean screenOn;

    public ScreenEvent(boolean screenOn) {
        this.screenOn = screenOn;
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    public void setScreenOn(boolean screenOn) {
        this.screenOn = screenOn;
    }
}
