/*
 * Callbacks from DialPresenter. List results, errors and finish carry the string tag (the first
 * collection id, or ""). Thumbnail extraction reports either the written file or a failure.
 */
package com.quarotix.app.presenter;

import com.quarotix.app.entity.DialBean;
import com.quarotix.app.entity.DialCollectionBean;
import com.quarotix.app.entity.DialFileInfoBean;
import com.quarotix.app.ui.base.BaseView;

import java.io.File;

public interface DialView extends BaseView {

    void onDialListSuccess(String  productType, DialBean dialBean);

    void onDialListError(String productType,int errorCode, String msg);

    void onDialListFinish(String productType);

    void onDialCollection(int type, DialCollectionBean dialCollectionBean);


    void onDialCollectionError();

    void onGetDialUrl(DialFileInfoBean dialFileInfoBean);

    void onGetUlrFailed(int errorCode, String error);

    void parseSuccess(File file);
    void parseFail();
}
