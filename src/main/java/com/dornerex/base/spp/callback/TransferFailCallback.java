/*
 * Listener contract receiving only a transfer failure code and non-null description.
 */
package com.dornerex.base.spp.callback;

import org.jetbrains.annotations.NotNull;

public interface TransferFailCallback {
    void transferFail(int errorCode, @NotNull String errorDesc);
}
