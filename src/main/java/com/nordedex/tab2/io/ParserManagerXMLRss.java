/*
 * Walks the pull events once. At header level it reads ttl, cachetime and totalcount, and each
 * item element hands control to onRssItemParseXml until that item's end tag. Inside an item,
 * company, image and category lists are passed to onSkipParseXml, so the titles and urls nested in
 * them cannot overwrite the item's own. Each helper returns the event it stopped on, and the
 * caller carries on from there.
 */
package com.nordedex.tab2.io;

import android.content.Context;
import android.text.Html;

import com.nordedex.tab2.core.Tags;
import com.nordedex.tab2.core.vo.IHeader;
import com.nordedex.tab2.core.vo.ImageVO;
import com.nordedex.tab2.core.vo.etc.RssHeader;
import com.nordedex.tab2.core.vo.etc.RssItem;
import com.nordedex.tab2.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @brief rss xml parser (ticker, flash news, push news, morning briefing, news detail)
 */
public class ParserManagerXMLRss implements Tags {
	/**
	 * @brief <p>
	 *        parsing main rss list or detail
	 *        </p>
	 * */
	public IHeader onMainRssParseXml(Context context, IHeader header, int requestType, XmlPullParser xpp) throws XmlPullParserException, IOException {
		// The header must be an RssHeader; an existing item list is reused, so a repeated parse
		// appends to it.
		RssHeader tHeader = (RssHeader) header;
		int event = xpp.getEventType();
		String endTag = "";

		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				// Despite its name, endTag holds the name of the current start tag here.
				endTag = StringUtil.nvlTrim(xpp.getName(), "");

				if (endTag.equals(RSS_TTL)) {
					// nextText leaves the parser on the element's END_TAG, and the xpp.next() at
					// the bottom of the loop moves past it.
					tHeader.mTTL = StringUtil.nvlTrim(xpp.nextText(), "");
				} else if (endTag.equals(RSS_CACHETIME)) {
					tHeader.mCacheTime = StringUtil.nvlTrim(xpp.nextText(), "");
				} else if (endTag.equals(RSS_TOTALCOUNT)) {
					tHeader.mTotalCount = StringUtil.nvlTrim(xpp.nextText(), "");
				} else if (endTag.equals(RSS_ITEM)) {
					if (tHeader.mRssItem == null)
						tHeader.mRssItem = new ArrayList<RssItem>();

					RssItem vo = new RssItem();
					// Starts as "", so an item without a description has empty text rather than
					// null.
					vo.mDescription = "";
					tHeader.mRssItem.add(vo);

					// Steps past the item's START_TAG, and passes the item tag name so that the
					// helper stops at the matching END_TAG.
					event = xpp.next();
					event = onRssItemParseXml(endTag, vo, event, xpp);
					// The helper returned on the item's END_TAG; the loop re-examines that event,
					// which matches no case, and then advances.
					continue;
				}
				break;
			}
			event = xpp.next();
		}
		return header;
	}

	/**
	 * @brief parsing rss item
	 * */
	private int onRssItemParseXml(String mainTag, RssItem tItem, int event, XmlPullParser xpp) throws XmlPullParserException, IOException {
		String endTag = "";

		// Fields are matched anywhere inside the item, and a later occurrence overwrites an
		// earlier one.
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				endTag = StringUtil.nvlTrim(xpp.getName(), "");

				if (endTag.equals(RSS_AID)) {
					tItem.mAid = StringUtil.nvlTrim(xpp.nextText(), "");
				} else if (endTag.equals(RSS_TITLE)) {
					tItem.mTitle = StringUtil.nvlTrim(xpp.nextText(), "");
				} else if (endTag.equals(RSS_URL)) {
					tItem.mUrl = StringUtil.nvlTrim(xpp.nextText(), "");
				} else if (endTag.equals(RSS_MOBILE_URL)) {
					tItem.mMobileUrl = StringUtil.nvlTrim(xpp.nextText(), "");
				} else if (endTag.equals(RSS_PUBDATE)) {
					tItem.mPubDate = StringUtil.nvlTrim(xpp.nextText(), "");
				} else if (endTag.equals(RSS_MODIFY_DATE)) {
					tItem.mModifyDate = StringUtil.nvlTrim(xpp.nextText(), "");
				} else if (endTag.equals(RSS_DESCRIPTION)) {
					// HTML markup becomes plain text, <br> becoming a line break
					tItem.mDescription = Html.fromHtml(StringUtil.nvlTrim(xpp.nextText(), "")).toString();
				} else if (endTag.equals(RSS_THUMB)) {
					// A new ImageVO is created on each occurrence; its url is "" when the element
					// is empty.
					tItem.mThumb = new ImageVO();
					tItem.mThumb.setUrl(StringUtil.nvlTrim(xpp.nextText(), ""));
				} else if (endTag.equals(RSS_WEBIMG)) {
					tItem.mWebImg = new ImageVO();
					tItem.mWebImg.setUrl(StringUtil.nvlTrim(xpp.nextText(), ""));
				} else if (endTag.equals(RSS_COMPANYLIST) || endTag.equals(RSS_IMAGELIST) || endTag.equals(RSS_CATEGORYLIST)) {
					// @Skip : their title and url are not the item's
					event = xpp.next();
					// The skip returns on the list's END_TAG, and the break followed by next()
					// moves past it.
					event = onSkipParseXml(endTag, event, xpp);
				}
				break;

			case XmlPullParser.END_TAG:
				endTag = StringUtil.nvlTrim(xpp.getName(), "");

				// The first END_TAG with the item's name ends the item, and that event is returned
				// to the caller.
				if (endTag.equals(mainTag))
					return event;

				break;
			}
			event = xpp.next();
		}
		// END_DOCUMENT is returned when the document ends before the item closes, which stops the
		// outer loop as well.
		return event;
	}

	/**
	 * @brief skip to element
	 * */
	private int onSkipParseXml(String mainTag, int event, XmlPullParser xpp) throws XmlPullParserException, IOException {
		// Every event in between is discarded, including the start tags of nested titles and urls.
		while (event != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.END_TAG && StringUtil.nvlTrim(xpp.getName(), "").equals(mainTag))
				return event;

			event = xpp.next();
		}
		return event;
	}
}
