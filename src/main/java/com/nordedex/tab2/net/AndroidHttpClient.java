package com.nordedex.tab2.net;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * The downloaders' HTTP client: a DefaultHttpClient with the given User-Agent and socket timeout.
 * It asks for no gzip, because the downloaders take Content-Length as the file size.
 */
public class AndroidHttpClient extends DefaultHttpClient {

	/**
	 * Private, so the params are always set through newInstance.
	 */
	private AndroidHttpClient(HttpParams params) {
		super(params);
	}

	public static AndroidHttpClient newInstance(String userAgent, int socketTimeout) {
		HttpParams params = new BasicHttpParams();
		// Connecting gives up after 20 s. Reads wait socketTimeout ms, which each caller chooses.
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		HttpConnectionParams.setSoTimeout(params, socketTimeout);
		HttpProtocolParams.setUserAgent(params, userAgent);
		return new AndroidHttpClient(params);
	}
}
