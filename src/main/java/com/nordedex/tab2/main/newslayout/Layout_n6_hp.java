/*
 * Builds a six-story news block from the header's story list and lets each story's area report
 * taps by position. onCreateView inflates the layout and checks that the inherited section data
 * and header are set. It also checks that the header's story list length equals its declared
 * count, and otherwise returns the bare inflated view. Story 0 is rendered by a Sub_Layout_2
 * placed into group1, while stories 1 to 5 fill fixed headline, subline and body views found by
 * id. The shared click listener maps each of the six tappable containers back to its story index
 * and passes it, with the header, to the inherited section listener.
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

public class Layout_n6_hp extends NewsFragment {
    /**
     * Public name string for this layout; nothing in this class reads it, and its case differs
     * from the resource name that is actually inflated.
     */
    public static final String layoutType = "layout_N6_HP.xml";

    /**
     * Sub-view that renders story 0; kept in a field so it outlives onCreateView.
     */
    Sub_Layout_2 mSub;

    /**
     * One listener shared by all six containers; the switch on view id turns layout1 to layout6
     * into story indexes 0 to 5, so a tap on layout4 reports index 3. Ids outside these six fall
     * through without a call. The inherited mOnNewsSectionListener must be set before any tap,
     * since it is dereferenced without a check.
     */
    View.OnClickListener mClicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment framework attaches the returned view
        // itself.
        View v = inflater.inflate(R.layout.layout_n6_hp, container, false);

        // Without section data or a header there is nothing to bind, so the view comes back
        // unfilled and without click listeners, and taps on it do nothing.
        if (mISectionData == null || mNewsHeader == null) {
            return v;
        }

        List<INews> newsDataArray = mNewsHeader.getNews();
        // Rejects a null list or one whose length disagrees with the header's count; past this
        // point indexes 0 through 5 are read directly.
        if (newsDataArray == null || newsDataArray.size() != mNewsHeader.getCount()) {
            return v;
        }

        // One value object is reused for every story, and each setNewsData call replaces it, so a
        // story's data must be applied to its views before the next call.
        NewsFragment.NewLayoutVO newLayoutVO;

        // 0번 뉴스
        newLayoutVO = setNewsData(newsDataArray, 0);
        LinearLayout group1 = (LinearLayout) v.findViewById(R.id.group1);
        // Density is read from the application context; 219 dp times density gives pixels,
        // truncated by the int cast, so density 2.0 gives 438 and density 1.5 gives 328.
        float density = HkApp.getContext().getResources().getDisplayMetrics().density;
        // The constant 2 and the pixel size are passed unchanged to the Sub_Layout_2 constructor
        // along with story 0's data.
        mSub = new Sub_Layout_2(mApplication, getActivity().getApplicationContext(), newLayoutVO, 2, (int) (219 * density));
        group1.addView(mSub.getView());
        // Only a non-null image-string view is added to the inherited mImageStr list, so this path
        // never adds a null entry.
        if (mSub.getImageStrView() != null) {
            mImageStr.add(mSub.getImageStrView());
        }

        // 1번 뉴스
        newLayoutVO = setNewsData(newsDataArray, 1);
        // The headline is applied only when its text is non-blank after trimming; otherwise
        // headline2 keeps what the XML defines. Size goes through the one-argument setTextSize,
        // which reads it as scaled pixels, while padding values are raw pixels with left and right
        // forced to zero.
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
            TextView head2 = (TextView) v.findViewById(R.id.headline2);
            head2.setTypeface(FontData.fontTitle);
            head2.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
            head2.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
            head2.setText(newLayoutVO.mHeadlineData.getHeadlineData());
            head2.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0,newLayoutVO.mHeadlineData.getBottom());
        }
        // The second headline follows the same non-blank rule as the first and also uses the title
        // font, but takes its own size, colour and padding.
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
            TextView subHead2 = (TextView) v.findViewById(R.id.subline2);
            subHead2.setTypeface(FontData.fontTitle);
            subHead2.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
            subHead2.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
            subHead2.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
            subHead2.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0,newLayoutVO.mHeadlineData2nd.getBottom());
        }
        // The body text is set even when both headlines were skipped, and here setTextImage
        // receives the view before its text is assigned.
        JustifyTextView news_2 = (JustifyTextView) v.findViewById(R.id.news2);
        setTextImage(news_2,newLayoutVO);
        news_2.setTypeface(FontData.fontContents);
        news_2.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news_2.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news_2.setText(newLayoutVO.mNews.getContentsData());

        // 2번 뉴스
        newLayoutVO = setNewsData(newsDataArray, 2);
        // Stories 2 to 5 repeat story 1's binding against their own numbered headline, subline and
        // body ids, so a change to one block must be copied to the others to keep them alike.
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
            TextView head3 = (TextView) v.findViewById(R.id.headline3);
            head3.setTypeface(FontData.fontTitle);
            head3.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
            head3.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
            head3.setText(newLayoutVO.mHeadlineData.getHeadlineData());
            head3.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0,newLayoutVO.mHeadlineData.getBottom());
        }
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
            TextView subHead3 = (TextView) v.findViewById(R.id.subline3);
            subHead3.setTypeface(FontData.fontTitle);
            subHead3.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
            subHead3.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
            subHead3.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
            subHead3.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0,newLayoutVO.mHeadlineData2nd.getBottom());
        }
        JustifyTextView news_3 = (JustifyTextView) v.findViewById(R.id.news3);
        setTextImage(news_3, newLayoutVO);
        news_3.setTypeface(FontData.fontContents);
        news_3.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news_3.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news_3.setText(newLayoutVO.mNews.getContentsData());

        // 3번 뉴스
        newLayoutVO = setNewsData(newsDataArray, 3);
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
            TextView head4 = (TextView) v.findViewById(R.id.headline4);
            head4.setTypeface(FontData.fontTitle);
            head4.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
            head4.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
            head4.setText(newLayoutVO.mHeadlineData.getHeadlineData());
            head4.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0,newLayoutVO.mHeadlineData.getBottom());
        }
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
            TextView subHead4 = (TextView) v.findViewById(R.id.subline4);
            subHead4.setTypeface(FontData.fontTitle);
            subHead4.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
            subHead4.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
            subHead4.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
            subHead4.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0,newLayoutVO.mHeadlineData2nd.getBottom());
        }
        JustifyTextView news_4 = (JustifyTextView) v.findViewById(R.id.news4);
        setTextImage(news_4, newLayoutVO);
        news_4.setTypeface(FontData.fontContents);
        news_4.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news_4.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news_4.setText(newLayoutVO.mNews.getContentsData());

        // 4번 뉴스
        newLayoutVO = setNewsData(newsDataArray, 4);
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
            TextView head5 = (TextView) v.findViewById(R.id.headline5);
            head5.setTypeface(FontData.fontTitle);
            head5.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
            head5.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
            head5.setText(newLayoutVO.mHeadlineData.getHeadlineData());
            head5.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0,newLayoutVO.mHeadlineData.getBottom());
        }
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
            TextView subHead5 = (TextView) v.findViewById(R.id.subline5);
            subHead5.setTypeface(FontData.fontTitle);
            subHead5.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
            subHead5.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
            subHead5.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
            subHead5.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0,newLayoutVO.mHeadlineData2nd.getBottom());
        }
        JustifyTextView news_5 = (JustifyTextView) v.findViewById(R.id.news5);
        setTextImage(news_5, newLayoutVO);
        news_5.setTypeface(FontData.fontContents);
        news_5.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news_5.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news_5.setText(newLayoutVO.mNews.getContentsData());

        // 5번 뉴스
        newLayoutVO = setNewsData(newsDataArray, 5);
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
            TextView head6 = (TextView) v.findViewById(R.id.headline6);
            head6.setTypeface(FontData.fontTitle);
            head6.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
            head6.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
            head6.setText(newLayoutVO.mHeadlineData.getHeadlineData());
            head6.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0,newLayoutVO.mHeadlineData.getBottom());
        }
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
            TextView subHead6 = (TextView) v.findViewById(R.id.subline6);
            subHead6.setTypeface(FontData.fontTitle);
            subHead6.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
            subHead6.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
            subHead6.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
            subHead6.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0,newLayoutVO.mHeadlineData2nd.getBottom());
        }
        // The last body view gets the same contents font, size, colour and text as the other
        // bodies.
        JustifyTextView news_6 = (JustifyTextView) v.findViewById(R.id.news6);
        news_6.setTypeface(FontData.fontContents);
        news_6.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news_6.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news_6.setText(newLayoutVO.mNews.getContentsData());
        setTextImage(news_6, newLayoutVO);

        // The six containers are looked up by id and must exist in layout_n6_hp, because the casts
        // and setOnClickListener calls below have no null check.
        LinearLayout layout1 = (LinearLayout) v.findViewById(R.id.layout1);
        LinearLayout layout2 = (LinearLayout) v.findViewById(R.id.layout2);
        LinearLayout layout3 = (LinearLayout) v.findViewById(R.id.layout3);
        LinearLayout layout4 = (LinearLayout) v.findViewById(R.id.layout4);
        LinearLayout layout5 = (LinearLayout) v.findViewById(R.id.layout5);
        LinearLayout layout6 = (LinearLayout) v.findViewById(R.id.layout6);

        // Listeners are attached only here at the end, which is why a view returned by either
        // early exit above has none.
        layout1.setOnClickListener(mClicklistener);
        layout2.setOnClickListener(mClicklistener);
        layout3.setOnClickListener(mClicklistener);
        layout4.setOnClickListener(mClicklistener);
        layout5.setOnClickListener(mClicklistener);
        layout6.setOnClickListener(mClicklistener);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
