package com.quarotix.app.entity;

import java.io.Serializable;

/**
 * Answer of the update server's version check. updateType is set by the app: 1 firmware, 2 app.
 */
public class BiuVersionInfo implements Serializable {
    public boolean newVersion;
    public String firmware_version;
    public String link;
    public String md5;
    public String description;
    public String release_at;
    public int updateType;
}
