/*
 * Turns server responses into value objects for a BrowserTask whose result type is IHeader.
 * onParseXml and onParseJSON switch on the request index. Each case creates the matching header
 * type in the inherited mIHeader field only while that field is null, then hands the header and
 * the parser to a parser manager, whose return value becomes the result. Indexes that no case
 * handles give null, and onParseNewsInfo also returns null. The constructors only forward their
 * arguments to BrowserTask.
 */
package com.nordedex.tab2.io;

import android.content.Context;

import com.nordedex.tab2.core.vo.IHeader;
import com.nordedex.tab2.core.vo.etc.EconomyData;
import com.nordedex.tab2.core.vo.etc.MainStock;
import com.nordedex.tab2.core.vo.etc.NoticeCheckHeader;
import com.nordedex.tab2.core.vo.etc.RadioHeader;
import com.nordedex.tab2.core.vo.etc.RadioRSSHeader;
import com.nordedex.tab2.core.vo.etc.RssHeader;
import com.nordedex.tab2.core.vo.etc.WeatherHeader;
import com.nordedex.tab2.core.vo.market.MarketData;
import com.nordedex.tab2.core.vo.stockitem.StockItem;
import com.nordedex.tab2.core.vo.stockitem.StockNewData;
import com.nordedex.tab2.core.vo.stockitem.StockSearchData;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * <pre>
 * 서버에서 데이터를 다운로드하기 위한 BrowserTask 구현 클래스
 * </pre>
 * 
 */
public class MarketDataTask extends BrowserTask<IHeader> {

	// *******************************************************************************
	    	// ########## Constructor ##########
	// *******************************************************************************

	public MarketDataTask(Context context) {
		super(context);
	}

	public MarketDataTask(Context context, OnBrowserListener<IHeader> listener) {
		super(context, listener);
	}

	public MarketDataTask(Context context, OnBrowserListener<IHeader> listener, ArrayList<NameValuePair> params) {
		super(context, listener, params);
	}

	public MarketDataTask(Context context, OnBrowserListener<IHeader> listener, ArrayList<NameValuePair> params, int requestIndex) {
		super(context, listener, params, requestIndex);
	}

	public MarketDataTask(Context context, OnBrowserListener<IHeader> listener, HashMap<String, String> params) {
		super(context, listener, params);
	}

	public MarketDataTask(Context context, OnBrowserListener<IHeader> listener, HashMap<String, String> params, int requestIndex) {
		super(context, listener, params, requestIndex);
	}

	public MarketDataTask(Context context, OnBrowserListener<IHeader> listener, int requestIndex) {
		super(context, listener, requestIndex);
	}

	public MarketDataTask(Context context, OnBrowserListener<IHeader> listener, int requestIndex, String url) {
		super(context, listener, requestIndex, url);
	}

	public MarketDataTask(Context context, OnBrowserListener<IHeader> listener, int requestIndex, String url, boolean isRetry) {
		super(context, listener, requestIndex, url, isRetry);
	}

	
	//lisener 없이 데이터만 요청
	public MarketDataTask(Context context, int requestIndex, String url) {
        super(context, requestIndex, url);
    }


	// *******************************************************************************
	    	// ########## Override : Parsing ##########
	// *******************************************************************************

	@Override
	public IHeader onParseXml(int requestIndex, XmlPullParser xpp) throws XmlPullParserException, IOException {
	    
		// 커스텀 구현 부분
		switch(requestIndex)
		{
		    // Every case follows one pattern: the type named in the case is only a default for an
		    // empty mIHeader. A header already stored from an earlier parse is passed on
		    // unchanged, whatever its type, so the parser receives that object instead of a new
		    // one.
		    case 8194:
		    {
		        ParserManagerXMLMarket xmlParserManagerMarket = new ParserManagerXMLMarket();
		        
		        if( mIHeader == null )
		            mIHeader = new MarketData();
		        
		        return xmlParserManagerMarket.onMarketDataParseXml(mIHeader, requestIndex, xpp);
		    }

			//RSS
			case 10244:
			// These four indexes share one RSS parser method, which, unlike most cases here, also
			// receives mContext.
			case 10248:
            case 10496:
			case 10752:
			{
				ParserManagerXMLRss xmlParserRssManager = new ParserManagerXMLRss();
				
				if( mIHeader == null )
					mIHeader = new RssHeader();
				
				return xmlParserRssManager.onMainRssParseXml(mContext, mIHeader, requestIndex, xpp);
			}
			// Radio detail defaults to RadioRSSHeader, while the other two radio indexes below
			// default to RadioHeader.
			case 10368:
			{
				ParserManagerXML xmlParserManager = new ParserManagerXML();

				if( mIHeader == null )
					mIHeader = new RadioRSSHeader();

				return xmlParserManager.onParseRadioDetailXml(mIHeader, requestIndex, xpp);
			}

		    case 10241:
		    {
		    	ParserManagerXMLMarket xmlParserManagerMarket = new ParserManagerXMLMarket();

		    	if( mIHeader == null )
		    		mIHeader = new WeatherHeader();

		    	return xmlParserManagerMarket.onMainWeatherParseXml(mIHeader, requestIndex, xpp);
		    }


			case 10242:
			{
				ParserManagerXMLMarket xmlParserManagerMarket = new ParserManagerXMLMarket();

				if( mIHeader == null )
					mIHeader = new MainStock();

				return xmlParserManagerMarket.onMainStockParseXml(mIHeader, requestIndex, xpp);
			}


			//라디오
            case 10272:
            {
                ParserManagerXML xmlParserManager = new ParserManagerXML();
                
                if( mIHeader == null )
                    mIHeader = new RadioHeader();
                
                return xmlParserManager.onParseRadioXml(mIHeader, requestIndex, xpp);
            }
            // Same default header type as 10272 but a different parser method, so the two indexes
            // can fill the same kind of object from different XML.
            case 10304:
            {
                ParserManagerXML xmlParserManager = new ParserManagerXML();
                
                if( mIHeader == null )
                    mIHeader = new RadioHeader();

                return xmlParserManager.onParseRadioProfilXml(mIHeader, requestIndex, xpp);
            }

            // A new parser manager is created on every call; none is kept between parses.
            case 8196 :
            {
                ParserManagerXMLStock xmlParserStockManager;
                xmlParserStockManager = new ParserManagerXMLStock();
                
                if(mIHeader == null)
                    mIHeader = new StockItem();
                
                return xmlParserStockManager.onStockItemParseXml(mIHeader, requestIndex, xpp);
            }
            case 10256 :
            {
                ParserManagerXMLStock xmlParserStockManager;
                xmlParserStockManager = new ParserManagerXMLStock();
                
                if(mIHeader == null)
                    mIHeader = new StockSearchData();
                
                return xmlParserStockManager.onStockItemSearchParseXml(mIHeader, requestIndex, xpp);
            }
            case 8208 :
            {
            	ParserManagerXMLStock xmlParserStockManager;
                xmlParserStockManager = new ParserManagerXMLStock();
                
                if(mIHeader == null)
                    mIHeader = new StockNewData();

                // The only stock case whose parser also receives mContext.
                return xmlParserStockManager.onStockNewDataParseXml(mContext, mIHeader, requestIndex, xpp);
            }
			case 11264:
			{
				ParserManagerXMLMarket xmlParserManagerMarket = new ParserManagerXMLMarket();

				if( mIHeader == null )
					mIHeader = new NoticeCheckHeader();

				return xmlParserManagerMarket.onNoticeCheckParseXml(mIHeader, requestIndex, xpp);
			}

		}
		
		
		// Reached for any index without a case, so callers get null instead of an exception.
		return null;
	}

	
	/**
	 * Adds nothing, so requests carry only the parameters given to the constructor.
	 */
	@Override
	protected void addParams(HashMap<String, String> params) {

	}
	
    @Override
    public IHeader onParseJSON(int requestIndex, JSONArray jsonArray) throws JSONException {
        // Stays null for every index except 4097 and 4098, so any other JSON request yields a null
        // result.
        IHeader iHeader = null;
		ParserManagerJSON jsonParserManager = new ParserManagerJSON();
        
        switch (requestIndex) {
        

        case 4097:
        case 4098:
            
            if( mIHeader == null )
                mIHeader = new EconomyData();
            
            // Both indexes fill the same EconomyData default; which one was requested is passed on
            // to the parser.
            iHeader = jsonParserManager.onEconomyParseJson(mIHeader, requestIndex, jsonArray);
            break;
            
        }
        
        
        
        return iHeader;
    }

	@Override
	public IHeader onParseNewsInfo(StringBuilder builder) throws FileNotFoundException, NewsInfoException {
		// News-info responses are never parsed by this task and always give null.
		return null;
	}
}
