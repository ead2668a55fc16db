/*
 * Turns the one-line answer about today's edition into a section header and marks whether it
 * differs from the last edition downloaded. Only onParseNewsInfo does any work. The XML and JSON
 * parsers return null, and addParams adds no request parameters. An empty answer gives null, and a
 * malformed one throws NewsInfoException. The new-version flag comes from the last record that
 * DownloadDAO reads through mContext.
 */
package com.nordedex.tab2.io;

import android.content.Context;

import com.nordedex.tab2.core.StaticValues;
import com.nordedex.tab2.core.vo.IHeader;
import com.nordedex.tab2.core.vo.ISectionHeader;
import com.nordedex.tab2.core.vo.SectionHeader;
import com.nordedex.tab2.dao.DownloadDAO;
import com.nordedex.tab2.dao.DownloadData;
import com.nordedex.tab2.util.StringUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * <pre>
 * 오늘의 뉴스 정보 요청 Task (8193)
 * </pre>
 * The answer is one line "date;newsVersion;downloadSize;downloadUrl;appVersion", e.g.
 * "2024.05.01;3;183245;http://localhost:18080/edition/2024_05_01_3.zip;1.0.0". An empty answer
 * means there is no edition today (null result).
 */
public class TodayNewsCheckTask extends BrowserTask<IHeader> {

	public TodayNewsCheckTask(Context context, OnBrowserListener<IHeader> listener, int requestIndex, String url) {
		super(context, listener, requestIndex, url);
	}

	@Override
	public IHeader onParseNewsInfo(StringBuilder builder) throws FileNotFoundException, NewsInfoException {
		// The answer is trimmed first, so one holding only a newline or spaces counts as empty and
		// returns null rather than failing the field check.
		String newsInfo = builder.toString().trim();
		if (newsInfo.length() == 0) {
			return null;
		}

		// 다섯 항목 모두 필요하고, 날짜는 yyyy.MM.dd (zip 이름에 사용)
		String[] info = newsInfo.split(StaticValues.NEWSINFO_SEPARATOR, -1);
		// With limit -1, split keeps trailing empty fields: "2024.05.01;3;183245;url;" gives five
		// fields with an empty fifth, which isTrimEmpty rejects. Fields after the fifth are
		// ignored. matches needs the whole date to fit the pattern, so "2024.5.1" and "2024-05-01"
		// both fail.
		if (info.length < 5 || !info[0].matches("\\d{4}\\.\\d{2}\\.\\d{2}") || StringUtil.isTrimEmpty(info[1])
				|| StringUtil.isTrimEmpty(info[2]) || StringUtil.isTrimEmpty(info[3]) || StringUtil.isTrimEmpty(info[4])) {
			// The message carries the whole trimmed answer.
			throw new NewsInfoException("news info : " + newsInfo);
		}

		ISectionHeader header = new SectionHeader();
		header.setDate(info[0]);
		header.setNewsVersion(info[1]);
		header.setDownloadSize(info[2]);
		header.setDownloadUrl(info[3]);
		header.setAppVersion(info[4]);

		// 마지막으로 받은 뉴스와 날짜 또는 버전이 다르면 새 버전
		DownloadData lastData = new DownloadDAO().selectLastData(mContext);
		// Date and version are compared as plain strings. A stored "2024.05.01"/"3" against an
		// answer "2024.05.01;4;…" is new, "03" and "3" count as different, and having no stored
		// record also counts as new.
		header.isNewVersion(lastData == null || !info[0].equals(lastData.mRegDate) || !info[1].equals(lastData.mNewsVersion));

		return header;
	}

	@Override
	public IHeader onParseXml(int requestIndex, XmlPullParser xpp) throws XmlPullParserException, IOException {
		return null;
	}

	@Override
	protected void addParams(HashMap<String, String> params) {
	}

	@Override
	public IHeader onParseJSON(int requestIndex, JSONArray jsonArray) throws JSONException {
		return null;
	}
}
