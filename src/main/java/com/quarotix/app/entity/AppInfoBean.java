/*
 * Plain holder for an app's row, with id, display data, an icon resource int and three int flags,
 * read and set through public fields or the accessors.
 */
package com.quarotix.app.entity;

/**
 * An app whose notifications may be forwarded to the watch (a database row). isOpen is 1 when
 * forwarding is on.
 */
public class AppInfoBean {
    public Long id;
    public String tag;
    public String appName;
    public String packageName;
    public int appIcon;
    public int isOpen;
    public int appType;
    public int show;

    /**
     * This constructor leaves id null and isOpen, appType and show at 0, so an app made this way
     * starts with forwarding off.
     */
    public AppInfoBean(String tag, String appName, String packageName, int appIcon) {
        this.tag = tag;
        this.appName = appName;
        this.packageName = packageName;
        this.appIcon = appIcon;
    }

    public AppInfoBean(Long id, String tag, String appName, String packageName, int appIcon, int isOpen, int appType, int show) {
        // The shorter constructor sets the display fields first; only id and the three flags are
        // added here.
        this(tag, appName, packageName, appIcon);
        this.id = id;
        this.isOpen = isOpen;
        this.appType = appType;
        this.show = show;
    }

    public String getTag() {
        return tag;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
}
