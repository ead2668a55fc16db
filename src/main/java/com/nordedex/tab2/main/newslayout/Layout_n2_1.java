/*
 * Builds a two-story news block from the fragment's header. The first story's body flows through
 * three justified text views, and the second story fills one. onCreateView reads mISectionData and
 * mNewsHeader, converts items 0 and 1 with setNewsData, and styles each headline, subheadline and
 * body from the returned NewLayoutVO. Text the first body view cannot hold is passed down the
 * chain news1_1 → news1_2 → news1_3 through rest-change listeners. Clicks on the two story
 * containers report the header and story index to mOnNewsSectionListener.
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

public class Layout_n2_1 extends NewsFragment {

	public static final String layoutType = "layout_N2_1.xml";

	@Override
	public View onCreateView(final LayoutInflater inflater,final ViewGroup container,
			final Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.layout_n2_1, container, false);

		// Without section data or a header there is nothing to bind, so the plain inflated layout
		// is returned with no text and no click listeners.
		if(mISectionData == null || mNewsHeader == null)
			return v;
		
		List<INews> newsDataArray = mNewsHeader.getNews();
		// A list whose size differs from the header's declared count is treated as inconsistent
		// and also returns the empty layout; e.g. getCount() of 2 with three items returns early.
		if(newsDataArray == null || newsDataArray.size() != mNewsHeader.getCount())
			return v;


		// Index 0 is the first story. newLayoutVO is reused for index 1 further down, so every
		// view of the first story must be filled before that reassignment.
		NewLayoutVO newLayoutVO = setNewsData(newsDataArray, 0);

		// The headline is applied only when its text is non-blank after trimming; otherwise
		// headline1 keeps what the XML gives it. Padding takes top and bottom from the VO and sets
		// left and right to zero.
		if(StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData()) == false) {
			final TextView head1 = (TextView)v.findViewById(R.id.headline1);
			head1.setTypeface(FontData.fontTitle);
			head1.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
			head1.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
			head1.setText(newLayoutVO.mHeadlineData.getHeadlineData());
			head1.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
		}

		// The subheadline follows the same blank check and shares the title typeface.
		if(StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData()) == false) {
			final TextView subHead1 = (TextView)v.findViewById(R.id.subline1);
			subHead1.setTypeface(FontData.fontTitle);
			subHead1.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
			subHead1.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
			subHead1.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
			subHead1.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
		}

		// The first body view gets the full contents, and whatever it reports through
		// getRestString is fed to the next view.
		final JustifyTextView news_1_1 = (JustifyTextView)v.findViewById(R.id.news1_1);
		news_1_1.setTypeface(FontData.fontContents);
		news_1_1.setTextSize(newLayoutVO.mViewCssData.getFontSize());
		news_1_1.setTextColor(newLayoutVO.mViewCssData.getFontColor());
		news_1_1.setText(newLayoutVO.mNews.getContentsData());

		final JustifyTextView news_1_2 = (JustifyTextView)v.findViewById(R.id.news1_2);
		news_1_2.setTypeface(FontData.fontContents);
		news_1_2.setTextSize(newLayoutVO.mViewCssData.getFontSize());
		news_1_2.setTextColor(newLayoutVO.mViewCssData.getFontColor());
		// The initial rest is copied now. The listener below replaces it whenever news_1_1 reports
		// a new rest. emptyRestText is ignored, so an emptied rest leaves news_1_2's last text in
		// place.
		news_1_2.setText(news_1_1.getRestString());
		news_1_1.setRestChangeListener(new JustifyTextView.IRestChangeListener() {
			@Override
			public void changeRestText(String restStr) {
				news_1_2.setText(restStr);
			}
			@Override
			public void emptyRestText() {}
		});

		final JustifyTextView news_1_3 = (JustifyTextView)v.findViewById(R.id.news1_3);
		news_1_3.setTypeface(FontData.fontContents);
		news_1_3.setTextSize(newLayoutVO.mViewCssData.getFontSize());
		news_1_3.setTextColor(newLayoutVO.mViewCssData.getFontColor());
		// news_1_3 repeats the pattern one step down, taking what news_1_2 reports as its rest. No
		// view follows news_1_3 in the chain.
		news_1_3.setText(news_1_2.getRestString());
		news_1_2.setRestChangeListener(new JustifyTextView.IRestChangeListener() {
			@Override
			public void changeRestText(String restStr) {
				news_1_3.setText(restStr);
			}
			@Override
			public void emptyRestText() {}
		});

		// This is the second story, whose body goes into a single view with no overflow chain.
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
		// Both containers share one listener, which tells them apart by view id.
		layout1.setOnClickListener(mClicklistener);
		layout2.setOnClickListener(mClicklistener);

		return v;
	}

	/**
	 * Maps a tapped container to its story index (layout1 → 0, layout2 → 1) and passes it along
	 * with mNewsHeader. Any other id is ignored.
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
