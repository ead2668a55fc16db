/*
 * Holds one TBL_DL_FILE_INFO row as DownloadDAO writes and reads it.
 */
package com.nordedex.tab2.dao;

public class DownloadData {
	public int mId;
	public String mRegDate;
	public long mRegMills;
	public String mNewsVersion;
	public long mDLSize;
	public String mDLPath;
	public String mUZipPath;
}
