/*
 * Performs an HTTP GET and returns the response body as one string; readBody is also used by
 * JsonParser to read the answer to a POST.
 */
package com.obrilia.pipphotoeffects;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET of a URL, the answer's body as text.
 */
public class GetParser {
	public String SentData(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			return readBody(conn.getInputStream());
		} finally {
			// Disconnecting in finally releases the connection even when reading throws.
			conn.disconnect();
		}
	}

	static String readBody(InputStream in) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		try {
			StringBuilder sb = new StringBuilder();
			String line;
			// readLine strips line terminators and nothing adds them back, so "a\nb" comes back as
			// "ab".
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			return sb.toString();
		} finally {
			reader.close();
		}
	}
}
