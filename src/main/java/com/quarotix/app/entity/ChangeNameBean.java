package com.quarotix.app.entity;

/**
 * Reply to renaming a bound device. Its content is not read.
 */
public class ChangeNameBean {
}
