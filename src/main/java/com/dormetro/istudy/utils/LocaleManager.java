/*
 * Stores the chosen language code in preferences under its own key and applies it both to a
 * Context's resources and to the JVM default Locale. setLocale reapplies the stored code, which
 * defaults to "en"; setNewLocale applies a new code and stores it.
 */
package com.dormetro.istudy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class LocaleManager {
    Context mActivity;
    private static final String LANGUAGE_KEY = "language_key";

    public LocaleManager(Context mActivity) {
        this.mActivity = mActivity;
    }

    public Context setLocale(Context c) {
        return updateResources(c, getLanguage(c));
    }

    public Context setNewLocale(Activity c, String language) {

        return updateResources(c, language);
    }

    /**
     * The one-argument save goes through SharedPreference.mActivity, so getInstance must have run
     * first. A missing key already yields "en", so only a stored empty string triggers the
     * rewrite.
     */
    public String getLanguage(Context c) {
        if (SharedPreference.getValue(LANGUAGE_KEY,  "en", c).length() == 0) {
            SharedPreference.save(LANGUAGE_KEY, "en");
        }
        return SharedPreference.getValue(LANGUAGE_KEY,  "en", c );
    }

    private  Context updateResources(Context context, String language) {

        SharedPreference.save(LANGUAGE_KEY, language , context);

        Locale locale = new Locale(language);
        // Changing the default Locale also changes how SimpleDateFormat without an explicit locale
        // renders month names, as in the Utils date helpers.
        Locale.setDefault(locale);

        Resources res = context.getResources();
        Configuration config = new Configuration();
        config.locale = locale;
        res.updateConfiguration(config, res.getDisplayMetrics());

        return context;
    }

    public static Locale getLocale(Resources res) {
        Configuration config = res.getConfiguration();
        // From API 24 on, the configuration holds a list of locales, and the first entry is the
        // primary one.
        return Utils.isAtLeastVersion(Build.VERSION_CODES.N) ? config.getLocales().get(0) : config.locale;
    }
}
