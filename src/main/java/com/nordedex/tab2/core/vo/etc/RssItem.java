/*
 * Holds one feed entry with id, URLs, dates, description and two images. isNewData starts false,
 * and mModifyDate starts empty rather than null.
 */
package com.nordedex.tab2.core.vo.etc;

import com.nordedex.tab2.core.vo.ImageVO;

public class RssItem {
    public String mAid;
    public String mTitle;
    public String mUrl;
    public String mMobileUrl;
    public String mPubDate;
    public String mDescription;
	public ImageVO mThumb;
	public ImageVO mWebImg;
	public boolean isNewData = false;

	public String mModifyDate = "";

    public RssItem() {
		super();
	}
}
