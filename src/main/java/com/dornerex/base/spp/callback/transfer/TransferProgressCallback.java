/*
 * BaseCallback listener with the same finish, step-finish and non-null-described failure
 * signatures as TransferCallback, plus a two-int part progress and a five-argument process report.
 */
package com.dornerex.base.spp.callback.transfer;

import com.dornerex.base.spp.callback.BaseCallback;

import org.jetbrains.annotations.NotNull;

import java.io.File;

public interface TransferProgressCallback extends BaseCallback {
    void onPartProgress(int i, int i2);

    void onProcess(String str, int i, int i2, int i3, float f);

    void transferAllFinish(int finishPackages, int totalPackages);

    void transferFail(int errorCode, @NotNull String errorDesc);

    void transferStepFinish(int packageIndex, File file);
}
