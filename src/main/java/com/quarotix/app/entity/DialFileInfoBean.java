/*
 * Serializable metadata for a stored file: md5, original name, MIME type, int size, url, access,
 * owner and timestamps.
 */
package com.quarotix.app.entity;

import java.io.Serializable;

public class DialFileInfoBean implements Serializable {

    /**
     * A fixed serialVersionUID lets serialized instances still be read after compatible field
     * changes.
     */
    public static final long serialVersionUID = 10022L;
    public String id;
    public String md5;
    public String originalFilename;
    public String mimeType;
    public int size;
    public String description;
    public String url;
    public int fileModifyAt;
    public String userId;
    public String access;
    public long createdAt;
}
