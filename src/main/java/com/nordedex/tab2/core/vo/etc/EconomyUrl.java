package com.nordedex.tab2.core.vo.etc;

//경제용어 xml 데이터(뉴스 url)
public class EconomyUrl {

	public EconomyUrl() {
		super();
	}

	public String mUrl;
    public String mSeq;
    public String mTitle;
    public int mID;
}
