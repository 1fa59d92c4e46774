package com.quarotix.app.ui.account;

import com.quarotix.app.ui.base.BaseView;

/**
 * Callbacks from LoginPresenter.
 */
public interface ILoginView extends BaseView {

    void before();

    /**
     * code is the server's error code (or a local one below 0).
     */
    boolean error(int code, String msg);

    void onFinish();

    /**
     * Login and the user info request after it both succeeded.
     */
    void success();
}
