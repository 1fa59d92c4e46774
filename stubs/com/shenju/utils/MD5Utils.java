// Replacement for the watch vendor's utilities (not served): a file's MD5.
package com.shenju.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5Utils {

    /** The MD5 of the file's bytes as 32 upper-case hex digits; "" when it can't be read. */
    public static String getFileMD5ToHexString(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                md5.update(buffer, 0, n);
            }
            return BtUtils.bytesToHexString(md5.digest());
        } catch (Exception e) {
            return "";
        }
    }
}
