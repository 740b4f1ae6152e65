package com.ellero.fleetrobo;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the Robolectric tests of every area: the in-process stand-in server and a way
 * to run the app's pending work (AsyncTasks, Handler delays, main looper) to rest.
 *
 * Call {@link #startServer()} in {@code @Before}, before the app's GlobalVariables is first used,
 * then {@link #settle()} after each step that starts work.
 */
public final class TestSupport {

    /** The data file the tests' server answers from. */
    public static final String DATA_FILE = "stubs/data/sample-data.json";
    /** How far settle() moves the clock at most to run delayed work (the splash waits 2 s). */
    public static final long DEFAULT_SETTLE_MILLIS = 5000;
    private static final long BACKGROUND_TIMEOUT_MILLIS = 30000;

    private static StandInServer server;

    /** AsyncTask work runs here, one task after another as AsyncTask's default executor does. */
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "test-async-task");
        t.setDaemon(true);
        return t;
    });
    private static final AtomicInteger IN_FLIGHT = new AtomicInteger();
    private static final Executor TRACKED = command -> {
        IN_FLIGHT.incrementAndGet();
        BACKGROUND.execute(() -> {
            try {
                command.run();
            } finally {
                IN_FLIGHT.decrementAndGet();
            }
        });
    };

    private TestSupport() {
    }

    /**
     * Starts one stand-in server per JVM on a free port with {@link #DATA_FILE} and points the app
     * at it (system property fleetrobo.server, read when GlobalVariables is loaded). A second
     * sandbox (class loader) finds the property set and starts none. Also makes AsyncTasks
     * trackable by {@link #settle()} (Robolectric resets that after each test).
     */
    public static synchronized void startServer() {
        ShadowPausedAsyncTask.overrideExecutor(TRACKED);
        if (System.getProperty("fleetrobo.server") != null) {
            return;
        }
        try {
            server = StandInServer.start(0, new File(DATA_FILE));
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
        System.setProperty("fleetrobo.server", "http://127.0.0.1:" + server.getPort() + "/");
    }

    /**
     * Starts the stand-in server afresh on the same port, with the records as they are in {@link #DATA_FILE}, so
     * that a test sees no other test's writes.
     */
    public static synchronized void restartServer() {
        startServer();
        if (server == null) {
            return;
        }
        int port = server.getPort();
        server.stop();
        try {
            server = StandInServer.start(port, new File(DATA_FILE));
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not restart", e);
        }
    }

    /** Runs the app's pending work to rest, moving the clock up to {@link #DEFAULT_SETTLE_MILLIS}. */
    public static void settle() {
        settle(DEFAULT_SETTLE_MILLIS);
    }

    /**
     * Runs the app's pending work to rest under the paused main looper: what the main looper holds,
     * the AsyncTasks' background work (real blocking HTTP to the server) and what they post back,
     * and Handler work delayed by up to millis from now (the clock moves to each such task in turn).
     */
    public static void settle(long millis) {
        ShadowPausedAsyncTask.overrideExecutor(TRACKED);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long deadline = SystemClock.uptimeMillis() + millis;
        while (true) {
            main.idle();
            if (awaitBackground(main)) {
                continue;
            }
            Duration next = main.getNextScheduledTaskTime();
            long now = SystemClock.uptimeMillis();
            if (next.isZero() || next.toMillis() > deadline) {
                return;
            }
            main.idleFor(Duration.ofMillis(Math.max(0, next.toMillis() - now)));
        }
    }

    /** Waits for the AsyncTasks' background work, idling the main looper meanwhile; true if any ran. */
    private static boolean awaitBackground(ShadowLooper main) {
        boolean any = false;
        long limit = System.currentTimeMillis() + BACKGROUND_TIMEOUT_MILLIS;
        while (IN_FLIGHT.get() > 0) {
            any = true;
            if (System.currentTimeMillis() > limit) {
                throw new AssertionError("AsyncTask work still running after " + BACKGROUND_TIMEOUT_MILLIS + " ms");
            }
            main.idle();
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
        return any;
    }
}
