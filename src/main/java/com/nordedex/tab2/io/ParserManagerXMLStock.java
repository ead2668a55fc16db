/*
 * Turns XML responses read through a pull parser into stock value objects: a stock detail record,
 * a stock search result and a single news article. Each public entry method casts the given header
 * to its concrete type, walks events until the end of the document and fills that object in place.
 * Nested sections go to private helpers that share one contract. The caller first advances past
 * the section's opening tag. The helper then consumes events until an END_TAG whose name equals
 * that opening tag, and returns that event so the caller resumes from it. Element text is read
 * with nextText and attributes with getAttributeValue, each passed through StringUtil.nvlTrim.
 */
package com.nordedex.tab2.io;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.nordedex.tab2.core.Tags;
import com.nordedex.tab2.core.vo.IHeader;
import com.nordedex.tab2.core.vo.stockitem.AskBID;
import com.nordedex.tab2.core.vo.stockitem.AskBIDData;
import com.nordedex.tab2.core.vo.stockitem.AskBIDRawData;
import com.nordedex.tab2.core.vo.stockitem.Brokers;
import com.nordedex.tab2.core.vo.stockitem.BrokersData;
import com.nordedex.tab2.core.vo.stockitem.Consensus;
import com.nordedex.tab2.core.vo.stockitem.ForeignNetVolume;
import com.nordedex.tab2.core.vo.stockitem.HistoricalQuotes;
import com.nordedex.tab2.core.vo.stockitem.ItemMaster;
import com.nordedex.tab2.core.vo.stockitem.Option;
import com.nordedex.tab2.core.vo.stockitem.Quotes;
import com.nordedex.tab2.core.vo.stockitem.StockItem;
import com.nordedex.tab2.core.vo.stockitem.StockNewData;
import com.nordedex.tab2.core.vo.stockitem.StockNews;
import com.nordedex.tab2.core.vo.stockitem.StockSearchData;
import com.nordedex.tab2.core.vo.stockitem.StockSearchItem;
import com.nordedex.tab2.core.vo.stockitem.Ticks;
import com.nordedex.tab2.util.Logger;
import com.nordedex.tab2.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Declares no fields, so all parsing state lives in the parser and in the objects passed in, and
 * one instance can run its methods again and again. Tag names are compared with equals, so
 * matching is case-sensitive: the detail format uses upper-case names and the search format
 * lower-case ones.
 */
public class ParserManagerXMLStock implements Tags {
	// 종목상세
	public IHeader onStockItemParseXml(IHeader header, int requestType, XmlPullParser parser) throws XmlPullParserException, IOException {
		// Parses a stock detail response into the given header. The header must really be a
		// StockItem, or this cast throws ClassCastException. The same object is returned after
		// being filled.
		StockItem stockItem = (StockItem) header;
		// Starts from the parser's current event rather than calling next, so a parser that is
		// already positioned, or still at START_DOCUMENT, is handled the same way.
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
	        String name = null;
	        switch (eventType){
	        case XmlPullParser.START_DOCUMENT:
	        	Logger.d("Start document");
	            break;
	        case XmlPullParser.END_DOCUMENT:
	        	Logger.d("End document");
	            break;
	        case XmlPullParser.START_TAG:
	        	// Each recognised section name below is dispatched to its helper. Unrecognised
	        	// start tags fall through to the break, and the loop keeps descending into their
	        	// children.
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	
	        	// A fresh ItemMaster replaces any earlier one, so if ITEM_MASTER appears twice
	        	// only the last occurrence survives.
	        	if ( name.equals("ITEM_MASTER")) {
	        		stockItem.mITEM_MASTER = new ItemMaster();
	        		// Moving past the opening tag first means the helper's first event is the
	        		// section's first child or text. The helper stops only at the matching
	        		// END_TAG.
	        		eventType = parser.next();
	            	eventType = onItemMasterParseXml(name, stockItem.mITEM_MASTER, eventType, parser);
	            	// The helper returns the section's END_TAG as the current event. The continue
	            	// re-enters the switch with that event, where it is ignored, and then the
	            	// parser advances, so no event is skipped or read twice.
	            	continue;
	        	} else if ( name.equals("NEWS_LIST")) {
	        		// Entries are appended to the list already on the StockItem, so that list must
	        		// be non-null beforehand. Repeated NEWS_LIST sections add to one list instead
	        		// of replacing it.
	        		eventType = parser.next();
	        		eventType = onNewsListParseXml(name, stockItem.mNEWS_LIST, eventType, parser);
	            	continue;
	        	} else if ( name.equals("TICKS")) {
	        		// TICKS, HISTORICAL_QUOTES and FOREIGN_NET_VOLUMES work like NEWS_LIST: rows
	        		// are appended to existing lists owned by the StockItem.
	        		eventType = parser.next();
	            	eventType = onTicksParseXml(name, stockItem.mTICKS, eventType, parser);
	            	continue;
	        	} else if ( name.equals("HISTORICAL_QUOTES")) {
	        		eventType = parser.next();
	            	eventType = onHistoricalQuotesParseXml(name, stockItem.mHISTORICAL_QUOTES, eventType, parser);
	            	continue;
	        	} else if ( name.equals("ASK_BID")) {
	        		// Unlike the list sections, ASK_BID, BROKERS, CONSENSUS and QUOTES each get a
	        		// new object, and any earlier one is discarded.
	        		stockItem.mASK_BID = new AskBID();
	        		eventType = parser.next();
	        		eventType = onAskBIDParseXml(name, stockItem.mASK_BID, eventType, parser);
	            	continue;
	        	} else if ( name.equals("FOREIGN_NET_VOLUMES")) {
	        		eventType = parser.next();
	        		eventType = onForeignNetVolumeParseXml(name, stockItem.mFOREIGN_NET_VOLUMES, eventType, parser);
	            	continue;
	        	}  else if ( name.equals("BROKERS")) {
	        		Brokers brokers = new Brokers();
	        		stockItem.mBROKERS = brokers;
	        		// TIME is read while the parser still sits on the BROKERS start tag. After the
	        		// next call, the attributes of that tag are no longer available.
	        		brokers.mTIME = StringUtil.nvlTrim(parser.getAttributeValue("", "TIME"), "");
	        		eventType = parser.next();
	        		eventType = onBrokersParseXml(name, brokers, eventType, parser);
	            	continue;
	        	}  else if ( name.equals("CONSENSUS")) {
	        		Consensus consensus = new Consensus();
	        		stockItem.mCONSENSUS = consensus;
	        		eventType = parser.next();
	        		eventType = onConsensusParseXml(name, consensus, eventType, parser);
	            	continue;
	        	}  else if ( name.equals("QUOTES")) {
	        		Quotes quotes = new Quotes();
	        		stockItem.mQUOTES = quotes;
	        		eventType = parser.next();
	        		eventType = onQuotesParseXml(name, quotes, eventType, parser);
	            	continue;
	        	}
	        	// Only this branch and the handled sections reach here. Children of an unknown
	        	// wrapper element are still visited, so a section nested one level deeper is found
	        	// too.
	        	break;
	        case XmlPullParser.END_TAG:
	        	// End tags at this level end nothing. This loop runs until END_DOCUMENT, either
	        	// directly or because a helper returned it.
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	break;
	        case XmlPullParser.TEXT:
	            break;
	        }
	        eventType = parser.next();
	    }

		// Returns the header it was given, now populated. Sections missing from the XML leave
		// their fields as they were before the call.
		return header;
	}
	
	/**
	 * Fills an ItemMaster from the child elements of ITEM_MASTER, one field per known tag name,
	 * and ignores unknown names. Returns the END_TAG of startTag, or END_DOCUMENT if the input
	 * ends first.
	 */
	private int onItemMasterParseXml(String startTag, ItemMaster itemMaster, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
		while (eventType != XmlPullParser.END_DOCUMENT) {
	        String name = null;
	        switch (eventType){
	        case XmlPullParser.START_DOCUMENT:
	        	Logger.d("Start document");
	            break;
	        case XmlPullParser.END_DOCUMENT:
	        	Logger.d("End document");
	            break;
	        case XmlPullParser.START_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	if ( name.equals("COMPANY")) {
	        		// nextText reads the element's text and leaves the parser on its END_TAG,
	        		// which the following next steps over. That END_TAG is never seen by the
	        		// switch. An element with child elements makes nextText throw
	        		// XmlPullParserException.
	        		itemMaster.mCOMPANY = StringUtil.nvlTrim(parser.nextText(), "");
	        	} else if ( name.equals("SYMBOL")) {
	        		itemMaster.mSYMBOL = StringUtil.nvlTrim(parser.nextText(), "");
	        	} else if ( name.equals("EXCHANGE")) {
	        		itemMaster.mEXCHANGE = StringUtil.nvlTrim(parser.nextText(), "");
	        	} else if ( name.equals("TRADEDATE")) {
	        		itemMaster.mTRADEDATE = StringUtil.nvlTrim(parser.nextText(), "");	
				} else if ( name.equals("TRADETIME")) {
	        		itemMaster.mTRADETIME = StringUtil.nvlTrim(parser.nextText(), "");	
				} else if ( name.equals("LAST")) {
	        		itemMaster.mLAST = StringUtil.nvlTrim(parser.nextText(), "");	
				} else if ( name.equals("CHANGE")) {
	        		itemMaster.mCHANGE = StringUtil.nvlTrim(parser.nextText(), "");	
				} else if ( name.equals("RATE")) {
	        		itemMaster.mRATE = StringUtil.nvlTrim(parser.nextText(), "");	
				} else if ( name.equals("SIGN")) {
	        		itemMaster.mSIGN = StringUtil.nvlTrim(parser.nextText(), "");	
				} else if ( name.equals("DAY_HIGH")) {
	        		itemMaster.mDAY_HIGH = StringUtil.nvlTrim(parser.nextText(), "");	
				} else if ( name.equals("DAY_LOW")) {
					itemMaster.mDAY_LOW = StringUtil.nvlTrim(parser.nextText(), "");	
				} else if ( name.equals("DAY_RATE")) {
					itemMaster.mDAY_RATE = StringUtil.nvlTrim(parser.nextText(), "");	
				} else if ( name.equals("WK52_HIGH")) {
					itemMaster.mWK52_HIGH = StringUtil.nvlTrim(parser.nextText(), "");	
				} else if ( name.equals("WK52_LOW")) {
					itemMaster.mWK52_LOW = StringUtil.nvlTrim(parser.nextText(), "");	
				} else if ( name.equals("WK52_RATE")) {
					itemMaster.mWK52_RATE = StringUtil.nvlTrim(parser.nextText(), "");	
				} else if ( name.equals("VOLUME")) {
					itemMaster.mVOLUME = StringUtil.nvlTrim(parser.nextText(), "");	
				} else if ( name.equals("MARKET_CAP")) {
					itemMaster.mMARKET_CAP = StringUtil.nvlTrim(parser.nextText(), "");	
				} else if ( name.equals("CHART_URL")) {
	            	// CHART_URL has child elements rather than text, so it is handed to its own
	            	// helper instead of nextText, following the same advance-then-continue pattern
	            	// as the top level.
	            	eventType = parser.next();
	            	eventType = onChartURLParseXml(name, itemMaster, eventType, parser);
	            	continue;
	        	} 
	        	break;
	        case XmlPullParser.END_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	// Any END_TAG with the section's name ends it; depth is not counted. A descendant
	        	// element named ITEM_MASTER would therefore end this section early.
	        	if ( name.equals(startTag)) {
	        		return eventType;
	        	}
	        	break;
	        case XmlPullParser.TEXT:
	            break;
	        }
	        eventType = parser.next();
		}
		// Reached only when the document ends before the section's closing tag. The caller's loop
		// also ends, because it receives the same END_DOCUMENT value.
		return eventType;
	}
	
	/**
	 * Reads the ADAY and AYEAR children of CHART_URL into the two chart image holders already on
	 * the ItemMaster, and returns on the END_TAG of startTag.
	 */
	private int onChartURLParseXml(String startTag, ItemMaster itemMaster, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String name = null;
			switch (eventType){
				case XmlPullParser.START_DOCUMENT:
					Logger.d("Start document");
					break;
				case XmlPullParser.END_DOCUMENT:
					Logger.d("End document");
					break;
				case XmlPullParser.START_TAG:
					name = StringUtil.nvlTrim(parser.getName(), "");
					if ( name.equals("ADAY")) {
						// Calls setUrl on existing objects, so mChartADAYImage and
						// mChartAYEARImage must be non-null before parsing starts.
						itemMaster.mChartADAYImage.setUrl(StringUtil.nvlTrim(parser.nextText(), ""));
					} else if ( name.equals("AYEAR")) {
						itemMaster.mChartAYEARImage.setUrl(StringUtil.nvlTrim(parser.nextText(), ""));
					}
					break;
				case XmlPullParser.END_TAG:
					name = StringUtil.nvlTrim(parser.getName(), "");
					if ( name.equals(startTag)) {
						return eventType;
					}
					break;
				case XmlPullParser.TEXT:
					break;
			}
			eventType = parser.next();
		}
		return eventType;
	}
	
	/**
	 * Collects every NEWS element under NEWS_LIST into the given list, one StockNews per element,
	 * in document order.
	 */
	private int onNewsListParseXml(String startTag, List<StockNews> arrayStockNews, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
		while (eventType != XmlPullParser.END_DOCUMENT) {
	        String name = null;
	        switch (eventType){
	        case XmlPullParser.START_DOCUMENT:
	        	Logger.d("Start document");
	            break;
	        case XmlPullParser.END_DOCUMENT:
	        	Logger.d("End document");
	            break;
	        case XmlPullParser.START_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	if ( name.equals("NEWS")) {
	        		StockNews stockNews = new StockNews();
	        		// The entry is added before its fields are parsed. If parsing throws midway,
	        		// the list keeps a partly filled entry.
	        		arrayStockNews.add(stockNews);
	        		eventType = parser.next();
	            	eventType = onStockNewsParseXml(name, stockNews, eventType, parser);
	            	continue;
	        	}
	        	break;
	        case XmlPullParser.END_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	if ( name.equals(startTag)) {
	        		return eventType;
	        	}
	        	break;
	        case XmlPullParser.TEXT:
	            break;
	        }
	        eventType = parser.next();
		}
		return eventType;
	}
	
	/**
	 * Fills one StockNews from the text children of NEWS. If a tag repeats, the later value
	 * overwrites the earlier one.
	 */
	private int onStockNewsParseXml(String startTag, StockNews stockNews, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
		while (eventType != XmlPullParser.END_DOCUMENT) {
	        String name = null;
	        switch (eventType){
	        case XmlPullParser.START_DOCUMENT:
	        	Logger.d("Start document");
	            break;
	        case XmlPullParser.END_DOCUMENT:
	        	Logger.d("End document");
	            break;
	        case XmlPullParser.START_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	if ( name.equals("TITLE")) {
	        		stockNews.mTITLE = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	} else if ( name.equals("XML_URL")) {
	        		stockNews.mXML_URL = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	} else if ( name.equals("AID")) {
	        		stockNews.mAID = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	} else if ( name.equals("NO")) {
	        		stockNews.mNO = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	}
	        	break;
	        case XmlPullParser.END_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	if ( name.equals(startTag)) {
	        		return eventType;
	        	}
	        	break;
	        case XmlPullParser.TEXT:
	            break;
	        }
	        eventType = parser.next();
		} 
		return eventType;
	}
	
	/**
	 * Adds one Ticks row to the given list per TICK element, despite the parameter's name. TICK
	 * carries all its data in attributes, so its body is never read.
	 */
	private int onTicksParseXml(String startTag, List<Ticks> arrayStockNews , int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
		while (eventType != XmlPullParser.END_DOCUMENT) {
	        String name = null;
	        switch (eventType){
	        case XmlPullParser.START_DOCUMENT:
	        	Logger.d("Start document");
	            break;
	        case XmlPullParser.END_DOCUMENT:
	        	Logger.d("End document");
	            break;
	        case XmlPullParser.START_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	if ( name.equals("TICK") ) {
	        		Ticks ticks = new Ticks();
	        		arrayStockNews.add(ticks);
	        		// All values come from attributes of the start tag. For an empty element like
	        		// <TICK .../>, the parser still reports a START_TAG followed by an END_TAG
	        		// named TICK, and that END_TAG passes through the END_TAG case without
	        		// matching TICKS.
	        		ticks.mTIME = StringUtil.nvlTrim(parser.getAttributeValue("", "TIME"), "");
	        		ticks.mLAST = StringUtil.nvlTrim(parser.getAttributeValue("", "LAST"), "");
	        		ticks.mSIGN = StringUtil.nvlTrim(parser.getAttributeValue("", "SIGN"), "");
	        		ticks.mCHANGE = StringUtil.nvlTrim(parser.getAttributeValue("", "CHANGE"), ""); 
	        		ticks.mVALUME = StringUtil.nvlTrim(parser.getAttributeValue("", "VALUME"), ""); 
	        	} 
	        	break;
	        case XmlPullParser.END_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	if ( name.equals(startTag)) {
	        		return eventType;
	        	}
	        	break;
	        case XmlPullParser.TEXT:
	            break;
	        }
	        eventType = parser.next();
		} 
		return eventType;
	}
	
	/**
	 * Same attribute-row pattern as ticks: each HISTORICAL_QUOTE start tag yields one appended
	 * HistoricalQuotes object built from its DATE, LAST, SIGN, CHANGE and RATE attributes.
	 */
	private int onHistoricalQuotesParseXml(String startTag, List<HistoricalQuotes> historicalQuotes , int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
		while (eventType != XmlPullParser.END_DOCUMENT) {
	        String name = null;
	        switch (eventType){
	        case XmlPullParser.START_DOCUMENT:
	        	Logger.d("Start document");
	            break;
	        case XmlPullParser.END_DOCUMENT:
	        	Logger.d("End document");
	            break;
	        case XmlPullParser.START_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	if ( name.equals("HISTORICAL_QUOTE") ) {
	        		HistoricalQuotes historicalQuote = new HistoricalQuotes();
	        		historicalQuotes.add(historicalQuote);
	        		historicalQuote.mDATE = StringUtil.nvlTrim(parser.getAttributeValue("", "DATE"), "");
	        		historicalQuote.mLAST = StringUtil.nvlTrim(parser.getAttributeValue("", "LAST"), "");
	        		historicalQuote.mSIGN = StringUtil.nvlTrim(parser.getAttributeValue("", "SIGN"), "");
	        		historicalQuote.mCHANGE = StringUtil.nvlTrim(parser.getAttributeValue("", "CHANGE"), ""); 
	        		historicalQuote.mRATE = StringUtil.nvlTrim(parser.getAttributeValue("", "RATE"), ""); 
	        	} 
	        	break;
	        case XmlPullParser.END_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	if ( name.equals(startTag)) {
	        		return eventType;
	        	}
	        	break;
	        case XmlPullParser.TEXT:
	            break;
	        }
	        eventType = parser.next();
		} 
		return eventType;
	}
	
	/**
	 * Reads the ASK_BID section. Text values go straight onto the AskBID, while ASKS and BIDS each
	 * become a new AskBIDData whose rows are parsed by the list overload below.
	 */
	private int onAskBIDParseXml(String startTag, AskBID askBID, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
		while (eventType != XmlPullParser.END_DOCUMENT) {
	        String name = null;
	        switch (eventType){
	        case XmlPullParser.START_DOCUMENT:
	        	Logger.d("Start document");
	            break;
	        case XmlPullParser.END_DOCUMENT:
	        	Logger.d("End document");
	            break;
	        case XmlPullParser.START_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	if ( name.equals("EXP_PRICE")) {
	        		askBID.mEXP_PRICE = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	} else if ( name.equals("EXP_VOLUME")) {
	        		askBID.mEXP_VOLUME = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	} else if ( name.equals("ASKS")) {
	        		// Both attributes are read before next, because they belong to the ASKS start
	        		// tag and cannot be read once the parser has moved on.
	        		askBID.mASKS = new AskBIDData();
	        		askBID.mASKS.mAFTER_MARKET = StringUtil.nvlTrim(parser.getAttributeValue("", "AFTER_MARKET"), "");
	        		askBID.mASKS.mTOTAL_VOLUME = StringUtil.nvlTrim(parser.getAttributeValue("", "TOTAL_VOLUME"), ""); 
	        		eventType = parser.next();
	            	// This calls the overload taking a List<AskBIDRawData>, chosen by the
	            	// argument's type, with startTag "ASKS". The list comes from the new
	            	// AskBIDData and must be non-null there, or the first add throws
	            	// NullPointerException.
	            	eventType = onAskBIDParseXml(name, askBID.mASKS.mASKorBID, eventType, parser);
	            	continue;
	        	} else if ( name.equals("BIDS")) {
	        		askBID.mBIDS = new AskBIDData();
	        		askBID.mBIDS.mAFTER_MARKET = StringUtil.nvlTrim(parser.getAttributeValue("", "AFTER_MARKET"), "");
	        		askBID.mBIDS.mTOTAL_VOLUME = StringUtil.nvlTrim(parser.getAttributeValue("", "TOTAL_VOLUME"), ""); 
	        		eventType = parser.next();
	            	eventType = onAskBIDParseXml(name, askBID.mBIDS.mASKorBID, eventType, parser);
	            	continue;
	        	}
	        	break;
	        case XmlPullParser.END_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	if ( name.equals(startTag)) {
	        		return eventType;
	        	}
	        	break;
	        case XmlPullParser.TEXT:
	            break;
	        }
	        eventType = parser.next();
		} 
		return eventType;
	}
	
	/**
	 * Collects price rows for one ASKS or BIDS block, returning on that block's END_TAG. Each
	 * row's PRICE and VOLUME come from attributes.
	 */
	private int onAskBIDParseXml(String startTag, List<AskBIDRawData> arrayASKorBID , int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
		while (eventType != XmlPullParser.END_DOCUMENT) {
	        String name = null;
	        switch (eventType){
	        case XmlPullParser.START_DOCUMENT:
	        	Logger.d("Start document");
	            break;
	        case XmlPullParser.END_DOCUMENT:
	        	Logger.d("End document");
	            break;
	        case XmlPullParser.START_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	// Either row name is accepted in either block, so an ASK row inside BIDS is still
	        	// stored under BIDS. The enclosing block decides where rows go, not the row's own
	        	// name.
	        	if ( name.equals("ASK") || name.equals("BID") ) {
	        		AskBIDRawData data = new AskBIDRawData();
	        		arrayASKorBID.add(data);
	        		data.mPRICE = StringUtil.nvlTrim(parser.getAttributeValue("", "PRICE"), "");
	        		data.mVOLUME = StringUtil.nvlTrim(parser.getAttributeValue("", "VOLUME"), "");
	        	} 
	        	break;
	        case XmlPullParser.END_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	if ( name.equals(startTag)) {
	        		return eventType;
	        	}
	        	break;
	        case XmlPullParser.TEXT:
	            break;
	        }
	        eventType = parser.next();
		} 
		return eventType;
	}
	
	/**
	 * Appends one ForeignNetVolume per FOREIGN_NET_VOLUME start tag, taking all six values from
	 * its attributes.
	 */
	private int onForeignNetVolumeParseXml(String startTag, List<ForeignNetVolume> arrayforeignNetVolume, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
		while (eventType != XmlPullParser.END_DOCUMENT) {
	        String name = null;
	        switch (eventType){
	        case XmlPullParser.START_DOCUMENT:
	        	Logger.d("Start document");
	            break;
	        case XmlPullParser.END_DOCUMENT:
	        	Logger.d("End document");
	            break;
	        case XmlPullParser.START_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	if ( name.equals("FOREIGN_NET_VOLUME")) {
	        		ForeignNetVolume foreignNetVolume = new ForeignNetVolume();
	        		arrayforeignNetVolume.add(foreignNetVolume);
	        		foreignNetVolume.mDATE = StringUtil.nvlTrim(parser.getAttributeValue("", "DATE"), "");
	        		foreignNetVolume.mNET_VOLUME = StringUtil.nvlTrim(parser.getAttributeValue("", "NET_VOLUME"), "");
	        		foreignNetVolume.mNET_SIGN = StringUtil.nvlTrim(parser.getAttributeValue("", "NET_SIGN"), "");
	        		foreignNetVolume.mHOLDING_SHARES = StringUtil.nvlTrim(parser.getAttributeValue("", "HOLDING_SHARES"), "");
	        		foreignNetVolume.mHOLDING_RATE = StringUtil.nvlTrim(parser.getAttributeValue("", "HOLDING_RATE"), "");
	        		foreignNetVolume.mAVAILABLE = StringUtil.nvlTrim(parser.getAttributeValue("", "AVAILABLE"), "");
	        	} 
	        	break;
	        case XmlPullParser.END_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	if ( name.equals(startTag)) {
	        		return eventType;
	        	}
	        	break;
	        case XmlPullParser.TEXT:
	            break;
	        }
	        eventType = parser.next();
		} 
		return eventType;
	}
	
	/**
	 * Splits BROKERS into its SELLERS and BUYERS blocks and routes each to the shared row helper,
	 * filling brokers.mSELLERS or brokers.mBUYERS. Those lists must already exist on the Brokers
	 * object.
	 */
	private int onBrokersParseXml(String startTag, Brokers brokers, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
		while (eventType != XmlPullParser.END_DOCUMENT) {
	        String name = null;
	        switch (eventType){
	        case XmlPullParser.START_DOCUMENT:
	        	Logger.d("Start document");
	            break;
	        case XmlPullParser.END_DOCUMENT:
	        	Logger.d("End document");
	            break;
	        case XmlPullParser.START_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	// Both blocks use one helper with a different startTag. That tag alone decides
	        	// where the helper stops, so the two blocks cannot run into each other.
	        	if ( name.equals("SELLERS")) {
	        		eventType = parser.next();
	            	eventType = onBrokerDataParseXml(name, brokers.mSELLERS, eventType, parser);
	            	continue;
	        	} else if ( name.equals("BUYERS")) {
	        		eventType = parser.next();
	            	eventType = onBrokerDataParseXml(name, brokers.mBUYERS, eventType, parser);
	            	continue;
	        	}
	        	break;
	        case XmlPullParser.END_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	if ( name.equals(startTag)) {
	        		return eventType;
	        	}
	        	break;
	        case XmlPullParser.TEXT:
	            break;
	        }
	        eventType = parser.next();
		}
		return eventType;
	}
	
	/**
	 * Turns each SELLER or BUYER element into a BrokersData row, with VOLUME taken from an
	 * attribute and the rest from the element's text.
	 */
	private int onBrokerDataParseXml(String startTag, List<BrokersData> arrayBrokersData, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
		while (eventType != XmlPullParser.END_DOCUMENT) {
	        String name = null;
	        switch (eventType){
	        case XmlPullParser.START_DOCUMENT:
	        	Logger.d("Start document");
	            break;
	        case XmlPullParser.END_DOCUMENT:
	        	Logger.d("End document");
	            break;
	        case XmlPullParser.START_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	if ( name.equals("SELLER") || name.equals("BUYER") ) {
	        		BrokersData data = new BrokersData();
	        		arrayBrokersData.add(data);
	        		// The attribute must be read before nextText, because nextText moves the
	        		// parser to the END_TAG, after which this start tag's attributes are gone.
	        		data.mVOLUME = StringUtil.nvlTrim(parser.getAttributeValue("", "VOLUME"), "");
	        		data.mCDATA = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	} 
	        	break;
	        case XmlPullParser.END_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	if ( name.equals(startTag)) {
	        		return eventType;
	        	}
	        	break;
	        case XmlPullParser.TEXT:
	            break;
	        }
	        eventType = parser.next();
		} 
		return eventType;
	}
	
	/**
	 * Fills a Consensus from its text children and builds its opinion list from OPINION_LIST.
	 */
	private int onConsensusParseXml(String startTag, Consensus consensus, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
		while (eventType != XmlPullParser.END_DOCUMENT) {
	        String name = null;
	        switch (eventType){
	        case XmlPullParser.START_DOCUMENT:
	        	Logger.d("Start document");
	            break;
	        case XmlPullParser.END_DOCUMENT:
	        	Logger.d("End document");
	            break;
	        case XmlPullParser.START_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	if ( name.equals("OPINION_RATE")) {
	        		consensus.mOPINION_RATE = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	} else if ( name.equals("OPINION_SCORE")) {
	        		consensus.mOPINION_SCORE = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	} else if ( name.equals("OPINION_HIGH_PRICE")) {
	        		consensus.mOPINION_HIGH_PRICE = StringUtil.nvlTrim(parser.nextText(), "");
	        	} else if ( name.equals("OPINION_LOW_PRICE")) {
	        		consensus.mOPINION_LOW_PRICE = StringUtil.nvlTrim(parser.nextText(), "");
	        	} else if ( name.equals("OPINION_AVERAGE_PRICE")) {
	        		consensus.mOPINION_AVERAGE_PRICE = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	} else if ( name.equals("OPINION_LIST")) {
	        		// A new list is created for each OPINION_LIST, so a second OPINION_LIST
	        		// replaces the entries of the first.
	        		consensus.mOPINION_LIST = new ArrayList<Option>();
	        		eventType = parser.next();
	            	eventType = onOptionListParseXml(name, consensus.mOPINION_LIST, eventType, parser);
	            	continue;
	        	}
	        	break;
	        case XmlPullParser.END_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	if ( name.equals(startTag)) {
	        		return eventType;
	        	}
	        	break;
	        case XmlPullParser.TEXT:
	            break;
	        }
	        eventType = parser.next();
		}
		return eventType;
	}
	
	/**
	 * Adds one Option per LIST child, each parsed up to its own closing LIST tag before the next
	 * one starts.
	 */
	private int onOptionListParseXml(String startTag, List<Option> optionList, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
		while (eventType != XmlPullParser.END_DOCUMENT) {
	        String name = null;
	        switch (eventType){
	        case XmlPullParser.START_DOCUMENT:
	        	Logger.d("Start document");
	            break;
	        case XmlPullParser.END_DOCUMENT:
	        	Logger.d("End document");
	            break;
	        case XmlPullParser.START_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	if ( name.equals("LIST")) {
	        		Option option = new Option();
	        		optionList.add(option);
	        		eventType = parser.next();
	            	eventType = onOptionParseXml(name, option, eventType, parser);
	            	continue;
	        	}
	        	break;
	        case XmlPullParser.END_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	if ( name.equals(startTag)) {
	        		return eventType;
	        	}
	        	break;
	        case XmlPullParser.TEXT:
	            break;
	        }
	        eventType = parser.next();
		}
		return eventType;
	}
	
	/**
	 * Copies the text children of one LIST element into the Option. Unknown child names are
	 * skipped without being read.
	 */
	private int onOptionParseXml(String startTag, Option option, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
		while (eventType != XmlPullParser.END_DOCUMENT) {
	        String name = null;
	        switch (eventType){
	        case XmlPullParser.START_DOCUMENT:
	        	Logger.d("Start document");
	            break;
	        case XmlPullParser.END_DOCUMENT:
	        	Logger.d("End document");
	            break;
	        case XmlPullParser.START_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	if ( name.equals("RECOMMENDATION")) {
	        		option.mRECOMMENDATION = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	} else if ( name.equals("RECOMMENDATION_SIGN")) {
	        		option.mRECOMMENDATION_SIGN = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	} else if ( name.equals("PRICE_OFFER")) {
	        		option.mPRICE_OFFER = StringUtil.nvlTrim(parser.nextText(), "");
	        	} else if ( name.equals("SECURITIES")) {
	        		option.mSECURITIES = StringUtil.nvlTrim(parser.nextText(), "");
	        	} else if ( name.equals("ANALYST")) {
	        		option.mANALYST = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	}  else if ( name.equals("DOC")) {
	        		option.mDOC = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	} else if ( name.equals("DATE")) {
	        		option.mDATE = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	}
	        	break;
	        case XmlPullParser.END_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	if ( name.equals(startTag)) {
	        		return eventType;
	        	}
	        	break;
	        case XmlPullParser.TEXT:
	            break;
	        }
	        eventType = parser.next();
		}
		return eventType;
	}
	
	/**
	 * Fills Quotes from the text children of QUOTES. MARKET_CAP here is stored on Quotes and is
	 * separate from the MARKET_CAP read inside ITEM_MASTER.
	 */
	private int onQuotesParseXml(String startTag, Quotes quotes, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
		while (eventType != XmlPullParser.END_DOCUMENT) {
	        String name = null;
	        switch (eventType){
	        case XmlPullParser.START_DOCUMENT:
	        	Logger.d("Start document");
	            break;
	        case XmlPullParser.END_DOCUMENT:
	        	Logger.d("End document");
	            break;
	        case XmlPullParser.START_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	if ( name.equals("PREVIOUS_CLOSE")) {
	        		quotes.mPREVIOUS_CLOSE = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	} else if ( name.equals("OPEN")) {
	        		quotes.mOPEN = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	} else if ( name.equals("HIGH")) {
	        		quotes.mHIGH = StringUtil.nvlTrim(parser.nextText(), "");
	        	} else if ( name.equals("LOW")) {
	        		quotes.mLOW = StringUtil.nvlTrim(parser.nextText(), "");
	        	} else if ( name.equals("UPPER_LIMIT")) {
	        		quotes.mUPPER_LIMIT = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	} else if ( name.equals("LOWER_LIMIT")) {
	        		quotes.mLOWER_LIMIT = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	} else if ( name.equals("AMOUNT")) {
	        		quotes.mAMOUNT = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	} else if ( name.equals("MARKET_CAP")) {
	        		quotes.mMARKET_CAP = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	} else if ( name.equals("EPS")) {
	        		quotes.mEPS = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	} else if ( name.equals("PER")) {
	        		quotes.mPER = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	}  else if ( name.equals("BPS")) {
	        		quotes.mBPS = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	} else if ( name.equals("PBR")) {
	        		quotes.mPBR = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	} else if ( name.equals("FOREIGN_RATE")) {
	        		quotes.mFOREIGN_RATE = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	} else if ( name.equals("FACE_VALUE")) {
	        		quotes.mFACE_VALUE = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	} else if ( name.equals("GROSS_CAP")) {
	        		quotes.mGROSS_CAP = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	} else if ( name.equals("NO_OF_SHARES")) {
	        		quotes.mNO_OF_SHARES = StringUtil.nvlTrim(parser.nextText(), ""); 
	        	}
	        	break;
	        case XmlPullParser.END_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	if ( name.equals(startTag)) {
	        		return eventType;
	        	}
	        	break;
	        case XmlPullParser.TEXT:
	            break;
	        }
	        eventType = parser.next();
		}
		return eventType;
	}
	
	// 종목 검색
	public IHeader onStockItemSearchParseXml(IHeader header, int requestType, XmlPullParser parser) throws XmlPullParserException, IOException {
		// Parses a search response. The header must be a StockSearchData. The ttl text goes to
		// mTTL, and each item element becomes a StockSearchItem.
		StockSearchData stockSearchData = (StockSearchData) header;
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
	        String name = null;
	        switch (eventType){
	        case XmlPullParser.START_DOCUMENT:
	        	Logger.d("Start document");
	            break;
	        case XmlPullParser.END_DOCUMENT:
	        	Logger.d("End document");
	            break;
	        case XmlPullParser.START_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	
	        	// The hknml element has no value of its own. Falling through to the break lets the
	        	// loop continue into its children.
	        	if ( name.equals("hknml")) {
	        		// root element, nothing to read
	        	} else if ( name.equals("ttl")) {
	        		stockSearchData.mTTL = StringUtil.nvlTrim(parser.nextText(), "");
	        	} else if ( name.equals("item")) {
	        		StockSearchItem item = new StockSearchItem();
	        		// The list is created on the first item only. A response with no items leaves
	        		// mItem as it was, possibly null, and a reused header keeps adding to its
	        		// existing list.
	        		if ( null == stockSearchData.mItem ) {
	        			stockSearchData.mItem = new ArrayList<StockSearchItem>();
	        		}
	        		stockSearchData.mItem.add(item);
	        		eventType = parser.next();
	            	// Each item is parsed up to its own closing item tag. The continue then lets
	            	// this loop resume from that END_TAG.
	            	eventType = onStockItemSearchDataParseXml(name, item, eventType, parser);
	            	continue;
	        	}
	        	break;
	        case XmlPullParser.END_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	break;
	        case XmlPullParser.TEXT:
	            break;
	        }
	        eventType = parser.next();
		}
		return header;
	}
	
	/**
	 * Copies the lower-case, case-sensitive child tags of one search item into its fields, and
	 * returns on the END_TAG named startTag.
	 */
	private int onStockItemSearchDataParseXml(String startTag, StockSearchItem item, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
		while (eventType != XmlPullParser.END_DOCUMENT) {
	        String name = null;
	        switch (eventType){
	        case XmlPullParser.START_DOCUMENT:
	        	Logger.d("Start document");
	            break;
	        case XmlPullParser.END_DOCUMENT:
	        	Logger.d("End document");
	            break;
	        case XmlPullParser.START_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	if ( name.equals("name")) {
	        		item.mName = StringUtil.nvlTrim(parser.nextText(), "");
	        	} else if ( name.equals("endPrice")) {
	        		item.mEndPrice = StringUtil.nvlTrim(parser.nextText(), "");
	        	} else if ( name.equals("code")) {
	        		item.mCode = StringUtil.nvlTrim(parser.nextText(), "");
	        	} else if ( name.equals("standardCode")) {
	        		item.mStandardCode = StringUtil.nvlTrim(parser.nextText(), "");
	        	} else if ( name.equals("changePrice")) {
	        		item.mChangePrice = StringUtil.nvlTrim(parser.nextText(), "");
	        	} else if ( name.equals("changeRate")) {
	        		item.mChangeRate = StringUtil.nvlTrim(parser.nextText(), "");
	        	} else if ( name.equals("sign")) {
	        		item.mSign = StringUtil.nvlTrim(parser.nextText(), "");
	        	} else if ( name.equals("tradeVolumn")) {
	        		item.mTradeVolumn = StringUtil.nvlTrim(parser.nextText(), "");
	        	}
	        	break;
	        case XmlPullParser.END_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	if ( name.equals(startTag)) {
	        		return eventType;
	        	}
	        	break;
	        case XmlPullParser.TEXT:
	            break;
	        }
	        eventType = parser.next();
		}
		return eventType;
	}
	
	// 종목 관련 뉴스
	public IHeader onStockNewDataParseXml(Context mContext, IHeader header, int requestType, XmlPullParser parser) throws XmlPullParserException, IOException {
		// Parses one news article. The header must be a StockNewData. The Context is used only to
		// build the TextView below.
		StockNewData stockNewData = (StockNewData) header;
		int eventType = parser.getEventType();
		// A single TextView is reused for both the title and the content. Each value is set and
		// read back before the next one, so they do not mix.
		TextView tempTextView = new TextView(mContext);
		
		while (eventType != XmlPullParser.END_DOCUMENT) {
	        String name = null;
	        switch (eventType){
	        case XmlPullParser.START_DOCUMENT:
	        	Logger.d("Start document");
	            break;
	        case XmlPullParser.END_DOCUMENT:
	        	Logger.d("End document");
	            break;
	        case XmlPullParser.START_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");

	        	if ( name.equals("DATA")) {
	        		// container element, nothing to read
	        	} else if ( name.equals("TITLE")) {
	        		stockNewData.mTitle = StringUtil.nvlTrim(parser.nextText(), "");
	        		// Html.fromHtml turns the HTML markup in the title into styled text. Reading
	        		// it back through getText().toString() keeps only the plain characters and
	        		// drops the markup.
	        		tempTextView.setText(Html.fromHtml(stockNewData.mTitle));
	        		stockNewData.mTitle = tempTextView.getText().toString();
	        	} else if ( name.equals("CONTENT")) {
	        		stockNewData.mContent = StringUtil.nvlTrim(parser.nextText(), "");
	        		tempTextView.setText(Html.fromHtml(stockNewData.mContent));
	        		// The content goes through the same HTML-to-plain-text round trip. If TITLE or
	        		// CONTENT repeats, only the last occurrence is kept.
	        		stockNewData.mContent = tempTextView.getText().toString();
	        	}
	        	break;
	        case XmlPullParser.END_TAG:
	        	name = StringUtil.nvlTrim(parser.getName(), "");
	        	break;
	        case XmlPullParser.TEXT:
	            break;
	        }
	        eventType = parser.next();
		}
		// Returns the same header, with mTitle and mContent replaced only if their tags were
		// present in the response.
		return header;
	}
}
