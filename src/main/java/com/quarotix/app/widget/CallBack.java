/*
 * Generic single-method listener that the dialogs use to report button event codes to their owner.
 */
package com.quarotix.app.widget;

public interface CallBack<T> {
    void callBack(T t);
}
