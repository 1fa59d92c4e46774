/*
 * Holds a rate reading with its mode, average, maximum and minimum and a time in seconds. getDate
 * and getHour derive display strings from that time on each call, so they overwrite the stored
 * date and hour fields every time and replace whatever setDate, setHour or the constructor stored.
 */
package com.quarotix.app.entity;

import com.blankj.utilcode.util.TimeUtils;

public class RateInfo {

    public Long _id;
    private int mode;
    private int rate;
    private int average_rate;
    private int max_rate;
    private int min_rate;
    // seconds since the epoch
    private long time;
    private String date;
    private String hour;

    public int getAverage_rate() {
        return average_rate;
    }

    public void setAverage_rate(int average_rate) {
        this.average_rate = average_rate;
    }

    public String getDate() {
        // time is multiplied by 1000 because TimeUtils.millis2String takes milliseconds.
        date = TimeUtils.millis2String(time * 1000, "yyyy/MM/dd");
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHour() {
        // The prefix yyyy/MM/dd plus a space is 4+1+2+1+2+1 = 11 characters, so substring(11)
        // keeps only the unpadded hour, for example 9 or 14.
        hour = TimeUtils.millis2String(time * 1000, "yyyy/MM/dd H").substring(11);

        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public int getMax_rate() {
        return max_rate;
    }

    public void setMax_rate(int max_rate) {
        this.max_rate = max_rate;
    }

    public int getMin_rate() {
        return min_rate;
    }

    public void setMin_rate(int min_rate) {
        this.min_rate = min_rate;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public RateInfo(int mode, int rate, int average_rate, int max_rate, int min_rate, long time, String date, String hour) {
        this.mode = mode;
        this.rate = rate;
        this.average_rate = average_rate;
        this.max_rate = max_rate;
        this.min_rate = min_rate;
        this.time = time;
        this.date = date;
        this.hour = hour;
    }

    public RateInfo() {
    }
}
