/*
 * Builds a five-story news block. onCreateView inflates a fixed layout and hands story 0 to a
 * Sub_Layout_2 sub-view placed in group1. It then writes stories 1 to 4 into the headline, subline
 * and body views numbered 2 to 5. Each story comes from the inherited mNewsHeader and is turned
 * into a NewLayoutVO by the inherited setNewsData, then styled with the shared FontData typefaces.
 * One click listener is attached to the five layout containers and reports the tapped position
 * through mOnNewsSectionListener. mISectionData and mNewsHeader must already be set when
 * onCreateView runs, otherwise the bare layout is returned unfilled.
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

public class Layout_n5_3 extends NewsFragment {

    public static final String layoutType = "layout_N5_3.xml";

    /**
     * Sub-view that renders story 0 inside group1; a new one is created on each onCreateView call
     * and replaces the previous reference.
     */
    Sub_Layout_2 mSub;
    /**
     * The same listener instance is shared by all five containers, and the view id picks the
     * zero-based story position: tapping layout3 reports position 2 together with mNewsHeader. An
     * id not listed in the switch does nothing.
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
                case R.id.layout4:
                    mOnNewsSectionListener.onNewsClick(mNewsHeader, 3);
                    break;
                case R.id.layout5:
                    mOnNewsSectionListener.onNewsClick(mNewsHeader, 4);
                    break;

            }
        }
    };

    /**
     * Binds stories in a fixed order, reusing one NewLayoutVO variable for each story in turn, and
     * returns the inflated view whether or not it was filled.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_n5_3, container, false);

        // With no section data or header there is nothing to bind, so the empty inflated layout is
        // returned; the same early return covers a null news list and a size mismatch just below.
        if (mISectionData == null || mNewsHeader == null) {
            return v;
        }

        List<INews> newsDataArray = mNewsHeader.getNews();

        if (newsDataArray == null){
            return v;
        }

        // Requires the list length to equal the header's declared count. This alone does not
        // guarantee five entries, yet positions 0 to 4 are all read below.
        if (newsDataArray.size() != mNewsHeader.getCount()){
            return v;
        }

        LinearLayout group1 = (LinearLayout) v.findViewById(R.id.group1);
        NewLayoutVO newLayoutVO = setNewsData(newsDataArray, 0);
        // density converts the fixed height to pixels: at density 2.0, 219 becomes 438, and at 1.5
        // it becomes 328 because the int cast truncates 328.5.
        float density = HkApp.getContext().getResources().getDisplayMetrics().density;
        mSub = new Sub_Layout_2(mApplication, this.getActivity().getApplicationContext(), newLayoutVO, 2, (int) ( 219f * density));
        group1.addView(mSub.getView());
        // Only a non-null image-string view from the sub-view is added to the inherited mImageStr
        // list.
        if (mSub.getImageStrView() != null) {
            mImageStr.add(mSub.getImageStrView());
        }

        // Story 1 goes to the views numbered 2. Throughout the rest of this method, the
        // view-number suffix is the story index plus one.
        newLayoutVO = setNewsData(newsDataArray, 1);
        // The headline view is changed only when its text has non-whitespace content; otherwise it
        // keeps what the inflated layout gave it. Padding takes only top and bottom from the
        // headline data and sets left and right to zero.
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
            TextView head2 = (TextView) v.findViewById(R.id.headline2);
            head2.setTypeface(FontData.fontTitle);
            head2.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
            head2.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
            head2.setText(newLayoutVO.mHeadlineData.getHeadlineData());
            head2.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }

        // The secondary headline follows the same rule with mHeadlineData2nd and is written into
        // subline2.
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
            TextView subHead2 = (TextView) v.findViewById(R.id.subline2);
            subHead2.setTypeface(FontData.fontTitle);
            subHead2.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
            subHead2.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
            subHead2.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
            subHead2.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
        }

        // The body has no emptiness check. setTextImage is called with the view and story first,
        // and then typeface, size, colour and contents text are applied from mViewCssData and
        // mNews.
        JustifyTextView news_2 = (JustifyTextView) v.findViewById(R.id.news2);
        setTextImage(news_2, newLayoutVO);
        news_2.setTypeface(FontData.fontContents);
        news_2.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news_2.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news_2.setText(newLayoutVO.mNews.getContentsData());

        // Story 2 repeats the same headline, subline and body steps into the views numbered 3.
        newLayoutVO = setNewsData(newsDataArray, 2);
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
            TextView head3 = (TextView) v.findViewById(R.id.headline3);
            head3.setTypeface(FontData.fontTitle);
            head3.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
            head3.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
            head3.setText(newLayoutVO.mHeadlineData.getHeadlineData());
            head3.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }

        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
            TextView subHead3 = (TextView) v.findViewById(R.id.subline3);
            subHead3.setTypeface(FontData.fontTitle);
            subHead3.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
            subHead3.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
            subHead3.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
            subHead3.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
        }

        JustifyTextView news_3 = (JustifyTextView) v.findViewById(R.id.news3);
        setTextImage(news_3, newLayoutVO);
        news_3.setTypeface(FontData.fontContents);
        news_3.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news_3.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news_3.setText(newLayoutVO.mNews.getContentsData());

        // Story 3 fills the views numbered 4 in the same way.
        newLayoutVO = setNewsData(newsDataArray, 3);
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
            TextView head4 = (TextView) v.findViewById(R.id.headline4);
            head4.setTypeface(FontData.fontTitle);
            head4.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
            head4.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
            head4.setText(newLayoutVO.mHeadlineData.getHeadlineData());
            head4.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }

        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
            TextView subHead4 = (TextView) v.findViewById(R.id.subline4);
            subHead4.setTypeface(FontData.fontTitle);
            subHead4.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
            subHead4.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
            subHead4.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
            subHead4.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
        }

        JustifyTextView news_4 = (JustifyTextView) v.findViewById(R.id.news4);
        setTextImage(news_4, newLayoutVO);
        news_4.setTypeface(FontData.fontContents);
        news_4.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news_4.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news_4.setText(newLayoutVO.mNews.getContentsData());

        // Story 4 fills the views numbered 5; this is the highest index read from the list.
        newLayoutVO = setNewsData(newsDataArray, 4);
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
            TextView head5 = (TextView) v.findViewById(R.id.headline5);
            head5.setTypeface(FontData.fontTitle);
            head5.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
            head5.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
            head5.setText(newLayoutVO.mHeadlineData.getHeadlineData());
            head5.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }

        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
            TextView subHead5 = (TextView) v.findViewById(R.id.subline5);
            subHead5.setTypeface(FontData.fontTitle);
            subHead5.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
            subHead5.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
            subHead5.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
            subHead5.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
        }

        JustifyTextView news_5 = (JustifyTextView) v.findViewById(R.id.news5);
        setTextImage(news_5, newLayoutVO);
        news_5.setTypeface(FontData.fontContents);
        news_5.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news_5.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news_5.setText(newLayoutVO.mNews.getContentsData());



        // Containers are looked up after the text is bound. Their ids are what the click listener
        // switches on, so adding a container needs both a case there and a setOnClickListener call
        // here.
        LinearLayout layout1 = (LinearLayout) v.findViewById(R.id.layout1);
        LinearLayout layout2 = (LinearLayout) v.findViewById(R.id.layout2);
        LinearLayout layout3 = (LinearLayout) v.findViewById(R.id.layout3);
        LinearLayout layout4 = (LinearLayout) v.findViewById(R.id.layout4);
        LinearLayout layout5 = (LinearLayout) v.findViewById(R.id.layout5);

        layout1.setOnClickListener(mClicklistener);
        layout2.setOnClickListener(mClicklistener);
        layout3.setOnClickListener(mClicklistener);
        layout4.setOnClickListener(mClicklistener);
        layout5.setOnClickListener(mClicklistener);

        return v;
    }


    /**
     * Only forwards to the superclass; mSub and mImageStr are not touched here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
