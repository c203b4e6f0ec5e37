package com.elveto.forum;

import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;
import server.ForumServer;

/** Runs the server stand-in around each test; replies reach the app on the main looper. */
public class ServerRule extends ExternalResource {
    public ForumServer server;

    @Override
    protected void before() throws Throwable {
        // The clock starts again with each test, and ClickThrottle drops a tap within 500 ms of an
        // earlier test's last one: forget it.
        java.lang.reflect.Field last = com.wangjing.utilslibrary.ClickThrottle.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // -500 keeps a tap at the restarted clock's zero a full 500 ms past the remembered last
        // tap, so the first tap of a test still counts.
        last.setLong(null, -500);
        // Other test runs on this machine may hold the port for a while: wait for it.
        for (long end = System.currentTimeMillis() + 120_000; server == null; Thread.sleep(500)) {
            try {
                server = new ForumServer().start();
            } catch (java.net.BindException e) {
                // Only a BindException is retried, and only for two minutes; then it is rethrown.
                if (System.currentTimeMillis() > end) throw e;
            }
        }
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Polls the condition, running queued main-looper tasks between tries so posted replies get
     * delivered; fails after 30 seconds.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
