/*
 * Holds shared protocol constants as public static finals, each named after its own value, in
 * byte, short, int and four-digit hex string forms. It also holds a fixed byte sequence and a
 * 62-character alphanumeric alphabet. The one method, randomHexString, draws characters from that
 * alphabet with a clock-seeded Random and hands the text to BtUtils.stringToHexString for
 * encoding. Every member is static, so callers use the class name and no instance state exists.
 */
package com.dornerex.base.spp.protocol;

import com.dornerex.base.utils.BtUtils;

import java.util.Random;

public class SppProtocol {
    /**
     * Byte constants are named after their decimal value; 0 to 27 fit the signed byte range
     * directly, with no cast.
     */
    public static final byte BYTE_0 = 0;
    public static final byte BYTE_1 = 1;
    public static final byte BYTE_10 = 10;
    public static final byte BYTE_11 = 11;
    public static final byte BYTE_12 = 12;
    public static final byte BYTE_13 = 13;
    public static final byte BYTE_14 = 14;
    public static final byte BYTE_15 = 15;
    public static final byte BYTE_2 = 2;
    public static final byte BYTE_26 = 26;
    public static final byte BYTE_27 = 27;
    public static final byte BYTE_3 = 3;
    public static final byte BYTE_4 = 4;
    public static final byte BYTE_5 = 5;
    public static final byte BYTE_6 = 6;
    public static final byte BYTE_7 = 7;
    /**
     * Negative byte constants are the signed forms of bytes above 0x7F: -1 is 0xFF, -17 is 0xEF,
     * -32 is 0xE0, -33 is 0xDF, -64 is 0xC0, -80 is 0xB0, and -96 is 0xA0.
     */
    public static final byte BYTE_NEG1 = -1;
    public static final byte BYTE_NEG17 = -17;
    public static final byte BYTE_NEG32 = -32;
    public static final byte BYTE_NEG33 = -33;
    public static final byte BYTE_NEG64 = -64;
    public static final byte BYTE_NEG80 = -80;
    public static final byte BYTE_NEG96 = -96;
    /**
     * These are four-digit strings with uppercase hex digits, most spaced 0x80 above the previous
     * one, such as 0100, 0180, 0200. String.equals is case-sensitive, so a lowercase 0a00 would
     * not equal HEX_0A00.
     */
    public static final String HEX_0100 = "0100";
    public static final String HEX_0180 = "0180";
    public static final String HEX_0200 = "0200";
    public static final String HEX_0280 = "0280";
    public static final String HEX_0300 = "0300";
    public static final String HEX_0380 = "0380";
    public static final String HEX_0400 = "0400";
    public static final String HEX_0480 = "0480";
    public static final String HEX_0500 = "0500";
    public static final String HEX_0580 = "0580";
    public static final String HEX_0600 = "0600";
    public static final String HEX_0680 = "0680";
    public static final String HEX_0700 = "0700";
    public static final String HEX_0780 = "0780";
    public static final String HEX_0800 = "0800";
    public static final String HEX_0880 = "0880";
    public static final String HEX_0900 = "0900";
    public static final String HEX_0980 = "0980";
    public static final String HEX_0A00 = "0A00";
    public static final String HEX_0A80 = "0A80";
    public static final String HEX_0B00 = "0B00";
    public static final String HEX_0B80 = "0B80";
    public static final String HEX_0C00 = "0C00";
    public static final String HEX_0C80 = "0C80";
    public static final String HEX_0D00 = "0D00";
    public static final String HEX_0D80 = "0D80";
    public static final String HEX_0E00 = "0E00";
    public static final String HEX_0E80 = "0E80";
    public static final String HEX_0F00 = "0F00";
    public static final String HEX_0F80 = "0F80";
    public static final String HEX_1000 = "1000";
    public static final String HEX_1080 = "1080";
    public static final String HEX_1100 = "1100";
    public static final String HEX_1180 = "1180";
    public static final String HEX_1200 = "1200";
    public static final String HEX_1280 = "1280";
    public static final String HEX_1300 = "1300";
    public static final String HEX_1400 = "1400";
    public static final String HEX_1480 = "1480";
    public static final String HEX_1580 = "1580";
    public static final String HEX_1700 = "1700";
    public static final String HEX_1780 = "1780";
    public static final String HEX_1800 = "1800";
    public static final String HEX_1880 = "1880";
    public static final String HEX_1900 = "1900";
    public static final String HEX_1980 = "1980";
    public static final String HEX_1A00 = "1A00";
    public static final String HEX_1A80 = "1A80";
    public static final String HEX_1B00 = "1B00";
    public static final String HEX_1B80 = "1B80";
    public static final String HEX_1C00 = "1C00";
    public static final String HEX_1C80 = "1C80";
    public static final String HEX_1D80 = "1D80";
    public static final String HEX_1E00 = "1E00";
    public static final String HEX_1E80 = "1E80";
    public static final String HEX_2000 = "2000";
    public static final String HEX_2080 = "2080";
    public static final String HEX_2100 = "2100";
    public static final String HEX_2180 = "2180";
    public static final String HEX_2200 = "2200";
    public static final String HEX_2280 = "2280";
    public static final String HEX_2300 = "2300";
    public static final String HEX_2380 = "2380";
    public static final String HEX_2400 = "2400";
    public static final String HEX_2480 = "2480";
    public static final String HEX_2500 = "2500";
    public static final String HEX_2580 = "2580";
    public static final String HEX_2600 = "2600";
    public static final String HEX_2680 = "2680";
    public static final String HEX_2700 = "2700";
    public static final String HEX_2780 = "2780";
    public static final String HEX_2800 = "2800";
    public static final String HEX_2880 = "2880";
    public static final String HEX_2900 = "2900";
    public static final String HEX_2980 = "2980";
    public static final String HEX_2A00 = "2A00";
    public static final String HEX_2A80 = "2A80";
    public static final String HEX_2B00 = "2B00";
    public static final String HEX_2B80 = "2B80";
    public static final String HEX_2C00 = "2C00";
    public static final String HEX_2C80 = "2C80";
    public static final String HEX_2D00 = "2D00";
    public static final String HEX_2D80 = "2D80";
    /**
     * Int constants are named by value, except INT_1A and INT_1B, which both hold 1, and INT_2A
     * and INT_2B, which both hold 2.
     */
    public static final int INT_16 = 16;
    public static final int INT_17 = 17;
    public static final int INT_1A = 1;
    public static final int INT_1B = 1;
    public static final int INT_20 = 20;
    public static final int INT_2A = 2;
    public static final int INT_2B = 2;
    public static final int INT_3 = 3;
    public static final int INT_60 = 60;
    /**
     * 65535 is 0xFFFF, the largest unsigned 16-bit value.
     */
    public static final int INT_65535 = 65535;
    public static final int INT_80 = 80;
    /**
     * Short constants are named by decimal value; each literal fits in a short without a cast.
     */
    public static final short SHORT_1 = 1;
    public static final short SHORT_10 = 10;
    public static final short SHORT_11 = 11;
    public static final short SHORT_12 = 12;
    public static final short SHORT_13 = 13;
    public static final short SHORT_14 = 14;
    public static final short SHORT_15 = 15;
    public static final short SHORT_16 = 16;
    public static final short SHORT_17 = 17;
    public static final short SHORT_18 = 18;
    public static final short SHORT_2 = 2;
    public static final short SHORT_20 = 20;
    public static final short SHORT_23 = 23;
    public static final short SHORT_24 = 24;
    public static final short SHORT_25 = 25;
    public static final short SHORT_26 = 26;
    public static final short SHORT_27 = 27;
    public static final short SHORT_28 = 28;
    public static final short SHORT_29 = 29;
    public static final short SHORT_3 = 3;
    public static final short SHORT_30 = 30;
    public static final short SHORT_32 = 32;
    /**
     * 32767 equals Short.MAX_VALUE, the largest value a short can hold.
     */
    public static final short SHORT_32767 = 32767;
    public static final short SHORT_33 = 33;
    public static final short SHORT_34 = 34;
    public static final short SHORT_35 = 35;
    public static final short SHORT_36 = 36;
    public static final short SHORT_37 = 37;
    public static final short SHORT_38 = 38;
    public static final short SHORT_39 = 39;
    public static final short SHORT_4 = 4;
    public static final short SHORT_40 = 40;
    public static final short SHORT_41 = 41;
    public static final short SHORT_42 = 42;
    public static final short SHORT_43 = 43;
    public static final short SHORT_44 = 44;
    public static final short SHORT_45 = 45;
    public static final short SHORT_5 = 5;
    public static final short SHORT_6 = 6;
    public static final short SHORT_7 = 7;
    public static final short SHORT_8 = 8;
    public static final short SHORT_9 = 9;
    /**
     * Fifteen bytes count from 1 through 15. Final fixes only the array reference, so a write to
     * an element is seen by every user of this field.
     */
    public static final byte[] SEQUENCE_BYTES = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
    /**
     * The 62 characters are 26 uppercase letters, 26 lowercase letters and 10 digits, the pool
     * that randomHexString draws from.
     */
    public static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    // Builds a random alphanumeric string of the given length and returns it hex-encoded.
    public static String randomHexString(int length) {
        // A fresh copy is made per call; its length, 62, is the bound passed to nextInt below.
        char[] charArray = ALPHABET.toCharArray();
        long currentTimeMillis = System.currentTimeMillis();
        // Seeded from the wall clock, so two calls in the same millisecond with the same length
        // produce identical strings.
        Random random = new Random(currentTimeMillis);
        StringBuffer stringBuffer = new StringBuffer();
        // A length of zero or less skips the loop and hands an empty string to the encoder.
        for (int i = 0; i < length; i++) {
            // nextInt(62) returns 0 to 61, so every index stays inside the array; for length 3
            // this appends three draws, for example "aZ7".
            stringBuffer.append(charArray[random.nextInt(charArray.length)]);
        }
        // Encoding is left to BtUtils.stringToHexString; the random text passed in contains only
        // ASCII letters and digits.
        return BtUtils.stringToHexString(stringBuffer.toString());
    }
}
