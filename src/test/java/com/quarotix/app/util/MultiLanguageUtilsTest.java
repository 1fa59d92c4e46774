package com.quarotix.app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.quarotix.app.CacheDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** The language chosen in the settings: kept, applied again to each screen, or the phone's. */
@RunWith(RobolectricTestRunner.class)
public class MultiLanguageUtilsTest {

    @Test
    public void chosenLanguageStaysUntilPhoneLanguageIsChosen() {
        Context app = RuntimeEnvironment.getApplication();
        Locale phone = Resources.getSystem().getConfiguration().getLocales().get(0);

        MultiLanguageUtils.changeLanguage(app, "zh", "CN", false);
        assertEquals(new Locale("zh", "CN"), MultiLanguageUtils.getAppLocale(app));
        assertEquals("zh", CacheDataHelper.INSTANCE.getLanguage2());

        // a screen that comes back in the phone's language gets the chosen one again
        Configuration config = app.getResources().getConfiguration();
        config.setLocale(phone);
        app.getResources().updateConfiguration(config, null);
        MultiLanguageUtils.reSetLanguage(app);
        assertEquals(new Locale("zh", "CN"), MultiLanguageUtils.getAppLocale(app));

        MultiLanguageUtils.changeLanguage(app, "0", "", true);
        assertEquals(phone, MultiLanguageUtils.getAppLocale(app));
        assertEquals(phone, Locale.getDefault());
    }
}
