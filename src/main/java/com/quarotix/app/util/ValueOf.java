/*
 * Converts loosely typed values into primitives and strings by parsing their trimmed toString()
 * text. When the input is null or will not parse, it returns a default supplied by the caller. The
 * one-argument numeric and boolean overloads pass 0 or false as that default.
 */
package com.quarotix.app.util;

public class ValueOf {

    @SuppressWarnings("unchecked")
    public static <T> T to(Object o, T defaultValue) {
        if (o == null) return defaultValue;
        else return (T) o;
    }

    /**
     * Null yields false whatever the default is. Any trimmed text other than exactly "false"
     * yields true, so "FALSE", "0" and "" all give true. The default is returned only if
     * toString() throws.
     */
    public static boolean toBoolean(Object o, boolean defaultValue) {
        try {
            if (o == null) return false;
            String b = o.toString().trim().trim();
            if (!"false".equals(b)) return true;
            else return false;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean toBoolean(Object o) {
        return toBoolean(o, false);
    }

    public static double toDouble(Object o, int defaultValue) {
        if (o == null) return defaultValue;
        try {
            String s = o.toString().trim();
            return Double.valueOf(s);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static double toDouble(Object o) {
        return toDouble(o, 0);
    }


    public static float toFloat(Object o, long defaultValue) {
        if (o == null) return defaultValue;
        try {
            return Float.valueOf(o.toString().trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static float toFloat(Object o) {
        return toFloat(o, 0);
    }

    public static int toInt(Object o, int defaultValue) {
        if (o == null) return defaultValue;
        try {
            String s = o.toString().trim();
            // The integer part is kept by cutting at the last dot, so "3.7" gives 3 and "-2.5"
            // gives -2. "1.2.3" leaves "1.2" and ".5" leaves "", and both fall back to the
            // default, as do out-of-range values.
            if (s.contains(".")) {
                // drop everything from the last '.' on
                return Integer.valueOf(s.substring(0, s.lastIndexOf(".")));
            } else {
                return Integer.valueOf(s);
            }
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int toInt(Object o) {
        return toInt(o, 0);
    }


    public static long toLong(Object o, long defaultValue) {
        if (o == null) return defaultValue;
        try {
            String s = o.toString().trim();

            // Same truncation as toInt, but with the range of long.
            if (s.contains(".")) {
                // drop everything from the last '.' on
                return Long.valueOf(s.substring(0, s.lastIndexOf(".")));
            } else {
                return Long.valueOf(s);
            }
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long toLong(Object o) {
        return toLong(o, 0);
    }

    /**
     * A null input throws inside the try and the exception is swallowed, so the result is ""
     * rather than "null".
     */
    public static String toString(Object o) {
        String s = "";
        try {
            s = o.toString();
        } catch (Exception e) {
        }
        return s;
    }
}
