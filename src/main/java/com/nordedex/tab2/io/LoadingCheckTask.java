/*
 * Sends a request and ignores the response: every parser returns null and addParams adds nothing.
 * A successful request therefore reaches onDownloadSuccess with a null result. A non-200 status or
 * a network error still arrives through onDownloadFail.
 */
package com.nordedex.tab2.io;

import android.content.Context;

import com.nordedex.tab2.core.vo.IHeader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * <pre>
 * 로딩 상태를 서버에 전송하는 Task (8200), 응답은 사용하지 않는다
 * </pre>
 * 
 */
public class LoadingCheckTask extends BrowserTask<IHeader> {

	public LoadingCheckTask(Context context, OnBrowserListener<IHeader> listener, int requestIndex, String url) {
		super(context, listener, requestIndex, url);
	}

	@Override
	public IHeader onParseXml(int requestIndex, XmlPullParser xpp) throws XmlPullParserException, IOException {
		return null;
	}

	/**
	 * Only the parameters supplied by the caller are sent.
	 */
	@Override
	protected void addParams(HashMap<String, String> params) {
	}

	@Override
	public IHeader onParseJSON(int requestIndex, JSONArray jsonArray) throws JSONException {
		return null;
	}

	@Override
	public IHeader onParseNewsInfo(StringBuilder builder) throws FileNotFoundException, NewsInfoException {
		return null;
	}
}
