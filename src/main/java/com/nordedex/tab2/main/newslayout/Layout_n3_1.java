/*
 * Builds a three-story news block. Story 0 goes into a Sub_Layout_3 added to group1, and stories 1
 * and 2 each get a headline, subheadline and justified body. onCreateView binds content only when
 * section data and a header exist and the news list size equals the header's count. It converts
 * each index with setNewsData, reusing one NewLayoutVO variable in the order 0, 1, 2. The body
 * views for stories 1 and 2 pass through setTextImage before their style and text are set. Clicks
 * on the three containers report the header and story index to mOnNewsSectionListener.
 */
package com.nordedex.tab2.main.newslayout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.R;
import com.nordedex.tab2.core.FontData;
import com.nordedex.tab2.core.NewsFragment;
import com.nordedex.tab2.core.vo.INews;
import com.nordedex.tab2.core.widget.JustifyTextView;
import com.nordedex.tab2.util.StringUtil;

import java.util.List;

public class Layout_n3_1 extends NewsFragment {

    public static final String layoutType = "layout_N3_1.xml";

    /**
     * Sub-layout for story 0, replaced each time the view is created.
     */
    Sub_Layout_3 mSub;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.layout_n3_1, container, false);

        // Without section data or a header the bare layout is returned, with no text and no click
        // listeners.
        if (mISectionData == null || mNewsHeader == null)
            return v;

        List<INews> newsDataArray = mNewsHeader.getNews();
        // A list size that differs from getCount() also returns the bare layout; e.g. a count of 3
        // with only 2 items.
        if (newsDataArray == null || newsDataArray.size() != mNewsHeader.getCount())
            return v;

        LinearLayout group1 = (LinearLayout) v.findViewById(R.id.group1);
        NewLayoutVO newLayoutVO = setNewsData(newsDataArray, 0);
        // The sub-layout height is 224 dp converted to pixels and truncated: density 3.0 gives
        // 672, and 1.33 gives 297.
        float density = HkApp.getContext().getResources().getDisplayMetrics().density;
        mSub = new Sub_Layout_3(mApplication, getActivity().getApplicationContext(), newLayoutVO, 3, (int) ((density * 224)));
        group1.addView(mSub.getView());
        // Only a non-null image-string view from the sub-layout is added to mImageStr.
        if (mSub.getImageStrView() != null)
            mImageStr.add(mSub.getImageStrView());

        newLayoutVO = setNewsData(newsDataArray, 1);
        // The headline is shown only when it is not blank after trimming. Padding takes top and
        // bottom from the VO and sets left and right to zero.
        if (StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData()) == false) {
            final TextView head2 = (TextView) v.findViewById(R.id.headline2);
            head2.setTypeface(FontData.fontTitle);
            head2.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
            head2.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
            head2.setText(newLayoutVO.mHeadlineData.getHeadlineData());
            head2.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }

        if (StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData()) == false) {
            final TextView subHead2 = (TextView) v.findViewById(R.id.subline2);
            subHead2.setTypeface(FontData.fontTitle);
            subHead2.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
            subHead2.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
            subHead2.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
            subHead2.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
        }

        final JustifyTextView news_2 = (JustifyTextView) v.findViewById(R.id.news2);
        // setTextImage receives the view and this story's VO before the typeface, size, color and
        // text are applied.
        setTextImage(news_2, newLayoutVO);
        news_2.setTypeface(FontData.fontContents);
        news_2.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news_2.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news_2.setText(newLayoutVO.mNews.getContentsData());

        // Story 2 overwrites newLayoutVO, so story 1's views must be finished above this line.
        newLayoutVO = setNewsData(newsDataArray, 2);
        if (StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData()) == false) {
            final TextView head3 = (TextView) v.findViewById(R.id.headline3);
            head3.setTypeface(FontData.fontTitle);
            head3.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
            head3.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
            head3.setText(newLayoutVO.mHeadlineData.getHeadlineData());
            head3.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }

        if (StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData()) == false) {
            final TextView subHead3 = (TextView) v.findViewById(R.id.subline3);
            subHead3.setTypeface(FontData.fontTitle);
            subHead3.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
            subHead3.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
            subHead3.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
            subHead3.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
        }

        final JustifyTextView news_3 = (JustifyTextView) v.findViewById(R.id.news3);
        // The same setTextImage step as for story 1, here with story 2's data.
        setTextImage(news_3, newLayoutVO);
        news_3.setTypeface(FontData.fontContents);
        news_3.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news_3.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news_3.setText(newLayoutVO.mNews.getContentsData());

        //클릭이벤트 등록
        final LinearLayout layout1 = (LinearLayout) v.findViewById(R.id.layout1);
        final LinearLayout layout2 = (LinearLayout) v.findViewById(R.id.layout2);
        final LinearLayout layout3 = (LinearLayout) v.findViewById(R.id.layout3);
        // All three containers share mClicklistener, which tells them apart by id.
        layout1.setOnClickListener(mClicklistener);
        layout2.setOnClickListener(mClicklistener);
        layout3.setOnClickListener(mClicklistener);

        return v;
    }

    /**
     * Maps layout1, layout2 and layout3 to indices 0, 1 and 2; any other id does nothing.
     */
    View.OnClickListener mClicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.layout1:
                    mOnNewsSectionListener.onNewsClick(mNewsHeader, 0);
                    break;
                case R.id.layout2:
                    mOnNewsSectionListener.onNewsClick(mNewsHeader, 1);
                    break;
                case R.id.layout3:
                    mOnNewsSectionListener.onNewsClick(mNewsHeader, 2);
                    break;
            }
        }
    };

    /**
     * Only delegates to the superclass; no state in this class changes on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
