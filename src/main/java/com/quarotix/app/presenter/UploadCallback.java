package com.quarotix.app.presenter;

import com.dornerex.base.entity.SportInitInfo;
import com.quarotix.app.ui.base.BaseView;

/**
 * Callbacks from UploadPresenter.
 */
public interface UploadCallback extends BaseView {

    void getSportInfoSuccess(SportInitInfo sportInitInfo);

    /**
     * code 0 with a null msg when there is no current watch or the server sent no profile.
     */
    void getSportInfoError(int code, String msg);

    /**
     * key is the profile attribute that was stored.
     */
    void pushInfoSuccess(String key);

    void pushInfoErr();

    /**
     * Every record upload ends here, whether it succeeded or not.
     */
    void pushRecordDataFinish();
}
