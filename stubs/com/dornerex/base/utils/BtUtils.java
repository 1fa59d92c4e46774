package com.dornerex.base.utils;

import java.nio.charset.StandardCharsets;

/** Replacement for the watch SDK's BtUtils (not served). */
public class BtUtils {
    /** The UTF-8 bytes of the text as upper-case hex digits, "AB" -> "4142". */
    public static String stringToHexString(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
