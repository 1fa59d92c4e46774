/*
 * Checks the Kotlin top-level functions isPhoneValid and isEmailValid, reached from Java through
 * ExtensionUtilsKt. The phone result depends on the default Locale, which restoreLocale sets back
 * after each test.
 */
package com.quarotix.app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** The account checks that login, register and password reset run before calling the server. */
@RunWith(RobolectricTestRunner.class)
public class ExtensionUtilsTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void phoneNumberIsReadInTheLanguagesCountry() {
        // Under US, a ten-digit national number and a number with a + country code both pass. A
        // bare eleven-digit Chinese mobile number fails. The same number passes under CHINA, so
        // numbers without + are read in the default locale's country.
        Locale.setDefault(Locale.US);
        assertTrue(ExtensionUtilsKt.isPhoneValid("2015550123"));
        assertTrue(ExtensionUtilsKt.isPhoneValid("+8613800138000"));
        assertFalse(ExtensionUtilsKt.isPhoneValid("13800138000"));
        assertFalse(ExtensionUtilsKt.isPhoneValid("12345"));
        assertFalse(ExtensionUtilsKt.isPhoneValid("phone"));
        Locale.setDefault(Locale.CHINA);
        assertTrue(ExtensionUtilsKt.isPhoneValid("13800138000"));
    }

    @Test
    public void emailNeedsNameAndDomain() {
        // A name and a dotted domain are both needed; "example" without a dot fails.
        assertTrue(ExtensionUtilsKt.isEmailValid("li.na@example.com"));
        assertFalse(ExtensionUtilsKt.isEmailValid("li.na@example"));
        assertFalse(ExtensionUtilsKt.isEmailValid("li.na"));
        assertFalse(ExtensionUtilsKt.isEmailValid(""));
    }
}
