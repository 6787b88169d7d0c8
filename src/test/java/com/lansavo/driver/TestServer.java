/*
 * Gives every test the same running stub server and the system properties that point the app's
 * clients at it. setUp may run many times: BouncyCastle is added only when it is missing, and the
 * properties are set again on every call.
 */
package com.lansavo.driver;

import com.lansavo.server.StubServer;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Once per JVM: what the host gives the app on a device (BouncyCastle, for the "BKS" key store),
 * the server stand-in on a free localhost port, and the settings that point the app at it:
 * lansavo.server.url (ApiClient) and lansavo.maps.url (RouteDrawer's maps web service), both the
 * stand-in's base URL. The JVM's default trust store becomes the stand-in's key store, so that
 * clients without the app's pinning (RouteDrawer's plain OkHttpClient) trust it too.
 * LansavoTestRunner calls it; tests read the URL with TestServer.url().
 */
public final class TestServer {

    public static final String SERVER_URL = "lansavo.server.url";
    public static final String MAPS_URL = "lansavo.maps.url";

    private TestServer() {
    }

    /**
     * Synchronized, so callers on different threads run these steps one at a time.
     */
    public static synchronized String setUp() {
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        // The trust store settings are in place before the server starts; JSSE reads them when the
        // default SSL context is first created and ignores changes made after that.
        System.setProperty("javax.net.ssl.trustStore", StubServer.projectFile(StubServer.KEY_STORE).toString());
        System.setProperty("javax.net.ssl.trustStorePassword", StubServer.KEY_STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        String url = StubServer.startOnce();
        // Both properties receive the same base URL, so app calls and maps calls go to one server.
        System.setProperty(SERVER_URL, url);
        System.setProperty(MAPS_URL, url);
        return url;
    }

    /** The stand-in's base URL, https://localhost:PORT/. */
    public static String url() {
        // Each call runs setUp again and returns whatever StubServer.startOnce gives.
        return setUp();
    }
}
