/*
 * Turns XML pull-parser event streams into the app's value objects: radio program lists, announcer
 * profiles, radio RSS feeds, the section index and each section's news file. Each public method
 * casts the header to its concrete type and walks events from the parser's current one until
 * END_DOCUMENT. Most of them pass a nested element to a private helper. The helper consumes events
 * up to the END_TAG with the same name and returns that event, and the caller re-enters its loop
 * with it. Values go through StringUtil.nvlTrim with a fallback, and lists on the header are
 * created on first use.
 */
package com.nordedex.tab2.io;

import com.nordedex.tab2.core.Tags;
import com.nordedex.tab2.core.vo.HeadlineData;
import com.nordedex.tab2.core.vo.IHeader;
import com.nordedex.tab2.core.vo.INews;
import com.nordedex.tab2.core.vo.INewsHeader;
import com.nordedex.tab2.core.vo.ISectionData;
import com.nordedex.tab2.core.vo.ISectionHeader;
import com.nordedex.tab2.core.vo.ImageVO;
import com.nordedex.tab2.core.vo.MediaData;
import com.nordedex.tab2.core.vo.NewsData;
import com.nordedex.tab2.core.vo.PhotoData;
import com.nordedex.tab2.core.vo.SectionData;
import com.nordedex.tab2.core.vo.ViewLayoutData;
import com.nordedex.tab2.core.vo.etc.RadioHeader;
import com.nordedex.tab2.core.vo.etc.RadioProgramItem;
import com.nordedex.tab2.core.vo.etc.RadioRSSHeader;
import com.nordedex.tab2.core.vo.etc.RadioRSSItem;
import com.nordedex.tab2.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @brief general xml parser
 */
public class ParserManagerXML implements Tags {
	/**
	 * @brief <p>
	 *        parsing radio program list
	 *        </p>
	 * */
	public IHeader onParseRadioXml(IHeader header, int requestType, XmlPullParser xpp) throws XmlPullParserException, IOException {
		// The cast throws ClassCastException for any other IHeader type. Parsing starts at the
		// parser's current event, so input must already be set on xpp.
		RadioHeader tHeader = (RadioHeader) header;
		int event = xpp.getEventType();
		String endTag = "";

		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				// none
				break;
			case XmlPullParser.START_TAG:
				// endTag is reused for both start and end tag names; here it is the name of the
				// element just opened.
				endTag = StringUtil.nvlTrim(xpp.getName(), "");

				if (endTag.equals("hkradio")) {
					// getAttributeValue returns null for a missing attribute, so the fallback ""
					// is stored instead.
					tHeader.mVersion = StringUtil.nvlTrim(xpp.getAttributeValue("", "version"), "");
				} else if (endTag.equals("noneThumbnail")) {
					// nextText leaves the parser on the element's END_TAG, and the next() at the
					// bottom of the loop moves past it.
					tHeader.mNoneThumbnail = StringUtil.nvlTrim(xpp.nextText(), "");
				} else if (endTag.equals("program")) {
					// The list is only created when absent, so a header parsed twice accumulates
					// programs from both documents.
					if (tHeader.mProgram == null)
						tHeader.mProgram = new ArrayList<RadioProgramItem>();

					List<RadioProgramItem> progrma = tHeader.mProgram;
					RadioProgramItem vo = new RadioProgramItem();
					progrma.add(vo);
					// The id must be read now, while the parser still sits on the program
					// START_TAG; after next() the attributes are gone.
					vo.mId = StringUtil.nvlTrim(xpp.getAttributeValue("", "id"), "");

					event = xpp.next();
					// The helper returns on the END_TAG of "program" (or END_DOCUMENT). The
					// continue skips the next() below, so that returned event is checked by the
					// while condition before the parser moves again.
					event = onProgramDataParseXml(endTag, vo, event, xpp);
					continue;
				}
				break;

			case XmlPullParser.TEXT:
				break;

			case XmlPullParser.END_TAG:
				endTag = StringUtil.nvlTrim(xpp.getName(), "");

				// Closing tags only update endTag here; nothing is finished or returned on them.
				break;
			}
			event = xpp.next();
		}
		return header;
	}

	/**
	 * @brief parsing radio program detail data
	 * */
	private int onProgramDataParseXml(String mainTag, RadioProgramItem tItem, int event, XmlPullParser xpp) throws XmlPullParserException, IOException {
		// Fills one program or announcer item from its child elements until the END_TAG named
		// mainTag, then returns that event, or END_DOCUMENT if input ends first. Unknown children
		// are stepped over.
		String endTag = "";

		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				// none
				break;
			case XmlPullParser.START_TAG:
				endTag = StringUtil.nvlTrim(xpp.getName(), "");

				if (endTag.equals("name")) {
					// After nextText the parser is on </name>, which does not match mainTag (for
					// example "program"), so the loop goes on to the next child.
					tItem.mName = StringUtil.nvlTrim(xpp.nextText(), "");
				} else if (endTag.equals("intro")) {
					tItem.mIntro = StringUtil.nvlTrim(xpp.nextText(), "");
				} else if (endTag.equals("thumbnail")) {
					tItem.mThumbnail = StringUtil.nvlTrim(xpp.nextText(), "");
				} else if (endTag.equals("programImage")) {
					tItem.mProgramImage = StringUtil.nvlTrim(xpp.nextText(), "");
				} else if (endTag.equals("job")) {
					tItem.mJob = StringUtil.nvlTrim(xpp.nextText(), "");
				}

				break;
			case XmlPullParser.TEXT:
				break;

			case XmlPullParser.END_TAG:
				endTag = StringUtil.nvlTrim(xpp.getName(), "");

				// Example: with mainTag "program", the </intro> and </job> events fall through,
				// and only </program> returns control to the caller.
				if (endTag.equals(mainTag))
					return event;

				break;
			}
			event = xpp.next();
		}
		return event;
	}

	/**
	 * @brief parsing radio program RSS feed
	 * */
	public IHeader onParseRadioDetailXml(IHeader header, int requestType, XmlPullParser xpp) throws XmlPullParserException, IOException {
		// The same cast rule holds with RadioRSSHeader; a different header type fails here before
		// any event is read.
		RadioRSSHeader tHeader = (RadioRSSHeader) header;
		int event = xpp.getEventType();
		String endTag = "";

		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				// none
				break;
			case XmlPullParser.START_TAG:
				endTag = StringUtil.nvlTrim(xpp.getName(), "");
				// These channel-level elements, title included, are ignored. Item titles are still
				// read because onRadioItemParseXml consumes each item's children before this loop
				// can see them.
				if (endTag.equals("rss") || endTag.equals("channel") || endTag.equals("title") || endTag.equals("link") || endTag.equals("description")) {
					// @Skip
				} else if (endTag.equals("language")) {
					tHeader.mLanguage = StringUtil.nvlTrim(xpp.nextText(), "");
				} else if (endTag.equals("webMaster") || endTag.equals("lastBuildDate") || endTag.equals("generator") || endTag.equals("docs") || endTag.equals("fileSize")) {
					// @Skip
				} else if (endTag.equals("image")) {
					// @Skip
					event = xpp.next();
					// onSkipParseXml swallows the whole image subtree, so its child elements never
					// reach the checks in this loop.
					event = onSkipParseXml(endTag, null, event, xpp);
					continue;
				} else if (endTag.equals("totalCount")) {
					// totalCount and currentPage are kept as trimmed strings; nothing is parsed as
					// a number here.
					tHeader.mTotalCount = StringUtil.nvlTrim(xpp.nextText(), "");
				} else if (endTag.equals("currentPage")) {
					tHeader.mCurrentPage = StringUtil.nvlTrim(xpp.nextText(), "");
				} else if (endTag.equals("item")) {
					// Each item is added to the list before its children are parsed, so items stay
					// in document order.
					if (tHeader.mRssItem == null)
						tHeader.mRssItem = new ArrayList<RadioRSSItem>();

					List<RadioRSSItem> rssItem = tHeader.mRssItem;
					RadioRSSItem vo = new RadioRSSItem();
					rssItem.add(vo);

					event = xpp.next();
					// The returned event is the </item> END_TAG; the continue hands it back to the
					// loop without another next().
					event = onRadioItemParseXml(endTag, vo, event, xpp);
					continue;
				}
				break;

			case XmlPullParser.TEXT:
				break;

			case XmlPullParser.END_TAG:
				endTag = StringUtil.nvlTrim(xpp.getName(), "");

				break;
			}
			event = xpp.next();
		}
		return header;
	}

	/**
	 * @brief parsing radio program detail item
	 * */
	private int onRadioItemParseXml(String mainTag, RadioRSSItem tItem, int event, XmlPullParser xpp) throws XmlPullParserException, IOException {
		// Fills one RSS item from its child elements and returns on the END_TAG named mainTag
		// ("item"), or on END_DOCUMENT.
		String endTag = "";

		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				// none
				break;
			case XmlPullParser.START_TAG:
				endTag = StringUtil.nvlTrim(xpp.getName(), "");
				if (endTag.equals("title")) {
					tItem.mTitle = StringUtil.nvlTrim(xpp.nextText(), "");
				} else if (endTag.equals("pubdate")) {
					tItem.mPubdate = StringUtil.nvlTrim(xpp.nextText(), "");
				} else if (endTag.equals("name")) {
					tItem.mName = StringUtil.nvlTrim(xpp.nextText(), "");
				} else if (endTag.equals("thumb")) {
					// The ImageVO is created only once, so a second thumb element overwrites the
					// url of the first.
					if (tItem.mThumb == null)
						tItem.mThumb = new ImageVO();
					tItem.mThumb.setUrl(StringUtil.nvlTrim(xpp.nextText(), ""));
				} else if (endTag.equals("mp3")) {
					tItem.mMP3URL = StringUtil.nvlTrim(xpp.nextText(), "");
				}
				break;
			case XmlPullParser.TEXT:
				break;

			case XmlPullParser.END_TAG:
				endTag = StringUtil.nvlTrim(xpp.getName(), "");

				if (endTag.equals(mainTag))
					return event;

				break;
			}
			event = xpp.next();
		}
		return event;
	}

	/**
	 * @brief skip to element
	 * */
	private int onSkipParseXml(String mainTag, Object object, int event, XmlPullParser xpp) throws XmlPullParserException, IOException {
		// Ignores every start tag and text until the END_TAG named mainTag. Example: for "image"
		// with a url child, </url> is passed over and </image> is returned.
		String endTag = "";

		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				// none
				break;
			case XmlPullParser.START_TAG: // none
				break;
			case XmlPullParser.TEXT: // none
				break;
			case XmlPullParser.END_TAG:
				endTag = StringUtil.nvlTrim(xpp.getName(), "");

				if (endTag.equals(mainTag))
					return event;
				break;
			}
			event = xpp.next();
		}
		return event;
	}

	/**
	 * @brief <p>
	 *        parsing XML data by profil
	 *        </p>
	 * */
	public IHeader onParseRadioProfilXml(IHeader header, int requestType, XmlPullParser xpp) throws XmlPullParserException, IOException {
		// Works like onParseRadioXml, but builds a program item for each announcer element and
		// reads no id attribute. The entries are stored in the same mProgram list.
		RadioHeader tHeader = (RadioHeader) header;
		int event = xpp.getEventType();
		String endTag = "";

		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				// none
				break;
			case XmlPullParser.START_TAG:
				endTag = StringUtil.nvlTrim(xpp.getName(), "");

				if (endTag.equals("hkradio")) {
					tHeader.mVersion = StringUtil.nvlTrim(xpp.getAttributeValue("", "version"), "");
				} else if (endTag.equals("announcer")) {
					if (tHeader.mProgram == null)
						tHeader.mProgram = new ArrayList<RadioProgramItem>();

					List<RadioProgramItem> progrma = tHeader.mProgram;
					RadioProgramItem vo = new RadioProgramItem();
					progrma.add(vo);

					event = xpp.next();
					// mainTag is "announcer" here, so the shared helper stops at </announcer> and
					// not at </program>.
					event = onProgramDataParseXml(endTag, vo, event, xpp);
					continue;
				}
				break;

			case XmlPullParser.TEXT:
				break;

			case XmlPullParser.END_TAG:
				endTag = StringUtil.nvlTrim(xpp.getName(), "");

				break;
			}
			event = xpp.next();
		}
		return header;
	}

	/**
	 * @brief <p>
	 *        parsing today/section.xml :
	 *        &lt;news ver="" desc=""&gt;&lt;iPad&gt;&lt;section index="" group="" name="" layout="" news=""/&gt;...&lt;/iPad&gt;&lt;/news&gt;
	 *        </p>
	 * */
	public IHeader onSectionParseXml(IHeader header, int requestType, XmlPullParser xpp) throws XmlPullParserException, IOException {
		// This is a flat parse with no helper, since sections carry only attributes. Event types
		// other than START_TAG fall out of the switch and are skipped.
		ISectionHeader tHeader = (ISectionHeader) header;
		int event = xpp.getEventType();
		String endTag = "";

		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				endTag = StringUtil.nvlTrim(xpp.getName(), "");

				// The NEW_ITEM constant marks the document root here, while in onNewsParseXml the
				// same constant marks each news item.
				if (endTag.equals(NEW_ITEM)) {
					tHeader.setXmlVer(StringUtil.nvlTrim(xpp.getAttributeValue("", SECTION_ATTR_VER), ""));
					tHeader.setDesc(StringUtil.nvlTrim(xpp.getAttributeValue("", SECTION_ATTR_DESC), ""));
				} else if (endTag.equals(SECTION_SECTION)) {
					// sections are kept in document order
					ISectionData vo = new SectionData();
					vo.setIndex(StringUtil.nvlTrim(xpp.getAttributeValue("", SECTION_ATTR_INDEX), ""));
					vo.setGroup(StringUtil.nvlTrim(xpp.getAttributeValue("", SECTION_ATTR_GROUP), ""));
					vo.setName(StringUtil.nvlTrim(xpp.getAttributeValue("", SECTION_ATTR_NAME), ""));
					vo.setLayout(StringUtil.nvlTrim(xpp.getAttributeValue("", SECTION_ATTR_LAYOUT), ""));
					vo.setNews(StringUtil.nvlTrim(xpp.getAttributeValue("", SECTION_ATTR_NEWS), ""));
					// Sections are added as their start tags are met, so a section with a
					// duplicate index is kept as a separate entry.
					tHeader.addSection(vo);
				}
				break;
			}
			event = xpp.next();
		}
		return header;
	}

	/**
	 * @brief <p>
	 *        parsing one section's news file :
	 *        &lt;nordedex device="" layout="" cid="" lno="" sno="" count="" time="" desc=""&gt;&lt;news ...&gt;...&lt;/news&gt;...&lt;/nordedex&gt;
	 *        </p>
	 * */
	public IHeader onNewsParseXml(IHeader header, int requestType, XmlPullParser xpp) throws XmlPullParserException, IOException {
		// The cast requires an INewsHeader. The root element's attributes fill the header, and
		// each NEW_ITEM element becomes one news object filled by onNewsDataParseXml.
		INewsHeader tHeader = (INewsHeader) header;
		int event = xpp.getEventType();
		String endTag = "";

		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				endTag = StringUtil.nvlTrim(xpp.getName(), "");

				if (endTag.equals(NEWS_NORDEDEX)) {
					tHeader.setDevice(StringUtil.nvlTrim(xpp.getAttributeValue("", NEWS_NORDEDEX_ATTR_DEVICE), ""));
					tHeader.setLayout(StringUtil.nvlTrim(xpp.getAttributeValue("", NEWS_NORDEDEX_ATTR_LAYOUT), ""));
					tHeader.setCID(StringUtil.nvlTrim(xpp.getAttributeValue("", NEWS_NORDEDEX_ATTR_CID), ""));
					tHeader.setLNO(StringUtil.nvlTrim(xpp.getAttributeValue("", NEWS_NORDEDEX_ATTR_LNO), ""));
					tHeader.setTime(StringUtil.nvlTrim(xpp.getAttributeValue("", NEWS_NORDEDEX_ATTR_TIME), ""));
					tHeader.setCount(StringUtil.nvlTrim(xpp.getAttributeValue("", NEWS_NORDEDEX_ATTR_COUNT), ""));
					tHeader.setSNO(StringUtil.nvlTrim(xpp.getAttributeValue("", NEWS_NORDEDEX_ATTR_SNO), ""));
					tHeader.setDesc(StringUtil.nvlTrim(xpp.getAttributeValue("", NEWS_NORDEDEX_ATTR_DESC), ""));
				} else if (endTag.equals(NEW_ITEM)) {
					INews vo = new NewsData();
					// no is the one attribute here passed as-is, so it is null when the attribute
					// is missing.
					vo.setNo(xpp.getAttributeValue("", NEWS_ATTR_NO));
					vo.setAid(StringUtil.nvlTrim(xpp.getAttributeValue("", NEWS_ATTR_AID), ""));
					vo.setVid(StringUtil.nvlTrim(xpp.getAttributeValue("", NEWS_ATTR_VID), ""));
					vo.setJournalist(StringUtil.nvlTrim(xpp.getAttributeValue("", NEWS_ATTR_JOURNALIST), ""));
					vo.setURL(StringUtil.nvlTrim(xpp.getAttributeValue("", NEWS_ATTR_URL), ""));
					// texts are never null: setContentsData and setHeadlineData do not accept null
					vo.setContentsData("");
					// The news object is attached first, then filled in place by the helper.
					tHeader.addNews(vo);

					event = xpp.next();
					// The helper returns on this item's END_TAG, and the continue lets the loop
					// check that event before advancing.
					event = onNewsDataParseXml(endTag, vo, event, xpp);
					continue;
				}
				break;
			}
			event = xpp.next();
		}
		return header;
	}

	/**
	 * @brief parsing one news item : headlineData, contentsData, viewCssData, mediaData
	 * */
	private int onNewsDataParseXml(String mainTag, INews tItem, int event, XmlPullParser xpp) throws XmlPullParserException, IOException {
		// Collects one news item's headlines, contents, view CSS and media until the END_TAG named
		// mainTag. Headlines and media are appended to lists on the item in document order.
		String endTag = "";

		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				endTag = StringUtil.nvlTrim(xpp.getName(), "");

				if (endTag.equals(NEWS_PORTRAIT) || endTag.equals(NEWS_LANDSCAPE) || endTag.equals(NEWS_SECTION2) || endTag.equals(NEWS_VIEW) || endTag.equals(NEWS_VIEW2)) {
					// the element name is the headline type
					HeadlineData vo = new HeadlineData();
					vo.setHeadlineDataType(endTag);
					onViewLayoutParseXml(vo, xpp);
					vo.setTop(xpp.getAttributeValue("", NEWS_ATTR_TOP));
					vo.setBottom(xpp.getAttributeValue("", NEWS_ATTR_BOTTOM));
					vo.setHeadlineData(StringUtil.nvlTrim(xpp.nextText(), ""));
					tItem.addHeadlineData(vo);
				} else if (endTag.equals(NEWS_CONTENTSDATA)) {
					// This replaces the "" set by onNewsParseXml; if the element appears twice,
					// the last one wins.
					tItem.setContentsData(StringUtil.nvlTrim(xpp.nextText(), ""));
				} else if (endTag.equals(NEWS_VIEW_CONTENTSDATA)) {
					ViewLayoutData vo = new ViewLayoutData();
					// This element is read from attributes only. No nextText is called, and the
					// loop's next() moves on to its content.
					onViewLayoutParseXml(vo, xpp);
					tItem.setViewCSSData(vo);
				} else if (endTag.equals(NEWS_MEDIADATA_SECTION) || endTag.equals(NEWS_MEDIADATA_SECTION_MEDIA) || endTag.equals(NEWS_MEDIADATA_VIEW) || endTag.equals(NEWS_MEDIADATA_VIEW_MEDIA) || endTag.equals(NEWS_MEDIADATA_AD)) {
					// the element name is the media type
					MediaData vo = new MediaData();
					vo.setMediaDataType(endTag);
					vo.setCount(xpp.getAttributeValue("", NEWS_MEDIA_ATTR_COUNT));
					vo.setEnable(xpp.getAttributeValue("", NEWS_MEDIA_ATTR_ENABLE));
					vo.setWidth(xpp.getAttributeValue("", NEWS_MEDIA_ATTR_WIDTH));
					vo.setHeight(xpp.getAttributeValue("", NEWS_MEDIA_ATTR_HEIGHT));
					// colPos and colSpan fall back to "0" when absent, while count, width, height,
					// top, bottom, left and right may be stored as null.
					vo.setColPos(StringUtil.nvlTrim(xpp.getAttributeValue("", NEWS_MEDIA_ATTR_COLPOS), "0"));
					vo.setColSpan(StringUtil.nvlTrim(xpp.getAttributeValue("", NEWS_MEDIA_ATTR_COLSPAN), "0"));
					vo.setTop(xpp.getAttributeValue("", NEWS_MEDIA_ATTR_TOP));
					vo.setBottom(xpp.getAttributeValue("", NEWS_MEDIA_ATTR_BOTTOM));
					vo.setLeft(xpp.getAttributeValue("", NEWS_MEDIA_ATTR_LEFT));
					vo.setRight(xpp.getAttributeValue("", NEWS_MEDIA_ATTR_RIGHT));
					// action is never null: the layouts call action.startsWith()
					vo.setAction(StringUtil.nvlTrim(xpp.getAttributeValue("", NEWS_MEDIA_ATTR_ACTION), ""));
					vo.setADType(StringUtil.nvlTrim(xpp.getAttributeValue("", NEWS_MEDIA_ATTR_AD_TYPE), ""));
					vo.setADUrl(StringUtil.nvlTrim(xpp.getAttributeValue("", NEWS_MEDIA_ATTR_AD_URL), ""));
					tItem.addMediaData(vo);

					event = xpp.next();
					// Photos inside this media element are read by onMediaDataParseXml, which
					// returns on the media element's own END_TAG.
					event = onMediaDataParseXml(endTag, vo, event, xpp);
					continue;
				}
				break;

			case XmlPullParser.END_TAG:
				endTag = StringUtil.nvlTrim(xpp.getName(), "");

				if (endTag.equals(mainTag))
					return event;

				break;
			}
			event = xpp.next();
		}
		return event;
	}

	/**
	 * @brief font attributes shared by the headlines and viewContentsCss
	 * */
	private void onViewLayoutParseXml(ViewLayoutData vo, XmlPullParser xpp) {
		// The parser must sit on the START_TAG whose attributes are wanted. fontSize, lineHeight
		// and enable may be null, while fontName and fontColor fall back to "".
		vo.setFontSize(xpp.getAttributeValue("", NEWS_ATTR_FSIZE));
		vo.setFontName(StringUtil.nvlTrim(xpp.getAttributeValue("", NEWS_ATTR_FNAME), ""));
		vo.setLineHeight(xpp.getAttributeValue("", NEWS_ATTR_LINEHEIGHT));
		vo.setFontColor(StringUtil.nvlTrim(xpp.getAttributeValue("", NEWS_ATTR_FCOLOR), ""));
		vo.setEnable(xpp.getAttributeValue("", NEWS_ATTR_ENABLE));
	}

	/**
	 * @brief parsing the photos of one media element
	 * */
	private int onMediaDataParseXml(String mainTag, MediaData tItem, int event, XmlPullParser xpp) throws XmlPullParserException, IOException {
		String endTag = "";
		// photo tracks the most recent photo element. A title, desc or link that comes before any
		// photo is ignored, and each later one attaches to the latest photo.
		PhotoData photo = null;

		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				endTag = StringUtil.nvlTrim(xpp.getName(), "");

				if (endTag.equals(NEWS_MEDIA_PHOTO)) {
					// the url keeps its last two path segments, e.g. "images/0001.png"
					photo = new PhotoData();
					// The url is stored as given, possibly null, with no trimming or fallback.
					photo.setUrl(xpp.getAttributeValue("", NEWS_MEDIA_PHOTO_ATTR_URL));
					// width and height default to "0" when absent.
					photo.setWidth(StringUtil.nvlTrim(xpp.getAttributeValue("", NEWS_MEDIA_PHOTO_ATTR_WIDTH), "0"));
					photo.setHeight(StringUtil.nvlTrim(xpp.getAttributeValue("", NEWS_MEDIA_PHOTO_ATTR_HEIGHT), "0"));
					tItem.addPhoto(photo);
				} else if (photo != null && endTag.equals(NEWS_MEDIA_PHOTO_TITLE)) {
					photo.mTitle = StringUtil.nvlTrim(xpp.nextText(), "");
				} else if (photo != null && endTag.equals(NEWS_MEDIA_PHOTO_DESC)) {
					photo.mDesc = StringUtil.nvlTrim(xpp.nextText(), "");
				} else if (photo != null && endTag.equals(NEWS_MEDIA_PHOTO_LINK)) {
					// a link makes the photo open the video player
					photo.mLink = StringUtil.nvlTrim(xpp.nextText(), "");
				}
				break;

			case XmlPullParser.END_TAG:
				endTag = StringUtil.nvlTrim(xpp.getName(), "");

				// Only the END_TAG named mainTag ends the media element; closing photo and text
				// tags fall through.
				if (endTag.equals(mainTag))
					return event;

				break;
			}
			event = xpp.next();
		}
		return event;
	}
}
