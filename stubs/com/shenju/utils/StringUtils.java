// Replacement for the watch vendor's utilities (not served): string helpers.
package com.shenju.utils;

import com.blankj.utilcode.util.Utils;

public class StringUtils {

    /** The digits of the string read as one number ("170cm" is 170, "2000-01-31" is 20000131); 0 without digits. */
    public static int getIntFromStr(String str) {
        String digits = str == null ? "" : str.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** Whether the string is non-empty and made of letters only. */
    public static boolean isPureChar(String str) {
        return str != null && str.matches("[a-zA-Z]+");
    }

    public static String getString(int resId) {
        return Utils.getApp().getString(resId);
    }

    public static int length(CharSequence s) {
        return s == null ? 0 : s.length();
    }
}
