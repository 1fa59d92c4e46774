package com.quarotix.app.entity;

/**
 * A time of day as hour and minute.
 */
public class TimeBean {
    public int hour;
    public int min;

    public TimeBean(int hour, int min) {
        this.hour = hour;
        this.min = min;
    }
}
