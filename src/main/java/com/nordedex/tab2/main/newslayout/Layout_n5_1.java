/*
 * Builds a news section from mNewsHeader: two image sub-layouts, then three text-only articles.
 * onCreateView inflates the layout and checks the data. It then puts index 0 in a
 * Sub_Layout_3_half inside group1, index 1 in a Sub_Layout_3_half_down inside group2, and indexes
 * 2 to 4 into headline, subheadline and body views. Five containers share mClicklistener, which
 * passes the tapped slot's list index to mOnNewsSectionListener. If the data is missing, the bare
 * layout is returned without content or listeners.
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

/**
 *  N형 5번째 레이아웃
 *  Sub-3_half layout
 *  Sub-3_half_down layout
 *  텍스트 기사 3개
 */
public class Layout_n5_1 extends NewsFragment {

	public static final String layoutType = "layout_N5_1.xml";

	/**
	 * Both sub-layout fields are public and keep the built sub-layouts referenced after their
	 * views join group1 and group2.
	 */
	public Sub_Layout_3_half mSub;
	public Sub_Layout_3_half_down mSub_down;
    public Layout_n5_1() {
    	
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    	View v = inflater.inflate(R.layout.layout_n5_1, container, false);
    	
    	// Without section data or a header, the inflated layout is returned unfilled and no click
    	// listeners are set.
    	if (mISectionData == null || mNewsHeader == null){
    		return v;
    	}
    	
    	List<INews> newsDataArray = mNewsHeader.getNews();
    	// The list must exist and match the header's count. Indexes 0 through 4 are read
    	// afterwards, so at least five items are expected.
    	if(newsDataArray == null || newsDataArray.size() != mNewsHeader.getCount()){
    		return v;
    	}

		// 1
		LinearLayout group1 = (LinearLayout)v.findViewById(R.id.group1);
		// Density converts the first sub-layout's 224 dp height to pixels: at 3.0 it becomes 672,
		// truncated to int.
		final float density = HkApp.getContext().getResources().getDisplayMetrics().density;
		NewLayoutVO newLayoutVO = setNewsData(newsDataArray, 0);
		// Index 0 is built with 0 passed through as given and the density-scaled height.
		mSub = new Sub_Layout_3_half(mApplication, getActivity().getApplicationContext(), newLayoutVO, 0, (int)(224f * density));
		group1.addView(mSub.getView());
		if (mSub.getImageStrView() != null) {
			mImageStr.add(mSub.getImageStrView());
		}

		// 2
		LinearLayout group2 = (LinearLayout)v.findViewById(R.id.group2);
		newLayoutVO = setNewsData(newsDataArray, 1);

		// Index 1 gets 7 as given and a height of plain 224, with no density scaling, so at
		// density 2.0 it receives 224 where index 0 receives 448.
		mSub_down = new Sub_Layout_3_half_down(mApplication, getActivity().getApplicationContext(), newLayoutVO, 7, 224);
		group2.addView(mSub_down.getView());
		// Each sub-layout's image string view joins mImageStr only when non-null, in the order
		// index 0, then index 1.
		if (mSub_down.getImageStrView() != null) {
			mImageStr.add(mSub_down.getImageStrView());
		}
		
		// 3
		newLayoutVO = setNewsData(newsDataArray, 2);
		// Local names run one behind the view ids: head2 fills headline3 with list index 2. The
		// headline is set only for non-blank trimmed text, with padding from the headline data.
		if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
			TextView head2 = (TextView) v.findViewById(R.id.headline3);
			head2.setTypeface(FontData.fontTitle);
			head2.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
			head2.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
			head2.setText(newLayoutVO.mHeadlineData.getHeadlineData());
			head2.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
		}

		// The subheadline is set under the same non-blank rule, using mHeadlineData2nd.
		if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
			TextView subHead2 = (TextView) v.findViewById(R.id.subline3);
			subHead2.setTypeface(FontData.fontTitle);
			subHead2.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
			subHead2.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
			subHead2.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
			subHead2.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
		}
		
		// The body text is always applied, even when empty, after setTextImage prepares the view.
		JustifyTextView news_2 = (JustifyTextView) v.findViewById(R.id.news3);
		setTextImage(news_2, newLayoutVO);
		news_2.setTypeface(FontData.fontContents);
		news_2.setTextSize(newLayoutVO.mViewCssData.getFontSize());
		news_2.setTextColor(newLayoutVO.mViewCssData.getFontColor());
		news_2.setText(newLayoutVO.mNews.getContentsData());

		// 4
		newLayoutVO = setNewsData(newsDataArray, 3);
		// Index 3 fills headline4, subline4 and news4 under the same rules.
		if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
			TextView head3 = (TextView) v.findViewById(R.id.headline4);
			head3.setTypeface(FontData.fontTitle);
			head3.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
			head3.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
			head3.setText(newLayoutVO.mHeadlineData.getHeadlineData());
			head3.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
		}

		if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
			TextView subHead3 = (TextView) v.findViewById(R.id.subline4);
			subHead3.setTypeface(FontData.fontTitle);
			subHead3.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
			subHead3.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
			subHead3.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
			subHead3.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
		}
		
		JustifyTextView news_3 = (JustifyTextView) v.findViewById(R.id.news4);
		setTextImage(news_3, newLayoutVO);
		news_3.setTypeface(FontData.fontContents);
		news_3.setTextSize(newLayoutVO.mViewCssData.getFontSize());
		news_3.setTextColor(newLayoutVO.mViewCssData.getFontColor());
		news_3.setText(newLayoutVO.mNews.getContentsData());

		// 5
		newLayoutVO = setNewsData(newsDataArray, 4);
		// Index 4, the last item read, fills the views numbered 5.
		if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
			TextView head4 = (TextView) v.findViewById(R.id.headline5);
			head4.setTypeface(FontData.fontTitle);
			head4.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
			head4.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
			head4.setText(newLayoutVO.mHeadlineData.getHeadlineData());
			head4.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
		}

		if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
			TextView subHead4 = (TextView) v.findViewById(R.id.subline5);
			subHead4.setTypeface(FontData.fontTitle);
			subHead4.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
			subHead4.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
			subHead4.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
			subHead4.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
		}
		
		JustifyTextView news_4 = (JustifyTextView) v.findViewById(R.id.news5);
		setTextImage(news_4, newLayoutVO);
		news_4.setTypeface(FontData.fontContents);
		news_4.setTextSize(newLayoutVO.mViewCssData.getFontSize());
		news_4.setTextColor(newLayoutVO.mViewCssData.getFontColor());
		news_4.setText(newLayoutVO.mNews.getContentsData());
	

		// All five containers, including the ones hosting sub-layouts, route taps through the one
		// listener.
		LinearLayout layout1 = (LinearLayout)v.findViewById(R.id.layout1);
		LinearLayout layout2 = (LinearLayout)v.findViewById(R.id.layout2);
		LinearLayout layout3 = (LinearLayout)v.findViewById(R.id.layout3);
		LinearLayout layout4 = (LinearLayout)v.findViewById(R.id.layout4);
		LinearLayout layout5 = (LinearLayout)v.findViewById(R.id.layout5);
		
		layout1.setOnClickListener(mClicklistener);
		layout2.setOnClickListener(mClicklistener);
		layout3.setOnClickListener(mClicklistener);
		layout4.setOnClickListener(mClicklistener);
		layout5.setOnClickListener(mClicklistener);
        
        return v;
    }
    
    /**
     * Only calls the superclass; mSub and mSub_down stay assigned.
     */
    @Override 
    public void onDestroyView()
    { 
		super.onDestroyView();
    }

	/**
	 * Maps layout1 through layout5 to list indexes 0 through 4 by view id; ids not listed do
	 * nothing.
	 */
	View.OnClickListener mClicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout1:
				mOnNewsSectionListener.onNewsClick(mNewsHeader, 0); // 1번 뉴스 : get(0)
				break;
			case R.id.layout2:
				mOnNewsSectionListener.onNewsClick(mNewsHeader, 1); // 2번 뉴스 : get(1)
				break;
			case R.id.layout3:
				mOnNewsSectionListener.onNewsClick(mNewsHeader, 2); // 3번 뉴스 : get(2)
				break;
			case R.id.layout4:
				mOnNewsSectionListener.onNewsClick(mNewsHeader, 3); // 4번 뉴스 : get(3)
				break;
			case R.id.layout5:
				mOnNewsSectionListener.onNewsClick(mNewsHeader, 4); // 5번 뉴스 : get(4)
				break;
			default:
				break;
			}
		}
	};
}
