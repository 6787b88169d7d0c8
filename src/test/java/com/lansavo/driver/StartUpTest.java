package com.lansavo.driver;

import static com.lansavo.driver.TestApp.opened;
import static com.lansavo.driver.TestApp.signIn;
import static com.lansavo.driver.TestApp.start;
import static com.lansavo.driver.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import com.lansavo.driver.parser.ApiClient;
import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.Provider;
import com.lansavo.server.Store;

import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The start: settings from the server, the update check, the routing by the stored session, the
 * internet, GPS and approval dialogs, the splash that a language change opens, and log out.
 */
@RunWith(LansavoTestRunner.class)
public class StartUpTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void freshInstallStoresTheSettingsAndOpensSignIn() {
        start(SplashScreenActivity.class);

        opened(LoginActivity.class);
        SessionManager session = SessionManager.getInstance(app);
        assertEquals(Store.get().settings().adminEmail, session.getAdminEmail());
        assertEquals(Store.get().settings().stripeKey, session.getStripeKey());
    }

    @Test
    public void aSignedInProviderGoesToTheDocumentsUntilTheyAreUploaded() {
        Provider provider = signIn();
        start(SplashScreenActivity.class);
        // A provider from signIn has not uploaded documents, so SplashScreenActivity sends it
        // there; setting the flag on the server changes the route.
        opened(DocumentActivity_Driver.class);

        provider.isDocumentUploaded = 1;
        start(SplashScreenActivity.class);
        opened(MainDrawerActivity.class);
    }

    /** Versions are compared part by part (app 1.0); "not now" goes on to sign-in. */
    @Test
    public void aNewerServerVersionAsksToUpdateAndNotNowGoesOn() {
        // With app 1.0, neither 0.9 nor 1.0 is newer and no dialog shows; 1.0.0 counts as newer
        // than 1.0, so an extra part wins even when it is zero.
        for (String older : new String[] {"0.9", "1.0"}) {
            Store.get().settings().providerAppVersion = older;
            start(SplashScreenActivity.class);
            opened(LoginActivity.class);
            // The version is the failure message, so a failure names the value that broke.
            assertEquals(older, 0, Screen.showingDialogs().size());
        }
        for (String newer : new String[] {"1.0.0", "1.1"}) {
            Store.get().settings().providerAppVersion = newer;
            SplashScreenActivity splash = start(SplashScreenActivity.class);
            Dialog update = Await.untilShowing(splash.getString(R.string.meg_update_app));
            tap(update, R.id.btnNo);
            opened(LoginActivity.class);
        }
    }

    @Test
    public void withoutNetworkTheInternetDialogShowsAndTheStartGoesOnWhenItReturns() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // Swaps in a disconnected Wi-Fi network; the connected info is kept to put back later.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        Dialog internet = Await.untilShowing(splash.getString(R.string.msg_internet_enable));

        shadowOf(connectivity).setActiveNetworkInfo(connected);
        // The test calls each registered callback itself to signal that the network is back.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        opened(LoginActivity.class);
        assertFalse(internet.isShowing());
    }

    /** Each splash whose settings call got no reply sends it again when the network returns. */
    @Test
    public void aSplashWhoseCallFailedSendsItAgainWhenTheNetworkReturns() {
        for (Class<? extends Activity> splash : List.of(SplashScreenActivity.class, SplashActivity.class)) {
            // Set again on each pass, because Store.reset later in the loop undoes it before the
            // retry.
            Store.get().fail("get_provider_setting_detail", 0);
            start(splash);
            Dispatcher calls = ((OkHttpClient) ApiClient.getRetrofit(app).callFactory()).dispatcher();
            // Waits on OkHttp's dispatcher until the failed call ends, then one step runs its
            // main-thread callback before checking that no page started.
            Await.until("the call over", () -> calls.runningCallsCount() == 0);
            Await.step();
            assertNull(TestApp.nextScreen());

            Store.get().reset();
            ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                callback.onAvailable(connectivity.getActiveNetwork());
            }
            opened(LoginActivity.class);
        }
    }

    @Test
    public void gpsAndApprovalEventsShowTheirDialogAndRouteHome() {
        Provider provider = TestApp.provider();
        // Approved and with documents uploaded, the provider goes straight home, where the GPS and
        // approval receivers are tried.
        provider.isApproved = 1;
        provider.isDocumentUploaded = 1;
        signIn(provider);
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        opened(MainDrawerActivity.class);

        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        // Turning GPS off shows the dialog; turning it back on and broadcasting again must close
        // it.
        Dialog gps = Await.untilShowing(app.getString(R.string.msg_gps_enable));
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        Await.until("GPS dialog gone", () -> !gps.isShowing());

        SharedPreferences stored = app.getSharedPreferences("lansavo_driver_session", Context.MODE_PRIVATE);
        app.sendBroadcast(new Intent("eber.provider.PROVIDER_DECLINE"));
        opened(MainDrawerActivity.class);
        // The default of -1 tells a missing key from a stored 0: a decline stores 0, an approval
        // stores 1, and each one reopens the home screen.
        assertEquals(0, stored.getInt("is_approved", -1));
        app.sendBroadcast(new Intent("eber.provider.PROVIDER_APPROVED"));
        opened(MainDrawerActivity.class);
        assertEquals(1, stored.getInt("is_approved", -1));
        // The splash is expected to stay unfinished after these events.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void theLanguageSplashRoutesByTheStoredToken() {
        start(SplashActivity.class);
        opened(LoginActivity.class);
        // With no session, the language splash stores fr and goes to sign-in.
        assertEquals("fr", SessionManager.getInstance(app).getLanguageCode());

        signIn();
        start(SplashActivity.class);
        // SplashScreenActivity sent this kind of provider to the documents page, but this splash
        // goes home on the token alone.
        opened(MainDrawerActivity.class);
    }

    @Test
    public void logOutClearsTheSessionAndShowsSignIn() {
        Provider provider = signIn();
        // logout is called on the activity directly; it must clear both the local session token
        // and the server's token.
        start(LoginActivity.class).logout();

        opened(LoginActivity.class);
        assertNull(SessionManager.getInstance(app).getSessionToken());
        assertNull(provider.token);
    }

    /** A log-out from the drawer that gets no reply closes its wait; the driver stays signed in. */
    @Test
    public void aFailedLogOutClosesItsWait() {
        Provider provider = signIn();
        MainDrawerActivity home = start(MainDrawerActivity.class);
        Store.get().fail("providerlogout", 0);

        // Row 9 of the drawer menu is the entry this test taps to log out.
        TestApp.tapRow(home.findViewById(R.id.rcvDrawerMenu), 9);
        Await.until("the wait is over", () -> Screen.showingDialogs().isEmpty());
        assertNull(TestApp.nextScreen());
        // The local token survives a failed log-out.
        assertEquals(provider.token, SessionManager.getInstance(app).getSessionToken());
    }
}
