// Replacement for the watch vendor's utilities (not served): bytes as hex text and back.
package com.shenju.utils;

import java.nio.charset.StandardCharsets;

public class BtUtils {

    /** Two upper-case hex digits a byte, no separators. */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                hex.append(String.format("%02X", b & 0xFF));
            }
        }
        return hex.toString();
    }

    /** The text whose UTF-8 bytes the hex string spells. */
    public static String hexStringToString(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
