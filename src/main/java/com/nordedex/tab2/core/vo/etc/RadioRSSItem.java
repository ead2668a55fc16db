/*
 * Holds one feed entry: title, name, publication date, thumbnail image value and the MP3 URL
 * string.
 */
package com.nordedex.tab2.core.vo.etc;

import com.nordedex.tab2.core.vo.ImageVO;

public class RadioRSSItem {
    public String mTitle;
    public String mName;
    public String mPubdate;
    public ImageVO mThumb;
    public String mMP3URL;

    public RadioRSSItem() {
		super();
	}
}
