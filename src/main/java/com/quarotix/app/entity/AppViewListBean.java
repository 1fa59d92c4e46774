package com.quarotix.app.entity;

/**
 * One menu layout of the watch (a database row keyed by id): using is 1 for the layout in use,
 * selected is the app's mark.
 */
public class AppViewListBean {
    public int id;
    public int using;
    public boolean selected;
    public int sort;

    public AppViewListBean() {
    }

    public AppViewListBean(int id, int using, boolean selected, int sort) {
        this.id = id;
        this.using = using;
        this.selected = selected;
        this.sort = sort;
    }

    public int getId() {
        return id;
    }

    public int getUsing() {
        return using;
    }

    public int getSort() {
        return sort;
    }

    public boolean getSelected() {
        return selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
