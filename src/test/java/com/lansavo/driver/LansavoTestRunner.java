/*
 * Each test passes three hooks: the class-loader setup keeps the server classes shared; beforeTest
 * resets the Store and then, through reflection, resets the sandbox's copies of the app's statics;
 * afterTest calls Await.settle before Robolectric tears the test down. Every app class is loaded
 * from the test method's own class loader, so the resets hit the copies the test runs, not the
 * runner's.
 */
package com.lansavo.driver;

import com.lansavo.server.Store;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * The test runner for the app: Robolectric, with the server stand-in (com.lansavo.server) kept out
 * of the sandbox's class loader, so that one server and one Store serve every test of the JVM. It
 * starts the server (TestServer.setUp) and resets the Store to a fresh install before each test,
 * and the app's singletons and caches that hold the previous test's application (a fresh app
 * process).
 * Use it with @RunWith(LansavoTestRunner.class).
 */
public class LansavoTestRunner extends RobolectricTestRunner {

    public LansavoTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // Runs once per test class, outside the sandbox, before any of its tests.
        TestServer.setUp();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // TestServer lives in the app's package, which the sandbox would otherwise load again, so
        // it is named on its own.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.lansavo.server")
                .doNotAcquireClass(TestServer.class)
                .doNotAcquirePackage("org.bouncycastle")
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // The Store is reset first, before Robolectric sets up this test's application.
        Store.get().reset();
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // The bootstrapped class comes from the sandbox's loader; the classes loaded through it
        // are the ones the app code under test sees.
        ClassLoader app = bootstrappedMethod.getDeclaringClass().getClassLoader();
        for (String singleton : new String[] {"utils.SessionManager", "utils.AppHelper", "utils.NetworkMonitor"}) {
            Field instance = app.loadClass("com.lansavo.driver." + singleton).getDeclaredField("instance");
            instance.setAccessible(true);
            // Clears each class's static instance field, so nothing reachable through it still
            // holds the previous test's application.
            instance.set(null, null);
        }
        // DataManager's number and date formats follow the default locale of when it was made.
        Class<?> dataManager = app.loadClass("com.lansavo.driver.parser.DataManager");
        Constructor<?> fresh = dataManager.getDeclaredConstructor();
        fresh.setAccessible(true);
        Field data = dataManager.getDeclaredField("instance");
        data.setAccessible(true);
        // Rather than cleared, DataManager is made anew through its private no-argument
        // constructor, under the locale this test runs with.
        data.set(null, fresh.newInstance());
        // Retrofit hands replies to the main thread when the VM is Android's, as on a device; under
        // Robolectric it must be told so while its platform is chosen.
        String vm = System.getProperty("java.vm.name");
        // Retrofit chooses its platform when retrofit2.Platform is initialized; forName with
        // initialize true does that now, in the sandbox's loader, while the property reads Dalvik,
        // and finally puts the real name back even if loading fails.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, app);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        // FileProvider keeps the previous app's file roots in a static cache.
        Field roots = app.loadClass("android.support.v4.content.FileProvider").getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The Google sign-in stand-in answers with no account until a test sets one.
        Field account = app.loadClass("com.google.android.gms.auth.api.signin.GoogleSignInActivity").getDeclaredField("account");
        account.setAccessible(true);
        account.set(null, null);
        Class<?> session = app.loadClass("com.lansavo.driver.model.session.ProviderSession");
        // ProviderSession is reached through its own getInstance, cleared, and given vehicle id 0.
        session.getMethod("clear").invoke(session.getMethod("getInstance").invoke(null));
        session.getMethod("setVehicleId", int.class).invoke(session.getMethod("getInstance").invoke(null), 0);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            // Loaded through the test's loader so that settle sees the same main looper and
            // ApiClient as the test; it is package-private, hence setAccessible.
            Method settle = bootstrappedMethod.getDeclaringClass().getClassLoader()
                    .loadClass("com.lansavo.driver.Await").getDeclaredMethod("settle");
            settle.setAccessible(true);
            settle.invoke(null);
        } catch (ReflectiveOperationException e) {
            // afterTest can't throw checked exceptions, so a reflection failure is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
        // Called after settle, so that late replies run while the test's sandbox is still up.
        super.afterTest(method, bootstrappedMethod);
    }
}
