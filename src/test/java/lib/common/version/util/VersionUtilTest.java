package lib.common.version.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The firmware version rule that decides whether the watch is asked for its feature list. */
public class VersionUtilTest {

    @Test
    public void partsCompareAsNumbers() {
        assertEquals(-1, VersionUtil.compareVersion("2.1.91", "2.1.100"));
        assertEquals(1, VersionUtil.compareVersion("2.2", "2.1.91"));
        assertEquals(0, VersionUtil.compareVersion("2.1.91", "V2.1.91"));
        assertEquals(0, VersionUtil.compareVersion("2.1", "2.1.0"));
    }
}
