package com.dornerex.base.entity;

/** Replacement for the watch SDK's NotificationMessageBean (not served): a phone notification for the watch. */
public class NotificationMessageBean {
    public int id;
    public String title;
    public String content;
    public String subContent;
    public String appPackage;

    public NotificationMessageBean(int id, String title, String content, String subContent, String appPackage) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.subContent = subContent;
        this.appPackage = appPackage;
    }
}
