package com.nordedex.tab2.core.vo.stockitem;

import com.nordedex.tab2.core.vo.IHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Whole detail of one stock item. The object sections may be null, while every list starts empty
 * so callers can iterate without a null check.
 */
public class StockItem implements IHeader {
	
	// 종목 마스터
	public ItemMaster mITEM_MASTER;
	
	// 증권 견적
	public Quotes mQUOTES;
	
	// 잔량 유동률
	public AskBID mASK_BID;
	
	// 증권 매매
	public Brokers mBROKERS;
	
	// 의견
	public Consensus mCONSENSUS;
		
	// 뉴스
	public List<StockNews> mNEWS_LIST = new ArrayList<StockNews>();
	
	// 시간별 거래가
	public List<Ticks> mTICKS = new ArrayList<Ticks>();	
	
	// 과거 시세
	public List<HistoricalQuotes> mHISTORICAL_QUOTES = new ArrayList<HistoricalQuotes>();	
	
	// 외국인 비율
	public List<ForeignNetVolume> mFOREIGN_NET_VOLUMES = new ArrayList<ForeignNetVolume>();	
	
}
