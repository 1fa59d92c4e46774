package com.dornerex.base.entity;

/** Replacement for the watch SDK's DeviceDialItem (not served): a dial installed on the watch; using 1 = shown. */
public class DeviceDialItem {
    private String id;
    private int using;

    public DeviceDialItem(String id, int using) {
        this.id = id;
        this.using = using;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUsing() {
        return using;
    }
}
