package com.quarotix.app.util;

import android.content.Context;
import android.net.Uri;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

/**
 * Turns a picked document's Uri into a file path.
 */
public class UriUtil {

    /**
     * The absolute path of the file behind uri (a content Uri is copied to the cache when it has
     * no path of its own), or "" when it cannot be read.
     */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        File file = UriUtils.uri2File(uri);
        return file == null ? "" : file.getAbsolutePath();
    }
}
