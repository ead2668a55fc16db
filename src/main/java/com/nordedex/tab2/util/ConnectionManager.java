/*
 * Sends one HTTP GET or POST with form parameters on a background AsyncTask and gives the response
 * body to a listener on the main thread, as a JSONArray, a JSONObject or a String. A caller sets
 * the listener and then calls connect. connect checks connectivity, stores the params, type and
 * JSON flag in fields, and starts a ConnectionTask, which copies those fields when it is created.
 * doInBackground builds a new client with createHttpClient and buffers the entity. onPostExecute
 * reads the body line by line, picks a callback, then closes the streams, shuts down that client
 * and dismisses any progress dialog.
 */
package com.nordedex.tab2.util;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.SSLCertificateSocketFactory;
import android.net.SSLSessionCache;
import android.os.AsyncTask;
import android.os.Build;
import android.os.NetworkOnMainThreadException;
import android.os.StrictMode;
import android.util.Log;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"NewApi", "HandlerLeak"})
public class ConnectionManager {
	static final String TAG = ConnectionManager.class.getSimpleName();
	
	// Sentinel sent to the String callback when there is no usable network or the body could not
	// be read, so a listener must compare against it to tell failure from a plain-text reply.
	public static final String FAIL_TO_BRING_DATA = "FAIL_TO_START";
	
	public static final String CONNECT_TYPE_GET = "GET";
	public static final String CONNECT_TYPE_POST = "POST";
	
	// Written only by onPostExecute, which runs on the main thread, and replaced by each run
	// before it reads them.
	private BufferedReader bufferedReader;
	private InputStream inputStream;
	private StringBuilder sb;
	// Set by connect just before each task is created, and copied by reference into that task.
	private List<BasicNameValuePair> params;

	private OnConnectionFinishedListener listener;

	private boolean isJson = true;
	// Both connect methods overwrite this and isJson before creating the task, so the task sees
	// the values passed to connect.
	private String connectType = CONNECT_TYPE_POST;
	
	Context context;
	ProgressDialog progress;
	
	public ConnectionManager() {
		
	}

	// An optional dialog that onPostExecute dismisses after the listener has been called, on both
	// success and failure.
	public ConnectionManager(ProgressDialog progress, Context context) {
		this.context = context;
		this.progress = progress;
	}
	public ConnectionManager(Context context) {
		this.context = context;
	}

	// For each task that reaches onPostExecute, exactly one of these fires (the null check can
	// skip it): the array form when the trimmed body starts with "[", the object form for other
	// JSON, and the String form for non-JSON mode, unparsable text or FAIL_TO_BRING_DATA.
	public interface OnConnectionFinishedListener {
		public void onConnectionFinished(JSONArray jsonReturn);
		public void onConnectionFinished(JSONObject jsonReturn);
		public void onConnectionFinished(String jsonReturn);
	}

	// Inner class; it copies the outer params, connectType and isJson when it is created and
	// reads the listener when it runs.
	public class ConnectionTask extends AsyncTask<String, Void, HttpResponse> {
		/**
		 * Kept as a field so onPostExecute can shut down its connection pool once the body has
		 * been read.
		 */
		private DefaultHttpClient httpclient;
		private final List<BasicNameValuePair> taskParams = ConnectionManager.this.params;
		private final String connectType = ConnectionManager.this.connectType;
		private final boolean isJson = ConnectionManager.this.isJson;

		@Override
		protected HttpResponse doInBackground(String... params) {
			CookieSyncManager.createInstance(context.getApplicationContext());
			HttpResponse response = null;

			try {
				// 20000 ms is both the connect timeout and the socket read timeout, and
				// createHttpClient also uses the read value as the TLS handshake timeout.
				httpclient = (DefaultHttpClient) createHttpClient(context, 20000, 20000);
				if(connectType == CONNECT_TYPE_POST) {
					HttpPost httpPost = new HttpPost(params[0]);
					if(taskParams != null) {
						// The body is form-encoded in UTF-8, and with null params the POST is sent
						// without a body.
						UrlEncodedFormEntity entity = new UrlEncodedFormEntity(taskParams, HTTP.UTF_8);
						httpPost.setEntity(entity);
					}
					response = httpclient.execute(httpPost);
				} else {
					// The query is built the same way, for example a=1 and b="x y" give
					// url?a=1&b=x+y; with null params the URL ends in a bare "?".
					String query = "";
					if(taskParams != null) {
						query = URLEncodedUtils.format(taskParams, HTTP.UTF_8);
					}
					HttpGet httpGet = new HttpGet(params[0] + "?" + query);
					response = httpclient.execute(httpGet);
				}
				// Reads the whole body into memory here; if that read throws, the catch below
				// leaves the response holding its original, unbuffered entity.
				if(response != null && response.getEntity() != null)
					response.setEntity(new BufferedHttpEntity(response.getEntity()));
			} catch (Exception e) {
				// On any failure the response stays null unless execute already returned, and a
				// null response becomes a NullPointerException in onPostExecute, which is error
				// code 2.
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(HttpResponse response) {
			// Cleared so the close calls in finally act only on this run's objects; if reading
			// fails before they are set, those calls throw and the debug log catches it.
			inputStream = null;
			bufferedReader = null;
			boolean isException = false; //fail check
			int exceptionType = -1;
			// Error codes: 0 is network access on the main thread, 1 is an I/O error, 2 is a null
			// (including a null response) and 3 is anything else; 0 and 3 share the default
			// message.
			try {
				inputStream = response.getEntity().getContent();
				// Decodes as UTF-8 and uses an 8-char buffer; readLine drops the line breaks
				// and each line gets "\n" back, so the body ends with an extra newline that trim
				// removes.
				bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
				sb = new StringBuilder();
				String line = null;

				while ((line = bufferedReader.readLine()) != null) {
					sb.append(line + "\n");	
				}
			} catch(NetworkOnMainThreadException e) {
				exceptionType = 0;
				isException = true;
				Log.e(TAG + ".ConnectionTask.onPostExecute() : " + exceptionType, "Exception Type : \n" + e.toString());
			} catch(IOException e) {
				exceptionType = 1;
				isException = true;
				Log.e(TAG + ".ConnectionTask.onPostExecute() : " + exceptionType, "Exception Type : \n" + e.toString());
			} catch(NullPointerException e) {
				exceptionType = 2;
				isException = true;
				Log.e(TAG + ".ConnectionTask.onPostExecute() : " + exceptionType, "Exception Type : \n" + e.toString());
			} catch(Exception e) {
				exceptionType = 3;
				isException = true;
				Log.e(TAG + ".ConnectionTask.onPostExecute() : " + exceptionType, "Exception Type : \n" + e.toString());
			} finally {
				if(isException) {
					switch(exceptionType) {
					case 1: 
						Toast.makeText(context, "연결 오류로 인하여 정보를 받지 못했습니다. [Error Code : " + exceptionType + "]", Toast.LENGTH_SHORT).show();
						Log.e(TAG, "연결 오류로 인하여 정보를 받지 못했습니다. [Error Code : " + exceptionType + "]");
						break;
					case 2:
						Toast.makeText(context, "연결 오류로 인하여 정보를 받지 못했습니다. [Error Code : " + exceptionType + "]", Toast.LENGTH_SHORT).show();
						Log.e(TAG, "연결 오류로 인하여 정보를 받지 못했습니다. [Error Code : " + exceptionType + "]");
						break;
					default:
						Toast.makeText(context, "네트워크 접속이 실패했습니다. 잠시 후 다시 시도 바랍니다. [Error Code : " + exceptionType + "]", Toast.LENGTH_SHORT).show();
						Log.e(TAG, "네트워크 접속이 실패했습니다. 잠시 후 다시 시도 바랍니다. [Error Code : " + exceptionType + "]");
						break;
					}
					// Every failure code ends here, so the listener gets the sentinel string and
					// never a partial body.
					if(listener != null)
						listener.onConnectionFinished(FAIL_TO_BRING_DATA);
				} else {
					// data get success
					String jsonReturn = sb.toString().trim();
					if(isJson) {
						try {
							// Chosen by the first character: "[1,2]" goes to the array callback,
							// and anything else is tried as an object, so an empty body throws
							// JSONException and reaches the String callback as "".
							if(jsonReturn.startsWith("[")) {
								JSONArray jsonArrayReturn = new JSONArray(jsonReturn);
								if(listener != null)
									listener.onConnectionFinished(jsonArrayReturn);
							} else {
								JSONObject jsonObjectReturn = new JSONObject(jsonReturn);
								if(listener != null)
									listener.onConnectionFinished(jsonObjectReturn);
							}
						} catch (JSONException e) {
							// Get string data
							Log.e(TAG, "return String : " + jsonReturn);
							Log.e(TAG  + ".ConnectionTask.onPostExecute()", "Exception Type : \n" + e.toString());
							if(listener != null)
								listener.onConnectionFinished(jsonReturn);
					    }
					} else {
						if(listener != null)
							listener.onConnectionFinished(jsonReturn);
					}
				}

				// Runs on every path after the listener returns; a failure while closing is only
				// logged at debug level.
				try {
					bufferedReader.close();
					inputStream.close();
				} catch (Exception e) {
					Log.d(TAG  + ".ConnectionTask.onPostExecute()", "Exception Type : \n" + e.toString());
				}
				// Each task gets its own client from createHttpClient, so shutting it down here
				// does not touch other requests.
				if(httpclient != null) 
					httpclient.getConnectionManager().shutdown();
				if(progress != null) {
					progress.dismiss();
				}
			}
		}
	}

	public void setOnConnectionFinishedListener(OnConnectionFinishedListener listener) {
		this.listener = listener;
	}
	public void setConnectType(String connectType) {
		this.connectType = connectType;
	}
	// Always asks for JSON over POST.
	public void connect(String url, List<BasicNameValuePair> params) {
		isJson = true;
		connectType = CONNECT_TYPE_POST;
		connect(url, params, connectType, isJson);
	}

	// True only when the active network is of mobile, Wi-Fi, WiMAX or Ethernet type; no active
	// network or any other type counts as offline.
	boolean isConnectable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isConnectable = false;
		if (cm.getActiveNetworkInfo() != null) {
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			switch (activeNetwork.getType()) {
			case ConnectivityManager.TYPE_MOBILE:
				isConnectable = true;
				break;
			case ConnectivityManager.TYPE_WIFI:
				isConnectable = true;
				break;
			case ConnectivityManager.TYPE_WIMAX:
				isConnectable = true;
				break;
			case ConnectivityManager.TYPE_ETHERNET:
				isConnectable = true;
				break;
			}
		}
		return isConnectable;
	}
	
	public void connect(String url, List<BasicNameValuePair> params, String connectType, boolean isJson) {
		
		// When offline, a toast is shown and the listener hears that no data came; a passed
		// ProgressDialog is not dismissed.
		if(!isConnectable(context)) {
			Toast.makeText(context, "인터넷에 연결 할 수 없습니다.", Toast.LENGTH_SHORT).show();
			if(listener != null)
				listener.onConnectionFinished(FAIL_TO_BRING_DATA);
		} else {
			// These must be set before the task is created, because ConnectionTask copies them in
			// its field initializers; changes made after execute are not seen by that task.
			this.isJson = isJson;
			this.connectType = connectType;
			// Permits network access on the main thread (after Gingerbread); only logs violations. The
			// response is read in the background, so onPostExecute reads it from memory.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().penaltyLog().build();
				StrictMode.setThreadPolicy(policy);
			}

			// A null list throws inside the logging loop below, and the empty catch skips the
			// logging, while the request still goes out without parameters.
			this.params = params;

			Log.d(TAG, "*********************************************************");
			try {
				for(BasicNameValuePair param : params) {
					Log.d(TAG, "params[" + param.getName() + "] : " + param.getValue());
				}
			} catch(Exception e) {}
			Log.d(TAG, "*********************************************************");
			// call async connect
			new ConnectionTask().execute(url);	
		}
	}

	// Builds a new client on each call: HTTP/1.1 with UTF-8 content, w_timeout as the connect
	// timeout and r_timeout as the socket read timeout. Expect-continue is off, so a POST body is
	// sent without waiting for a 100 reply. http goes on port 80 and https on port 443.
	public static synchronized HttpClient createHttpClient(Context context, int w_timeout, int r_timeout)
	{
		// With a null context there is no session cache, so every TLS connection needs a full
		// handshake.
		SSLSessionCache ssl_session_cache = 
				(context == null)? null : new SSLSessionCache(context);

				final HttpParams params = new BasicHttpParams();
				HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
				HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

				HttpConnectionParams.setConnectionTimeout(params, w_timeout);
				HttpConnectionParams.setSoTimeout(params, r_timeout);
				params.setBooleanParameter("http.protocol.expect-continue", false);

				final SchemeRegistry registry = new SchemeRegistry();
				registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

				SSLSocketFactory ssl_sf =
						SSLCertificateSocketFactory.getHttpSocketFactory(r_timeout, ssl_session_cache);
				ssl_sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
				registry.register(new Scheme("https", ssl_sf, 443));

				// A thread-safe pool shared by this one client.
				ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, registry);
				return new DefaultHttpClient(manager, params);
	}
}
