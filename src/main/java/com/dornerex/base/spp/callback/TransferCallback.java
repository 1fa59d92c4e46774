package com.dornerex.base.spp.callback;

import org.jetbrains.annotations.NotNull;

import java.io.File;

/**
 * Does not extend BaseCallback. TransferProgressCallback declares similar methods but does.
 */
public interface TransferCallback {
    void transferAllFinish(int i, int i2);

    void transferFail(int i, @NotNull String str);

    void transferProcess(String str, int i, int i2, float f);

    void transferStepFinish(int i, File file);
}
