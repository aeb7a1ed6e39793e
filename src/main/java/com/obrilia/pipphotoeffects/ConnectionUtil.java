package com.obrilia.pipphotoeffects;

import java.io.IOException;

public class ConnectionUtil {
	/** HTTP GET of a URL, the answer's body as text; a failure is thrown as CustomException. */
	public static String getData(String url) throws CustomException {
		try {
			return new GetParser().SentData(url);
		} catch (IOException e) {
			throw new CustomException(e);
		}
	}
}
