/*
 * Serializable text for one product in one language: name and description keyed by productId.
 */
package com.quarotix.app.entity;

import java.io.Serializable;

public class DialDescriptionsBeanX implements Serializable {

    public String id;
    public String productId;
    public String language;
    public String name;
    public String description;
}
