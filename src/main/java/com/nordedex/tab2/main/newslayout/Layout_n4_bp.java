/*
 * Builds a news section from the fragment's mNewsHeader: one article in a Sub_Layout_3 block, then
 * three text-only articles below it. onCreateView inflates the layout, checks the data, puts list
 * index 0 in the sub-layout and fills indexes 1 to 3 with headline, subheadline and body text. All
 * four containers share mClicklistener, which passes the tapped slot's list index to
 * mOnNewsSectionListener. When the data checks fail, the bare layout is returned with no content
 * and no click handling.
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
 *  N형 4번째 레이아웃
 *  Sub-3 layout 1개 + 텍스트 기사 3개
 */
public class Layout_n4_bp extends NewsFragment {

	public static final String layoutType = "layout_N4_BP.xml";

	/**
	 * Keeps the sub-layout built for index 0 referenced after its view is added to group1.
	 */
	private Sub_Layout_3 mSub;

	public Layout_n4_bp() {

	}
	

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    	View v = inflater.inflate(R.layout.layout_n4_bp, container, false);
    	
    	// With no section data or header there is nothing to show, so the inflated layout is
    	// returned as is and no listeners are attached.
    	if (mISectionData == null || mNewsHeader == null){
    		return v;
    	}
    	
    	List<INews> newsDataArray = mNewsHeader.getNews();
    	// The list must exist and match the header's declared count, or nothing is filled in.
    	// Later steps read indexes 0 through 3, so the list is expected to hold at least four
    	// items.
    	if(newsDataArray == null || newsDataArray.size() != mNewsHeader.getCount()){
    		return v;
    	}

		LinearLayout group1 = (LinearLayout)v.findViewById(R.id.group1);
		NewLayoutVO newLayoutVO = setNewsData(newsDataArray, 0);
		// The sub-layout height is 224 dp converted to pixels: density 2.0 gives 448, and 1.33
		// gives 297.92, which the int cast truncates to 297.
		final float density = HkApp.getContext().getResources().getDisplayMetrics().density;
		// The 3 is passed through as given, and the built view is appended to group1.
		mSub = new Sub_Layout_3(mApplication, getActivity().getApplicationContext(), newLayoutVO, 3, (int)(224 * density));
		group1.addView(mSub.getView());
		// The image string view is added to the inherited mImageStr only when it exists, so the
		// list never gets a null from here.
		if (mSub.getImageStrView() != null) {
			mImageStr.add(mSub.getImageStrView());
		}
		
		// 2
		newLayoutVO = setNewsData(newsDataArray, 1);
		// The headline is styled and filled only when its text is non-blank after trimming,
		// otherwise the view keeps its XML defaults. Top and bottom padding come from the headline
		// data, and left and right are zero.
		if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
			TextView head2 = (TextView) v.findViewById(R.id.headline2);
			head2.setTypeface(FontData.fontTitle);
			head2.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
			head2.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
			head2.setText(newLayoutVO.mHeadlineData.getHeadlineData());
			head2.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
		}

		// The subheadline follows the same rule, using mHeadlineData2nd and subline2.
		if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
			TextView subHead2 = (TextView) v.findViewById(R.id.subline2);
			subHead2.setTypeface(FontData.fontTitle);
			subHead2.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
			subHead2.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
			subHead2.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
			subHead2.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
		}
		
		// The body is always set, even when empty, and setTextImage runs before the styling and
		// text.
		JustifyTextView news_2 = (JustifyTextView) v.findViewById(R.id.news2);
		setTextImage(news_2, newLayoutVO);
		news_2.setTypeface(FontData.fontContents);
		news_2.setTextSize(newLayoutVO.mViewCssData.getFontSize());
		news_2.setTextColor(newLayoutVO.mViewCssData.getFontColor());
		news_2.setText(newLayoutVO.mNews.getContentsData());

		// 3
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
		
		JustifyTextView news_3 = (JustifyTextView) v.findViewById(R.id.news3);
		setTextImage(news_3, newLayoutVO);
		news_3.setTypeface(FontData.fontContents);
		news_3.setTextSize(newLayoutVO.mViewCssData.getFontSize());
		news_3.setTextColor(newLayoutVO.mViewCssData.getFontColor());
		news_3.setText(newLayoutVO.mNews.getContentsData());

		// 4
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

		LinearLayout layout1 = (LinearLayout)v.findViewById(R.id.layout1);
		LinearLayout layout2 = (LinearLayout)v.findViewById(R.id.layout2);
		LinearLayout layout3 = (LinearLayout)v.findViewById(R.id.layout3);
		LinearLayout layout4 = (LinearLayout)v.findViewById(R.id.layout4);
		
		layout1.setOnClickListener(mClicklistener);
		layout2.setOnClickListener(mClicklistener);
		layout3.setOnClickListener(mClicklistener);
		layout4.setOnClickListener(mClicklistener);
        
        return v;
    }
    
    /**
     * Only delegates to the superclass; mSub and the view references are not cleared here.
     */
    @Override 
    public void onDestroyView()
    { 
		super.onDestroyView();
    }

	/**
	 * Maps container ids to list indexes, from layout1 to 0 up to layout4 to 3, and ignores any
	 * other id.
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
			default:
				break;
			}
		}
	};
}
