/*
 * Fetches network time over SNTP on one background thread and keeps the last result in static
 * volatile fields that any thread can read. Both fetch methods queue onto the same single-thread
 * executor, so fetches run one at a time in order. On success a fetch stores the server time and
 * its offset from the device clock, then calls the callback on that executor thread. Until a fetch
 * succeeds, the getters return -1.
 */
package com.doodlemobile.helper.time;

import android.os.SystemClock;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class DDServerTime {
	/**
	 * Single worker thread, so queued fetches never overlap and only one thread writes the time
	 * fields at a time.
	 */
	private static final ScheduledExecutorService mTimeQueue = Executors.newSingleThreadScheduledExecutor();
	
	static String[] pools = new String[] {
        "0.pool.ntp.org",
        "1.pool.ntp.org",
        "2.pool.ntp.org",
        "3.pool.ntp.org",
        "0.uk.pool.ntp.org",
        "0.us.pool.ntp.org",
        "asia.pool.ntp.org",
        "europe.pool.ntp.org",
        "north-america.pool.ntp.org",
        "south-america.pool.ntp.org",
        "oceania.pool.ntp.org",
        "africa.pool.ntp.org"
	};
	
	private static String TAG = "DoodleTime: ";
	
	/**
	 * -1 means not yet fetched, and mOffset is server minus device time in milliseconds. isSuccess
	 * checks mServerTime instead, because an offset of -1 ms is a valid result.
	 */
	private static volatile long mOffset = -1;
	private static volatile long mServerTime = -1;
	
	public static long getServerTime() {
		return mServerTime;
	}
	
	/**
	 * Adds the stored offset to the device clock so the value keeps advancing after the fetch. It
	 * drifts if the device clock is changed afterwards.
	 */
	public static long getServerTimeUpdated() {
		return isSuccess() ? System.currentTimeMillis() + mOffset : -1;
	}
	
	public static long getServerTimeOffset() {
		return mOffset; 
	}
	
	public static boolean isSuccess() {
		return mServerTime != -1;
	}
	
	/**
	 * Each round tries every pool host in order, for up to five rounds, with timeouts of 2, 3, 4,
	 * 5 and 6 seconds. It stops at the first host that answers. The failure callback fires only
	 * after all 60 attempts fail, and if an exception escapes, neither callback fires.
	 */
	public static void fetchNetworkTimeMultiHost(final DDServerTimeCallBack callback) {	
		mTimeQueue.execute(new Runnable() {
			@Override
			public void run() {
				try {
					System.out.println(TAG + " start get time");
					boolean fetchSuccess = false;
					SntpClient client = new SntpClient();
					int timeout = 2000;
					
					for (int time = 0; time < 5; time ++) {
						if (fetchSuccess) break;
						for (String host : pools) {
							System.out.println(TAG + " fetch time from: " + host);
							if (!client.requestTime(host, timeout)) {
								System.out.println(TAG + " fetch timeout");
								continue;
							}
							// Advances the NTP time by the elapsedRealtime passed since the
							// client's reference, so the delay since the reply is counted.
							long now = client.getNtpTime() + SystemClock.elapsedRealtime()
									- client.getNtpTimeReference();
							long timeNow = System.currentTimeMillis();
							mOffset = now - timeNow;
							mServerTime = now;
							if (callback != null) callback.onTimeReceiveSuccess(now);
							System.out.println(TAG + " host: " + host + ", now: " + now + ", round trip: "
									+ client.getRoundTripTime() + "ms");
							fetchSuccess = true;
							break;
						} 
						
						timeout += 1000;
					}
					System.out.println(TAG + " end get time fetchSuccess=" + fetchSuccess);
					if (!fetchSuccess && callback != null) callback.onTimeReceiveFailed();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
    
    /**
     * Makes one attempt against the first pool host with a 3000 ms timeout and calls the failure
     * callback as soon as that attempt fails.
     */
    public static void fetchNetworkTime(final DDServerTimeCallBack callback) {
    	
		mTimeQueue.execute(new Runnable() {
			@Override
			public void run() {
				try {
					SntpClient client = new SntpClient();
					if (client.requestTime(pools[0], 3000)) {
						long now = client.getNtpTime() + SystemClock.elapsedRealtime() 
								- client.getNtpTimeReference();
						long timeNow = System.currentTimeMillis();
						mOffset = now - timeNow;
						mServerTime = now;
						if (callback != null) callback.onTimeReceiveSuccess(now);
						System.out.println(TAG + "host: " + pools[0] + ", now: " + now + ", round trip: "
								+ client.getRoundTripTime() + "ms");
					} else {
						if (callback != null) callback.onTimeReceiveFailed();
						System.out.println(TAG + "host: " + pools[0] + " - connection timeout..");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
	}
    
}
