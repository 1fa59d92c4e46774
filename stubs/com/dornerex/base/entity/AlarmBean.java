package com.dornerex.base.entity;

/** Replacement for the watch SDK's AlarmBean (not served): the watch's alarm; open 1 = on, repeat 0 once / 1 workdays / 2 every day. */
public class AlarmBean {
    public int hour;
    public int min;
    public int open;
    public int repeat;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AlarmBean)) return false;
        AlarmBean other = (AlarmBean) o;
        return hour == other.hour && min == other.min && open == other.open && repeat == other.repeat;
    }

    @Override
    public int hashCode() {
        return ((hour * 60 + min) * 2 + open) * 3 + repeat;
    }
}
