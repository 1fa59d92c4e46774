/*
 * Holds ints s, t and p with a list l of x, y, z integer triples.
 */
package com.quarotix.app.entity;

import java.util.List;

public class PositionBean {

    public int s;
    public int t;
    public int p;
    public List<DataListBean> l;

    public static class DataListBean {

        public int x;
        public int y;
        public int z;
    }
}
