/*
 * Sleep record of a long timeLen and an int type, both public.
 */
package com.quarotix.app.entity;

public class SleepData {
    public long timeLen;
    public int type;

    public SleepData(long timeLen, int type) {
        this.timeLen = timeLen;
        this.type = type;
    }
}
