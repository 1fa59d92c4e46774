package com.quarotix.app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.quarotix.app.CacheDataHelper;

import java.util.Locale;

/**
 * The app's own language. The choice is kept in CacheDataHelper (language2 and country); the
 * language code "0" follows the phone's language.
 */
public class MultiLanguageUtils {
    private static final String FOLLOW_SYSTEM = "0";

    /**
     * The locale that the context's resources use now.
     */
    public static Locale getAppLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * Stores the chosen language (code, area such as "zh", "CN"; followSystem for the phone's
     * language) and switches context and the whole app to it.
     */
    public static void changeLanguage(Context context, String code, String area, boolean followSystem) {
        CacheDataHelper.INSTANCE.setLanguage2(followSystem ? FOLLOW_SYSTEM : code);
        CacheDataHelper.INSTANCE.setCountry(followSystem ? "" : area);
        reSetLanguage(context);
    }

    /**
     * Applies the stored language to context and the app, as each screen does when it opens
     * (the system resets a resumed activity to the phone's language).
     */
    public static void reSetLanguage(Context context) {
        String language = CacheDataHelper.INSTANCE.getLanguage2();
        String country = CacheDataHelper.INSTANCE.getCountry();
        Locale locale = TextUtils.isEmpty(language) || FOLLOW_SYSTEM.equals(language)
                ? Resources.getSystem().getConfiguration().getLocales().get(0)
                : new Locale(language, country == null ? "" : country);
        Locale.setDefault(locale);
        apply(context.getResources(), locale);
        apply(context.getApplicationContext().getResources(), locale);
    }

    private static void apply(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
