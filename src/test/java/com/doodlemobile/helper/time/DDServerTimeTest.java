/*
 * Checks DDServerTime's NTP fetch in two cases. With a reachable time server, the success
 * callback's time must match the stored server time and offset. With an address where nothing
 * answers, the failure callback fires and the stored values stay as they were. The callbacks post
 * strings to a blocking queue so that the test thread can wait for a result coming from another
 * thread.
 */
package com.doodlemobile.helper.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.helper.DDHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import timeserver.TimeServer;

/**
 * NTP server time from the stand-in's NTP server on 127.0.0.1; 127.0.0.2 has none.
 */
@RunWith(RobolectricTestRunner.class)
public class DDServerTimeTest {
    /**
     * Written by the callbacks and polled by the test thread; a blocking queue lets both threads
     * share it.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    private final DDServerTimeCallBack callback = new DDServerTimeCallBack() {
        @Override
        public void onTimeReceiveSuccess(long serverTime) {
            results.add("success " + serverTime);
        }

        @Override
        public void onTimeReceiveFailed() {
            results.add("failed");
        }
    };

    @Test
    public void multiHostFetchStoresTheServersTime() throws Exception {
        TimeServer.start(Integer.getInteger("http.proxyPort"));
        DDServerTime.pools = new String[]{"127.0.0.1"};
        long before = System.currentTimeMillis();
        // The test relies on setting the listener to start the fetch. If no result comes within 15
        // seconds, poll returns null and the parse below fails.
        DDHelper.setGetServerTimeListener(callback);
        String result = results.poll(15, TimeUnit.SECONDS);
        long after = System.currentTimeMillis();

        long serverTime = Long.parseLong(result.substring("success ".length()));
        // The server shares the local clock, so its time must fall inside the window around the
        // call, with 5 ms of slack.
        assertTrue(serverTime >= before - 5 && serverTime <= after + 5);
        assertTrue(DDServerTime.isSuccess());
        assertEquals(serverTime, DDServerTime.getServerTime());
        long offset = DDServerTime.getServerTimeOffset();
        // The offset can be no larger than the slack plus the time the fetch took.
        // getServerTimeUpdated must equal device time plus that offset, to within 50 ms.
        assertTrue(Math.abs(offset) <= 5 + after - before);
        assertEquals(System.currentTimeMillis() + offset, DDServerTime.getServerTimeUpdated(), 50);
    }

    @Test
    public void fetchWithNothingListeningFailsAndKeepsTheStoredTime() throws Exception {
        // Nothing listens on this loopback address, so the request gets no reply.
        DDServerTime.pools = new String[]{"127.0.0.2"};
        long serverTime = DDServerTime.getServerTime();
        long offset = DDServerTime.getServerTimeOffset();
        // Called directly here. Whatever an earlier test stored must survive the failure
        // unchanged.
        DDServerTime.fetchNetworkTime(callback);
        assertEquals("failed", results.poll(10, TimeUnit.SECONDS));
        assertEquals(serverTime, DDServerTime.getServerTime());
        assertEquals(offset, DDServerTime.getServerTimeOffset());
    }
}
