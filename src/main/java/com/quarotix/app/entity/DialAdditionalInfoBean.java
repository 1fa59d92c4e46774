/*
 * Serializable holder for one int, download, used as additionalInfo by the dial beans.
 */
package com.quarotix.app.entity;

import java.io.Serializable;

public class DialAdditionalInfoBean implements Serializable {

    public int download;
}
