/*
 * Serializable image record: url, MIME type, int size, md5 and file name, plus userId and access.
 */
package com.quarotix.app.entity;

import java.io.Serializable;

public class DialImageBean implements Serializable {

    public String id;
    public String url;
    public String mimeType;
    public int size;
    public String description;
    public String md5;
    public String originalFilename;
    public String userId;
    public String access;
}
