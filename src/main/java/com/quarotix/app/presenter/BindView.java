/*
 * Callbacks that BindPresenter drives: user info, bind result, the bound-device list with the
 * caller's pass-through flag, list failure, and the end of each list load.
 */
package com.quarotix.app.presenter;

import com.quarotix.app.entity.BindDeviceBean;
import com.quarotix.app.entity.UserInfoBean;
import com.quarotix.app.ui.base.BaseView;

import java.util.List;

public interface BindView extends BaseView {
    void getUsrInfo(UserInfoBean userInfoBean);

    void bindSuccess(BindDeviceBean bindDeviceBean);


    void bindFail(int code);

    void onBindDeviceList(List<BindDeviceBean> bindDeviceBeans, boolean updateUsrName);

    void getBindDeviceError();

    void getBindDeviceFinish();
}
