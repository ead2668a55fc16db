/*
 * Builds a two-story news block. A Sub_Layout_3 placed into group1 renders the first story, and a
 * headline, subheadline and one justified body view render the second. onCreateView binds content
 * only when section data and a header are present and the news list matches the header's count.
 * Clicks on the two containers report the header and index 0 or 1 to mOnNewsSectionListener.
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

public class Layout_n2_2 extends NewsFragment {

	public static final String layoutType = "layout_N2_2.xml";
	
	/**
	 * Holds the sub-layout for story 0 from the latest onCreateView; each call creates a new one.
	 */
	Sub_Layout_3 mSub;
	
	@Override
	public View onCreateView(final LayoutInflater inflater,final ViewGroup container,
			final Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.layout_n2_2, container, false);

		// Missing data returns the bare inflated layout, with no text and no listeners.
		if(mISectionData == null || mNewsHeader == null)
			return v;
		
		List<INews> newsDataArray = mNewsHeader.getNews();
		if(newsDataArray == null || newsDataArray.size() != mNewsHeader.getCount())
			return v;


		LinearLayout group1 = (LinearLayout)v.findViewById(R.id.group1);
		NewLayoutVO newLayoutVO = setNewsData(newsDataArray, 0);
		
		// The height in pixels is 224 dp times screen density, truncated by the cast: density 1.5
		// gives 336, and 2.75 gives 616.
		float density = HkApp.getContext().getResources().getDisplayMetrics().density;
		mSub = new Sub_Layout_3(mApplication, getActivity().getApplicationContext(), newLayoutVO, 3, (int)((density*224)));
		group1.addView(mSub.getView());
		// The sub-layout's image-string view is collected into mImageStr only when it exists.
		if(mSub.getImageStrView() != null)
			mImageStr.add(mSub.getImageStrView());
		
		// newLayoutVO is reused for story 1 only after the sub-layout has been built from story 0.
		newLayoutVO = setNewsData(newsDataArray, 1);
		if(StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData()) == false) {
			final TextView head2 = (TextView)v.findViewById(R.id.headline2);
			head2.setTypeface(FontData.fontTitle);
			head2.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
			head2.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
			head2.setText(newLayoutVO.mHeadlineData.getHeadlineData());
			head2.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
		}

		if(StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData()) == false) {
			final TextView subHead2 = (TextView)v.findViewById(R.id.subline2);
			subHead2.setTypeface(FontData.fontTitle);
			subHead2.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
			subHead2.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
			subHead2.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
			subHead2.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
		}

		final JustifyTextView news_2 = (JustifyTextView)v.findViewById(R.id.news2);
		news_2.setTypeface(FontData.fontContents);
		news_2.setTextSize(newLayoutVO.mViewCssData.getFontSize());
		news_2.setTextColor(newLayoutVO.mViewCssData.getFontColor());
		news_2.setText(newLayoutVO.mNews.getContentsData());

		//클릭이벤트 등록
		final LinearLayout layout1 = (LinearLayout)v.findViewById(R.id.layout1);
		final LinearLayout layout2 = (LinearLayout)v.findViewById(R.id.layout2);
		layout1.setOnClickListener(mClicklistener);
		layout2.setOnClickListener(mClicklistener);

		return v;
	}

	/**
	 * The tapped container's id selects the story index, and other ids are ignored.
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
			}
		}
	};
}
