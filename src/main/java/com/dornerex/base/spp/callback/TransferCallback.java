/*
 * Listener for a package-by-package file transfer, receiving progress with a ratio, each finished
 * package's File, overall completion, or a described failure.
 */
package com.dornerex.base.spp.callback;

import org.jetbrains.annotations.NotNull;

import java.io.File;

public interface TransferCallback {
    void transferAllFinish(int finishPackages, int totalPackages);

    void transferFail(int errorCode, @NotNull String errorDesc);

    void transferProcess(String fileName, int finishPackages, int totalPackages, float ratio);

    void transferStepFinish(int packageIndex, File file);
}
