/*
 * Makes a Context carry a chosen language: from Android 4.2 on through a new configuration
 * Context, before that by rewriting the resources' configuration in place.
 */
package com.lansavo.driver.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Applies the app's chosen language to a Context, for attachBaseContext.
 */
public class LocaleHelper {

    /**
     * Returns a Context whose resources use the language code, e.g. "fr". A null or empty code
     * returns the Context unchanged, with the device language.
     */
    @SuppressWarnings("deprecation")
    public static Context setLocale(Context context, String languageCode) {
        if (TextUtils.isEmpty(languageCode))
            return context;

        // Also changes the JVM default locale, so String.format and other locale-dependent calls
        // follow the chosen language everywhere in the process.
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        // Works on a copy, so the Context's own Configuration object is not changed.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            // Returns a new Context; the caller must use it, e.g. pass it to
            // super.attachBaseContext, since the given one keeps its old resources.
            return context.createConfigurationContext(configuration);
        }
        configuration.locale = locale;
        // Before Android 4.2 the shared resources are updated in place and the same Context comes
        // back.
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        return context;
    }
}
