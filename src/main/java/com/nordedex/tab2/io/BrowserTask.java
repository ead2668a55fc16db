/*
 * Fetches data on a background thread, either by POSTing form parameters to an http(s) url or by
 * opening a local file, and hands the content to a subclass parser chosen by request index.
 * onPreExecute lets the listener show loading UI. doInBackground records any failure in mError and
 * mStrError. onPostExecute closes that UI and then reports success or failure from mError alone.
 * Each request works on a copy of the parameter map extended by addParams, and the task also
 * serves as the click listener for the mobile-data dialog.
 */
package com.nordedex.tab2.io;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Xml;

import com.nordedex.tab2.core.ConnectInfo;
import com.nordedex.tab2.core.EnumClass;
import com.nordedex.tab2.net.NetworkCheck;
import com.nordedex.tab2.util.ConnectionManager;
import com.nordedex.tab2.util.Logger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * <pre>
 * 서버(또는 로컬 파일)에서 데이터를 받아 파싱하는 Task
 * </pre>
 * A url that is not http(s) is read as a local XML file. Request 8193 is parsed as news info
 * text, 4097/4098 as a JSON array, everything else as XML. The listener hears about it on the UI
 * thread and may be null.
 */
public abstract class BrowserTask<T> extends AsyncTask<Void, Void, T> implements DialogInterface.OnClickListener {

	/**
	 * Used to build the HTTP client and returned by getContext for the manager's network check.
	 */
	protected Context mContext;
	/**
	 * Object the parsers may fill; it can be preset with setHeader before execute.
	 */
	protected T mIHeader;

	private OnBrowserListener<T> mListener;
	/**
	 * Sent as form fields and passed back unchanged to the listener; setParams keeps the caller's
	 * map itself rather than a copy.
	 */
	private HashMap<String, String> mParams = new HashMap<String, String>();
	/**
	 * -1 when a constructor is not given an index; those constructors also leave mUrl null.
	 */
	private int mRequestIndex;
	private String mUrl;
	/**
	 * Changes only how an IOException is classified.
	 */
	private boolean isRetry;
	/**
	 * Opaque tag handed unchanged to every listener callback.
	 */
	private Object mObject;

	/**
	 * Stays NO_ERROR unless doInBackground records a failure, so a null result with NO_ERROR is
	 * still reported as a success.
	 */
	private EnumClass.NetworkErrorType mError = EnumClass.NetworkErrorType.NO_ERROR;
	private String mStrError;

	// *******************************************************************************
	    	// ########## Constructor ##########
	// *******************************************************************************

	public BrowserTask(Context context) {
		this(context, null, -1, null, false);
	}

	public BrowserTask(Context context, OnBrowserListener<T> listener) {
		this(context, listener, -1, null, false);
	}

	public BrowserTask(Context context, OnBrowserListener<T> listener, ArrayList<NameValuePair> params) {
		this(context, listener, params, -1);
	}

	/**
	 * Pairs are copied into the task's own map; a repeated name keeps its last value.
	 */
	public BrowserTask(Context context, OnBrowserListener<T> listener, ArrayList<NameValuePair> params, int requestIndex) {
		this(context, listener, requestIndex, null, false);
		for (NameValuePair pair : params) {
			mParams.put(pair.getName(), pair.getValue());
		}
	}

	public BrowserTask(Context context, OnBrowserListener<T> listener, HashMap<String, String> params) {
		this(context, listener, params, -1);
	}

	/**
	 * A null map leaves the empty default map in place, because setParams ignores null.
	 */
	public BrowserTask(Context context, OnBrowserListener<T> listener, HashMap<String, String> params, int requestIndex) {
		this(context, listener, requestIndex, null, false);
		setParams(params);
	}

	public BrowserTask(Context context, OnBrowserListener<T> listener, int requestIndex) {
		this(context, listener, requestIndex, null, false);
	}

	public BrowserTask(Context context, OnBrowserListener<T> listener, int requestIndex, String url) {
		this(context, listener, requestIndex, url, false);
	}

	public BrowserTask(Context context, OnBrowserListener<T> listener, int requestIndex, String url, boolean isRetry) {
		mContext = context;
		mListener = listener;
		mRequestIndex = requestIndex;
		mUrl = url;
		this.isRetry = isRetry;
	}

	//lisener 없이 데이터만 요청
	public BrowserTask(Context context, int requestIndex, String url) {
		this(context, null, requestIndex, url, false);
	}

	// *******************************************************************************
	    	// ########## Parsing (구현 클래스) ##########
	// *******************************************************************************

	public abstract T onParseXml(int requestIndex, XmlPullParser xpp) throws XmlPullParserException, IOException;

	/**
	 * Adds fixed parameters to every request of the task; the caller's map is left as it was.
	 */
	protected abstract void addParams(HashMap<String, String> params);

	public abstract T onParseJSON(int requestIndex, JSONArray jsonArray) throws JSONException;

	public abstract T onParseNewsInfo(StringBuilder builder) throws FileNotFoundException, NewsInfoException;

	// *******************************************************************************
	    	// ########## 설정 ##########
	// *******************************************************************************

	public void setParams(HashMap<String, String> params) {
		// Ignoring null keeps mParams non-null, which the copy in doInBackground needs.
		if (params != null) {
			mParams = params;
		}
	}

	public void setObject(Object tag) {
		mObject = tag;
	}

	public Object getObject() {
		return mObject;
	}

	/**
	 * Presets the header the parser fills, e.g. the section header from the news info.
	 */
	public void setHeader(T header) {
		mIHeader = header;
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * The task draws no progress of its own (callers draw theirs in onLoadingDialog), so there is
	 * nothing to remove.
	 */
	public void destroyProgressBar() {
	}

	// *******************************************************************************
	    	// ########## AsyncTask ##########
	// *******************************************************************************

	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before doInBackground, so the listener can show its loading UI for
		// this index and tag.
		if (mListener != null) {
			mListener.onLoadingDialog(mRequestIndex, mObject);
		}
	}

	@Override
	protected T doInBackground(Void... v) {
		// A task cancelled before it starts returns without any I/O; AsyncTask then calls
		// onCancelled instead of onPostExecute.
		if (isCancelled()) {
			return null;
		}
		// Bit 0x1000 selects JSON: 4097 (0x1001) and 4098 (0x1002) have it set, while 8193
		// (0x2001) does not. The local-file branch ignores this flag.
		boolean isJson = (mRequestIndex & 0x1000) != 0;
		InputStream in = null;
		HttpClient client = null;
		try {
			if (mUrl == null || !(mUrl.startsWith("http://") || mUrl.startsWith("https://"))) {
				// 로컬 XML 파일 (2, 4)
				in = new FileInputStream(mUrl);
				XmlPullParser xpp = Xml.newPullParser();
				// Local files are read with a fixed encoding, while the server XML below passes
				// null so that the parser detects the encoding itself.
				xpp.setInput(in, ConnectInfo.CLIENT_LOCAL_XML_ENCODING);
				return onParseXml(mRequestIndex, xpp);
			}

			// Copying keeps the keys added by addParams out of mParams, which goes back to the
			// listener.
			HashMap<String, String> params = new HashMap<String, String>(mParams);
			addParams(params);
			ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
			HttpPost httpPost = new HttpPost(mUrl);
			httpPost.setEntity(new UrlEncodedFormEntity(pairs, ConnectInfo.REQUEST_UTF_8_ENCODING));

			// The client is kept in a local variable so that finally can shut down its connection
			// manager on every path.
			client = ConnectionManager.createHttpClient(mContext, 20000, 20000);
			HttpResponse response = client.execute(httpPost);
			int status = response.getStatusLine().getStatusCode();
			// Any status other than 200 fails, and the status line text becomes the message, e.g.
			// "HTTP/1.1 404 Not Found".
			if (status != HttpStatus.SC_OK) {
				mError = EnumClass.NetworkErrorType.SERVER_ERROR_CODE;
				mStrError = response.getStatusLine().toString();
				return null;
			}

			HttpEntity entity = response.getEntity();
			// 8193 is checked first, and the whole body is read into a string before parsing.
			if (mRequestIndex == 8193) {
				return onParseNewsInfo(new StringBuilder(EntityUtils.toString(entity, ConnectInfo.RESPONSE_ENCODING)));
			} else if (isJson) {
				return onParseJSON(mRequestIndex, new JSONArray(EntityUtils.toString(entity, ConnectInfo.RESPONSE_ENCODING)));
			}
			in = entity.getContent();
			XmlPullParser xpp = Xml.newPullParser();
			xpp.setInput(in, null);
			return onParseXml(mRequestIndex, xpp);

		} catch (XmlPullParserException e) {
			setError(EnumClass.NetworkErrorType.XML_PARSER_ERROR, e);
		} catch (NewsInfoException e) {
			setError(EnumClass.NetworkErrorType.XML_PARSER_ERROR, e);
		} catch (JSONException e) {
			setError(EnumClass.NetworkErrorType.JSON_PARSER_ERROR, e);
		} catch (FileNotFoundException e) {
			setError(EnumClass.NetworkErrorType.CLIENT_ERROR, e);
		} catch (IOException e) {
			// Other I/O failures, such as timeouts or dropped connections, become NETWORK_RETRY
			// only when isRetry is set.
			setError(isRetry ? EnumClass.NetworkErrorType.NETWORK_RETRY : EnumClass.NetworkErrorType.CLIENT_ERROR, e);
		} catch (RuntimeException e) {
			// e.g. NumberFormatException or ClassCastException thrown inside a parser
			setError(isJson ? EnumClass.NetworkErrorType.JSON_PARSER_ERROR : EnumClass.NetworkErrorType.XML_PARSER_ERROR, e);
		} finally {
			// The stream and the client are released on every path, including the early returns
			// inside try.
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return null;
	}

	/**
	 * Only the exception's toString is kept for the listener, and the result stays null.
	 */
	private void setError(EnumClass.NetworkErrorType error, Exception e) {
		Logger.e("BrowserTask " + mRequestIndex + " " + error + " : " + e);
		mError = error;
		mStrError = e.toString();
	}

	@Override
	protected void onPostExecute(T result) {
		// With no listener the result is discarded; the (context, requestIndex, url) constructor
		// relies on this.
		if (mListener == null) {
			return;
		}
		// The loading UI is closed before success or failure is reported.
		mListener.onLoadingDialogClose(mRequestIndex, mObject);

		if (mError == EnumClass.NetworkErrorType.NO_ERROR) {
			// The map passed here does not include the keys added by addParams.
			mListener.onDownloadSuccess(result, mRequestIndex, mParams, mObject);
		} else {
			mListener.onDownloadFail(mError, mStrError, mRequestIndex, mParams, mObject);
		}
	}

	/**
	 * A cancelled task only closes its loading dialog; the managers have already dropped it.
	 */
	@Override
	protected void onCancelled() {
		if (mListener != null) {
			mListener.onLoadingDialogClose(mRequestIndex, mObject);
		}
	}

	// *******************************************************************************
	    	// ########## 3G/LTE 선택 ##########
	// *******************************************************************************

	/**
	 * NetworkCheck.DIALOG_NO: the user refused mobile data. DIALOG_OK needs nothing here,
	 * the manager has already started the task.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only DIALOG_NO reports a failure, with the Korean refusal text as strError.
		if (which == NetworkCheck.DIALOG_NO && mListener != null) {
			mListener.onDownloadFail(EnumClass.NetworkErrorType.CONNECT3G_NO, "3G/LTE 사용 거부", mRequestIndex, mParams, mObject);
		}
	}
}
