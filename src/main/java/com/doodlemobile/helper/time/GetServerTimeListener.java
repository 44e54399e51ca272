package com.doodlemobile.helper.time;

/**
 * Receives the time server's reply in epoch seconds, or -1 when the reply could not be read.
 */
public interface GetServerTimeListener {
	void onServerTimeRecived(long serverTime);
}
