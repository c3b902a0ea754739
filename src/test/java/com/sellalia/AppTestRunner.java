/*
 * Runs each test in a Robolectric sandbox after resetting static singletons through the sandbox's
 * class loader, which is the loader that loaded the app's classes. Reflection is needed because
 * those classes are not the ones this runner's own loader sees. The resets happen before
 * super.beforeTest sets up the test's environment, where new instances are created.
 */
package com.sellalia;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Robolectric as the device starts the app: each test is a fresh start, so the default FirebaseApp
 * (and WorkManager) that an earlier test's Application made is dropped (Robolectric keeps static fields from test to
 * test), and the manifest's content providers (Picasso's) start before the Application's onCreate
 * (Robolectric has the switch but leaves it off).
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.getRobolectricClassLoader().loadClass("com.google.firebase.FirebaseApp")
                .getMethod("clearInstancesForTest").invoke(null);
        // so is WorkManager's, which its manifest provider makes again
        Class<?> workManager = sandbox.getRobolectricClassLoader().loadClass("androidx.work.impl.WorkManagerImpl");
        // Both static fields are set to null, so WorkManager's manifest initializer builds a fresh
        // instance instead of finding the one from the previous test.
        for (String instance : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
            java.lang.reflect.Field field = workManager.getDeclaredField(instance);
            field.setAccessible(true);
            field.set(null, null);
        }
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        // The setter is looked up by name on the environment object, so the call reaches the
        // sandbox's class and not this loader's copy.
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
