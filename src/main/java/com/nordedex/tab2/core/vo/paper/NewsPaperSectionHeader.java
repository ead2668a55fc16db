/*
 * Holds the header data of one newspaper edition: version strings, edition and page download URLs
 * and sizes, a page image URL, a description, a menu list, a file type, a new-version flag and the
 * list of sections. Each member is a plain getter or setter over its own field, except addSection,
 * which creates the section list on first use. The section list field is public, so callers can
 * also read or replace it directly without going through the setters.
 */
package com.nordedex.tab2.core.vo.paper;

import com.nordedex.tab2.core.vo.MenuVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 신문면 헤더 데이터 VO 클래스
 */
public class NewsPaperSectionHeader implements INewsPaperSectionHeader {
    private String mXmlVer;
    private String mDate;
    private String mNewsVersion;
    private String mAppVersion;
    private String mDownloadUrl;
    private String mPageDownloadUrl;
    private String mPageImageUrl;
    /**
     * Sizes are kept as text exactly as they are set; nothing here parses or checks them.
     */
    private String mDownloadSize;
    private String mPageDownloadSize;
    private String mPageVersion;
    /**
     * Null until addSection or setSections runs, so getSections can return null to callers who
     * read it before either call.
     */
    public List<INewsPaperSection> mINewPaperSections;
    /**
     * Starts false; only the isNewVersion(boolean) overload changes it.
     */
    private boolean isNewVersion = false;

    private String mDesc;
    
    private List<MenuVO> mMenuVOList;
    /**
     * Stays 0 until setFileType is called.
     */
    private int mFileType;

    @Override
    public boolean isNewVersion() {
        return isNewVersion;
    }

    @Override
    public void isNewVersion(boolean isNewVersion) {
        this.isNewVersion = isNewVersion;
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

    @Override
    public List<INewsPaperSection> getSections() {
        // Returns the live list rather than a copy, so changes the caller makes show up in this
        // header.
        return mINewPaperSections;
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
    public void setDownloadSize(String size) {
        mDownloadSize = size;
    }

    @Override
    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }

    @Override
    public String getPageDownloadUrl() {
        return mPageDownloadUrl;
    }

    @Override
    public void setPageDownloadUrl(String downloadUrl) {
        mPageDownloadUrl = downloadUrl;
    }

    @Override
    public String getPageDownloadSize() {
        return mPageDownloadSize;
    }

    @Override
    public void setPageDownloadSize(String size) {
        mPageDownloadSize = size;
    }

    @Override
    public String getPageImageUrl() {
        return mPageImageUrl;
    }

    @Override
    public void setPageImageUrl(String url) {
        mPageImageUrl = url;
    }

    @Override
    public String getPageVersion() {
        return mPageVersion;
    }

    @Override
    public void setPageVersion(String version) {
        mPageVersion = version;
    }

    @Override
    public void setNewsVersion(String newsVersion) {
        mNewsVersion = newsVersion;
    }

    @Override
    public boolean addSection(INewsPaperSection newsPaperSection) {
        // Creates the list lazily so sections can be added without a prior setSections call; a
        // list passed to setSections is appended to directly.
        if (mINewPaperSections == null) {
            mINewPaperSections = new ArrayList<INewsPaperSection>();
        }
        // Returns the list's add result, which for the ArrayList made above is always true; a list
        // supplied through setSections decides its own result.
        return mINewPaperSections.add(newsPaperSection);
    }

    @Override
    public void setSections(List<INewsPaperSection> newsPaperSections) {
        // Replaces the list by reference; passing null makes the next addSection start a fresh
        // empty list.
        mINewPaperSections = newsPaperSections;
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
        mDesc = xmlDesc;
    }
    
    @Override
    public List<MenuVO> getMenuList() {
        return mMenuVOList;
    }
    
    @Override
    public void setMenuList(List<MenuVO> menuVOList) {
        mMenuVOList = menuVOList;
    }

    @Override
    public int getFileType() {
        return mFileType;
    }

    @Override
    public void setFileType(int type) {
        mFileType = type;
    }
}
