/*
 * Fills a nine-block news page. It inflates layout_n9, then for each index 0 to 8 builds a
 * NewLayoutVO with setNewsData from the header's news list. Each item's headline, subline and body
 * text, with their sizes, colours and paddings, go into the matching headlineN, sublineN and newsN
 * views. Headline and subline views are touched only when their text is not blank after trimming,
 * while every body view is always set. All nine container layouts share one click listener that
 * maps the container id back to the same index and reports it, with the header, to
 * mOnNewsSectionListener. The inherited mISectionData and mNewsHeader are read here; if either is
 * null or the news list fails the size check, the bare inflated layout is returned.
 */
package com.nordedex.tab2.main.newslayout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.FontData;
import com.nordedex.tab2.core.NewsFragment;
import com.nordedex.tab2.core.vo.INews;
import com.nordedex.tab2.core.widget.JustifyTextView;
import com.nordedex.tab2.util.StringUtil;

import java.util.List;

public class Layout_n9 extends NewsFragment {

    public static final String layoutType = "layout_N9.xml";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false so the fragment framework adds the returned view to the
        // container itself; every early return below hands back this view in its inflated state.
        View v = inflater.inflate(R.layout.layout_n9, container, false);
        // Without a section or a header there is nothing to bind, so the views keep what the XML
        // gives them and no click listeners are attached.
        if (mISectionData == null || mNewsHeader == null) return v;
        List<INews> newsDataArray = mNewsHeader.getNews();
        // The list length must equal the header's declared count; a null list or a mismatch again
        // returns the unfilled layout. The blocks below request indices 0 to 8 in fixed order
        // whatever that count is.
        if(newsDataArray == null || newsDataArray.size() != mNewsHeader.getCount()) return v;
        // One holder variable is reused: each block reassigns it, so each block reads only the
        // value its own setNewsData call returned.
        NewLayoutVO newLayoutVO;
        // Block 1 binds index 0. Every block repeats the same three steps with its own index and
        // view ids: headline, then subline, then body.
        newLayoutVO = setNewsData(newsDataArray, 0);
        // isTrimEmpty gates the headline, so a title of only spaces leaves headline1 in its
        // inflated state instead of applying font, size, colour and padding to blank text.
        if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
            TextView head1 = (TextView) v.findViewById(R.id.headline1);
            // Headlines and sublines both use FontData.fontTitle; only size, colour, text and
            // padding come from the per-item headline data.
            head1.setTypeface(FontData.fontTitle);
            // The value goes to setTextSize(float), which Android reads as scaled pixels (sp).
            head1.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
            head1.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
            head1.setText(newLayoutVO.mHeadlineData.getHeadlineData());
            // Only vertical padding comes from the data, and left and right are forced to 0: top
            // 10 and bottom 4 give padding (0, 10, 0, 4), in pixels.
            head1.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }
        // The subline reads mHeadlineData2nd, a second headline record with its own size, colour
        // and padding, and is skipped by the same blank test.
        if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
            TextView subHead1 = (TextView) v.findViewById(R.id.subline1);
            subHead1.setTypeface(FontData.fontTitle);
            subHead1.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
            subHead1.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
            subHead1.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
            subHead1.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
        }
        // Unlike the headline and subline, the body view has no blank test and is always styled
        // and given text.
        JustifyTextView news_1 = (JustifyTextView) v.findViewById(R.id.news1);
        // setTextImage, inherited from NewsFragment, receives the body view and the whole holder
        // before any of the styling calls below.
        setTextImage(news_1, newLayoutVO);
        // Body text uses FontData.fontContents, with size and colour taken from mViewCssData
        // rather than from the headline records.
        news_1.setTypeface(FontData.fontContents);
        news_1.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news_1.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        // The body text comes from the news item itself in the holder, not from the headline
        // records.
        news_1.setText(newLayoutVO.mNews.getContentsData());

        // Block 2: index 1 fills the views numbered 2, and the holder from block 1 is replaced
        // here, so nothing from item 0 can leak into this block.
        newLayoutVO = setNewsData(newsDataArray, 1);
        // Same blank test as block 1; an empty title for item 1 leaves headline2 as inflated.
        if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
            TextView head2 = (TextView) v.findViewById(R.id.headline2);
            head2.setTypeface(FontData.fontTitle);
            head2.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
            head2.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
            head2.setText(newLayoutVO.mHeadlineData.getHeadlineData());
            head2.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }
        if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
            TextView subHead2 = (TextView) v.findViewById(R.id.subline2);
            subHead2.setTypeface(FontData.fontTitle);
            subHead2.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
            subHead2.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
            subHead2.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
            subHead2.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
        }
        // The body view of block 2 is filled regardless of whether its headline or subline were
        // shown.
        JustifyTextView news_2 = (JustifyTextView) v.findViewById(R.id.news2);
        setTextImage(news_2, newLayoutVO);
        news_2.setTypeface(FontData.fontContents);
        news_2.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news_2.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news_2.setText(newLayoutVO.mNews.getContentsData());

        // Block 3: index 2 fills headline3, subline3 and news3; view numbers always run one above
        // the list index.
        newLayoutVO = setNewsData(newsDataArray, 2);
        if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
            TextView head3 = (TextView) v.findViewById(R.id.headline3);
            head3.setTypeface(FontData.fontTitle);
            head3.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
            head3.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
            head3.setText(newLayoutVO.mHeadlineData.getHeadlineData());
            head3.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }
        if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
            TextView subHead3 = (TextView) v.findViewById(R.id.subline3);
            subHead3.setTypeface(FontData.fontTitle);
            subHead3.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
            subHead3.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
            subHead3.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
            subHead3.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
        }
        // As in every block, setTextImage runs before the body's typeface, size, colour and text
        // are set.
        JustifyTextView news_3 = (JustifyTextView) v.findViewById(R.id.news3);
        setTextImage(news_3, newLayoutVO);
        news_3.setTypeface(FontData.fontContents);
        news_3.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news_3.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news_3.setText(newLayoutVO.mNews.getContentsData());

        // Block 4: index 3 fills the views numbered 4.
        newLayoutVO = setNewsData(newsDataArray, 3);
        if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
            TextView head4 = (TextView) v.findViewById(R.id.headline4);
            head4.setTypeface(FontData.fontTitle);
            head4.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
            head4.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
            head4.setText(newLayoutVO.mHeadlineData.getHeadlineData());
            head4.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }
        if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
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

        // Block 5: index 4 fills the views numbered 5.
        newLayoutVO = setNewsData(newsDataArray, 4);
        if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
            TextView head5 = (TextView) v.findViewById(R.id.headline5);
            head5.setTypeface(FontData.fontTitle);
            head5.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
            head5.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
            head5.setText(newLayoutVO.mHeadlineData.getHeadlineData());
            head5.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }
        if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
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

        // Block 6: index 5 fills the views numbered 6.
        newLayoutVO = setNewsData(newsDataArray, 5);
        if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
            TextView head6 = (TextView) v.findViewById(R.id.headline6);
            head6.setTypeface(FontData.fontTitle);
            head6.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
            head6.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
            head6.setText(newLayoutVO.mHeadlineData.getHeadlineData());
            head6.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }
        if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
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

        // Block 7: index 6 fills the views numbered 7.
        newLayoutVO = setNewsData(newsDataArray, 6);
        if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
            TextView head7 = (TextView) v.findViewById(R.id.headline7);
            head7.setTypeface(FontData.fontTitle);
            head7.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
            head7.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
            head7.setText(newLayoutVO.mHeadlineData.getHeadlineData());
            head7.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }
        if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
            TextView subHead7 = (TextView) v.findViewById(R.id.subline7);
            subHead7.setTypeface(FontData.fontTitle);
            subHead7.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
            subHead7.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
            subHead7.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
            subHead7.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
        }
        JustifyTextView news_7 = (JustifyTextView) v.findViewById(R.id.news7);
        setTextImage(news_7, newLayoutVO);
        news_7.setTypeface(FontData.fontContents);
        news_7.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news_7.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news_7.setText(newLayoutVO.mNews.getContentsData());

        // Block 8: index 7 fills the views numbered 8.
        newLayoutVO = setNewsData(newsDataArray, 7);
        if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
            TextView head8 = (TextView) v.findViewById(R.id.headline8);
            head8.setTypeface(FontData.fontTitle);
            head8.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
            head8.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
            head8.setText(newLayoutVO.mHeadlineData.getHeadlineData());
            head8.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }
        if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
            TextView subHead8 = (TextView) v.findViewById(R.id.subline8);
            subHead8.setTypeface(FontData.fontTitle);
            subHead8.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
            subHead8.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
            subHead8.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
            subHead8.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
        }
        JustifyTextView news_8 = (JustifyTextView) v.findViewById(R.id.news8);
        setTextImage(news_8, newLayoutVO);
        news_8.setTypeface(FontData.fontContents);
        news_8.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news_8.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news_8.setText(newLayoutVO.mNews.getContentsData());

        // Block 9: index 8 is the last item this layout reads; view numbers stop at 9.
        newLayoutVO = setNewsData(newsDataArray, 8);
        if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
            TextView head9 = (TextView) v.findViewById(R.id.headline9);
            head9.setTypeface(FontData.fontTitle);
            head9.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
            head9.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
            head9.setText(newLayoutVO.mHeadlineData.getHeadlineData());
            head9.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }
        if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
            TextView subHead9 = (TextView) v.findViewById(R.id.subline9);
            subHead9.setTypeface(FontData.fontTitle);
            subHead9.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
            subHead9.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
            subHead9.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
            subHead9.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
        }
        // The final body view; after this the holder is no longer used.
        JustifyTextView news_9 = (JustifyTextView) v.findViewById(R.id.news9);
        setTextImage(news_9, newLayoutVO);
        news_9.setTypeface(FontData.fontContents);
        news_9.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news_9.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news_9.setText(newLayoutVO.mNews.getContentsData());

        // The nine containers are looked up only after all text is bound; layoutN is the click
        // target that mClicklistener maps to item N-1.
        LinearLayout layout1 = (LinearLayout) v.findViewById(R.id.layout1);
        LinearLayout layout2 = (LinearLayout) v.findViewById(R.id.layout2);
        LinearLayout layout3 = (LinearLayout) v.findViewById(R.id.layout3);
        LinearLayout layout4 = (LinearLayout) v.findViewById(R.id.layout4);
        LinearLayout layout5 = (LinearLayout) v.findViewById(R.id.layout5);
        LinearLayout layout6 = (LinearLayout) v.findViewById(R.id.layout6);
        LinearLayout layout7 = (LinearLayout) v.findViewById(R.id.layout7);
        LinearLayout layout8 = (LinearLayout) v.findViewById(R.id.layout8);
        LinearLayout layout9 = (LinearLayout) v.findViewById(R.id.layout9);

        // One shared listener serves every container and tells them apart by view id, so no
        // per-block listener objects are created.
        layout1.setOnClickListener(mClicklistener);
        layout2.setOnClickListener(mClicklistener);
        layout3.setOnClickListener(mClicklistener);
        layout4.setOnClickListener(mClicklistener);
        layout5.setOnClickListener(mClicklistener);
        layout6.setOnClickListener(mClicklistener);
        layout7.setOnClickListener(mClicklistener);
        layout7.setOnClickListener(mClicklistener);
        layout8.setOnClickListener(mClicklistener);
        layout9.setOnClickListener(mClicklistener);


        // Returned with all nine blocks bound and clickable.
        return v;
    }

    /**
     * Created as a field initializer when the fragment is constructed, so it already exists when
     * onCreateView attaches it.
     */
    View.OnClickListener mClicklistener = new View.OnClickListener() {
        public void onClick(View v) {
            // Dispatches on the clicked container's id. The indices here must stay in step with
            // the setNewsData indices for the same numbered views, or a tap would report a
            // different item than the one shown.
            switch (v.getId()) {
                case R.id.layout1:
                    // Passes the whole header plus the index: a tap on layout1 reports
                    // (mNewsHeader, 0).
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
                case R.id.layout7:
                    mOnNewsSectionListener.onNewsClick(mNewsHeader, 6);
                    break;
                case R.id.layout8:
                    mOnNewsSectionListener.onNewsClick(mNewsHeader, 7);
                    break;
                case R.id.layout9:
                    // Any id other than these nine falls through the switch without a call.
                    mOnNewsSectionListener.onNewsClick(mNewsHeader, 8);
                    break;
            }
        }
    };

}
