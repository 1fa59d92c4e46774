package com.quarotix.app.ui.account;

import com.quarotix.app.ui.base.BaseView;

/**
 * Callbacks from RegisterPresenter.
 */
public interface IRegisterView extends BaseView {

    void before();

    void error(int code, String msg);

    void onFinish();

    /**
     * The account was created and logged in.
     */
    void registerSuccess();
}
