package com.dornerex.base.spp.callback.transfer;

import com.dornerex.base.spp.callback.BaseCallback;

import org.jetbrains.annotations.NotNull;

import java.io.File;

/**
 * Unlike TransferCallback, this extends BaseCallback, and its onProcess takes three ints before
 * the float.
 */
public interface TransferProgressCallback extends BaseCallback {
    void onPartProgress(int i, int i2);

    void onProcess(String str, int i, int i2, int i3, float f);

    void transferAllFinish(int i, int i2);

    void transferFail(int i, @NotNull String str);

    void transferStepFinish(int i, File file);
}
