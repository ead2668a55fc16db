/*
 * Implements INewsPaperSection as public fields with pass-through getters and setters, plus two
 * layout methods that forward to a held INewsPaperLayoutHeader. The header field starts null and
 * nothing in the class creates one. setNewsPaperLayoutHeader must therefore be called before
 * addNewsPaperLayout or getNewsPaperLayout, or they throw NullPointerException. The page image and
 * its thumbnail are kept as ImageVO objects beside separate path strings, and each is set on its
 * own.
 */
package com.nordedex.tab2.core.vo.paper;

import com.nordedex.tab2.core.vo.ImageVO;

public class NewsPaperSection implements INewsPaperSection {

    public String                  mIndex;
    public String                  mName;
    public String                  mXML;
    public String                  mImg;
    public String                  mThumb;
    public String                  mPDF;
    public String                  mBridge;
    /**
     * No method in this class reads or writes mImageUrl; it is reachable only as a public field.
     */
    public String                  mImageUrl;

    /**
     * Typed by the interface, so any INewsPaperLayoutHeader implementation can be supplied; the
     * section shares the object with whoever passed it in.
     */
    public INewsPaperLayoutHeader mINewsPaperLayoutHeader;

    public ImageVO mPage;
    public ImageVO mPageThumb;
    public String  mPagePath;
    public String  mPageThumbPath;


    @Override
    public String getIndex() {
        return mIndex;
    }

    @Override
    public void setIndex(String index) {
        mIndex = index;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public void setName(String name) {
        mName = name;
    }

    @Override
    public String getXML() {
        return mXML;
    }

    @Override
    public void setXML(String xml) {
        mXML = xml;
    }

    @Override
    public String getImg() {
        return mImg;
    }

    @Override
    public void setImg(String img) {
        mImg = img;
    }

    @Override
    public String getThumb() {
        return mThumb;
    }

    @Override
    public void setThumb(String thumb) {
        mThumb = thumb;
    }

    @Override
    public String getPDF() {
        return mPDF;
    }

    @Override
    public void setPDF(String pdf) {
        mPDF = pdf;
    }

    @Override
    public String getBridge() {
        return mBridge;
    }

    @Override
    public void setBridge(String bridge) {
        mBridge = bridge;
    }

    @Override
    public void addNewsPaperLayout(NewsPaperLayout newsPaperLayout) {
        // The layout goes into the header's own list, so it is also visible through
        // getNewsPaperLayoutHeader.
        mINewsPaperLayoutHeader.addNewsPaperLayout(newsPaperLayout);
    }

    @Override
    public NewsPaperLayout getNewsPaperLayout(int index) {
        // Index rules come from the header: with NewsPaperLayoutHeader, an out-of-range index
        // throws IndexOutOfBoundsException.
        return mINewsPaperLayoutHeader.getNewsPaperLayout(index);
    }

    @Override
    public void setNewsPaperLayoutHeader(INewsPaperLayoutHeader iNewsPaperLayoutHeader) {
        mINewsPaperLayoutHeader = iNewsPaperLayoutHeader;
    }

    @Override
    public INewsPaperLayoutHeader getNewsPaperLayoutHeader() {
        return mINewsPaperLayoutHeader;
    }

    @Override
    public ImageVO getPage() {
        return mPage;
    }

    @Override
    public void setPage(ImageVO page) {
        mPage = page;
    }

    @Override
    public ImageVO getPageThumb() {
        return mPageThumb;
    }

    @Override
    public void setPageThumb(ImageVO pageThumb) {
        mPageThumb = pageThumb;
    }

    @Override
    public String getPagePath() {
        return mPagePath;
    }

    @Override
    public void setPagePath(String pagePath) {
        mPagePath = pagePath;
    }

    @Override
    public String getPageThumbPath() {
        return mPageThumbPath;
    }

    @Override
    public void setPageThumbPath(String pageThumbPath) {
        mPageThumbPath = pageThumbPath;
    }
}
