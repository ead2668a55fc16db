/*
 * Keeps NewsPaperLayout objects in a list created at construction, appended in call order and read
 * by zero-based index.
 */
package com.nordedex.tab2.core.vo.paper;

import java.util.ArrayList;
import java.util.List;

public class NewsPaperLayoutHeader implements INewsPaperLayoutHeader {

    public List<NewsPaperLayout> mNewsPaperLayouts = new ArrayList<>();

    @Override
    public void addNewsPaperLayout(NewsPaperLayout newsPaperLayout) {
        mNewsPaperLayouts.add(newsPaperLayout);
    }

    @Override
    public NewsPaperLayout getNewsPaperLayout(int index) {
        // An index outside the list throws IndexOutOfBoundsException, as List.get does.
        return mNewsPaperLayouts.get(index);
    }

    @Override
    public void setNewsPaperLayouts(List<NewsPaperLayout> newsPaperLayouts) {
        mNewsPaperLayouts = newsPaperLayouts;
    }

    @Override
    public List<NewsPaperLayout> getNewsPaperLayouts() {
        return mNewsPaperLayouts;
    }

}
