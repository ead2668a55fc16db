/*
 * Header with a version string, a no-thumbnail value and the program items, whose list starts
 * null.
 */
package com.nordedex.tab2.core.vo.etc;

import com.nordedex.tab2.core.vo.IHeader;

import java.util.List;

public class RadioHeader implements IHeader {
	public RadioHeader() {
		super();
	}

	public String mVersion;
	public String mNoneThumbnail;
	public List<RadioProgramItem> mProgram;
}
