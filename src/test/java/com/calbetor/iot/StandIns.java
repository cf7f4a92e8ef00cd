package com.calbetor.iot;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubdevice.StubDevice;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stand-ins the app talks to (started once, on the ports the build points it at). */
public final class StandIns {
    private static StubServer server;
    private static StubDevice device;

    public static synchronized StubServer server() throws IOException {
        if (server == null) {
            server = StubServer.start(java.net.URI.create(System.getProperty("iot.base.url")).getPort());
        }
        return server;
    }

    public static synchronized StubDevice device() throws IOException {
        if (device == null) {
            device = StubDevice.start(0, 9898, 9988);
        }
        return device;
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
