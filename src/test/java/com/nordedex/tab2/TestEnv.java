package com.nordedex.tab2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the stand-in server (stubs/server), reached through the system class
 * loader so that every Robolectric sandbox talks to the one server of this JVM, as the app would
 * talk to another machine; and the paused main looper, run until a condition holds.
 */
public final class TestEnv {
    private TestEnv() {}

    /** Calls a static method of stubserver.NewsServer: start(), stop(), setDataDir(path), received(path)... */
    public static Object server(String method, Object... args) {
        try {
            // The system class loader, not this class's. Each Robolectric sandbox has its own
            // loader, and loading the class through it would give a second server.
            Class<?> c = ClassLoader.getSystemClassLoader().loadClass("stubserver.NewsServer");
            for (Method m : c.getMethods()) {
                // Matched by name and argument count only. Of two overloads with the same count,
                // the first found is called.
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    return m.invoke(null, args);
                }
            }
            throw new NoSuchMethodException(method);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void startServer() {
        server("start");
    }

    /** Runs the main looper, with short sleeps for worker threads, until cond holds or timeoutMs passes. */
    public static void idleUntil(BooleanSupplier cond, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Runs everything due on the paused main looper before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition met at the deadline still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // Gives worker threads time to finish and post their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
