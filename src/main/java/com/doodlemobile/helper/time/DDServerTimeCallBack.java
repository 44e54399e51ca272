package com.doodlemobile.helper.time;

/**
 * Result of an NTP fetch by DDServerTime, called on its worker thread.
 */
public interface DDServerTimeCallBack {
	/** The server's time in epoch milliseconds. */
	void onTimeReceiveSuccess(long serverTime);

	void onTimeReceiveFailed();
}
