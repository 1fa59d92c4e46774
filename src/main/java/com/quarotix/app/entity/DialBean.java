/*
 * Serializable page of dial results: page, size and total are plain ints and data holds
 * DialItemBean entries. The nested DataBean groups a dial's id, strings and nested description,
 * variant, image, category and additional-info beans.
 */
package com.quarotix.app.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DialBean implements Serializable {

    public int page;
    public int size;
    public int total;
    public ArrayList<DialItemBean> data;

    public static class DataBean implements Serializable {

        public String id;
        public String productType;
        public String detail;
        public DialAdditionalInfoBean additionalInfo;
        public DialImageBean image;
        public String status;
        public List<DialDescriptionsBeanX> descriptions;
        public List<DialVariantsBean> variants;
        public DialCategoryBean category;
    }
}
