package com.dornerex.base.entity;

/** Replacement for the watch SDK's ActionSupportBean (not served): what the watch supports, 1 = supported. */
public class ActionSupportBean {
    public int dialSupportState;
    public int otaSupportState;
    public int searchDeviceSupportState;
    public int musicSupportState;
    public int ebookSupportState;
    public int cameraSupportState;
    public int contactSupportState;
    public int alarmSupportState;
    public int sportSupportState;
    public int rateSupportState;
    public int bloodOxSupportState;
    public int bloodSugarSupportState;
    public int bloodPressSupportState;
    public int sleepSupportState;
    public int notifyMsgSupportState;
    public int weatherSupportState;
    public int appViewSupportState;
    public int setRingSupportState;
    public int setNotifyTouchSupportState;
    public int setWatchTouchSupportState;
    public int setSystemTouchSupportState;
    public int armSupportState;
    public int supportSlowModel;
}
