/*
 * Builds a seven-story news panel from the inherited section data and news header. It inflates the
 * layout and fills the first two slots through two sub-layout helper objects, whose views are
 * appended into containers. It writes stories three to seven directly into headline, subline and
 * justified body views. It then wires all seven story containers to one click listener that
 * reports the tapped story's index. Everything after inflation runs only when the header's news
 * list is present and matches its declared count; otherwise the bare inflated layout is returned
 * with no text and no listeners.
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

public class Layout_n7_2 extends NewsFragment{
    /**
     * Public static string naming the layout descriptor this fragment renders, readable without
     * creating an instance.
     */
    public static final String layoutType = "layout_N7_2.xml";

    /**
     * Both helpers are assigned only inside the guarded block of onCreateView, so they stay null
     * if the guard fails.
     */
    Sub_Layout_2_half_down mSub_down;
    Sub_Layout_2_half mSub_up;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The third argument is false because the fragment framework attaches the returned view to
        // the container itself.
        final View v = inflater.inflate(R.layout.layout_n7_2, container, false);

        // Both the section data and the header must be set before onCreateView runs; if either is
        // null, the inflated layout is returned unfilled.
        if((mISectionData != null && mNewsHeader != null)) {
            final List<INews> newsDataArray = mNewsHeader.getNews();

            // The code below reads indexes 0 through 6, so it relies on the header's count being
            // at least seven when the list size matches it.
            if (newsDataArray != null && newsDataArray.size() == mNewsHeader.getCount()) {
                // News 1
                NewLayoutVO newLayoutVO;
                // setNewsData is inherited; it turns the news entry at the given index into the
                // NewLayoutVO whose headline, style and content fields are read below.
                newLayoutVO = setNewsData(newsDataArray, 0);
                LinearLayout lay1 = v.findViewById(R.id.layout1);
                // The helper receives the application context rather than the activity, and
                // getActivity() is expected to be non-null while the view is being created.
                mSub_up = new Sub_Layout_2_half(mApplication,getActivity().getApplicationContext(),newLayoutVO,5,219);
                lay1.addView(mSub_up.getView());
                // Only helpers that produced an image string view add it to the inherited
                // mImageStr list, so the list never gets null entries from here.
                if(mSub_up.getImageStrView() != null) mImageStr.add(mSub_up.getImageStrView());

                // News 2
                newLayoutVO = setNewsData(newsDataArray, 1);
                LinearLayout lay2 = v.findViewById(R.id.layout2);
                // The second slot uses the "down" helper variant and passes 6 instead of 5 as its
                // fourth argument; the rest follows the first slot.
                mSub_down = new Sub_Layout_2_half_down(mApplication,getActivity().getApplicationContext(),newLayoutVO,6,219);
                lay2.addView(mSub_down.getView());
                if(mSub_down.getImageStrView() != null) mImageStr.add(mSub_down.getImageStrView());

                // News 3
                newLayoutVO = setNewsData(newsDataArray, 2);
                // The headline is styled and filled only when its text is non-blank after
                // trimming; otherwise the TextView keeps whatever the layout XML gives it.
                if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
                    TextView head3 = v.findViewById(R.id.headline3);
                    head3.setTypeface(FontData.fontTitle);
                    head3.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
                    head3.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
                    head3.setText(newLayoutVO.mHeadlineData.getHeadlineData());
                    // Only top and bottom padding come from the headline data; left and right are
                    // forced to 0, replacing any horizontal padding set in the XML.
                    head3.setPadding(0,newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
                }

                // The second headline follows the same blank check, reading mHeadlineData2nd and
                // writing into the subline view.
                if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
                    TextView subHead3 = v.findViewById(R.id.subline3);
                    subHead3.setTypeface(FontData.fontTitle);
                    subHead3.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
                    subHead3.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
                    subHead3.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
                    subHead3.setPadding(0,newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
                }

                // Unlike the headlines, the body is always filled, even when its content is empty.
                // setTextImage runs before the font, size, color and text are set.
                JustifyTextView news_3 = v.findViewById(R.id.news3);
                setTextImage(news_3,newLayoutVO);
                news_3.setTypeface(FontData.fontContents);
                news_3.setTextSize(newLayoutVO.mViewCssData.getFontSize());
                news_3.setTextColor(newLayoutVO.mViewCssData.getFontColor());
                news_3.setText(newLayoutVO.mNews.getContentsData());

                // News 4
                newLayoutVO = setNewsData(newsDataArray, 3);
                // Stories four to seven repeat story three's steps. Each block's view ids must
                // carry the same number as the list index plus one, so that a click on that
                // container reports the same story.
                if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
                    TextView head4 = v.findViewById(R.id.headline4);
                    head4.setTypeface(FontData.fontTitle);
                    head4.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
                    head4.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
                    head4.setText(newLayoutVO.mHeadlineData.getHeadlineData());
                    head4.setPadding(0,newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
                }

                if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
                    TextView subHead4 = v.findViewById(R.id.subline4);
                    subHead4.setTypeface(FontData.fontTitle);
                    subHead4.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
                    subHead4.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
                    subHead4.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
                    subHead4.setPadding(0,newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
                }

                JustifyTextView news_4 = v.findViewById(R.id.news4);
                setTextImage(news_4,newLayoutVO);
                news_4.setTypeface(FontData.fontContents);
                news_4.setTextSize(newLayoutVO.mViewCssData.getFontSize());
                news_4.setTextColor(newLayoutVO.mViewCssData.getFontColor());
                news_4.setText(newLayoutVO.mNews.getContentsData());

                // News 5
                newLayoutVO = setNewsData(newsDataArray, 4);
                // Story five reads list index 4 into the headline5, subline5 and news5 views.
                if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
                    TextView head5 = v.findViewById(R.id.headline5);
                    head5.setTypeface(FontData.fontTitle);
                    head5.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
                    head5.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
                    head5.setText(newLayoutVO.mHeadlineData.getHeadlineData());
                    head5.setPadding(0,newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
                }

                if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
                    TextView subHead5 = v.findViewById(R.id.subline5);
                    subHead5.setTypeface(FontData.fontTitle);
                    subHead5.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
                    subHead5.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
                    subHead5.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
                    subHead5.setPadding(0,newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
                }

                JustifyTextView news_5 = v.findViewById(R.id.news5);
                setTextImage(news_5,newLayoutVO);
                news_5.setTypeface(FontData.fontContents);
                news_5.setTextSize(newLayoutVO.mViewCssData.getFontSize());
                news_5.setTextColor(newLayoutVO.mViewCssData.getFontColor());
                news_5.setText(newLayoutVO.mNews.getContentsData());

                // News 6
                newLayoutVO = setNewsData(newsDataArray, 5);
                // Story six reads list index 5 into the views whose ids end in 6.
                if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
                    TextView head6 = v.findViewById(R.id.headline6);
                    head6.setTypeface(FontData.fontTitle);
                    head6.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
                    head6.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
                    head6.setText(newLayoutVO.mHeadlineData.getHeadlineData());
                    head6.setPadding(0,newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
                }

                if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
                    TextView subHead6 = v.findViewById(R.id.subline6);
                    subHead6.setTypeface(FontData.fontTitle);
                    subHead6.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
                    subHead6.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
                    subHead6.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
                    subHead6.setPadding(0,newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
                }

                JustifyTextView news_6 = v.findViewById(R.id.news6);
                setTextImage(news_6,newLayoutVO);
                news_6.setTypeface(FontData.fontContents);
                news_6.setTextSize(newLayoutVO.mViewCssData.getFontSize());
                news_6.setTextColor(newLayoutVO.mViewCssData.getFontColor());
                news_6.setText(newLayoutVO.mNews.getContentsData());

                // News 7
                newLayoutVO = setNewsData(newsDataArray, 6);
                // Story seven reads the last required entry, index 6.
                if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
                    TextView head7 = v.findViewById(R.id.headline7);
                    head7.setTypeface(FontData.fontTitle);
                    head7.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
                    head7.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
                    head7.setText(newLayoutVO.mHeadlineData.getHeadlineData());
                    head7.setPadding(0,newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
                }

                if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
                    TextView subHead7 = v.findViewById(R.id.subline7);
                    subHead7.setTypeface(FontData.fontTitle);
                    subHead7.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
                    subHead7.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
                    subHead7.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
                    subHead7.setPadding(0,newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
                }

                JustifyTextView news_7 = v.findViewById(R.id.news7);
                setTextImage(news_7,newLayoutVO);
                news_7.setTypeface(FontData.fontContents);
                news_7.setTextSize(newLayoutVO.mViewCssData.getFontSize());
                news_7.setTextColor(newLayoutVO.mViewCssData.getFontColor());
                news_7.setText(newLayoutVO.mNews.getContentsData());

                // 클릭 리스너 세팅
                LinearLayout layout1 = v.findViewById(R.id.layout1);
                // layout1 and layout2 were already looked up for the sub-layout helpers; they are
                // found again here so that all seven containers are set up in one place.
                LinearLayout layout2 = v.findViewById(R.id.layout2);
                LinearLayout layout3 = v.findViewById(R.id.layout3);
                LinearLayout layout4 = v.findViewById(R.id.layout4);
                LinearLayout layout5 = v.findViewById(R.id.layout5);
                LinearLayout layout6 = v.findViewById(R.id.layout6);
                LinearLayout layout7 = v.findViewById(R.id.layout7);

                // All seven containers share one listener, which works out the story from the
                // clicked view's id rather than holding a separate listener per slot.
                layout1.setOnClickListener(mClicklistener);
                layout2.setOnClickListener(mClicklistener);
                layout3.setOnClickListener(mClicklistener);
                layout4.setOnClickListener(mClicklistener);
                layout5.setOnClickListener(mClicklistener);
                layout6.setOnClickListener(mClicklistener);
                layout7.setOnClickListener(mClicklistener);

            }
        }
        return v;
    }

	/**
	 * Maps each container id to a zero-based story index and forwards it, together with the
	 * current header, to the inherited section listener. For example, a tap on layout3 calls
	 * onNewsClick(mNewsHeader, 2). mOnNewsSectionListener must be set before any tap reaches this
	 * code.
	 */
	View.OnClickListener mClicklistener = new View.OnClickListener() {
	    @Override
        public void onClick(View v) {
	        // An id not listed here matches no case, so that click is dropped; only the seven
	        // containers registered above can reach this switch.
	        switch (v.getId()) {
                case R.id.layout1:
                    mOnNewsSectionListener.onNewsClick(mNewsHeader,0);
                    break;

                case R.id.layout2:
                    mOnNewsSectionListener.onNewsClick(mNewsHeader,1);
                    break;

                case R.id.layout3:
                    mOnNewsSectionListener.onNewsClick(mNewsHeader,2);
                    break;

                case R.id.layout4:
                    mOnNewsSectionListener.onNewsClick(mNewsHeader,3);
                    break;

                case R.id.layout5:
                    mOnNewsSectionListener.onNewsClick(mNewsHeader,4);
                    break;

                case R.id.layout6:
                    mOnNewsSectionListener.onNewsClick(mNewsHeader,5);
                    break;

                case R.id.layout7:
                    mOnNewsSectionListener.onNewsClick(mNewsHeader,6);
                    break;

            }

	    }
    };


    /**
     * Only delegates to the superclass. mSub_up and mSub_down still point at the helpers from the
     * last onCreateView until it runs again.
     */
    @Override
    public void onDestroyView()    {
        super.onDestroyView();
    }

}
