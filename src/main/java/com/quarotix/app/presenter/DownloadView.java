/*
 * Callbacks for a download: progress with size, an error message, and the completed file path.
 */
package com.quarotix.app.presenter;

import com.quarotix.app.ui.base.BaseView;

public interface DownloadView extends BaseView {

    void onProgress(int progress,long size);

    void onError(String msg);

    void onComplete(String path);

}
