/*
 * Runs the app once as a user would see it after install, for inspection by hand rather than by
 * assertion. launch builds each activity through Robolectric. The polling loop in start moves to
 * each activity the app asks for, and uses both StubServer's served count and OkHttp's threads to
 * tell whether the app is still busy. Once things are quiet, Screen.describe and Screen.savePng
 * record the last activity.
 */
package com.lansavo.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lansavo.server.StubServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (mvn -Pstart test): the server stand-in with nothing seeded (a fresh install), then the
 * app from the manifest's launcher activity. It follows the activities the app starts until, for
 * a few seconds, no new one comes and no request is under way, then prints the screen (activity
 * and visible texts) and writes target/start.png.
 */
@RunWith(LansavoTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * The run ends after this long with no new activity, no served request and no running call.
     */
    private static final long QUIET_MS = 3000;
    /**
     * A hard stop, even if the app never goes quiet.
     */
    private static final long LIMIT_MS = 60000;

    @Test
    public void start() throws Exception {
        System.out.println("Server stand-in: " + TestServer.url());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new AssertionError("The manifest names no launcher activity");
        }
        ActivityController<? extends Activity> controller = launch(launch);

        long start = System.nanoTime();
        long lastEvent = start;
        long served = StubServer.served();
        // Ends after 3 s with no event or 60 s in all; an event at 1.2 s moves the earliest end to
        // 4.2 s.
        while (elapsedMs(lastEvent) < QUIET_MS && elapsedMs(start) < LIMIT_MS) {
            // Runs the main looper for 50 ms so posted work and replies can start the next
            // activity.
            Await.idleFor(50);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // An intent with no component cannot be built into an activity here, so it is only
                // printed.
                if (next.getComponent() == null) {
                    System.out.println("The app asked for an outside activity: " + next);
                } else {
                    // The current activity is paused and stopped before the next one comes up, but
                    // not destroyed.
                    controller.pause().stop();
                    controller = launch(next);
                }
                lastEvent = System.nanoTime();
            }
            // A changed served count or a running OkHttp call counts as an event and restarts the
            // quiet time.
            if (StubServer.served() != served || requestInFlight()) {
                served = StubServer.served();
                lastEvent = System.nanoTime();
            }
        }

        Activity shown = controller.get();
        System.out.println("---- The screen ----");
        System.out.print(Screen.describe(shown));
        File png = Screen.savePng(shown, new File("target/start.png"));
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent().getClassName();
        System.out.println("Starting " + name);
        // The class is loaded by the component's name; the unchecked cast takes it to be an
        // Activity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        // setup drives the new activity through create, start and resume, so its views exist
        // before the loop looks again.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** OkHttp names the thread that runs a call after the call's URL. */
    private static boolean requestInFlight() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    private static long elapsedMs(long since) {
        // nanoTime differences do not change with the wall clock; dividing by one million turns
        // nanoseconds into milliseconds.
        return (System.nanoTime() - since) / 1_000_000;
    }
}
