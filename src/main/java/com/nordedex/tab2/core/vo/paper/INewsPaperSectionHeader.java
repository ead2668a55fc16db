/*
 * Contract for the top level of a newspaper issue. It covers version strings, a date, a
 * description, full and per-page download URLs and sizes, a page image URL, a file type, the
 * section list and the menu list. Sections can be added one at a time or replaced as a list.
 */
package com.nordedex.tab2.core.vo.paper;

import com.nordedex.tab2.core.vo.IHeader;
import com.nordedex.tab2.core.vo.MenuVO;

import java.util.List;

public interface INewsPaperSectionHeader extends IHeader {

    public void setAppVersion(String appVersion);
    public String getAppVersion();

    public void setXmlVer(String xmlVersion);
    public String getXmlVer();

    /**
     * The setter and the getter share the name isNewVersion and differ only by the boolean
     * parameter.
     */
    public void isNewVersion(boolean isNewVersion);
    public boolean isNewVersion();

    public String getDate();
    public void   setDate(String date);

    public void setDownloadUrl(String downloadUrl);
    public String getDownloadUrl();

    public void setPageDownloadUrl(String pageDownloadUrl);
    public String getPageDownloadUrl();

    public String getDownloadSize();
    public void   setDownloadSize(String downloadSize);

    public void setPageDownloadSize(String pageDownloadSize);
    public String getPageDownloadSize();

    public String getNewsVersion();
    public void   setNewsVersion(String newsVersion);

    public String getDesc();
    public void   setDesc(String desc);

    public String getPageVersion();
    public void   setPageVersion(String pageVersion);

    public String  getPageImageUrl();
    public void    setPageImageUrl(String pageImageUrl);

    public void setFileType(int fileType);
    public int getFileType();

    /**
     * Unlike the other add methods, this one returns a boolean, so an implementation can report
     * the outcome.
     */
    public boolean addSection(INewsPaperSection iNewsPaperSection);
    public List<INewsPaperSection> getSections();

    public void setSections(List<INewsPaperSection> iPaperSections);
    public List<MenuVO> getMenuList();

    public void setMenuList(List<MenuVO> menuVOList);
}
