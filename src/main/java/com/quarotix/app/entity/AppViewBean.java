package com.quarotix.app.entity;

import java.util.List;

/**
 * The watch's list of menu layouts ("app views").
 */
public class AppViewBean {
    public List<AppViewListBean> list;

    public List<AppViewListBean> getList() {
        return list;
    }
}
