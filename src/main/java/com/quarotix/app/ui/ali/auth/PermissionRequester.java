/*
 * Asks for only those of the given permissions that the checker reports as denied, in one request.
 * The request code is passed through unchanged so that the activity's permission-result callback
 * can match the reply.
 */
package com.quarotix.app.ui.ali.auth;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestMissingPermissions(Activity context, int tgtActInt,
                                                 String... permissions) {
        List<String> wrapPers = new ArrayList<>(permissions.length);
        for (String p : permissions) {
            int result = PermissionChecker.checkSelfPermission(context, p);
            if (result == PermissionChecker.PERMISSION_DENIED) {
                wrapPers.add(p);
            }
        }
        // When nothing is denied, no request is made, so no permission-result callback follows.
        if (!wrapPers.isEmpty()) {
            context.requestPermissions(wrapPers.toArray(new String[wrapPers.size()]), tgtActInt);
        }
    }

}
