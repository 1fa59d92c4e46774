/*
 * Pairs an integer type with an integer value in public fields.
 */
package com.quarotix.app.events;

public class PwdSetEvent {
    public int type;
    public int value;

    public PwdSetEvent(int type, int value) {
        this.value = value;
        this.type = type;
    }
}
