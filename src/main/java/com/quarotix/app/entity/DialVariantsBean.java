/*
 * Serializable variant of a product: sku, int price, status, version and creation time, the
 * DialFileInfoBean of its file, and a list of OptionValuesBean linking the variant id to option
 * and option-value ids.
 */
package com.quarotix.app.entity;

import java.io.Serializable;
import java.util.List;

public class DialVariantsBean implements Serializable {

    public String id;
    public String productId;
    public DialFileInfoBean file;
    public String sku;
    public int price;
    public String status;
    public String version;
    public long createdAt;
    public List<OptionValuesBean> optionValues;

    public static class OptionValuesBean implements Serializable {

        public String id;
        public String optionId;
        public String variantId;
        public String optionValueId;
        public long createdAt;
    }
}
