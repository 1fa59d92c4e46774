package com.quarotix.app.events;

/**
 * New health readings were uploaded: type 2 steps, 3 heart rate, blood and others.
 */
public class UpdateSportHealthEvent {

    private int type;

    public UpdateSportHealthEvent(int type) {
        this.type = type;
    }
}
