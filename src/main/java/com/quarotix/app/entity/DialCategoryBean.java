/*
 * Serializable category with id, code and a list of DescriptionsBean entries, each a name and
 * language tied back by categoryId.
 */
package com.quarotix.app.entity;

import java.io.Serializable;
import java.util.List;

public class DialCategoryBean implements Serializable {

    public String id;
    public String code;
    public List<DescriptionsBean> descriptions;

    public static class DescriptionsBean implements Serializable {

        public String id;
        public String name;
        public String categoryId;
        public String language;
    }
}
