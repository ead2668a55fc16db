/*
 * Holds one article block of a newspaper page, implementing INewsPaperLayout with public fields
 * and plain accessors. The coordinate methods turn bracketed text into Rectangle objects. The
 * three list fields can be filled item by item through the add methods or replaced through their
 * setters. A setter stores the caller's list, so later adds write into that list.
 */
package com.nordedex.tab2.core.vo.paper;

import com.nordedex.tab2.core.Rectangle;
import com.nordedex.tab2.core.vo.IPhotoData;
import com.nordedex.tab2.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsPaperLayout implements INewsPaperLayout {

    public int                   mId;
    public String                mOrgId;
    public String                mAID;

    /**
     * No method in this class reads or writes mImageUrl; it is reachable only as a public field.
     */
    public String                mImageUrl;

    /**
     * Null until setPageCoordinate runs, and reset to null whenever that method gets text that
     * does not split into exactly four tokens.
     */
    public Rectangle             mPageCoordinate;
    public List<Rectangle>       mGroupCoordinate;
    public String                mHeadLine;
    public List<String>          mSubHeadLines;
    public String                mDateLine;
    public String                mByLine;
    public List<IPhotoData>      mIPhotos;
    public String                mContent;
    public int                   mOddValue;

    @Override
    public void setPageCoordinate(String coordinates) {
        Rectangle data = null;
        // "[x y width height]" 형식
        String[]  temp = coordinates.replace("[", "").replace("]", "").split(" ");

        // Only a four-token result is accepted. Example: "[10 20 300 400]" splits into four
        // tokens, giving x=10, y=20, width=300 and height=400. "[10  20 300 400]", with a double
        // space, splits into five tokens and leaves the result null.
        if( temp != null && 4 == temp.length ) {
            data       = new Rectangle();
            // Each token is parsed as a double and cast to int, which truncates toward zero:
            // "12.9" becomes 12 and "-3.7" becomes -3. 0.0 is the default handed to
            // StringUtil.parseDouble.
            data.x      = (int)StringUtil.parseDouble(temp[0], 0.0);
            data.y      = (int)StringUtil.parseDouble(temp[1], 0.0);
            data.width  = (int)StringUtil.parseDouble(temp[2], 0.0);
            data.height = (int)StringUtil.parseDouble(temp[3], 0.0);
        }
        mPageCoordinate = data;
    }

    @Override
    public void addGroupCoordinate(String coordinates) {
        Rectangle data = null;
        String[]  temp = coordinates.replace("[", "").replace("]", "").split(" ");

        // Parses the same way as setPageCoordinate, but a malformed string still appends an entry,
        // and that entry is null.
        if( temp != null && 4 == temp.length ) {
            data        = new Rectangle();
            data.x      = (int)StringUtil.parseDouble(temp[0], 0.0);
            data.y      = (int)StringUtil.parseDouble(temp[1], 0.0);
            data.width  = (int)StringUtil.parseDouble(temp[2], 0.0);
            data.height = (int)StringUtil.parseDouble(temp[3], 0.0);
        }

        // The list is created on the first add, and again after setGroupCoordinate(null), so
        // callers need not set one up first.
        if( mGroupCoordinate == null ) {
            mGroupCoordinate = new ArrayList<>();
        }
        mGroupCoordinate.add(data);

    }

    @Override
    public void addSubHeadLine(String subHeadLine) {

        // Created on first use like mGroupCoordinate; null or repeated headlines are appended as
        // given.
        if( mSubHeadLines == null ) {
            mSubHeadLines = new ArrayList<>();
        }
        mSubHeadLines.add(subHeadLine);
    }

    @Override
    public void addPhoto(IPhotoData iPhoto) {
        if( mIPhotos == null ) {
            mIPhotos = new ArrayList<>();
        }
        mIPhotos.add(iPhoto);
    }

    @Override
    public void setId(int id) {
        mId = id;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public void setOrgId(String orgId) {
        mOrgId = orgId;
    }

    @Override
    public String getOrgId() {
        return mOrgId;
    }

    @Override
    public void setAID(String aid) {
        mAID = aid;
    }

    @Override
    public String getAID() {
        return mAID;
    }

    @Override
    public void setGroupCoordinate(List<Rectangle> coordinates) {
        mGroupCoordinate = coordinates;
    }

    @Override
    public List<Rectangle> getGroupCoordinate() {
        return mGroupCoordinate;
    }

    @Override
    public void setHeadLine(String headLine) {
        mHeadLine = headLine;
    }

    @Override
    public String getHeadLine() {
        return mHeadLine;
    }

    @Override
    public void setSubHeadLines(List<String> subHeadLines) {
        mSubHeadLines = subHeadLines;
    }

    @Override
    public List<String> getSubHeadLines() {
        return mSubHeadLines;
    }

    @Override
    public void setDateLine(String dateLine) {
        mDateLine = dateLine;
    }

    @Override
    public String getDateLine() {
        return mDateLine;
    }

    @Override
    public void setByLine(String byLine) {
        mByLine = byLine;
    }

    @Override
    public String getByLine() {
        return mByLine;
    }

    @Override
    public void setPhotos(List<IPhotoData> iPhotos) {
        mIPhotos = iPhotos;
    }

    @Override
    public List<IPhotoData> getPhotos() {
        return mIPhotos;
    }

    @Override
    public void setContent(String content) {
        mContent = content;
    }

    @Override
    public String getContent() {
        return mContent;
    }

    @Override
    public void setOddValue(int oddValue) {
        mOddValue = oddValue;
    }

    @Override
    public int getOddValue() {
        return mOddValue;
    }
}
