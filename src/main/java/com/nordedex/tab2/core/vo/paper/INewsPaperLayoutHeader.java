/*
 * Contract for an ordered collection of NewsPaperLayout objects, read back by index or as a whole
 * list.
 */
package com.nordedex.tab2.core.vo.paper;

import com.nordedex.tab2.core.vo.IHeader;

import java.util.List;

public interface INewsPaperLayoutHeader extends IHeader {

    public void addNewsPaperLayout(NewsPaperLayout newsPaperLayout);
    public NewsPaperLayout getNewsPaperLayout(int index);

    public void setNewsPaperLayouts(List<NewsPaperLayout> newsPaperLayouts);
    public List<NewsPaperLayout> getNewsPaperLayouts();
}
