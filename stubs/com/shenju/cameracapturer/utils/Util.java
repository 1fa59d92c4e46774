// Stand-in for the watch vendor's camera capturer (not served): the app's picture folder.
package com.shenju.cameracapturer.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class Util {

    /** The folder the captured H.264 files go in: h264 in the app's external pictures folder. */
    public static File makeImageDir(Context context) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "h264");
        dir.mkdirs();
        return dir;
    }

    /** Deletes every file under the app's external pictures folder. */
    public static void deleteAllFilesInPicturesDirectory(Context context) {
        delete(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), false);
    }

    private static void delete(File file, boolean self) {
        File[] children = file == null ? null : file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self && file != null) {
            file.delete();
        }
    }
}
