/*
 * Sends a form-encoded POST with HttpURLConnection and reads the whole reply into a string. Both
 * directions use the caller's character encoding. Any status other than 200, and any exception,
 * gives null instead of a thrown error.
 */
package com.doodlemobile.helper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HTTP requests through HttpURLConnection.
 */
public class HttpUtils {

	/**
	 * POSTs the params, if any, form-encoded in the given encoding. Returns the body, read in the
	 * same encoding, on HTTP 200; null on any other status or failure.
	 */
	public static String submitPostData(String strUrl, Map<String, String> params, String encode) {
		try {
			StringBuilder body = new StringBuilder();
			// A null map sends an empty body. Pairs are joined with '&' in the map's iteration
			// order, and URLEncoder turns a space into '+', so {a=1, b=x y} gives a=1&b=x+y.
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (body.length() > 0) body.append('&');
					body.append(URLEncoder.encode(entry.getKey(), encode)).append('=')
							.append(URLEncoder.encode(entry.getValue(), encode));
				}
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(strUrl).openConnection();
			// Five-second limits on connecting and on each read, so a server that does not answer
			// ends in the catch instead of blocking.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes(encode));
			out.close();
			// Only 200 counts; any other code, other 2xx codes included, gives null without the
			// body being read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream response = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			// Copies in 1 KB chunks until read returns -1 at end of stream. The bytes are decoded
			// once, at the end, so a multi-byte character split across two chunks stays whole.
			for (int n; (n = in.read(buffer)) != -1; ) {
				response.write(buffer, 0, n);
			}
			in.close();
			return response.toString(encode);
		} catch (Exception e) {
			// A malformed URL, an unknown encoding name, a timeout or an I/O error all end here as
			// null.
			return null;
		}
	}
}
