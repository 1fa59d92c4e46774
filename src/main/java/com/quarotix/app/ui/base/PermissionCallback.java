/*
 * Reports a permission request's outcome: an all-granted flag plus lists of granted and denied
 * permissions.
 */
package com.quarotix.app.ui.base;

import androidx.annotation.NonNull;

import java.util.List;

public interface PermissionCallback {

    void onResult(boolean allGranted, @NonNull List<String> granted, @NonNull List<String> denied);
}
