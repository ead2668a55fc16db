/*
 * Fills market, stock-list, weather and notice value objects from XML read through an
 * XmlPullParser. Each of the four public methods casts the given IHeader to one concrete type,
 * walks events from the parser's current position up to END_DOCUMENT, and returns that same object
 * once it is filled. When a recognised start tag is met, the method builds the matching object and
 * copies its attributes. It then steps one event with next() and hands the parser, the object and
 * the tag name to a private helper, which reads the element's children and returns the event type
 * at the first end tag with that name. The caller resumes its own loop on that event, so tags
 * inside the subtree are not read a second time at the outer level.
 */
package com.nordedex.tab2.io;

import com.nordedex.tab2.core.Tags;
import com.nordedex.tab2.core.vo.IHeader;
import com.nordedex.tab2.core.vo.etc.Area;
import com.nordedex.tab2.core.vo.etc.MainStock;
import com.nordedex.tab2.core.vo.etc.MainStockItem;
import com.nordedex.tab2.core.vo.etc.NoticeCheckHeader;
import com.nordedex.tab2.core.vo.etc.WeatherHeader;
import com.nordedex.tab2.core.vo.market.Companies;
import com.nordedex.tab2.core.vo.market.Currencies;
import com.nordedex.tab2.core.vo.market.Data;
import com.nordedex.tab2.core.vo.market.Fluctuation;
import com.nordedex.tab2.core.vo.market.Indicator;
import com.nordedex.tab2.core.vo.market.Market;
import com.nordedex.tab2.core.vo.market.MarketCapitalFlow;
import com.nordedex.tab2.core.vo.market.MarketData;
import com.nordedex.tab2.core.vo.market.MarketIndicator;
import com.nordedex.tab2.core.vo.market.Movers;
import com.nordedex.tab2.core.vo.market.SectorGainer;
import com.nordedex.tab2.core.vo.market.SectorGainers;
import com.nordedex.tab2.core.vo.market.StockFutures;
import com.nordedex.tab2.core.vo.market.StockIndex;
import com.nordedex.tab2.core.vo.market.TodayMarketMovers;
import com.nordedex.tab2.core.vo.market.TodayWorldMarket;
import com.nordedex.tab2.core.vo.market.TradingRank;
import com.nordedex.tab2.core.vo.market.TradingTrend;
import com.nordedex.tab2.core.vo.market.TradingTrendData;
import com.nordedex.tab2.core.vo.market.Trend;
import com.nordedex.tab2.util.Logger;
import com.nordedex.tab2.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds no fields. All parse state lives in the parser's position and in the eventType value
 * passed into and back out of each helper, so the helpers only work when they are called in the
 * nesting order that the public methods set up.
 */
public class ParserManagerXMLMarket implements Tags {
    /**
     * Casts header to MarketData, so any other IHeader type throws ClassCastException here. It
     * dispatches on the top-level section names and delegates each section's subtree to a helper.
     * requestType does not take part in parsing. A section that is absent leaves its field on
     * MarketData as the object already had it, and a section that appears twice is rebuilt, so the
     * last one wins.
     */
    public IHeader onMarketDataParseXml(IHeader header, int requestType, XmlPullParser parser) throws XmlPullParserException, IOException {
        MarketData tmpData = (MarketData)header;
        // Starts from whatever event the parser is on now, so a fresh parser (START_DOCUMENT) and
        // one already advanced by the caller are both accepted.
        int eventType = parser.getEventType() ;
        while (eventType != parser.END_DOCUMENT)
        {
            switch (eventType)
            {
                case XmlPullParser.START_DOCUMENT:
                    Logger.d("Start document");
                    break;
                case XmlPullParser.START_TAG:
                    // Start tags that match none of the branches below fall through to break.
                    // Their children are still scanned by this same loop, so a recognised section
                    // name nested inside an unknown wrapper element is still parsed as if it were
                    // top level.
                    String endtag = StringUtil.nvlTrim(parser.getName(), "");
                    // Each branch assigns a new object to its field before reading attributes. Any
                    // earlier object for the same section is dropped.
                    if ( endtag.equals( "TODAY_WORLD_MARKET" )) {
                        tmpData.mTODAY_WORLD_MARKET = new TodayWorldMarket();
                        tmpData.mTODAY_WORLD_MARKET.mTRADEDATE = StringUtil.nvlTrim(parser.getAttributeValue("", "TRADEDATE"), "");
                        tmpData.mTODAY_WORLD_MARKET.mTRADETIME = StringUtil.nvlTrim(parser.getAttributeValue("", "TRADETIME"), "");
                        // Moves to the first event inside the element before delegating, so the
                        // helper begins on the children rather than on this element's own start
                        // tag.
                        eventType = parser.next();
                        // The helper returns the END_TAG of TODAY_WORLD_MARKET, or END_DOCUMENT if
                        // the stream ends first. For example, for a TODAY_WORLD_MARKET element
                        // holding one EUROPE group with two DATA children, the helper comes back
                        // with </TODAY_WORLD_MARKET> after appending two entries to mEUROPE.
                        eventType = onToDayWorldMarketParseXml(endtag, tmpData.mTODAY_WORLD_MARKET, eventType, parser);
                        // The continue skips the next() at the bottom of the loop, so the end tag
                        // the helper stopped on is examined by this switch first and only then
                        // stepped past.
                        continue;
                    } else if (endtag.equals( "KOSPI" )) {
                        // A KOSPI element that appears inside INVESTOR_TRADING or PROGRAM_TRADING
                        // never reaches this branch, because onInvestorTradingParseXml consumes
                        // those subtrees. Only a KOSPI met at this loop's level fills mKOSPI.
                        tmpData.mKOSPI = new StockIndex();
                        tmpData.mKOSPI.mLAST = StringUtil.nvlTrim(parser.getAttributeValue("", "LAST"), "");
                        tmpData.mKOSPI.mSIGN = StringUtil.nvlTrim(parser.getAttributeValue("", "SIGN"), "");
                        tmpData.mKOSPI.mRATE = StringUtil.nvlTrim(parser.getAttributeValue("", "RATE"), "");
                        tmpData.mKOSPI.mCHANGE = StringUtil.nvlTrim(parser.getAttributeValue("", "CHANGE"), "");
                        tmpData.mKOSPI.mVOLUME = StringUtil.nvlTrim(parser.getAttributeValue("", "VOLUME"), "");
                        tmpData.mKOSPI.mAMOUNT = StringUtil.nvlTrim(parser.getAttributeValue("", "AMOUNT"), "");
                        eventType = parser.next();
                        // KOSPI and KOSDAQ share one helper, which fills chart URLs and the TODAY,
                        // WK52 and MOVERS children of the StockIndex.
                        eventType = onKospiKosdaqParseXml(endtag, tmpData.mKOSPI, eventType, parser);
                        continue;
                    } else if (endtag.equals( "KOSDAQ" )) {
                        tmpData.mKOSDAQ = new StockIndex();
                        tmpData.mKOSDAQ.mLAST = StringUtil.nvlTrim(parser.getAttributeValue("", "LAST"), "");
                        tmpData.mKOSDAQ.mSIGN = StringUtil.nvlTrim(parser.getAttributeValue("", "SIGN"), "");
                        tmpData.mKOSDAQ.mRATE = StringUtil.nvlTrim(parser.getAttributeValue("", "RATE"), "");
                        tmpData.mKOSDAQ.mCHANGE = StringUtil.nvlTrim(parser.getAttributeValue("", "CHANGE"), "");
                        tmpData.mKOSDAQ.mAMOUNT = StringUtil.nvlTrim(parser.getAttributeValue("", "AMOUNT"), "");
                        tmpData.mKOSDAQ.mVOLUME = StringUtil.nvlTrim(parser.getAttributeValue("", "VOLUME"), "");
                        eventType = parser.next();
                        eventType = onKospiKosdaqParseXml(endtag, tmpData.mKOSDAQ, eventType, parser);
                        continue;
                    } else if (endtag.equals( "FUTURES" )) {
                        // If an attribute is absent, getAttributeValue returns null, and nvlTrim
                        // is given "" as the fallback for that case. The same pattern holds for
                        // every attribute read in this class.
                        tmpData.mFUTURES = new StockFutures();
                        tmpData.mFUTURES.mLAST = StringUtil.nvlTrim(parser.getAttributeValue("", "LAST"), "");
                        tmpData.mFUTURES.mSIGN = StringUtil.nvlTrim(parser.getAttributeValue("", "SIGN"), "");
                        tmpData.mFUTURES.mRATE = StringUtil.nvlTrim(parser.getAttributeValue("", "RATE"), "");
                        tmpData.mFUTURES.mCHANGE = StringUtil.nvlTrim(parser.getAttributeValue("", "CHANGE"), "");
                        tmpData.mFUTURES.mAMOUNT = StringUtil.nvlTrim(parser.getAttributeValue("", "AMOUNT"), "");
                        tmpData.mFUTURES.mMONTH = StringUtil.nvlTrim(parser.getAttributeValue("", "MONTH"), "");
                        tmpData.mFUTURES.mEXPIRATION_DATE = StringUtil.nvlTrim(parser.getAttributeValue("", "EXPIRATION_DATE"), "");
                        tmpData.mFUTURES.mPREVIOUS_CLOSE = StringUtil.nvlTrim(parser.getAttributeValue("", "PREVIOUS_CLOSE"), "");
                        tmpData.mFUTURES.mVOLUME = StringUtil.nvlTrim(parser.getAttributeValue("", "VOLUME"), "");
                        tmpData.mFUTURES.mOPEN = StringUtil.nvlTrim(parser.getAttributeValue("", "OPEN"), "");
                        tmpData.mFUTURES.mOPEN = StringUtil.nvlTrim(parser.getAttributeValue("", "OPEN"), "");
                        tmpData.mFUTURES.mHIGH = StringUtil.nvlTrim(parser.getAttributeValue("", "HIGH"), "");
                        tmpData.mFUTURES.mLOW = StringUtil.nvlTrim(parser.getAttributeValue("", "LOW"), "");
                        tmpData.mFUTURES.mUPPER_LIMIT = StringUtil.nvlTrim(parser.getAttributeValue("", "UPPER_LIMIT"), "");
                        tmpData.mFUTURES.mLOWER_LIMIT = StringUtil.nvlTrim(parser.getAttributeValue("", "LOWER_LIMIT"), "");
                        eventType = parser.next();
                        eventType = onFuturesParseXml(endtag, tmpData.mFUTURES, eventType, parser);
                        continue;
                    } else if (endtag.equals( "CURRENCIES" )) {
                        // This CURRENCIES branch fills the top-level Currencies quote. The
                        // CURRENCIES element under MARKET_INDICATOR is a different structure, and
                        // it never reaches this branch because onMarketIndicatorParseXml consumes
                        // it.
                        tmpData.mCURRENCIES = new Currencies();
                        tmpData.mCURRENCIES.mLAST = StringUtil.nvlTrim(parser.getAttributeValue("", "LAST"), "");
                        tmpData.mCURRENCIES.mSIGN = StringUtil.nvlTrim(parser.getAttributeValue("", "SIGN"), "");
                        tmpData.mCURRENCIES.mRATE = StringUtil.nvlTrim(parser.getAttributeValue("", "RATE"), "");
                        tmpData.mCURRENCIES.mCHANGE = StringUtil.nvlTrim(parser.getAttributeValue("", "CHANGE"), "");
                        tmpData.mCURRENCIES.mAMOUNT = StringUtil.nvlTrim(parser.getAttributeValue("", "AMOUNT"), "");
                        tmpData.mCURRENCIES.mPREVIOUS_VOLUME = StringUtil.nvlTrim(parser.getAttributeValue("", "PREVIOUS_VOLUME"), "");
                        tmpData.mCURRENCIES.mBID = StringUtil.nvlTrim(parser.getAttributeValue("", "BID"), "");
                        tmpData.mCURRENCIES.mPREVIOUS_CLOSE = StringUtil.nvlTrim(parser.getAttributeValue("", "PREVIOUS_CLOSE"), "");
                        tmpData.mCURRENCIES.mVOLUME = StringUtil.nvlTrim(parser.getAttributeValue("", "VOLUME"), "");
                        tmpData.mCURRENCIES.mOPEN = StringUtil.nvlTrim(parser.getAttributeValue("", "OPEN"), "");
                        tmpData.mCURRENCIES.mOPEN = StringUtil.nvlTrim(parser.getAttributeValue("", "OPEN"), "");
                        tmpData.mCURRENCIES.mHIGH = StringUtil.nvlTrim(parser.getAttributeValue("", "HIGH"), "");
                        tmpData.mCURRENCIES.mLOW = StringUtil.nvlTrim(parser.getAttributeValue("", "LOW"), "");
                        tmpData.mCURRENCIES.mASK = StringUtil.nvlTrim(parser.getAttributeValue("", "ASK"), "");
                        tmpData.mCURRENCIES.mSETTLE_PRICE = StringUtil.nvlTrim(parser.getAttributeValue("", "SETTLE_PRICE"), "");
                        tmpData.mCURRENCIES.mSETTLE_TIME = StringUtil.nvlTrim(parser.getAttributeValue("", "SETTLE_TIME"), "");
                        eventType = parser.next();
                        eventType = onCurrenciesParseXml(endtag, tmpData.mCURRENCIES, eventType, parser);
                        continue;
                    } else if (endtag.equals( "INVESTOR_TRADING" )) {
                        // INVESTOR_TRADING and PROGRAM_TRADING both produce a TradingTrend and use
                        // the same helper. The child tag names decide which of the three trend
                        // slots each row fills, as shown in onTradingDataParseXml.
                        tmpData.mINVESTOR_TRADING = new TradingTrend();
                        tmpData.mINVESTOR_TRADING.mTRADEDATE = StringUtil.nvlTrim(parser.getAttributeValue("", "TRADEDATE"), "");
                        tmpData.mINVESTOR_TRADING.mTRADETIME = StringUtil.nvlTrim(parser.getAttributeValue("", "TRADETIME"), "");
                        eventType = parser.next();
                        eventType = onInvestorTradingParseXml(endtag, tmpData.mINVESTOR_TRADING, eventType, parser);
                        continue;
                    } else if (endtag.equals( "PROGRAM_TRADING" )) {
                        tmpData.mPROGRAM_TRADING = new TradingTrend();
                        tmpData.mPROGRAM_TRADING.mTRADEDATE = StringUtil.nvlTrim(parser.getAttributeValue("", "TRADEDATE"), "");
                        tmpData.mPROGRAM_TRADING.mTRADETIME = StringUtil.nvlTrim(parser.getAttributeValue("", "TRADETIME"), "");
                        eventType = parser.next();
                        eventType = onInvestorTradingParseXml(endtag, tmpData.mPROGRAM_TRADING, eventType, parser);
                        continue;
                    } else if (endtag.equals( "MARKET_CAPITAL_FLOW" )) {
                        // Only TRADEDATE is read from the element itself. The deposit and
                        // receivable figures come from its children and are flattened into fields
                        // of the same MarketCapitalFlow.
                        tmpData.mMARKET_CAPITAL_FLOW = new MarketCapitalFlow();
                        tmpData.mMARKET_CAPITAL_FLOW.mTRADEDATE = StringUtil.nvlTrim(parser.getAttributeValue("", "TRADEDATE"), "");
                        eventType = parser.next();
                        eventType = onMarketCapitalFlowParseXml(endtag, tmpData.mMARKET_CAPITAL_FLOW, eventType, parser);
                        continue;
                    } else if (endtag.equals( "TODAY_MARKET_MOVERS" )) {
                        // TODAY_MARKET_MOVERS carries no attributes of its own. Everything is read
                        // from its KOSPI_MARKET and KOSDAQ_MARKET children.
                        tmpData.mTODAY_MARKET_MOVERS = new TodayMarketMovers();
                        eventType = parser.next();
                        eventType = onTodayMarketMoversParseXml(endtag, tmpData.mTODAY_MARKET_MOVERS, eventType, parser);
                        continue;
                    } else if (endtag.equals( "MARKET_INDICATOR" )) {
                        // MARKET_INDICATOR likewise has no attributes of its own. Its three groups
                        // are each filled from a list of DATA rows.
                        tmpData.mMARKET_INDICATOR = new MarketIndicator();
                        eventType = parser.next();
                        eventType = onMarketIndicatorParseXml(endtag, tmpData.mMARKET_INDICATOR, eventType, parser);
                        continue;
                    }
                    break;
                // End tags at this level carry no data, and the nvlTrim result here is not used.
                // This also covers the end tag that a helper returned, which the loop now steps
                // past.
                case XmlPullParser.END_TAG:
                    StringUtil.nvlTrim(parser.getName(), "");
                    break;
                case XmlPullParser.END_DOCUMENT:
                    Logger.d("End document");
                    break;
                default:
                    break;
            }

            // Reached for every event not taken by a continue branch, including text, end tags and
            // unrecognised start tags.
            eventType = parser.next();
        }
        // Returns the same reference that was passed in, now filled. The caller can use either the
        // argument or the return value.
        return header ;
    }

    /**
     * Reads the EUROPE, ASIA and AMERICA groups of a TODAY_WORLD_MARKET element into the three
     * region lists of tag. It returns the event at the end tag named parent, or END_DOCUMENT if
     * the document ends first.
     */
    private int onToDayWorldMarketParseXml(String parent, TodayWorldMarket tag, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
        while( eventType != parser.END_DOCUMENT ) {
            switch( eventType )
            {
                case XmlPullParser.START_DOCUMENT:
                    Logger.d("Start document");
                    break;
                case XmlPullParser.START_TAG:
                    String endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals("EUROPE")) {
                        eventType = parser.next();
                        // The region lists are passed as they stand on tag. This method does not
                        // create them, and onDataParseXml only appends to them, so repeating a
                        // region appends more rows to the same list.
                        eventType = onDataParseXml(endtag, tag.mEUROPE, eventType, parser);
                        continue;
                    } else if (endtag.equals("ASIA")) {
                        eventType = parser.next();
                        eventType = onDataParseXml(endtag, tag.mASIA, eventType, parser);
                        continue;
                    } else if (endtag.equals("AMERICA")) {
                        eventType = parser.next();
                        eventType = onDataParseXml(endtag, tag.mAMERICA, eventType, parser);
                        continue;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    endtag = StringUtil.nvlTrim(parser.getName(), "");
                    // The region end tag returned by onDataParseXml is seen here first, because of
                    // the continue. It is ignored explicitly, so only the end tag named parent
                    // ends this loop. For example, </EUROPE> is skipped, while
                    // </TODAY_WORLD_MARKET> returns.
                    if (!endtag.equals("EUROPE") && !endtag.equals("ASIA") && !endtag.equals("AMERICA")) {
                        if (endtag.equals(parent)) {
                            return eventType;
                        }
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    Logger.d("End document");
                    break;
                default:
                    break;
            }

            eventType = parser.next();
        }
        return eventType ;
    }

    /**
     * Appends one Data entry per DATA start tag to the given list until the end tag named parent.
     * It is shared by the world-market regions and the MARKET_INDICATOR groups. An empty element
     * such as <DATA .../> still yields both a START_TAG and an END_TAG, so its attributes are read
     * the same way as for a non-empty element.
     */
    private int onDataParseXml(String parent, List<Data> tag, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
        while( eventType != parser.END_DOCUMENT ) {
            switch( eventType )
            {
                case XmlPullParser.START_DOCUMENT:
                    Logger.d("Start document");
                    break;
                case XmlPullParser.START_TAG:
                    String endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals("DATA")) {
                        // Entries are appended in document order with no check for repeated
                        // symbols, so two DATA rows with the same SYMBOL produce two entries.
                        Data pData = new Data();
                        pData.mSYMBOL = StringUtil.nvlTrim(parser.getAttributeValue("", "SYMBOL"), "");
                        pData.mLAST = StringUtil.nvlTrim(parser.getAttributeValue("", "LAST"), "");
                        pData.mSIGN = StringUtil.nvlTrim(parser.getAttributeValue("", "SIGN"), "");
                        pData.mRATE = StringUtil.nvlTrim(parser.getAttributeValue("", "RATE"), "");
                        pData.mCHANGE = StringUtil.nvlTrim(parser.getAttributeValue("", "CHANGE"), "");
                        pData.mTRADEDATE = StringUtil.nvlTrim(parser.getAttributeValue("", "TRADEDATE"), "");
                        pData.mTRADETIME = StringUtil.nvlTrim(parser.getAttributeValue("", "TRADETIME"), "");
                        pData.mUNIT = StringUtil.nvlTrim(parser.getAttributeValue("", "UNIT"), "");
                        // The list is the caller's own object, not a copy. Rows added here are
                        // visible through the value object at once.
                        tag.add(pData);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    endtag = StringUtil.nvlTrim(parser.getName(), "");
                    // Like every helper here, this stops at the first end tag whose name equals
                    // parent, at any depth. A nested element that carried the parent's name would
                    // end the read early. DATA end tags do not match, so they fall to break and
                    // next().
                    if (endtag.equals(parent)) {
                        return eventType;
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    Logger.d("End document");
                    break;
                default:
                    break;
            }

            eventType = parser.next();
        }
        return eventType ;
    }

    /**
     * Fills the chart URLs and the day, 52-week and movers breakdowns of a KOSPI or KOSDAQ
     * StockIndex from its child elements, stopping at the end tag named parent.
     */
    private int onKospiKosdaqParseXml(String parent, StockIndex tag, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
        while( eventType != parser.END_DOCUMENT ) {
            switch( eventType )
            {
                case XmlPullParser.START_DOCUMENT:
                    Logger.d("Start document");
                    break;
                case XmlPullParser.START_TAG:
                    String endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals("ADAY")) {
                        // nextText() reads the element's text and leaves the parser on that
                        // element's END_TAG. The next() at the bottom of the loop then moves past
                        // it, so the ADAY end tag never reaches the END_TAG case below. If the
                        // element held a child element, nextText() would throw
                        // XmlPullParserException.
                        tag.mChartADAYImage.setUrl(StringUtil.nvlTrim(parser.nextText(), ""));
                    } else if (endtag.equals("AYEAR")) {
                        tag.mChartAYEARImage.setUrl(StringUtil.nvlTrim(parser.nextText(), ""));
                    } else if (endtag.equals("TODAY")) {
                        // TODAY and WK52 are read as attribute-only elements into two separate
                        // Fluctuation objects, each rebuilt if its tag repeats.
                        tag.mTODAY = new Fluctuation();
                        tag.mTODAY.mHIGH = StringUtil.nvlTrim(parser.getAttributeValue("", "HIGH"), "");
                        tag.mTODAY.mLOW = StringUtil.nvlTrim(parser.getAttributeValue("", "LOW"), "");
                        tag.mTODAY.mRATE = StringUtil.nvlTrim(parser.getAttributeValue("", "RATE"), "");
                    } else if (endtag.equals("WK52")) {
                        tag.mWK52 = new Fluctuation();
                        tag.mWK52.mHIGH = StringUtil.nvlTrim(parser.getAttributeValue("", "HIGH"), "");
                        tag.mWK52.mLOW = StringUtil.nvlTrim(parser.getAttributeValue("", "LOW"), "");
                        tag.mWK52.mRATE = StringUtil.nvlTrim(parser.getAttributeValue("", "RATE"), "");
                    } else if (endtag.equals("MOVERS")) {
                        // MOVERS keeps counts and rates for the five price-move groups as the
                        // strings found in the attributes, with no conversion to numbers.
                        tag.mMOVERS = new Movers();
                        tag.mMOVERS.mUPPER_LIMIT_COUNT = StringUtil.nvlTrim(parser.getAttributeValue("", "UPPER_LIMIT_COUNT"), "");
                        tag.mMOVERS.mUP_COUNT = StringUtil.nvlTrim(parser.getAttributeValue("", "UP_COUNT"), "");
                        tag.mMOVERS.mNOCHANGE_COUNT = StringUtil.nvlTrim(parser.getAttributeValue("", "NOCHANGE_COUNT"), "");
                        tag.mMOVERS.mDOWN_COUNT = StringUtil.nvlTrim(parser.getAttributeValue("", "DOWN_COUNT"), "");
                        tag.mMOVERS.mLOWER_LIMIT_COUNT = StringUtil.nvlTrim(parser.getAttributeValue("", "LOWER_LIMIT_COUNT"), "");
                        tag.mMOVERS.mUPPER_LIMIT_RATE = StringUtil.nvlTrim(parser.getAttributeValue("", "UPPER_LIMIT_RATE"), "");
                        tag.mMOVERS.mUP_RATE = StringUtil.nvlTrim(parser.getAttributeValue("", "UP_RATE"), "");
                        tag.mMOVERS.mNOCHANGE_RATE = StringUtil.nvlTrim(parser.getAttributeValue("", "NOCHANGE_RATE"), "");
                        tag.mMOVERS.mDOWN_RATE = StringUtil.nvlTrim(parser.getAttributeValue("", "DOWN_RATE"), "");
                        tag.mMOVERS.mLOWER_LIMIT_RATE = StringUtil.nvlTrim(parser.getAttributeValue("", "LOWER_LIMIT_RATE"), "");
                    }
                    break;
                case XmlPullParser.END_TAG:
                    endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals(parent)) {
                        return eventType;
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    Logger.d("End document");
                    break;
                default:
                    break;
            }

            eventType = parser.next();
        }
        return eventType ;
    }
    /**
     * Reads the daily and monthly chart URLs of the FUTURES section. The quote values themselves
     * were already copied from the FUTURES attributes by the caller.
     */
    private int onFuturesParseXml(String parent, StockFutures tag, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
        while( eventType != parser.END_DOCUMENT ) {
            switch( eventType )
            {
                case XmlPullParser.START_DOCUMENT:
                    Logger.d("Start document");
                    break;
                case XmlPullParser.START_TAG:
                    String endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals("ADAY")) {
                        tag.mChartADAYImage.setUrl(StringUtil.nvlTrim(parser.nextText(), ""));
                    } else if (endtag.equals("AMONTH")) {
                        tag.mChartAMONTHImage.setUrl(StringUtil.nvlTrim(parser.nextText(), ""));
                    }
                    break;
                case XmlPullParser.END_TAG:
                    endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals(parent)) {
                        return eventType;
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    Logger.d("End document");
                    break;
                default:
                    break;
            }

            eventType = parser.next();
        }
        return eventType ;
    }

    /**
     * Reads only the daily chart URL of the top-level CURRENCIES section. Any other child element
     * is passed over event by event until the end tag named parent.
     */
    private int onCurrenciesParseXml(String parent, Currencies tag, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
        while( eventType != parser.END_DOCUMENT ) {
            switch( eventType )
            {
                case XmlPullParser.START_DOCUMENT:
                    Logger.d("Start document");
                    break;
                case XmlPullParser.START_TAG:
                    String endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals("ADAY")) {
                        tag.mChartADAYImage.setUrl(StringUtil.nvlTrim(parser.nextText(), ""));
                    }
                    break;
                case XmlPullParser.END_TAG:
                    endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals(parent)) {
                        return eventType;
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    Logger.d("End document");
                    break;
                default:
                    break;
            }

            eventType = parser.next();
        }
        return eventType ;
    }

    /**
     * Splits an INVESTOR_TRADING or PROGRAM_TRADING element into KOSPI and KOSDAQ
     * TradingTrendData. Each market's rows are parsed by onTradingDataParseXml, which returns on
     * that market's end tag.
     */
    private int onInvestorTradingParseXml(String parent, TradingTrend tag, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
        while( eventType != parser.END_DOCUMENT ) {
            switch( eventType )
            {
                case XmlPullParser.START_DOCUMENT:
                    Logger.d("Start document");
                    break;
                case XmlPullParser.START_TAG:
                    String endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals("KOSPI")) {
                        tag.mKOSPI = new TradingTrendData();
                        eventType = parser.next();
                        // The returned </KOSPI> comes back to this loop because of the continue.
                        // It does not match parent, so it falls to break and next().
                        eventType = onTradingDataParseXml(endtag, tag.mKOSPI, eventType, parser);
                        continue;
                    } else if (endtag.equals("KOSDAQ")) {
                        tag.mKOSDAQ = new TradingTrendData();
                        eventType = parser.next();
                        eventType = onTradingDataParseXml(endtag, tag.mKOSDAQ, eventType, parser);
                        continue;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals(parent)) {
                        return eventType;
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    Logger.d("End document");
                    break;
                default:
                    break;
            }

            eventType = parser.next();
        }
        return eventType ;
    }

    /**
     * Maps row tags onto three generic trend slots, so one TradingTrendData type serves both
     * sections. For investor data, FOREIGN goes to slot 01, INSTITUTIONAL to 02 and INDIVIDUAL to
     * 03. For program data, ARBITRAGE goes to 01, NON-ARBITRAGE to 02 and TOTAL to 03.
     */
    private int onTradingDataParseXml(String parent, TradingTrendData tag, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
        while( eventType != parser.END_DOCUMENT ) {
            switch( eventType )
            {
                case XmlPullParser.START_DOCUMENT:
                    Logger.d("Start document");
                    break;
                case XmlPullParser.START_TAG:
                    String endtag = StringUtil.nvlTrim(parser.getName(), "");
                    // A slot is rebuilt whenever either of its two tag names appears, so if both
                    // names occur in the same market element, the later one's CHANGE and SIGN
                    // replace the earlier one's.
                    if (endtag.equals("FOREIGN") || endtag.equals("ARBITRAGE")) {
                        tag.mTrendData01 = new Trend();
                        tag.mTrendData01.mCHANGE = StringUtil.nvlTrim(parser.getAttributeValue("", "CHANGE"), "");
                        tag.mTrendData01.mSIGN = StringUtil.nvlTrim(parser.getAttributeValue("", "SIGN"), "");
                    } else if (endtag.equals("INSTITUTIONAL") || endtag.equals("NON-ARBITRAGE")) {
                        tag.mTrendData02 = new Trend();
                        tag.mTrendData02.mCHANGE = StringUtil.nvlTrim(parser.getAttributeValue("", "CHANGE"), "");
                        tag.mTrendData02.mSIGN = StringUtil.nvlTrim(parser.getAttributeValue("", "SIGN"), "");
                    } else if (endtag.equals("INDIVIDUAL") || endtag.equals("TOTAL")) {
                        tag.mTrendData03 = new Trend();
                        tag.mTrendData03.mCHANGE = StringUtil.nvlTrim(parser.getAttributeValue("", "CHANGE"), "");
                        tag.mTrendData03.mSIGN = StringUtil.nvlTrim(parser.getAttributeValue("", "SIGN"), "");
                    }
                    break;
                case XmlPullParser.END_TAG:
                    endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals(parent)) {
                        return eventType;
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    Logger.d("End document");
                    break;
                default:
                    break;
            }

            eventType = parser.next();
        }
        return eventType ;
    }

    /**
     * Copies the AMOUNT, CHANGE and SIGN attributes of CUSTOMER_DEPOSITS and ACCOUNT_RECEIVABLE
     * into prefixed fields of the one MarketCapitalFlow, without creating child objects.
     */
    private int onMarketCapitalFlowParseXml(String parent, MarketCapitalFlow tag, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
        while( eventType != parser.END_DOCUMENT ) {
            switch( eventType )
            {
                case XmlPullParser.START_DOCUMENT:
                    Logger.d("Start document");
                    break;
                case XmlPullParser.START_TAG:
                    String endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals("CUSTOMER_DEPOSITS")) {
                        tag.mCUSTOMER_DEPOSITS_AMOUNT = StringUtil.nvlTrim(parser.getAttributeValue("", "AMOUNT"), "");
                        tag.mCUSTOMER_DEPOSITS_CHANGE = StringUtil.nvlTrim(parser.getAttributeValue("", "CHANGE"), "");
                        tag.mCUSTOMER_DEPOSITS_SIGN = StringUtil.nvlTrim(parser.getAttributeValue("", "SIGN"), "");
                    } else if (endtag.equals("ACCOUNT_RECEIVABLE")) {
                        tag.mACCOUNT_RECEIVABLE_AMOUNT = StringUtil.nvlTrim(parser.getAttributeValue("", "AMOUNT"), "");
                        tag.mACCOUNT_RECEIVABLE_CHANGE = StringUtil.nvlTrim(parser.getAttributeValue("", "CHANGE"), "");
                        tag.mACCOUNT_RECEIVABLE_SIGN = StringUtil.nvlTrim(parser.getAttributeValue("", "SIGN"), "");
                    }
                    break;
                case XmlPullParser.END_TAG:
                    endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals(parent)) {
                        return eventType;
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    Logger.d("End document");
                    break;
                default:
                    break;
            }

            eventType = parser.next();
        }
        return eventType ;
    }

    /**
     * Builds a Market for each of KOSPI_MARKET and KOSDAQ_MARKET and delegates their ranking
     * sections to onTodayMarketMoversDataParseXml, which returns on the market's own end tag.
     */
    private int onTodayMarketMoversParseXml(String parent, TodayMarketMovers tag, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
        while( eventType != parser.END_DOCUMENT ) {
            switch( eventType )
            {
                case XmlPullParser.START_DOCUMENT:
                    Logger.d("Start document");
                    break;
                case XmlPullParser.START_TAG:
                    String endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals("KOSPI_MARKET")) {
                        tag.mKOSPI_MARKET = new Market();
                        eventType = parser.next();
                        eventType = onTodayMarketMoversDataParseXml(endtag, tag.mKOSPI_MARKET, eventType, parser);
                        continue;
                    } else if (endtag.equals("KOSDAQ_MARKET")) {
                        tag.mKOSDAQ_MARKET = new Market();
                        eventType = parser.next();
                        eventType = onTodayMarketMoversDataParseXml(endtag, tag.mKOSDAQ_MARKET, eventType, parser);
                        continue;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals(parent)) {
                        return eventType;
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    Logger.d("End document");
                    break;
                default:
                    break;
            }

            eventType = parser.next();
        }
        return eventType ;
    }

    /**
     * Fills the ranking sections of one Market. SECTOR_GAINERS goes to a list of sector entries,
     * while the four trading-rank sections share onCompaniesParseXml. Only the GAINERS, LOSERS and
     * MOST_ACTIVE branches also read TRADETIME from their elements.
     */
    private int onTodayMarketMoversDataParseXml(String parent, Market tag, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
        while( eventType != parser.END_DOCUMENT ) {
            switch( eventType )
            {
                case XmlPullParser.START_DOCUMENT:
                    Logger.d("Start document");
                    break;
                case XmlPullParser.START_TAG:
                    String endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals("SECTOR_GAINERS")) {
                        tag.mSECTOR_GAINERS = new SectorGainers();
                        tag.mSECTOR_GAINERS.mTRADEDATE = StringUtil.nvlTrim(parser.getAttributeValue("", "TRADEDATE"), "");
                        tag.mSECTOR_GAINERS.mTRADETIME = StringUtil.nvlTrim(parser.getAttributeValue("", "TRADETIME"), "");
                        eventType = parser.next();
                        // The sector list is the one held by the newly created SectorGainers. This
                        // method does not create it, and the helper appends one SectorGainer per
                        // SECTOR_GAINER child.
                        eventType = onSectorGainerParseXml(endtag, tag.mSECTOR_GAINERS.mSECTOR_GAINER, eventType, parser);
                        continue;
                    } else if (endtag.equals("FOREIGNERS_TRADING")) {
                        tag.mFOREIGNERS_TRADING = new TradingRank();
                        tag.mFOREIGNERS_TRADING.mTRADEDATE = StringUtil.nvlTrim(parser.getAttributeValue("", "TRADEDATE"), "");
                        eventType = parser.next();
                        // FOREIGNERS_TRADING and INSTITUTIONAL_TRADING set only TRADEDATE on their
                        // TradingRank, so their TRADETIME keeps whatever value TradingRank starts
                        // with.
                        eventType = onCompaniesParseXml(endtag, tag.mFOREIGNERS_TRADING, eventType, parser);
                        continue;
                    } else if (endtag.equals("INSTITUTIONAL_TRADING")) {
                        tag.mINSTITUTIONAL_TRADING = new TradingRank();
                        tag.mINSTITUTIONAL_TRADING.mTRADEDATE = StringUtil.nvlTrim(parser.getAttributeValue("", "TRADEDATE"), "");
                        eventType = parser.next();
                        eventType = onCompaniesParseXml(endtag, tag.mINSTITUTIONAL_TRADING, eventType, parser);
                        continue;
                    } else if (endtag.equals("GAINERS")) {
                        tag.mGAINERS = new TradingRank();
                        tag.mGAINERS.mTRADEDATE = StringUtil.nvlTrim(parser.getAttributeValue("", "TRADEDATE"), "");
                        tag.mGAINERS.mTRADETIME = StringUtil.nvlTrim(parser.getAttributeValue("", "TRADETIME"), "");
                        eventType = parser.next();
                        eventType = onCompaniesParseXml(endtag, tag.mGAINERS, eventType, parser);
                        continue;
                    } else if (endtag.equals("LOSERS")) {
                        tag.mLOSERS = new TradingRank();
                        tag.mLOSERS.mTRADEDATE = StringUtil.nvlTrim(parser.getAttributeValue("", "TRADEDATE"), "");
                        tag.mLOSERS.mTRADETIME = StringUtil.nvlTrim(parser.getAttributeValue("", "TRADETIME"), "");
                        eventType = parser.next();
                        eventType = onCompaniesParseXml(endtag, tag.mLOSERS, eventType, parser);
                        continue;
                    } else if (endtag.equals("MOST_ACTIVE")) {
                        tag.mMOST_ACTIVE = new TradingRank();
                        tag.mMOST_ACTIVE.mTRADEDATE = StringUtil.nvlTrim(parser.getAttributeValue("", "TRADEDATE"), "");
                        tag.mMOST_ACTIVE.mTRADETIME = StringUtil.nvlTrim(parser.getAttributeValue("", "TRADETIME"), "");
                        eventType = parser.next();
                        eventType = onCompaniesParseXml(endtag, tag.mMOST_ACTIVE, eventType, parser);
                        continue;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals(parent)) {
                        return eventType;
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    Logger.d("End document");
                    break;
                default:
                    break;
            }

            eventType = parser.next();
        }
        return eventType ;
    }

    /**
     * Appends a SectorGainer for each SECTOR_GAINER child and lets onSectorGainerDataParseXml fill
     * it. It returns on the end tag named parent, which is the SECTOR_GAINERS name passed down by
     * the caller.
     */
    private int onSectorGainerParseXml(String parent, List<SectorGainer> tag, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
        while( eventType != parser.END_DOCUMENT ) {
            switch( eventType )
            {
                case XmlPullParser.START_DOCUMENT:
                    Logger.d("Start document");
                    break;
                case XmlPullParser.START_TAG:
                    String endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals("SECTOR_GAINER")) {
                        SectorGainer pSectorGainer = new SectorGainer();
                        // The entry is added to the list before its fields are read. If the helper
                        // throws partway through, the list still holds the partly filled entry.
                        tag.add(pSectorGainer);
                        eventType = parser.next();
                        eventType = onSectorGainerDataParseXml(endtag, pSectorGainer, eventType, parser);
                        continue;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals(parent)) {
                        return eventType;
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    Logger.d("End document");
                    break;
                default:
                    break;
            }

            eventType = parser.next();
        }
        return eventType ;
    }

    /**
     * Reads one sector row: INDUSTRY_TYPE, RATE and SIGN come from element text rather than
     * attributes, while COMPANIES holds a nested list of companies.
     */
    private int onSectorGainerDataParseXml(String parent, SectorGainer tag, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
        while( eventType != parser.END_DOCUMENT ) {
            switch( eventType )
            {
                case XmlPullParser.START_DOCUMENT:
                    Logger.d("Start document");
                    break;
                case XmlPullParser.START_TAG:
                    String endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals("INDUSTRY_TYPE")) {
                        tag.mINDUSTRY_TYPE = StringUtil.nvlTrim(parser.nextText(), "");
                    } else if (endtag.equals("RATE")) {
                        tag.mRATE = StringUtil.nvlTrim(parser.nextText(), "");
                    } else if (endtag.equals("SIGN")) {
                        tag.mSIGN = StringUtil.nvlTrim(parser.nextText(), "");
                    } else if (endtag.equals("COMPANIES")) {
                        eventType = parser.next();
                        // COMPANIES is parsed by the same company-row helper that the trading-rank
                        // sections use. The returned </COMPANIES> differs from parent, so this
                        // loop steps past it.
                        eventType = onCompanyParseXml(endtag, tag.mCOMPANIES, eventType, parser);
                        continue;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals(parent)) {
                        return eventType;
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    Logger.d("End document");
                    break;
                default:
                    break;
            }

            eventType = parser.next();
        }
        return eventType ;
    }

    /**
     * Finds the COMPANIES child of a trading-rank section and fills the section's company list
     * from it. Other children are passed over until the end tag named parent.
     */
    private int onCompaniesParseXml(String parent, TradingRank tag, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
        while( eventType != parser.END_DOCUMENT ) {
            switch( eventType )
            {
                case XmlPullParser.START_DOCUMENT:
                    Logger.d("Start document");
                    break;
                case XmlPullParser.START_TAG:
                    String endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals("COMPANIES")) {
                        eventType = parser.next();
                        eventType = onCompanyParseXml(endtag, tag.mCOMPANIES, eventType, parser);
                        continue;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals(parent)) {
                        return eventType;
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    Logger.d("End document");
                    break;
                default:
                    break;
            }

            eventType = parser.next();
        }
        return eventType ;
    }

    /**
     * Appends one Companies entry per COMPANY element until the end tag named parent. Each entry
     * takes its numeric fields from attributes and its text from the element body.
     */
    private int onCompanyParseXml(String parent, List<Companies> tag, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
        while( eventType != parser.END_DOCUMENT ) {
            switch( eventType )
            {
                case XmlPullParser.START_DOCUMENT:
                    Logger.d("Start document");
                    break;
                case XmlPullParser.START_TAG:
                    String endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals("COMPANY")) {
                        Companies pCompanies = new Companies();
                        // Attributes must be read before nextText(), because nextText() moves the
                        // parser to the END_TAG, where the start tag's attributes can no longer be
                        // read.
                        pCompanies.mCODE = StringUtil.nvlTrim(parser.getAttributeValue("", "CODE"), "");
                        pCompanies.mAMOUNT = StringUtil.nvlTrim(parser.getAttributeValue("", "AMOUNT"), "");
                        pCompanies.mRATE = StringUtil.nvlTrim(parser.getAttributeValue("", "RATE"), "");
                        pCompanies.mSIGN = StringUtil.nvlTrim(parser.getAttributeValue("", "SIGN"), "");
                        pCompanies.mLAST = StringUtil.nvlTrim(parser.getAttributeValue("", "LAST"), "");
                        pCompanies.mCHANGE = StringUtil.nvlTrim(parser.getAttributeValue("", "CHANGE"), "");
                        pCompanies.mVOLUME = StringUtil.nvlTrim(parser.getAttributeValue("", "VOLUME"), "");
                        // After nextText(), the parser sits on </COMPANY>. The loop's next() steps
                        // past it, so the END_TAG case sees only the closing COMPANIES tag.
                        pCompanies.mCDATA = StringUtil.nvlTrim(parser.nextText(), "");
                        tag.add(pCompanies);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals(parent)) {
                        return eventType;
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    Logger.d("End document");
                    break;
                default:
                    break;
            }

            eventType = parser.next();
        }
        return eventType ;
    }

    /**
     * Builds an Indicator for each of CURRENCIES, BONDS and COMMODITIES, each with its own trade
     * date and time, and fills its mData list through the shared DATA-row helper.
     */
    private int onMarketIndicatorParseXml(String parent, MarketIndicator tag, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
        while( eventType != parser.END_DOCUMENT ) {
            switch( eventType )
            {
                case XmlPullParser.START_DOCUMENT:
                    Logger.d("Start document");
                    break;
                case XmlPullParser.START_TAG:
                    String endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals("CURRENCIES")) {
                        tag.mCURRENCIES = new Indicator();
                        tag.mCURRENCIES.mTRADEDATE = StringUtil.nvlTrim(parser.getAttributeValue("", "TRADEDATE"), "");
                        tag.mCURRENCIES.mTRADETIME = StringUtil.nvlTrim(parser.getAttributeValue("", "TRADETIME"), "");
                        eventType = parser.next();
                        eventType = onDataParseXml(endtag, tag.mCURRENCIES.mData, eventType, parser);
                        continue;
                    } else if (endtag.equals("BONDS")) {
                        tag.mBONDS = new Indicator();
                        tag.mBONDS.mTRADEDATE = StringUtil.nvlTrim(parser.getAttributeValue("", "TRADEDATE"), "");
                        tag.mBONDS.mTRADETIME = StringUtil.nvlTrim(parser.getAttributeValue("", "TRADETIME"), "");
                        eventType = parser.next();
                        eventType = onDataParseXml(endtag, tag.mBONDS.mData, eventType, parser);
                        continue;
                    } else if (endtag.equals("COMMODITIES")) {
                        tag.mCOMMODITIES = new Indicator();
                        tag.mCOMMODITIES.mTRADEDATE = StringUtil.nvlTrim(parser.getAttributeValue("", "TRADEDATE"), "");
                        tag.mCOMMODITIES.mTRADETIME = StringUtil.nvlTrim(parser.getAttributeValue("", "TRADETIME"), "");
                        eventType = parser.next();
                        eventType = onDataParseXml(endtag, tag.mCOMMODITIES.mData, eventType, parser);
                        continue;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals(parent)) {
                        return eventType;
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    Logger.d("End document");
                    break;
                default:
                    break;
            }

            eventType = parser.next();
        }
        return eventType ;
    }

    /**
     * Casts header to MainStock, reads the ttl text, and appends one MainStockItem per item
     * element. Items are kept in document order, and repeats are not merged. requestType does not
     * take part in parsing.
     */
    public IHeader onMainStockParseXml(IHeader header, int requestType, XmlPullParser parser) throws XmlPullParserException, IOException {
        MainStock tmpData = (MainStock)header;
        int eventType = parser.getEventType() ;
        while (eventType != parser.END_DOCUMENT)
        {
            switch (eventType)
            {
                case XmlPullParser.START_DOCUMENT:
                    Logger.d("Start document");
                    break;
                case XmlPullParser.START_TAG:
                    String endtag = StringUtil.nvlTrim(parser.getName(), "");
                    // Tag names in this format are matched case-sensitively, so "TTL" or "Item"
                    // would fall to break and be skipped.
                    if ( endtag.equals( "ttl" )) {
                        tmpData.mTTL = StringUtil.nvlTrim(parser.nextText(), "");
                    } else if ( endtag.equals( "item" )) {
                        MainStockItem item = new MainStockItem();
                        // The item is added to mItem before it is filled, and mItem is used as it
                        // stands on the MainStock, with no null check here.
                        tmpData.mItem.add(item);
                        eventType = parser.next();
                        eventType = onItemDataParseXml(endtag, item, eventType, parser);
                        continue;
                    }
                    break;
                // This loop has no END_TAG case. End tags, including the </item> returned by
                // onItemDataParseXml, fall to default and are stepped past.
                case XmlPullParser.END_DOCUMENT:
                    Logger.d("End document");
                    break;
                default:
                    break;
            }

            eventType = parser.next();
        }
        return header ;
    }

    /**
     * Reads the text of the known child elements of one item into the MainStockItem. It stops at
     * the end tag named parent ("item"), or at END_DOCUMENT.
     */
    private int onItemDataParseXml(String parent, MainStockItem item, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException {
        while( eventType != parser.END_DOCUMENT ) {
            switch( eventType )
            {
                case XmlPullParser.START_DOCUMENT:
                    Logger.d("Start document");
                    break;
                case XmlPullParser.START_TAG:
                    String endtag = StringUtil.nvlTrim(parser.getName(), "");
                    // Each field takes the element's text via nextText(). A child left out of the
                    // XML leaves that field untouched on the item.
                    if (endtag.equals("code")) {
                        item.mCode = StringUtil.nvlTrim(parser.nextText(), "");
                    } else if (endtag.equals("name")) {
                        item.mName = StringUtil.nvlTrim(parser.nextText(), "");
                    } else if (endtag.equals("endPrice")) {
                        item.mEndPrice = StringUtil.nvlTrim(parser.nextText(), "");
                    } else if (endtag.equals("sign")) {
                        item.mSign = StringUtil.nvlTrim(parser.nextText(), "");
                    } else if (endtag.equals("changeRate")) {
                        item.mChangeRate = StringUtil.nvlTrim(parser.nextText(), "");
                    } else if (endtag.equals("changePrice")) {
                        item.mChangePrice = StringUtil.nvlTrim(parser.nextText(), "");
                    } else if (endtag.equals("tradeDate")) {
                        item.mTradeDate = StringUtil.nvlTrim(parser.nextText(), "");
                    } else if (endtag.equals("tradeTime")) {
                        item.mTradeTime = StringUtil.nvlTrim(parser.nextText(), "");
                    }
                    break;
                case XmlPullParser.END_TAG:
                    endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals(parent)) {
                        return eventType;
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    Logger.d("End document");
                    break;
                default:
                    break;
            }

            eventType = parser.next();
        }
        return eventType ;
    }

    /**
     * Casts header to WeatherHeader, reads the announcement time and week, and builds one Area per
     * area element. The WEATHER root is matched only so that it is passed over without reading
     * anything.
     */
    public IHeader onMainWeatherParseXml(IHeader header, int requestType, XmlPullParser parser) throws XmlPullParserException, IOException {
        WeatherHeader tmpData = (WeatherHeader)header;
        int eventType = parser.getEventType() ;
        while (eventType != parser.END_DOCUMENT)
        {
            switch (eventType)
            {
                case XmlPullParser.START_DOCUMENT:
                    Logger.d("Start document");
                    break;
                case XmlPullParser.START_TAG:
                    String endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if ( endtag.equals( "WEATHER" )) {
                        // root element, nothing to read
                    } else if (endtag.equals( "announceTime" )) {
                        tmpData.mAnnounceTime = StringUtil.nvlTrim(parser.nextText(), "");
                    } else if (endtag.equals( "announceWeek" )) {
                        tmpData.mAnnounceWeek = StringUtil.nvlTrim(parser.nextText(), "");
                    } else if (endtag.equals( "area" )){
                        // mArea is created on the first area element if it is still null. When the
                        // XML has no area elements, mArea keeps its prior value, which may be
                        // null.
                        if(tmpData.mArea == null) {
                            tmpData.mArea = new ArrayList<Area>();
                        }
                        Area pArea = new Area();
                        tmpData.mArea.add(pArea);
                        eventType = parser.next();
                        // Areas are appended in document order. The helper returns on </area>,
                        // which then falls to default here and is stepped past.
                        eventType = onWeatherAreaParseXml(endtag, pArea, eventType, parser);
                        continue;
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    Logger.d("End document");
                    break;
                default:
                    break;
            }
            eventType = parser.next();
        }
        return header ;
    }

    /**
     * Reads areaname, temp and icon text into one Area, stopping at the end tag named parent.
     */
    private int onWeatherAreaParseXml(String parent, Area tag, int eventType, XmlPullParser parser) throws XmlPullParserException, IOException
    {
        while (eventType != parser.END_DOCUMENT)
        {
            switch (eventType)
            {
                case XmlPullParser.START_DOCUMENT:
                    Logger.d("Start document");
                    break;
                case XmlPullParser.START_TAG:
                    String endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals( "areaname" )) {
                        tag.mAreaname = StringUtil.nvlTrim(parser.nextText(), "");
                    } else if (endtag.equals("temp")) {
                        tag.mTemp = StringUtil.nvlTrim(parser.nextText(), "");
                    } else if (endtag.equals("icon")) {
                        tag.mIcon = StringUtil.nvlTrim(parser.nextText(), "");
                    }
                    break;
                case XmlPullParser.END_TAG:
                    endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if (endtag.equals(parent)) {
                        return eventType;
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    Logger.d("End document");
                    break;
                default:
                    break;
            }
            eventType = parser.next();
        }
        return eventType;
    }

    /**
     * Casts header to NoticeCheckHeader and copies the NO, TYPE, TITLE and URL texts into it. If a
     * tag repeats, the later value overwrites the earlier one. The hknml root is matched only so
     * that it is passed over.
     */
    public IHeader onNoticeCheckParseXml(IHeader header, int requestType, XmlPullParser parser) throws XmlPullParserException, IOException {
        NoticeCheckHeader tmpData = (NoticeCheckHeader)header;
        int eventType = parser.getEventType() ;
        while (eventType != parser.END_DOCUMENT)
        {
            switch (eventType)
            {
                case XmlPullParser.START_DOCUMENT:
                    Logger.d("Start document");
                    break;
                case XmlPullParser.START_TAG:
                    String endtag = StringUtil.nvlTrim(parser.getName(), "");
                    if ( endtag.equals( "hknml" )) {
                        // root element, nothing to read
                    } else if ( endtag.equals( "NO" )) {
                        // NO is parsed as an int, so text that is empty or not a valid integer
                        // makes Integer.parseInt throw NumberFormatException. That exception is
                        // unchecked and propagates out of this method, leaving the header only
                        // partly filled.
                        tmpData.mNo = Integer.parseInt(StringUtil.nvlTrim(parser.nextText(), ""));
                    } else if ( endtag.equals( "TYPE" )) {
                        tmpData.mType = StringUtil.nvlTrim(parser.nextText(), "");
                    } else if ( endtag.equals( "TITLE" )) {
                        tmpData.mTitle = StringUtil.nvlTrim(parser.nextText(), "");
                    } else if ( endtag.equals( "URL" )) {
                        tmpData.mUrl = StringUtil.nvlTrim(parser.nextText(), "");
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    Logger.d("End document");
                    break;
                default:
                    break;
            }
            eventType = parser.next();
        }
        return header ;
    }
}
