package com.lansavo.driver.drawer;

import android.content.Context;

import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.Provider;
import com.lansavo.server.Store;

/**
 * The drawer tests' signed-in provider: seeded on the server stand-in and stored in the app's
 * session as sign-in stores it.
 */
final class DrawerSession {

    private DrawerSession() {
    }

    static Provider signIn(Context context) {
        Provider provider = Store.get().addProvider("anna@lansavo.example", "secret1", "Anna", "Petit");
        provider.phone = "612345678";
        provider.countryPhoneCode = "+33";
        SessionManager session = SessionManager.getInstance(context);
        session.setUserId(String.valueOf(provider.id));
        session.setSessionToken(Store.get().signIn(provider));
        session.setFirstName(provider.firstName);
        session.setLastName(provider.lastName);
        session.setContactNumber(provider.phone);
        session.setCountryPhoneCode(provider.countryPhoneCode);
        return provider;
    }
}
