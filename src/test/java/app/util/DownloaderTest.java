/*
 * Drives Downloader against HTTP servers. A recorder of callback strings lets the tests check both
 * the return values and the exact sequence of reports.
 */
package app.util;

import com.calbetor.iot.StandIns;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** What the downloads report: a queue's positions and result, and the progress of one file. */
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    /** Records the callbacks: positions or percentages, "stop" for the end, "failed" (onFailure). */
    private static class Events implements ActionCallback {
        /**
         * Callbacks in arrival order. The tests compare the whole list, so any extra or missing
         * call fails them.
         */
        final List<String> seen = new ArrayList<>();
        @Override public void onFailure() { seen.add("failed"); }
        @Override public void onProgress(int progress) { seen.add(String.valueOf(progress)); }
        @Override public void onSuccess() { seen.add("stop"); }
    }

    @Test
    public void aQueueWithAMissingFileFailsAndTheNextQueueCountsFromOne() throws Exception {
        StandIns.server();
        // File URLs share the server's base, with the API path swapped for the files path.
        String files = System.getProperty("iot.base.url").replace("api/1.0/", "files/");
        File dir = Files.createTempDirectory("queue").toFile();
        Events first = new Events();
        assertFalse(Downloader.downloadQueue(new ArrayList<>(Arrays.asList(files + "app.apk", files + "none.apk")), 2,
                new ArrayList<>(Arrays.asList(new File(dir, "a.apk"), new File(dir, "b.apk"))), first));
        // Position 1 is reported for the first file. The second URL is not on the server, so the
        // queue ends in a failure with no second position.
        assertEquals(Arrays.asList("1", "failed"), first.seen);

        Events next = new Events();
        assertTrue(Downloader.downloadQueue(new ArrayList<>(Collections.singletonList(files + "app.apk")), 1,
                new ArrayList<>(Collections.singletonList(new File(dir, "c.apk"))), next));
        // A new queue starts reporting at position 1 again, so no count carries over from the
        // failed queue.
        assertEquals(Arrays.asList("1", "stop"), next.seen);
    }

    @Test
    public void aBodyOfUnknownLengthIsSavedWithoutNegativeProgress() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0); // chunked: no content length
            exchange.getResponseBody().write(new byte[10000]);
            exchange.close();
        });
        server.start();
        try {
            File file = new File(Files.createTempDirectory("apk").toFile(), "app.apk");
            Events events = new Events();
            assertTrue(Downloader.downloadFileWithProgress(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk", file, events));
            assertEquals(10000, file.length());
            // When the total is unknown, no percentage is reported at all, only the end.
            assertEquals(Collections.singletonList("stop"), events.seen);
        } finally {
            // Stopped with no delay, and also when an assertion fails.
            server.stop(0);
        }
    }
}
