/*
 * Holds one program's id, name, job, intro, thumbnail and program image as strings.
 */
package com.nordedex.tab2.core.vo.etc;

public class RadioProgramItem {

	public RadioProgramItem(){
		super();
	}

	public String mId;
	public String mName;
	public String mJob;
	public String mIntro;
	public String mThumbnail;
	public String mProgramImage;
}
