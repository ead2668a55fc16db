/*
 * Builds one news page with seven articles from the section's news header, and reports taps on an
 * article back to the section listener along with that article's index. onCreateView reads the
 * header's news list and turns each entry into a layout value object through setNewsData. Entries
 * 0 and 3 go to sub-layout helper objects that build their own views. For entries 1, 2, 4, 5 and
 * 6, the headline, subheadline and body text are written straight into the inflated views.
 * Image-string views from the helpers go into the shared mImageStr list, and the click listener is
 * set up only after every article has been filled.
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

public class Layout_n7_3 extends NewsFragment {
	public static final String layoutType = "layout_N7_3.xml";
	/**
	 * Helper that builds article 0's view; it stays in this field after onCreateView returns.
	 */
	Sub_Layout_2_half mSub;
	/**
	 * Helper that builds article 3's view, which is placed inside the clickable layout4 container.
	 */
	Sub_Layout_2_half_down mSub_down;
	
	// Maps each article area to its index in the news list
	View.OnClickListener mClicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// All seven containers share this one listener, so the tapped view's id is the only
			// thing that tells them apart; for example, a tap on layout4 reports index 3. Ids not
			// listed fall through to default and do nothing. mOnNewsSectionListener is used here
			// without a null check.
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
			case R.id.layout7:
				mOnNewsSectionListener.onNewsClick(mNewsHeader, 6);
				break;
			default:
				break;
			}
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns this view and the framework attaches
		// it; attaching it here as well would add it to the container twice.
		View v = inflater.inflate(R.layout.layout_n7_3, container, false);

		// When section data or header is missing, nothing below runs and the bare inflated layout
		// is returned, with no text and no click listeners.
		if (mISectionData != null && mNewsHeader != null) {
			List<INews> newsDataArray = mNewsHeader.getNews();
			// The list must hold exactly as many entries as the header declares. Entries 0 through
			// 6 are then read by fixed index, so the code below depends on that count being at
			// least seven.
			if (newsDataArray != null && newsDataArray.size() == mNewsHeader.getCount()) {

				LinearLayout group1 = (LinearLayout) v.findViewById(R.id.group1);
				NewLayoutVO newLayoutVO = setNewsData(newsDataArray, 0);

				// Index 0 in addView puts the helper's view ahead of any children group1 already
				// has in the XML.
				mSub = new Sub_Layout_2_half(mApplication,getActivity().getApplicationContext(), newLayoutVO,
						5,224);
				group1.addView(mSub.getView(), 0);

				// A helper may have no image-string view; only a non-null one is added to the
				// shared mImageStr list.
				if (mSub.getImageStrView() != null)
					mImageStr.add(mSub.getImageStrView());

				newLayoutVO = setNewsData(newsDataArray, 1);

				// The headline is applied only when its trimmed text is non-empty; otherwise the
				// TextView keeps its XML defaults. Padding comes from the data for top and bottom
				// only, with left and right fixed at zero. The same pattern repeats for each
				// directly filled article.
				if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
					TextView head2 = (TextView) v.findViewById(R.id.headline2);
					head2.setTypeface(FontData.fontTitle);
					head2.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
					head2.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
					head2.setText(newLayoutVO.mHeadlineData.getHeadlineData());
					head2.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0,
							newLayoutVO.mHeadlineData.getBottom());
				}
				// The subheadline follows the same rule as the headline, using the second headline
				// data and the same title typeface.
				if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
					TextView subHead2 = (TextView) v.findViewById(R.id.subline2);
					subHead2.setTypeface(FontData.fontTitle);
					subHead2.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
					subHead2.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
					subHead2.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
					subHead2.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0,
							newLayoutVO.mHeadlineData2nd.getBottom());
				}

				// The body text is set every time, even when it is empty, unlike the headline and
				// subheadline, which are skipped when blank.
				JustifyTextView news_2 = (JustifyTextView) v.findViewById(R.id.news2);
				news_2.setTypeface(FontData.fontContents);
				news_2.setTextSize(newLayoutVO.mViewCssData.getFontSize());
				news_2.setTextColor(newLayoutVO.mViewCssData.getFontColor());
				news_2.setText(newLayoutVO.mNews.getContentsData());

				newLayoutVO = setNewsData(newsDataArray, 2);

				if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
					TextView head3 = (TextView) v.findViewById(R.id.headline3);
					head3.setTypeface(FontData.fontTitle);
					head3.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
					head3.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
					head3.setText(newLayoutVO.mHeadlineData.getHeadlineData());
					head3.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0,
							newLayoutVO.mHeadlineData.getBottom());
				}
				if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
					TextView subHead3 = (TextView) v.findViewById(R.id.subline3);
					subHead3.setTypeface(FontData.fontTitle);
					subHead3.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
					subHead3.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
					subHead3.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
					subHead3.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0,
							newLayoutVO.mHeadlineData2nd.getBottom());
				}

				JustifyTextView news_3 = (JustifyTextView) v.findViewById(R.id.news3);
				news_3.setTypeface(FontData.fontContents);
				news_3.setTextSize(newLayoutVO.mViewCssData.getFontSize());
				news_3.setTextColor(newLayoutVO.mViewCssData.getFontColor());
				news_3.setText(newLayoutVO.mNews.getContentsData());

				newLayoutVO = setNewsData(newsDataArray, 3);

				// Because no index is given to addView here, article 3's helper view is appended
				// after any existing children of layout4.
				LinearLayout lay4 = (LinearLayout) v.findViewById(R.id.layout4);

				mSub_down = new Sub_Layout_2_half_down(mApplication,getActivity().getApplicationContext(),
						newLayoutVO, 6,224);
				lay4.addView(mSub_down.getView());

				if (mSub_down.getImageStrView() != null)
					mImageStr.add(mSub_down.getImageStrView());

				newLayoutVO = setNewsData(newsDataArray, 4);

				if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
					TextView head5 = (TextView) v.findViewById(R.id.headline5);
					head5.setTypeface(FontData.fontTitle);
					head5.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
					head5.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
					head5.setText(newLayoutVO.mHeadlineData.getHeadlineData());
					head5.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0,
							newLayoutVO.mHeadlineData.getBottom());
				}
				if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
					TextView subHead5 = (TextView) v.findViewById(R.id.subline5);
					subHead5.setTypeface(FontData.fontTitle);
					subHead5.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
					subHead5.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
					subHead5.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
					subHead5.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0,
							newLayoutVO.mHeadlineData2nd.getBottom());
				}

				JustifyTextView news_5 = (JustifyTextView) v.findViewById(R.id.news5);
				// setTextImage is called for articles 4, 5 and 6 only, and always before the
				// typeface, size, color and text are applied; articles 1 and 2 skip it.
				setTextImage(news_5,newLayoutVO);
				news_5.setTypeface(FontData.fontContents);
				news_5.setTextSize(newLayoutVO.mViewCssData.getFontSize());
				news_5.setTextColor(newLayoutVO.mViewCssData.getFontColor());
				news_5.setText(newLayoutVO.mNews.getContentsData());

				newLayoutVO = setNewsData(newsDataArray, 5);

				if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
					TextView head6 = (TextView) v.findViewById(R.id.headline6);
					head6.setTypeface(FontData.fontTitle);
					head6.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
					head6.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
					head6.setText(newLayoutVO.mHeadlineData.getHeadlineData());
					head6.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0,
							newLayoutVO.mHeadlineData.getBottom());
				}
				if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
					TextView subHead6 = (TextView) v.findViewById(R.id.subline6);
					subHead6.setTypeface(FontData.fontTitle);
					subHead6.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
					subHead6.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
					subHead6.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
					subHead6.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0,
							newLayoutVO.mHeadlineData2nd.getBottom());
				}

				JustifyTextView news_6 = (JustifyTextView) v.findViewById(R.id.news6);
				setTextImage(news_6,newLayoutVO);
				news_6.setTypeface(FontData.fontContents);
				news_6.setTextSize(newLayoutVO.mViewCssData.getFontSize());
				news_6.setTextColor(newLayoutVO.mViewCssData.getFontColor());
				news_6.setText(newLayoutVO.mNews.getContentsData());

				// Index 6 is the last article read, matching the seventh clickable container,
				// layout7.
				newLayoutVO = setNewsData(newsDataArray, 6);

				if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
					TextView head7 = (TextView) v.findViewById(R.id.headline7);
					head7.setTypeface(FontData.fontTitle);
					head7.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
					head7.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
					head7.setText(newLayoutVO.mHeadlineData.getHeadlineData());
					head7.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0,
							newLayoutVO.mHeadlineData.getBottom());
				}
				if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
					TextView subHead7 = (TextView) v.findViewById(R.id.subline7);
					subHead7.setTypeface(FontData.fontTitle);
					subHead7.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
					subHead7.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
					subHead7.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
					subHead7.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0,
							newLayoutVO.mHeadlineData2nd.getBottom());
				}

				JustifyTextView news_7 = (JustifyTextView) v.findViewById(R.id.news7);
				setTextImage(news_7,newLayoutVO);
				news_7.setTypeface(FontData.fontContents);
				news_7.setTextSize(newLayoutVO.mViewCssData.getFontSize());
				news_7.setTextColor(newLayoutVO.mViewCssData.getFontColor());
				news_7.setText(newLayoutVO.mNews.getContentsData());

				// layout4 is the same view fetched earlier as lay4, so the article 3 helper view
				// is also covered by the layout4 click.
				LinearLayout layout1 = (LinearLayout) v.findViewById(R.id.layout1);
				LinearLayout layout2 = (LinearLayout) v.findViewById(R.id.layout2);
				LinearLayout layout3 = (LinearLayout) v.findViewById(R.id.layout3);
				LinearLayout layout4 = (LinearLayout) v.findViewById(R.id.layout4);
				LinearLayout layout5 = (LinearLayout) v.findViewById(R.id.layout5);
				LinearLayout layout6 = (LinearLayout) v.findViewById(R.id.layout6);
				LinearLayout layout7 = (LinearLayout) v.findViewById(R.id.layout7);

				// Listeners are attached only on the path where every article was filled, so a tap
				// always refers to an entry that this view has shown.
				layout1.setOnClickListener(mClicklistener);
				layout2.setOnClickListener(mClicklistener);
				layout3.setOnClickListener(mClicklistener);
				layout4.setOnClickListener(mClicklistener);
				layout5.setOnClickListener(mClicklistener);
				layout6.setOnClickListener(mClicklistener);
				layout7.setOnClickListener(mClicklistener);
			}

		}

		// The same inflated view is returned on both paths, whether it was filled or left empty.
		return v;
	};

	@Override
	public void onDestroyView() {
		// Only delegates to the base class; mSub, mSub_down and the views are not released here.
		super.onDestroyView();
	}

}
