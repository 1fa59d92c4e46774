package com.quarotix.app.entity;

/**
 * Error payload a watch message may carry. Its content is not read.
 */
public class DeviceErrorBean {
}
