/*
 * Holds one menu entry as public fields: an index, a section index, a group id and a name.
 * toString prints all four in brackets, followed by a newline.
 */
package com.nordedex.tab2.core.vo;

public class MenuVO {
	public int mIndex;
	public int mSectionIndex;
	public String mGroupID;
	public String mName;
	
	public MenuVO() {
		mIndex = 0;
		mSectionIndex = 0;
		mGroupID = null;
		mName = null;
	}

	@Override
	public String toString() {
		String strMeta = "";
		strMeta += "[mIndex ="+mIndex+"] ";
		strMeta += "[mSectionIndex ="+mSectionIndex+"] ";
		strMeta += "[mGroupID ="+mGroupID+"] ";
		strMeta += "[mName ="+mName+"]\n";
		return strMeta;
	}
	
}
