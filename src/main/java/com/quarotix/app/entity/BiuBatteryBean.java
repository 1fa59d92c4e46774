package com.quarotix.app.entity;

/**
 * Battery reply from the watch: charge level and is_charging (1 while charging).
 */
public class BiuBatteryBean {
    public int battery_main;
    public int is_charging;

    public int getBattery_main() {
        return battery_main;
    }

    public int isIs_charging() {
        return is_charging;
    }
}
