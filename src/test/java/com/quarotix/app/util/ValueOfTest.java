/*
 * Checks ValueOf's lenient string-to-number parsing and MonthLocalizationUtils' short month names.
 */
package com.quarotix.app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** The loose number and month rules that the record screens read server values and chart labels with. */
@RunWith(RobolectricTestRunner.class)
public class ValueOfTest {

    @Test
    public void numbersTruncateAndFallBack() {
        // Surrounding spaces are ignored and decimals are truncated toward zero, so -3.7 gives -3,
        // not -4.
        assertEquals(12, ValueOf.toInt(" 12.9 "));
        assertEquals(-3, ValueOf.toInt("-3.7"));
        // Unparsable input such as "1.2.3", and null, give the supplied default.
        assertEquals(7, ValueOf.toInt("1.2.3", 7));
        assertEquals(99L, ValueOf.toLong("99.5"));
        assertEquals(5, ValueOf.toInt(null, 5));
    }

    @Test
    public void monthIndexGivesItsShortName() {
        // Month names follow the default locale; the index is zero-based, so 0 is Jan and 11 is
        // Dec.
        Locale.setDefault(Locale.ENGLISH);
        assertEquals("Jan", MonthLocalizationUtils.INSTANCE.getMonthLocalizatuinMMM(0));
        assertEquals("Dec", MonthLocalizationUtils.INSTANCE.getMonthLocalizatuinMMM(11));
    }
}
