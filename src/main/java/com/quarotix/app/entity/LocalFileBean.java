package com.quarotix.app.entity;

/**
 * A local file offered to the watch (a database row); isSent marks one already sent.
 */
public class LocalFileBean {
    public Long id;
    public String fileName;
    public boolean isSent;

    public LocalFileBean(Long id, String fileName, boolean isSent) {
        this.id = id;
        this.fileName = fileName;
        this.isSent = isSent;
    }
}
