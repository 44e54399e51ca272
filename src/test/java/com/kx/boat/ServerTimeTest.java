/*
 * Checks DDHelper.fetchServerTime, whose listener gets epoch seconds. The test URL must reach
 * TimeServer. A 200 reply that is not the expected JSON must give -1, and a refused connection
 * must give no call at all. Requests follow the http.proxyPort property, so each test points it at
 * a local server or a closed port, and restoreProxy sets it back. The last test checks that
 * test-time mode sends the device clock to Unity.
 */
package com.kx.boat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.helper.DDHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import timeserver.TimeServer;

/**
 * Server time over HTTP, DDHelper.fetchServerTime through the proxy setting, and the test-time mode.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerTimeTest {
    /**
     * Read once per test instance. System.setProperty throws on a null value, so restoreProxy
     * needs the property to be set.
     */
    private final String proxyPort = System.getProperty("http.proxyPort");

    @After
    public void restoreProxy() {
        System.setProperty("http.proxyPort", proxyPort);
    }

    private static BlockingQueue<Long> fetch(boolean isRealServer) {
        BlockingQueue<Long> replies = new LinkedBlockingQueue<>();
        // Each reply is added to the queue, which serves as the listener.
        DDHelper.fetchServerTime(isRealServer, replies::add);
        return replies;
    }

    @Test
    public void testServerUrlReachesTheTimeServer() throws Exception {
        // With isRealServer false, the request for the test URL goes to TimeServer, which listens
        // on the proxy port.
        TimeServer.start(Integer.parseInt(proxyPort));
        // In seconds, the unit the listener uses.
        long before = System.currentTimeMillis() / 1000;
        Long seconds = fetch(false).poll(5, TimeUnit.SECONDS);
        assertTrue(seconds >= before && seconds <= System.currentTimeMillis() / 1000);
    }

    @Test
    public void replyThatIsNotTheJsonGivesMinusOne() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // A 200 reply whose 4-byte body, busy, is not the expected reply.
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("busy".getBytes());
            exchange.close();
        });
        server.start();
        try {
            // Routes the request to this server.
            System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
            assertEquals(Long.valueOf(-1), fetch(true).poll(5, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void noReplyCallsNothing() throws Exception {
        int closedPort;
        // A socket is opened and closed to obtain a port that nothing listens on. The refused
        // connection must give no listener call within one second.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", "" + closedPort);
        assertNull(fetch(true).poll(1, TimeUnit.SECONDS));
    }

    /**
     * Forces test-time mode, in which the time sent to Unity is the device clock in milliseconds.
     */
    public static class TestTimeActivity extends GameActivity {
        @Override
        public boolean isTestTime() {
            return true;
        }
    }

    @Test
    public void testTimeModeSendsTheDeviceClock() throws Exception {
        long before = System.currentTimeMillis();
        Robolectric.buildActivity(TestTimeActivity.class).setup();
        // Unity.await checks Unity's log every 100 ms for up to five seconds and returns the
        // message's argument.
        long sent = Long.parseLong(Unity.await(UnityHandler.GET_SERVER_TIME));
        assertTrue(sent >= before && sent <= System.currentTimeMillis());
    }
}
