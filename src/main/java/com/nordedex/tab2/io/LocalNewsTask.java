/*
 * Reads an extracted news file whose path is passed as the url, which BrowserTask treats as local
 * XML. Index 2 goes to the section parser and index 4 to the news parser, each filling the preset
 * header or a fresh one. Any other index yields a null result that is still reported as a success.
 * No parameters are involved because no request is sent.
 */
package com.nordedex.tab2.io;

import android.content.Context;

import com.nordedex.tab2.core.vo.IHeader;
import com.nordedex.tab2.core.vo.NewsHeader;
import com.nordedex.tab2.core.vo.SectionHeader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * <pre>
 * 압축 해제된 로컬 뉴스 파일을 읽는 Task
 * 2 : today/section.xml (setHeader 로 받은 header 에 섹션을 채운다)
 * 4 : 섹션별 뉴스 파일
 * </pre>
 * 
 */
public class LocalNewsTask extends BrowserTask<IHeader> {

	public LocalNewsTask(Context context, OnBrowserListener<IHeader> listener, int requestIndex, String filePath) {
		super(context, listener, requestIndex, filePath);
	}

	@Override
	public IHeader onParseXml(int requestIndex, XmlPullParser xpp) throws XmlPullParserException, IOException {
		ParserManagerXML xmlParserManager = new ParserManagerXML();

		switch (requestIndex) {
			case 2:
				// A header preset with setHeader is reused, so the parsed sections land in the
				// caller's own object.
				if (mIHeader == null)
					mIHeader = new SectionHeader();

				return xmlParserManager.onSectionParseXml(mIHeader, requestIndex, xpp);

			case 4:
				if (mIHeader == null)
					mIHeader = new NewsHeader();

				return xmlParserManager.onNewsParseXml(mIHeader, requestIndex, xpp);
		}
		// Returned with no error recorded, so the listener receives onDownloadSuccess(null).
		return null;
	}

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
