package shared.io.file.util;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Paths for files that the app exports.
 */
public class FilePathHelper {

    /**
     * A new path in the app's external files folder, named after the current time, with the given
     * suffix (".txt").
     */
    public static String createFilePath(String suffix) {
        File dir = Utils.getApp().getExternalFilesDir(null);
        return new File(dir, System.currentTimeMillis() + suffix).getAbsolutePath();
    }
}
