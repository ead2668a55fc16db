/*
 * Builds a six-story news block. onCreateView inflates a fixed layout and places story 0 in group1
 * through a Sub_Layout_3_half sub-view, and story 1 in layout2 through a Sub_Layout_2_half_down
 * sub-view. Stories 2 to 5 are written as headline, subline and body text into the views numbered
 * 3 to 6. Story data comes from the inherited mNewsHeader via setNewsData, and the image-string
 * views of both sub-views go into the inherited mImageStr list. A single listener on the six
 * containers maps each tap to its zero-based story position and reports it through
 * mOnNewsSectionListener.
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

public class Layout_n6_1 extends NewsFragment {

    public static final String layoutType = "layout_N6_1.xml";

    /**
     * Sub-view for story 0 in group1, created anew on each onCreateView call.
     */
    Sub_Layout_3_half mSub;
    /**
     * Sub-view for story 1, added directly inside the layout2 container, so a tap on it reaches
     * the same container that reports position 1.
     */
    Sub_Layout_2_half_down mSub_down;

    /**
     * The same listener serves all six containers: layout1 to layout6 report positions 0 to 5
     * along with mNewsHeader, so layout6 reports 5. Any other id falls through the switch and does
     * nothing.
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
                case R.id.layout6:
                    mOnNewsSectionListener.onNewsClick(mNewsHeader, 5);
                    break;
            }
        }
    };

    /**
     * Fills the view in a fixed order, with one NewLayoutVO variable reused for each story, and
     * always returns the inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_n6_1, container, false);

        // Missing section data or header means nothing can be bound, so the empty layout is
        // returned. The null-list and size checks below take the same path.
        if (mISectionData == null || mNewsHeader == null) {
            return v;
        }

        List<INews> newsDataArray = mNewsHeader.getNews();

        if (newsDataArray == null){
            return v;
        }

        // Only checks that the list length matches the header's count. Positions 0 to 5 are read
        // below regardless of that count.
        if (newsDataArray.size() != mNewsHeader.getCount()){
            return v;
        }

        LinearLayout group1 = (LinearLayout) v.findViewById(R.id.group1);
        NewLayoutVO newLayoutVO = setNewsData(newsDataArray, 0);
        // density turns the fixed height into pixels: at density 3.0, 227 becomes 681. The int
        // cast truncates any fraction, so 227 at 1.5 gives 340.
        float density = HkApp.getContext().getResources().getDisplayMetrics().density;
        mSub = new Sub_Layout_3_half(mApplication, this.getActivity().getApplicationContext(), newLayoutVO, 0, (int)(227f * density));
        group1.addView(mSub.getView());
        // Each sub-view's image-string view is collected only when it is non-null.
        if (mSub.getImageStrView() != null) {
            mImageStr.add(mSub.getImageStrView());
        }

        newLayoutVO = setNewsData(newsDataArray, 1);
        LinearLayout layout2 = (LinearLayout) v.findViewById(R.id.layout2);
        // Unlike the first sub-view, the height argument here is passed as given, without
        // multiplying by density.
        mSub_down = new Sub_Layout_2_half_down(mApplication, this.getActivity().getApplicationContext(), newLayoutVO, 6, 224);
        layout2.addView(mSub_down.getView());
        if (mSub_down.getImageStrView() != null) {
            mImageStr.add(mSub_down.getImageStrView());
        }

        // Story 2 is the first one bound as plain text, into the views numbered 3. From here on,
        // the view suffix is the story index plus one.
        newLayoutVO = setNewsData(newsDataArray, 2);
        // The headline is styled and set only when its text has non-whitespace content. Otherwise
        // the view keeps its inflated state. Padding applies only top and bottom from the headline
        // data.
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
            TextView head3 = (TextView) v.findViewById(R.id.headline3);
            head3.setTypeface(FontData.fontTitle);
            head3.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
            head3.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
            head3.setText(newLayoutVO.mHeadlineData.getHeadlineData());
            head3.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }

        // The subline follows the same rule using mHeadlineData2nd.
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
            TextView subHead3 = (TextView) v.findViewById(R.id.subline3);
            subHead3.setTypeface(FontData.fontTitle);
            subHead3.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
            subHead3.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
            subHead3.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
            subHead3.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
        }

        // The body is always bound, with no emptiness check. setTextImage runs before the font,
        // size, colour and contents text are applied.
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

        // Story 4 fills the views numbered 5.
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


        // Story 5 fills the views numbered 6; it is the last index read, which is why this layout
        // reads six list entries.
        newLayoutVO = setNewsData(newsDataArray, 5);
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
            TextView head6 = (TextView) v.findViewById(R.id.headline6);
            head6.setTypeface(FontData.fontTitle);
            head6.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
            head6.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
            head6.setText(newLayoutVO.mHeadlineData.getHeadlineData());
            head6.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }

        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
            TextView subHead6 = (TextView) v.findViewById(R.id.subline6);
            subHead6.setTypeface(FontData.fontTitle);
            subHead6.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
            subHead6.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
            subHead6.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
            subHead6.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
        }

        JustifyTextView news_6 = (JustifyTextView) v.findViewById(R.id.news6);
        setTextImage(news_6, newLayoutVO);
        news_6.setTypeface(FontData.fontContents);
        news_6.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news_6.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news_6.setText(newLayoutVO.mNews.getContentsData());

        // Containers are looked up after binding. Each id must match a case in mClicklistener for
        // taps to report a position.
        LinearLayout layout1 = (LinearLayout) v.findViewById(R.id.layout1);
        // Named layout2_ because a local named layout2 is already declared earlier in this method;
        // both variables hold the same container.
        LinearLayout layout2_ = (LinearLayout) v.findViewById(R.id.layout2);
        LinearLayout layout3 = (LinearLayout) v.findViewById(R.id.layout3);
        LinearLayout layout4 = (LinearLayout) v.findViewById(R.id.layout4);
        LinearLayout layout5 = (LinearLayout) v.findViewById(R.id.layout5);
        LinearLayout layout6 = (LinearLayout) v.findViewById(R.id.layout6);

        layout1.setOnClickListener(mClicklistener);
        layout2_.setOnClickListener(mClicklistener);
        layout3.setOnClickListener(mClicklistener);
        layout4.setOnClickListener(mClicklistener);
        layout5.setOnClickListener(mClicklistener);
        layout6.setOnClickListener(mClicklistener);

        return v;
    }


    /**
     * Only delegates to the superclass; neither sub-view field is cleared here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
