package lib.common.version.util;

/**
 * Compares dotted version strings such as firmware versions ("2.1.91").
 */
public class VersionUtil {

    /**
     * -1 when v1 is older than v2, 0 when they are the same, 1 when v1 is newer. Parts are
     * compared as numbers ("2.1.100" is newer than "2.1.91"); letters in a part are ignored
     * ("V2.1" is "2.1"), and a missing part counts as 0 ("2.1" equals "2.1.0").
     */
    public static int compareVersion(String v1, String v2) {
        String[] p1 = v1.split("\\.");
        String[] p2 = v2.split("\\.");
        for (int i = 0; i < Math.max(p1.length, p2.length); i++) {
            long n1 = i < p1.length ? number(p1[i]) : 0;
            long n2 = i < p2.length ? number(p2[i]) : 0;
            if (n1 != n2) {
                return n1 < n2 ? -1 : 1;
            }
        }
        return 0;
    }

    private static long number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
