/*
 * Every wait goes through tryUntil, which alternates step (run the main looper's due tasks and
 * move its clock 10 ms), a check of the condition and a 10 ms real sleep. until, equal and
 * untilShowing turn a timeout into a test failure, idleFor just spends the time, and the runner
 * calls settle through reflection after each test.
 */
package com.lansavo.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.lansavo.driver.parser.ApiClient;

import java.time.Duration;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.RuntimeEnvironment;

/**
 * Waits for asynchronous work (server replies, which Retrofit hands to the main thread) under
 * Robolectric's paused main looper: runs the main looper's due tasks, lets its clock move on as
 * the wall clock does, and checks the condition, until it holds or the time is up.
 */
public final class Await {

    /** How long a wait may take (a slow machine included). */
    public static final long TIMEOUT_MS = 20000;
    /**
     * Serves both as the looper clock's step and as the real sleep, so the paused clock keeps
     * roughly level with the wall clock.
     */
    private static final long STEP_MS = 10;

    private Await() {
    }

    /** Waits until the condition holds; fails the test after TIMEOUT_MS. */
    public static void until(String what, BooleanSupplier condition) {
        until(what, condition, TIMEOUT_MS);
    }

    /** Waits until the condition holds; fails the test after timeoutMs. */
    public static void until(String what, BooleanSupplier condition, long timeoutMs) {
        if (!tryUntil(condition, timeoutMs)) {
            throw new AssertionError("Still not " + what + " after " + timeoutMs + " ms");
        }
    }

    /** Waits until the value equals the expected one; fails as assertEquals does after TIMEOUT_MS. */
    public static <T> void equal(T expected, Supplier<T> actual) {
        // On timeout the value is read once more for assertEquals, so the failure shows expected
        // against the value of that moment.
        if (!tryUntil(() -> Objects.equals(expected, actual.get()), TIMEOUT_MS)) {
            assertEquals(expected, actual.get());
        }
    }

    /** Waits until the condition holds or timeoutMs passes; tells whether it holds. */
    public static boolean tryUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // The check comes after a step and before the deadline test, so even a timeoutMs of 0
            // gets one step and one check.
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller and answers with one last check
                // instead of waiting on.
                Thread.currentThread().interrupt();
                return condition.getAsBoolean();
            }
        }
    }

    /** Waits until a showing dialog shows the text, and returns that dialog. */
    public static Dialog untilShowing(String text) {
        // A one-slot array, because the lambda can't assign a local; it ends up holding the first
        // showing dialog whose view tree has the text.
        Dialog[] found = new Dialog[1];
        until("showing \"" + text + "\"", () -> {
            for (Dialog dialog : Screen.showingDialogs()) {
                if (Screen.texts(dialog.getWindow().getDecorView()).contains(text)) {
                    found[0] = dialog;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Lets the app run for ms (wall clock), with nothing to wait for. */
    public static void idleFor(long ms) {
        // The condition never holds, so this always runs the full ms and its false result is
        // dropped.
        tryUntil(() -> false, ms);
    }

    /**
     * Lets the server calls still under way finish and their replies run, so that none reaches the
     * next test's app (the runner calls it after each test).
     */
    static void settle() {
        // Takes the dispatcher of the OkHttp client behind the app's Retrofit, waits up to 10 s
        // for its running calls to reach zero, then steps once more so that replies just posted to
        // the main looper run.
        Dispatcher calls = ((OkHttpClient) ApiClient.getRetrofit(RuntimeEnvironment.getApplication()).callFactory()).dispatcher();
        tryUntil(() -> calls.runningCallsCount() == 0, 10000);
        step();
    }

    /** Runs the main looper's due tasks and moves its clock one step. */
    public static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
    }
}
