package com.lansavo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lansavo.driver.activity.SplashActivity;
import com.lansavo.driver.activity.signup.LoginActivity;
import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.Provider;
import com.lansavo.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The start: settings from the server, the update check, the routing by the stored session, the
 * internet dialog, and the splash that a language change opens.
 */
@RunWith(LansavoTestRunner.class)
public class StartUpTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void freshInstallStoresTheSettingsAndOpensSignIn() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();

        assertEquals(LoginActivity.class.getName(), awaitStarted());
        SessionManager session = SessionManager.getInstance(app);
        assertEquals(Store.get().settings().adminEmail, session.getAdminEmail());
        assertEquals(Store.get().settings().stripeKey, session.getStripeKey());
    }

    @Test
    public void aSignedInProviderGoesToTheDocumentsUntilTheyAreUploaded() {
        Provider provider = signedIn();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertEquals(DocumentActivity_Driver.class.getName(), awaitStarted());

        provider.isDocumentUploaded = 1;
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertEquals(MainDrawerActivity.class.getName(), awaitStarted());
    }

    @Test
    public void aNewerServerVersionAsksToUpdateAndNotNowGoesOn() {
        Store.get().settings().providerAppVersion = "1.1";
        Robolectric.buildActivity(SplashScreenActivity.class).setup();

        Dialog update = Await.untilShowing(app.getString(R.string.meg_update_app));
        assertTrue(Screen.texts(update.getWindow().getDecorView()).contains(app.getString(R.string.text_not_now)));
        update.findViewById(R.id.btnNo).performClick();
        assertEquals(LoginActivity.class.getName(), awaitStarted());
    }

    @Test
    public void versionsAreComparedPartByPart() {
        assertTrue(asksToUpdate("1.0.0"));
        assertTrue(asksToUpdate("2.0"));
        assertFalse(asksToUpdate("0.9"));
    }

    @Test
    public void withoutNetworkTheInternetDialogShowsAndTheStartGoesOnWhenItReturns() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Dialog internet = Await.untilShowing(app.getString(R.string.msg_internet_enable));

        shadowOf(connectivity).setActiveNetworkInfo(connected);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        assertEquals(LoginActivity.class.getName(), awaitStarted());
        assertFalse(internet.isShowing());
    }

    @Test
    public void gpsAndApprovalEventsShowTheirDialogAndRouteHome() {
        Provider provider = signedIn();
        provider.isDocumentUploaded = 1;
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        awaitStarted();

        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        Dialog gps = Await.untilShowing(app.getString(R.string.msg_gps_enable));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        Await.until("GPS dialog gone", () -> !gps.isShowing(), 5000);

        SharedPreferences stored = app.getSharedPreferences("lansavo_driver_session", Context.MODE_PRIVATE);
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent("eber.provider.PROVIDER_DECLINE"));
        assertEquals(MainDrawerActivity.class.getName(), awaitStarted());
        assertEquals(0, stored.getInt("is_approved", -1));
        app.sendBroadcast(new Intent("eber.provider.PROVIDER_APPROVED"));
        assertEquals(MainDrawerActivity.class.getName(), awaitStarted());
        assertEquals(1, stored.getInt("is_approved", -1));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void theLanguageSplashRoutesByTheStoredToken() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), awaitStarted());
        assertEquals("fr", SessionManager.getInstance(app).getLanguageCode());

        signedIn();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainDrawerActivity.class.getName(), awaitStarted());
    }

    @Test
    public void logOutClearsTheSessionAndShowsSignIn() {
        Provider provider = signedIn();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();

        screen.logout();
        assertEquals(LoginActivity.class.getName(), awaitStarted());
        assertNull(SessionManager.getInstance(app).getSessionToken());
        assertNull(provider.token);
    }

    /** A provider signed in on the server, with its id and token in the app's session. */
    private Provider signedIn() {
        Provider provider = Store.get().addProvider("sam@lansavo.example", "secret12", "Sam", "Diallo");
        SessionManager session = SessionManager.getInstance(app);
        session.setUserId(String.valueOf(provider.id));
        session.setSessionToken(Store.get().signIn(provider));
        return provider;
    }

    private boolean asksToUpdate(String serverVersion) {
        Store.get().settings().providerAppVersion = serverVersion;
        shadowOf(app).clearNextStartedActivities();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Await.until("an answer", () -> shadowOf(app).peekNextStartedActivity() != null
                || Screen.showingDialogs().size() > 0, 10000);
        boolean asked = !Screen.showingDialogs().isEmpty();
        for (Dialog dialog : Screen.showingDialogs()) {
            dialog.dismiss();
        }
        splash.finish();
        return asked;
    }

    /** The class of the next activity the app starts. */
    private String awaitStarted() {
        Await.until("an activity started", () -> shadowOf(app).peekNextStartedActivity() != null, 10000);
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }
}
