package com.lansavo.driver.money;

import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.Provider;
import com.lansavo.server.Store;

import org.robolectric.RuntimeEnvironment;

/**
 * A signed-in provider for the money tests: added and signed in on the server stand-in, and its id
 * and token stored in the app's session as a sign-in stores them.
 */
final class MoneySession {

    static final String PASSWORD = "secret12";

    private MoneySession() {
    }

    static Provider signIn() {
        Provider provider = Store.get().addProvider("ann@lansavo.example", PASSWORD, "Ann", "Martin");
        String token = Store.get().signIn(provider);
        SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        session.setUserId(String.valueOf(provider.id));
        session.setSessionToken(token);
        return provider;
    }
}
