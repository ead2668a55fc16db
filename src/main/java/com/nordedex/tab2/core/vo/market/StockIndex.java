package com.nordedex.tab2.core.vo.market;

import com.nordedex.tab2.core.vo.ImageVO;

/**
 * [주요지수] KOSPI, KOSDAQ
 */
public class StockIndex extends BaseStockIndex {
    /*
     * 시장별 상승/하락 종목수
     */
    public Movers mMOVERS;
    /*
     * 당일 고저 지수
     */
    public Fluctuation mTODAY;
    /*
     * 52주 지수 등락
     */
    public Fluctuation mWK52;
    /*
     * [차트] 1D (1일)
     */
    public ImageVO mChartADAYImage = new ImageVO();

    /**
     * Created up front so the one-year chart holder is never null.
     */
    public ImageVO mChartAYEARImage = new ImageVO();
}
