/*
 * Holds the top-level data of a section list: app and news version strings, download size and URL,
 * XML version, description, date, a new-version flag, the sections and the menu list. Getters
 * return the stored references, so callers share and can change the lists.
 */
package com.nordedex.tab2.core.vo;

import java.util.ArrayList;
import java.util.List;

public class SectionHeader implements ISectionHeader {

	private String mAppVersion, mDownloadSize, mDownloadUrl, mNewsVersion, mXmlVer;
	private List<ISectionData> mSectionData;
	private List<MenuVO> mMenuVOList;
	private String mDesc;
	private String mDate;
	private boolean isNewVersion = false;

	public SectionHeader() {
		super();
	}

	@Override
	public boolean isNewVersion() {
		return isNewVersion;
	}

	/**
	 * Setter overload that shares the getter's name; the flag starts false.
	 */
	@Override
	public void isNewVersion(boolean b){
		isNewVersion = b;
	}
	@Override
	public String getAppVersion() {
		return mAppVersion;
	}

	@Override
	public String getDate() {
		return mDate;
	}

	@Override
	public String getDownloadSize() {
		return mDownloadSize;
	}

	@Override
	public String getDownloadUrl() {
		return mDownloadUrl;
	}

	@Override
	public String getNewsVersion() {
		return mNewsVersion;
	}

	/**
	 * Returns null until addSection or setSections has run.
	 */
	@Override
	public List<ISectionData> getSections() {
		return mSectionData;
	}

	@Override
	public String getXmlVer() {
		return mXmlVer;
	}

	@Override
	public void setAppVersion(String appVersion) {
		mAppVersion = appVersion;
	}

	@Override
	public void setDate(String date) {
		mDate = date;
	}

	@Override
	public void setDownloadSize(String downloadSize) {
		mDownloadSize = downloadSize;
	}

	@Override
	public void setDownloadUrl(String downloadUrl) {
		mDownloadUrl = downloadUrl;
	}

	@Override
	public void setNewsVersion(String newsVersion) {
		mNewsVersion = newsVersion;
	}


	/**
	 * Creates the list on the first add. A list passed to setSections is appended to directly, so
	 * the caller's list changes too. Returns the result of List.add, which for an ArrayList is
	 * true.
	 */
	@Override
	public boolean addSection(ISectionData ISectionData) {
		if (mSectionData == null) {
			mSectionData = new ArrayList<ISectionData>();
		}
		return mSectionData.add(ISectionData);
	}

	@Override
	public void setSections(List<ISectionData> sectionData) {
		mSectionData = sectionData;
	}

	@Override
	public void setXmlVer(String xmlVer) {
		mXmlVer = xmlVer;
	}

	@Override
	public String getDesc() {
		return mDesc;
	}

	@Override
	public void setDesc(String xmlDesc) {
		this.mDesc = xmlDesc;
	}

	@Override
	public List<MenuVO> getMenuList() {
		return mMenuVOList;
	}

	@Override
	public void setMenuList(List<MenuVO> menuVOList) {
		mMenuVOList = menuVOList;
	}
}
