/*
 * Header for one notice: its number, title, URL and type string.
 */
package com.nordedex.tab2.core.vo.etc;

import com.nordedex.tab2.core.vo.IHeader;

public class NoticeCheckHeader implements IHeader {

	public NoticeCheckHeader() {
		super();
	}

	public int mNo;
    public String mTitle;
    public String mUrl;
    public String mType;
}
