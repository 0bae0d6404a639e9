package com.dordario.guild;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server for the tests and waits on the main looper for the app's replies. */
public final class TestSupport {
    private static StubServer server;
    private static String testClass;

    private TestSupport() {
    }

    /**
     * The running stand-in server, with guild.server pointing the app at it. Each test class gets
     * a fresh one, seeded anew, so no class depends on what another one did.
     */
    public static synchronized StubServer server() {
        // This runs on every call, even when the server is reused, because the click flag is
        // static and outlives the test that last cleared it.
        rearmClicks();
        String caller = callingTestClass();
        // One server per test class. When a different class calls, the old server is stopped
        // before a new one starts, so no seeded state carries over.
        if (server == null || !caller.equals(testClass)) {
            if (server != null) {
                server.stop();
            }
            testClass = caller;
            server = StubServer.start(0);
            // The property is set again after each start, so the app always reaches the server
            // that is running now.
            System.setProperty("guild.server", server.baseUrl());
        }
        return server;
    }

    /**
     * ButterKnife ignores a click until the main looper has run once after the last one (a static
     * flag); a test that ended right after a click would leave every later click ignored.
     */
    private static void rearmClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so it is set with a null receiver.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The running test class: the outermost one on the stack, since a test may call another's helpers. */
    private static String callingTestClass() {
        String running = "";
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            // Frames run from innermost to outermost, so the last match is the outermost test
            // class. StartApp counts as a caller even without the Test suffix.
            if (frame.getClassName().endsWith("Test") || frame.getClassName().equals(StartApp.class.getName())) {
                running = frame.getClassName();
            }
        }
        return running;
    }

    /** Does the host's part for an activity that was started: waits for its intent and builds it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is kept in the array the
        // first time it appears. A lambda can only write to a captured array, not to a local.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            Class<T> type = (Class<T>) Class.forName(started[0].getComponent().getClassName());
            return Robolectric.buildActivity(type, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; fails the test after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper is idled before each check, so posted replies are delivered first.
            // waitFor(() -> true) therefore runs the looper just once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that becomes true on the
            // last pass still passes.
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 10 s");
            }
            try {
                // The pause gives background threads time to produce replies between passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
