/*
 * Contract for one article block on a newspaper page: identifiers, headline text, photos, body and
 * on-page rectangles. Plain setters replace a whole list, while the add methods append one item.
 * The two coordinate methods take bracketed text rather than Rectangle objects, which leaves the
 * parsing to the implementation.
 */
package com.nordedex.tab2.core.vo.paper;

import com.nordedex.tab2.core.Rectangle;
import com.nordedex.tab2.core.vo.IHeader;
import com.nordedex.tab2.core.vo.IPhotoData;

import java.util.List;

public interface INewsPaperLayout extends IHeader {
    public void setId(int id);

    public int getId();

    public void setOrgId(String orgId);

    public String getOrgId();

    public void setAID(String aid);

    public String getAID();

    public void setGroupCoordinate(List<Rectangle> coordinates);
    public List<Rectangle> getGroupCoordinate();
    /**
     * Takes one coordinate string for the page area, unlike the list setter for group coordinates
     * above.
     */
    public void setPageCoordinate(String coordinates);
    public void addGroupCoordinate(String coordinates);

    public void setHeadLine(String headLine);

    public String getHeadLine();

    public void setSubHeadLines(List<String> subHeadLines);

    public List<String> getSubHeadLines();

    public void addSubHeadLine(String subHeadLine);

    public void setDateLine(String dateLine);

    public String getDateLine();

    public void setByLine(String byLine);

    public String getByLine();

    public void setPhotos(List<IPhotoData> iPhotos);

    public List<IPhotoData> getPhotos();

    public void addPhoto(IPhotoData iPhoto);

    public void setContent(String content);

    public String getContent();

    public void setOddValue(int oddValue);

    public int getOddValue();
}
