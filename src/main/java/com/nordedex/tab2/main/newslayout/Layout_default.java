/*
 * Inflates layout_n2_1 and returns it as inflated. The news list is read only when section data
 * and a header are set, and its size is compared with the header's count without any further step.
 */
package com.nordedex.tab2.main.newslayout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.NewsFragment;
import com.nordedex.tab2.core.vo.INews;

import java.util.List;

public class Layout_default extends NewsFragment {
    public final static String layoutType = "Layout_default";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_n2_1, container, false);

        if (mISectionData != null && mNewsHeader != null) {
            List<INews> newsDataArray = mNewsHeader.getNews();

            if (newsDataArray != null && newsDataArray.size() != mNewsHeader.getCount()) {
            }
        }


        return v;
    }

}
