/*
 * Builds a fixed seven-story news section on top of NewsFragment by inflating layout_n7 and
 * filling it from the header's news list in order. Story 0 is drawn by a Sub_Layout_3_half placed
 * into group1. Stories 1 through 6 are written straight into the headline, subline and news views
 * whose suffix is one more than the story index. The list is read only once the inherited section
 * data and header are present and the list length matches the header's count. Each of the seven
 * tap containers reports its zero-based story index back through the inherited section listener,
 * so container order must match story order.
 */
package com.nordedex.tab2.main.newslayout;

import android.os.Bundle;
import android.util.DisplayMetrics;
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

public class Layout_n7 extends NewsFragment {

    public static final String layoutType = "layout_N7.xml";

    /**
     * Kept as a field so the sub-layout built for story 0 outlives onCreateView.
     */
    Sub_Layout_3_half mSub;

    /**
     * Shared by all seven containers; it turns the tapped view's id into the story index used to
     * fill it, so layout1 shows and reports story 0 and layout7 story 6.
     */
    View.OnClickListener mClicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stays -1 for any id outside the seven containers, which suppresses the callback
            // below.
            int index = -1;
            switch (v.getId()) {
            case R.id.layout1:
                index = 0;
                break;
            case R.id.layout2:
                index = 1;
                break;
            case R.id.layout3:
                index = 2;
                break;
            case R.id.layout4:
                index = 3;
                break;
            case R.id.layout5:
                index = 4;
                break;
            case R.id.layout6:
                index = 5;
                break;
            case R.id.layout7:
                index = 6;
                break;
            }
            // Only a recognized container reaches the listener, which gets the same header that
            // supplied the data plus the index; for example, a tap on layout4 sends index 3.
            if (index != -1) {
                mOnNewsSectionListener.onNewsClick(mNewsHeader, index);
            }
        }
    };

    /**
     * Inflates without attaching to the container, then fills the views; each early return hands
     * back the inflated layout with nothing filled and no click handlers set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.layout_n7, container, false);
        // Without section data or a header there is nothing to bind, so the empty layout is shown.
        if (mISectionData == null || mNewsHeader == null)
            return v;
        List<INews> newsDataArray = mNewsHeader.getNews();
        // A null list, or one whose size differs from the header's declared count, leaves the
        // layout empty; for example, a count of 7 with only 5 loaded items returns here.
        if (newsDataArray == null || newsDataArray.size() != mNewsHeader.getCount()) {
            return v;
        }
        LinearLayout group1 = (LinearLayout) v.findViewById(R.id.group1);

        // Story 0 goes into group1 through the sub-layout rather than into fixed views.
        NewLayoutVO newLayoutVO = setNewsData(newsDataArray, 0);
        DisplayMetrics dm = HkApp.getContext().getResources().getDisplayMetrics();
        // The sub-layout's height is 227 density-independent units turned into pixels and
        // truncated by the int cast, so a density of 1.5 gives 340 and a density of 2.0 gives 454.
        float density = (dm.density);
        mSub = new Sub_Layout_3_half(mApplication, getActivity().getApplicationContext(), newLayoutVO, 0,
                (int) (227 * density));
        group1.addView(mSub.getView());
        // Only a non-null image-string view from the sub-layout is added to the inherited
        // mImageStr list.
        if (mSub.getImageStrView() != null)
            mImageStr.add(mSub.getImageStrView());

        // Story 1 fills the views with suffix 2; the same variable is reused for each later story,
        // so each block must finish reading it before the next setNewsData call replaces it.
        newLayoutVO = setNewsData(newsDataArray, 1);
        // A headline that is empty or whitespace only leaves headline2 as the layout defines it.
        // Otherwise the view gets the title font plus the size, colour and text from the headline
        // data, with top and bottom padding from that data and zero on the sides.
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
            TextView headline2 = (TextView) v.findViewById(R.id.headline2);
            headline2.setTypeface(FontData.fontTitle);
            headline2.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
            headline2.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
            headline2.setText(newLayoutVO.mHeadlineData.getHeadlineData());
            headline2.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }
        // The second headline is checked on its own, apart from the first, so a story can show a
        // subline without a headline.
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
            TextView subline2 = (TextView) v.findViewById(R.id.subline2);
            subline2.setTypeface(FontData.fontTitle);
            subline2.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
            subline2.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
            subline2.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
            subline2.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
        }
        // The body text is always applied, even when both headlines were skipped; setTextImage
        // receives the view and story before the font, size, colour and contents are set.
        JustifyTextView news2 = (JustifyTextView) v.findViewById(R.id.news2);
        setTextImage(news2, newLayoutVO);
        news2.setTypeface(FontData.fontContents);
        news2.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news2.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news2.setText(newLayoutVO.mNews.getContentsData());

        // Story 2 follows the same steps into headline3, subline3 and news3.
        newLayoutVO = setNewsData(newsDataArray, 2);
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
            TextView headline3 = (TextView) v.findViewById(R.id.headline3);
            headline3.setTypeface(FontData.fontTitle);
            headline3.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
            headline3.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
            headline3.setText(newLayoutVO.mHeadlineData.getHeadlineData());
            headline3.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
            TextView subline3 = (TextView) v.findViewById(R.id.subline3);
            subline3.setTypeface(FontData.fontTitle);
            subline3.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
            subline3.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
            subline3.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
            subline3.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
        }
        JustifyTextView news3 = (JustifyTextView) v.findViewById(R.id.news3);
        setTextImage(news3, newLayoutVO);
        news3.setTypeface(FontData.fontContents);
        news3.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news3.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news3.setText(newLayoutVO.mNews.getContentsData());

        // Story 3 goes into the views with suffix 4.
        newLayoutVO = setNewsData(newsDataArray, 3);
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
            TextView headline4 = (TextView) v.findViewById(R.id.headline4);
            headline4.setTypeface(FontData.fontTitle);
            headline4.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
            headline4.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
            headline4.setText(newLayoutVO.mHeadlineData.getHeadlineData());
            headline4.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
            TextView subline4 = (TextView) v.findViewById(R.id.subline4);
            subline4.setTypeface(FontData.fontTitle);
            subline4.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
            subline4.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
            subline4.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
            subline4.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
        }
        JustifyTextView news4 = (JustifyTextView) v.findViewById(R.id.news4);
        setTextImage(news4, newLayoutVO);
        news4.setTypeface(FontData.fontContents);
        news4.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news4.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news4.setText(newLayoutVO.mNews.getContentsData());

        // Story 4 goes into the views with suffix 5.
        newLayoutVO = setNewsData(newsDataArray, 4);
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
            TextView headline5 = (TextView) v.findViewById(R.id.headline5);
            headline5.setTypeface(FontData.fontTitle);
            headline5.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
            headline5.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
            headline5.setText(newLayoutVO.mHeadlineData.getHeadlineData());
            headline5.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
            TextView subline5 = (TextView) v.findViewById(R.id.subline5);
            subline5.setTypeface(FontData.fontTitle);
            subline5.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
            subline5.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
            subline5.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
            subline5.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
        }
        JustifyTextView news5 = (JustifyTextView) v.findViewById(R.id.news5);
        setTextImage(news5, newLayoutVO);
        news5.setTypeface(FontData.fontContents);
        news5.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news5.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news5.setText(newLayoutVO.mNews.getContentsData());

        // Story 5 goes into the views with suffix 6.
        newLayoutVO = setNewsData(newsDataArray, 5);
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
            TextView headline6 = (TextView) v.findViewById(R.id.headline6);
            headline6.setTypeface(FontData.fontTitle);
            headline6.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
            headline6.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
            headline6.setText(newLayoutVO.mHeadlineData.getHeadlineData());
            headline6.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
            TextView subline6 = (TextView) v.findViewById(R.id.subline6);
            subline6.setTypeface(FontData.fontTitle);
            subline6.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
            subline6.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
            subline6.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
            subline6.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
        }
        JustifyTextView news6 = (JustifyTextView) v.findViewById(R.id.news6);
        setTextImage(news6, newLayoutVO);
        news6.setTypeface(FontData.fontContents);
        news6.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news6.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news6.setText(newLayoutVO.mNews.getContentsData());

        // Story 6, the last index this layout reads, goes into the views with suffix 7.
        newLayoutVO = setNewsData(newsDataArray, 6);
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
            TextView headline7 = (TextView) v.findViewById(R.id.headline7);
            headline7.setTypeface(FontData.fontTitle);
            headline7.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
            headline7.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
            headline7.setText(newLayoutVO.mHeadlineData.getHeadlineData());
            headline7.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
            TextView subline7 = (TextView) v.findViewById(R.id.subline7);
            subline7.setTypeface(FontData.fontTitle);
            subline7.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
            subline7.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
            subline7.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
            subline7.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
        }
        JustifyTextView news7 = (JustifyTextView) v.findViewById(R.id.news7);
        setTextImage(news7, newLayoutVO);
        news7.setTypeface(FontData.fontContents);
        news7.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news7.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news7.setText(newLayoutVO.mNews.getContentsData());

        // The containers are looked up only after all text has been bound, and each must exist in
        // layout_n7 because setOnClickListener is called on it directly.
        LinearLayout layout1 = (LinearLayout) v.findViewById(R.id.layout1);
        LinearLayout layout2 = (LinearLayout) v.findViewById(R.id.layout2);
        LinearLayout layout3 = (LinearLayout) v.findViewById(R.id.layout3);
        LinearLayout layout4 = (LinearLayout) v.findViewById(R.id.layout4);
        LinearLayout layout5 = (LinearLayout) v.findViewById(R.id.layout5);
        LinearLayout layout6 = (LinearLayout) v.findViewById(R.id.layout6);
        LinearLayout layout7 = (LinearLayout) v.findViewById(R.id.layout7);

        // Registering one listener on every container keeps the id-to-index mapping in one place;
        // adding a container needs both a registration here and a case in the listener.
        layout1.setOnClickListener(mClicklistener);
        layout2.setOnClickListener(mClicklistener);
        layout3.setOnClickListener(mClicklistener);
        layout4.setOnClickListener(mClicklistener);
        layout5.setOnClickListener(mClicklistener);
        layout6.setOnClickListener(mClicklistener);
        layout7.setOnClickListener(mClicklistener);

        return v;
    }
}
