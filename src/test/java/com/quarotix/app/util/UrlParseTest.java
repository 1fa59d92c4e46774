/*
 * Checks that UrlParse reads a pairing link's query parameters, both from a plain string and from
 * an android Uri. Percent escapes are expected decoded, so %20 becomes a space.
 */
package com.quarotix.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The watch link read from a QR code or a web launch. */
@RunWith(RobolectricTestRunner.class)
public class UrlParseTest {
    /**
     * The #top fragment must not become part of n's value or of the host-and-path.
     */
    private static final String LINK = "https://watch.quarotix.com/pair?m=A1B2C3D4E5F6&n=My%20Watch#top";

    @Test
    public void qrLinkGivesMacAndName() {
        Map<String, String> params = UrlParse.getUrlParams(LINK);
        assertEquals("A1B2C3D4E5F6", params.get("m"));
        assertEquals("My Watch", params.get("n"));
        assertEquals("https://watch.quarotix.com/pair", UrlParse.getUrlHostAndPath(LINK));
        // Text with no query gives an empty map rather than null.
        assertTrue(UrlParse.getUrlParams("just some text").isEmpty());
    }

    @Test
    public void deepLinkGivesMacAndName() {
        Uri uri = Uri.parse(LINK);
        assertEquals("A1B2C3D4E5F6", UrlParse.getUriParam(uri, "m"));
        assertEquals("My Watch", UrlParse.getUriParam(uri, "n"));
    }
}
