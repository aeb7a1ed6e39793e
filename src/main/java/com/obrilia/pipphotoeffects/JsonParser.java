/*
 * Sends name/value pairs URL-encoded as a form in the body of an HTTP POST, then reads the answer
 * with GetParser.readBody.
 */
package com.obrilia.pipphotoeffects;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * HTTP POST of name/value pairs as a form, the answer's body as text.
 */
public class JsonParser {
	public String stringsenttourl(ArrayList<NameValuePair> pairs, String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(URLEncodedUtils.format(pairs, "UTF-8").getBytes("UTF-8"));
			// The body is written and closed before the response is asked for; getInputStream
			// throws an IOException when the server answers with an error status such as 404.
			out.close();
			return GetParser.readBody(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}
}
