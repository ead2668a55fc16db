/*
 * Contract for one newspaper section. It carries string fields for index, name, XML, image,
 * thumbnail, PDF and bridge, page and thumbnail images with their paths, and a layout header. The
 * two layout methods mirror INewsPaperLayoutHeader, so an implementation can pass them through to
 * the header it holds.
 */
package com.nordedex.tab2.core.vo.paper;

import com.nordedex.tab2.core.vo.IHeader;
import com.nordedex.tab2.core.vo.ImageVO;

public interface INewsPaperSection extends IHeader {

    public String getIndex();
    public void   setIndex(String index);

    public String getName();
    public void   setName(String name);

    public String getXML();
    public void   setXML(String xml);

    public String getImg();
    public void   setImg(String img);

    public String getThumb();
    public void   setThumb(String thumb);

    public String getPDF();
    public void   setPDF(String pdf);

    public String getBridge();
    public void   setBridge(String bridge);

    /**
     * In NewsPaperSection these calls go straight to the held header, so a header must be set
     * first.
     */
    public void addNewsPaperLayout(NewsPaperLayout newsPaperLayout);
    public NewsPaperLayout getNewsPaperLayout(int index);

    public void setNewsPaperLayoutHeader(INewsPaperLayoutHeader iNewsPaperLayoutHeader);
    public INewsPaperLayoutHeader getNewsPaperLayoutHeader();

    public ImageVO getPage();

    public void    setPage(ImageVO page);

    public ImageVO getPageThumb();

    public void    setPageThumb(ImageVO pageThumb);

    public String getPagePath();

    public void   setPagePath(String pagePath);

    public String getPageThumbPath();

    public void   setPageThumbPath(String pageThumbPath);

}
