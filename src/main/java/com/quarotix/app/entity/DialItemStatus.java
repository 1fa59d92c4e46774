package com.quarotix.app.entity;

/**
 * A dial's state on the watch: 1 in use, 2 installed, anything else not installed.
 */
public class DialItemStatus {
    public int status;

    public int getStatus() {
        return status;
    }
}
