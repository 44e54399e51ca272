package com.doodlemobile.helper.time;

import android.os.SystemClock;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

import java.net.InetAddress;

/**
 * One SNTP request at a time through commons-net's NTPUDPClient; the getters give the results of
 * the last request that got a reply.
 */
public class SntpClient {
	private long mNtpTime;
	private long mNtpTimeReference;
	private long mRoundTripTime;

	/**
	 * Asks host on the NTP port; true when a reply came within timeout milliseconds.
	 */
	public boolean requestTime(String host, int timeout) {
		NTPUDPClient client = new NTPUDPClient();
		client.setDefaultTimeout(timeout);
		try {
			client.open();
			TimeInfo info = client.getTime(InetAddress.getByName(host));
			long reference = SystemClock.elapsedRealtime();
			info.computeDetails();
			// The reply's arrival on the device clock, corrected by the measured offset.
			mNtpTime = info.getReturnTime() + info.getOffset();
			mNtpTimeReference = reference;
			mRoundTripTime = info.getDelay();
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			client.close();
		}
	}

	/** The server's time, in epoch milliseconds, when the reply came. */
	public long getNtpTime() {
		return mNtpTime;
	}

	/** SystemClock.elapsedRealtime() when the reply came. */
	public long getNtpTimeReference() {
		return mNtpTimeReference;
	}

	public long getRoundTripTime() {
		return mRoundTripTime;
	}
}
