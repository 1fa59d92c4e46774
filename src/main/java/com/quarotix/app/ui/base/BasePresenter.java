/*
 * Stores the view given at construction for presenter subclasses to call.
 */
package com.quarotix.app.ui.base;

public abstract class BasePresenter<T extends BaseView> {

    protected T view;

    public BasePresenter(T view) {
        this.view = view;
    }
}
