/*
 * Turns a JSON array of economy terms into EconomyRawData entries appended to the header's list,
 * each entry carrying its related news links. Missing string fields become "", and an array
 * element that is not an object throws JSONException.
 */
package com.nordedex.tab2.io;

import com.nordedex.tab2.core.JSONKeys;
import com.nordedex.tab2.core.vo.IHeader;
import com.nordedex.tab2.core.vo.etc.EconomyData;
import com.nordedex.tab2.core.vo.etc.EconomyRawData;
import com.nordedex.tab2.core.vo.etc.EconomyUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief general json parser
 */
public class ParserManagerJSON implements JSONKeys {
	/**
	 * @brief <p>
	 *        parsing economy word list (rank, search)
	 *        </p>
	 * */
	public IHeader onEconomyParseJson(IHeader header, int requestType, JSONArray jsonArray) throws JSONException {
		// The header must be an EconomyData; otherwise the ClassCastException reaches BrowserTask,
		// which reports it as a parser error.
		EconomyData tHeader = (EconomyData) header;

		// An empty array still gives an empty list: the popups call size() on it.
		if (tHeader.mEconomyData == null)
			tHeader.mEconomyData = new ArrayList<EconomyRawData>();

		// Entries are appended after any that already exist, so parsing twice into the same header
		// accumulates entries.
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject object = jsonArray.getJSONObject(i);
			EconomyRawData vo = new EconomyRawData();
			vo.mRownum = object.optString(ECONOMY_KEY_ROWNUM, "");
			vo.mSeq = object.optString(ECONOMY_KEY_SEQ, "");
			vo.mWord = object.optString(ECONOMY_KEY_WORD, "");
			vo.mEword = object.optString(ECONOMY_KEY_EWORD, "");
			vo.mContent = object.optString(ECONOMY_KEY_CONTENT, "");
			vo.mRdate = object.optString(ECONOMY_KEY_RDATE, "");
			vo.mRepnum = object.optString(ECONOMY_KEY_REPNUM, "");

			// A missing or non-array news field yields no links.
			JSONArray news = object.optJSONArray(ECONOMY_KEY_NEWS);
			for (int j = 0; news != null && j < news.length(); j++) {
				JSONObject newsObject = news.getJSONObject(j);
				EconomyUrl url = new EconomyUrl();
				url.mTitle = newsObject.optString(ECONOMY_KEY_TITLE, "");
				url.mUrl = newsObject.optString(ECONOMY_KEY_URL, "");
				// A link without its own seq inherits the seq of its word.
				url.mSeq = newsObject.optString(ECONOMY_KEY_SEQ, vo.mSeq);
				vo.mNewsUrl.add(url);
			}
			tHeader.mEconomyData.add(vo);
		}
		return header;
	}
}
