package com.dornerex.base.entity;

/** Replacement for the watch SDK's SleepRecordBean (not served): a sleep segment ending at hour:minute; state 0 deep, 1 light, 2 awake. */
public class SleepRecordBean {
    private int state;
    private int hour;
    private int minute;

    public int getState() {
        return state;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }
}
