/*
 * Builds a news section with one item. When section data and a header exist and the header's news
 * list has exactly getCount entries, entry 0 goes through setNewsData into a Sub_Layout_4 placed
 * inside group1. Taps on group1 or layout1 both report item 0 of the header to
 * mOnNewsSectionListener.
 */
package com.nordedex.tab2.main.newslayout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.R;
import com.nordedex.tab2.core.NewsFragment;
import com.nordedex.tab2.core.vo.INews;

import java.util.List;

public class Layout_n1 extends NewsFragment {
    public final static String layoutType = "layout_N1.xml";
    Sub_Layout_4 mSub;

    View.OnClickListener mClicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Both ids lead to the same call, and mOnNewsSectionListener must be set before a tap
            // or onClick throws NullPointerException.
            switch(v.getId()){
                case R.id.group1:
                    mOnNewsSectionListener.onNewsClick(mNewsHeader, 0);
                    break;
                case R.id.layout1:
                    mOnNewsSectionListener.onNewsClick(mNewsHeader, 0);
                    break;

                default:
                    break;
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_n1, container, false);

        if (mISectionData != null && mNewsHeader != null) {
            List<INews> newsDataArray = mNewsHeader.getNews();

            // If the list is null or its size does not match, the bare layout is returned with no
            // click listeners attached.
            if (newsDataArray != null && newsDataArray.size() == mNewsHeader.getCount()) {

                NewsFragment.NewLayoutVO newLayoutVO = setNewsData(newsDataArray, 0);

                LinearLayout group1 = (LinearLayout) v.findViewById(R.id.group1);
                // 229dp를 픽셀로 변환
                final float scale = HkApp.getContext().getResources().getDisplayMetrics().density;
                // density is pixels per dp, so at density 3.0 the height of 229 dp becomes 687 px,
                // and the int cast drops any fraction.
                mSub = new Sub_Layout_4(mApplication, getActivity().getApplicationContext(), newLayoutVO, 4, (int)(229 * scale));
                group1.addView(mSub.getView());

                // The image string view is added to mImageStr only when the sub-layout supplies
                // one.
                if (mSub.getImageStrView() != null)
                    mImageStr.add(mSub.getImageStrView());

                LinearLayout layout1 = (LinearLayout) v.findViewById(R.id.layout1);

                group1.setOnClickListener(mClicklistener);
                layout1.setOnClickListener(mClicklistener);
            }
        }

        return v;
    }


}
