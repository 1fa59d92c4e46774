/*
 * Callbacks from checkUpgrade: check start, an available upgrade, an error with type and code, and
 * finish. showDialog is passed through to each.
 */
package com.quarotix.app.presenter;

import com.quarotix.app.entity.BiuVersionInfo;
import com.quarotix.app.ui.base.BaseView;

public interface OtaView extends BaseView {
    void onStartCheck(boolean showDialog);

    void onShowUpgrade(BiuVersionInfo biuVersionInfo, boolean retry, boolean showDialog);

    void onShowError(int type, int errorCode, String msg, boolean retry, boolean showDialog);

    void onCheckVersionFinish(boolean showDialog);
}
