/*
 * A lazily created singleton that holds the application Context, so it can outlive whichever
 * screen first asked for it. getPriceFormat builds a new NumberFormat on every call, and
 * saveReferralCode only forwards to SessionManager.
 */
package com.lansavo.driver.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * App-wide helpers that need a Context: price formats and the referral code.
 */
public class AppHelper {

    private static AppHelper instance;

    private final Context context;

    private AppHelper(Context context) {
        this.context = context;
    }

    public static synchronized AppHelper getInstance(Context context) {
        if (instance == null) {
            // Keeping the application Context instead of the caller's means a screen passed here
            // is not held for the life of the process. The fallback covers a Context that has no
            // application Context.
            Context appContext = context.getApplicationContext();
            instance = new AppHelper(appContext != null ? appContext : context);
        }
        return instance;
    }

    /**
     * A currency format in the default locale for the ISO currency code. An empty or unknown
     * code keeps the locale's own currency.
     */
    public NumberFormat getPriceFormat(String currencyCode) {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        if (!TextUtils.isEmpty(currencyCode)) {
            try {
                // Trimming and upper-casing let " eur" resolve to EUR. Currency.getInstance throws
                // IllegalArgumentException for an unknown code, and that exception is caught
                // below.
                format.setCurrency(Currency.getInstance(currencyCode.trim().toUpperCase(Locale.US)));
            } catch (IllegalArgumentException e) {
                ErrorLogger.logException("AppHelper", e);
            }
        }
        return format;
    }

    /**
     * Keeps the code in the session, under the same key as SessionManager.setReferralCode.
     */
    public void saveReferralCode(String referralCode) {
        SessionManager.getInstance(context).setReferralCode(referralCode);
    }
}
