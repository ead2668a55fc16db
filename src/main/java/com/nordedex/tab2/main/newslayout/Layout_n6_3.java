/*
 * Builds one news page that shows six stories, indexed 0 to 5, from the section's header data.
 * onCreateView inflates the page and styles each story's headline, subline and body from the value
 * object made by setNewsData. Story 0's body flows across three justified text views. Story 1 is
 * handed to a Sub_Layout_2_half_down. Stories 2 to 5 each fill their own block, and mClicklistener
 * maps a tap on any of the six containers back to that story's index.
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

public class Layout_n6_3 extends NewsFragment {
	public static final String layoutType      = "layout_N6_3.xml";

	/**
	 * Created in onCreateView for story index 1, and its view is added into the layout2 container.
	 */
	Sub_Layout_2_half_down mSub_down;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view to the
		// container itself.
		View v = inflater.inflate(R.layout.layout_n6_3, container,false);

		// If either piece of data is missing, the bare inflated layout is returned with no text
		// and no click listeners.
		if(mISectionData!=null && mNewsHeader != null) {
			final List<INews> newsDataArray = mNewsHeader.getNews();

            // The header's declared count must match the list size, or nothing below runs and the
            // page stays unfilled. The code below reads list indices 0 through 5.
            if(newsDataArray!=null && newsDataArray.size() == mNewsHeader.getCount()) {
				// setNewsData wraps the entry at the given index in a value object. The code reads
				// its headline, second headline, CSS data and news body, and the variable is
				// reassigned for each later story.
				NewLayoutVO newLayoutVO = setNewsData(newsDataArray, 0);
				// The headline is applied only when its text is not blank after trimming.
				// Otherwise headline1 keeps whatever the XML layout gives it.
				if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
					TextView head1 = (TextView)v.findViewById(R.id.headline1);
					head1.setTypeface(FontData.fontTitle);
					head1.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
					head1.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
					head1.setText(newLayoutVO.mHeadlineData.getHeadlineData());
					// Only top and bottom padding come from the data; the left and right padding
					// are forced to 0.
					head1.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
				}
				if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
					TextView subHead1 = (TextView)v.findViewById(R.id.subline1);
					subHead1.setTypeface(FontData.fontTitle);
					subHead1.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
					subHead1.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
					subHead1.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
					subHead1.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
				}

				// Start of a three-view overflow chain for story 0's body: news1_1 holds the full
				// text, and whatever it reports as its remainder moves on to news1_2, then to
				// news1_3.
				final JustifyTextView news_1_1 = (JustifyTextView)v.findViewById(R.id.news1_1);
				news_1_1.setTypeface(FontData.fontContents);
				news_1_1.setTextSize(newLayoutVO.mViewCssData.getFontSize());
				news_1_1.setTextColor(newLayoutVO.mViewCssData.getFontColor());
				news_1_1.setText(newLayoutVO.mNews.getContentsData());

				final JustifyTextView news_1_2 = (JustifyTextView)v.findViewById(R.id.news1_2);
				news_1_2.setTypeface(FontData.fontContents);
				news_1_2.setTextSize(newLayoutVO.mViewCssData.getFontSize());
				news_1_2.setTextColor(newLayoutVO.mViewCssData.getFontColor());
				// news_1_1's text was set just above, so this reads its current remainder. The
				// listener registered next replaces news1_2's text whenever news_1_1 reports a
				// changed remainder.
				news_1_2.setText(news_1_1.getRestString());
				news_1_1.setRestChangeListener(new JustifyTextView.IRestChangeListener() {
					@Override
					public void changeRestText(String restStr) {
						news_1_2.setText(restStr);
					}

					// Left empty, so when news_1_1 reports no remainder, news1_2 keeps the text it
					// last received.
					@Override
					public void emptyRestText() {}
				});

				JustifyTextView news_1_3 = (JustifyTextView)v.findViewById(R.id.news1_3);
				news_1_3.setTypeface(FontData.fontContents);
				news_1_3.setTextSize(newLayoutVO.mViewCssData.getFontSize());
				news_1_3.setTextColor(newLayoutVO.mViewCssData.getFontColor());
				// The third link of the chain follows the same pattern: seeded from news_1_2's
				// current remainder and then kept in step by news_1_2's listener. This code places
				// any text beyond news1_3 nowhere else.
				news_1_3.setText(news_1_2.getRestString());
				news_1_2.setRestChangeListener(new JustifyTextView.IRestChangeListener() {
					@Override
					public void changeRestText(String restStr) {
						news_1_3.setText(restStr);
					}

					@Override
					public void emptyRestText() {}
				});

				// Story 1 has no headline or body views in this layout. Its whole block is built
				// by Sub_Layout_2_half_down from this value object and the two numeric arguments,
				// then added into layout2.
				newLayoutVO = setNewsData(newsDataArray, 1);
				LinearLayout lay2 = (LinearLayout)v.findViewById(R.id.layout2);

				mSub_down = new Sub_Layout_2_half_down(mApplication, getActivity().getApplicationContext(),  newLayoutVO, 6,  224);
				lay2.addView(mSub_down.getView());
				// The sub-layout's image view is added to the inherited mImageStr list only when
				// the sub-layout actually supplies one.
				if(mSub_down.getImageStrView() != null) {
					mImageStr.add(mSub_down.getImageStrView());
				}

				// Stories 2 to 5 repeat one pattern. The entry at index i fills headline(i+1),
				// subline(i+1) and news(i+1), so index 2 goes to headline3, subline3 and news3.
				newLayoutVO = setNewsData(newsDataArray, 2);
				if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
					TextView head3 = (TextView)v.findViewById(R.id.headline3);
					head3.setTypeface(FontData.fontTitle);
					head3.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
					head3.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
					head3.setText(newLayoutVO.mHeadlineData.getHeadlineData());
					head3.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
				}
				if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
					TextView subHead3 = (TextView)v.findViewById(R.id.subline3);
					subHead3.setTypeface(FontData.fontTitle);
					subHead3.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
					subHead3.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
					subHead3.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
					subHead3.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
				}

				// Unlike story 0, each of these bodies sits in a single JustifyTextView with no
				// overflow chain. setTextImage receives that story's value object before the font,
				// size, color and text are applied.
				JustifyTextView news_3 = (JustifyTextView)v.findViewById(R.id.news3);
				setTextImage(news_3, newLayoutVO);
				news_3.setTypeface(FontData.fontContents);
				news_3.setTextSize(newLayoutVO.mViewCssData.getFontSize());
				news_3.setTextColor(newLayoutVO.mViewCssData.getFontColor());
				news_3.setText(newLayoutVO.mNews.getContentsData());

				// Index 3 fills headline4, subline4 and news4, using the same blank-text checks as
				// above.
				newLayoutVO = setNewsData(newsDataArray, 3);
				if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
					TextView head4 = (TextView)v.findViewById(R.id.headline4);
					head4.setTypeface(FontData.fontTitle);
					head4.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
					head4.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
					head4.setText(newLayoutVO.mHeadlineData.getHeadlineData());
					head4.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
				}
				if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
					TextView subHead4 = (TextView)v.findViewById(R.id.subline4);
					subHead4.setTypeface(FontData.fontTitle);
					subHead4.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
					subHead4.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
					subHead4.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
					subHead4.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
				}

				JustifyTextView news_4 = (JustifyTextView)v.findViewById(R.id.news4);
				setTextImage(news_4, newLayoutVO);
				news_4.setTypeface(FontData.fontContents);
				news_4.setTextSize(newLayoutVO.mViewCssData.getFontSize());
				news_4.setTextColor(newLayoutVO.mViewCssData.getFontColor());
				news_4.setText(newLayoutVO.mNews.getContentsData());

				// Index 4 fills headline5, subline5 and news5.
				newLayoutVO = setNewsData(newsDataArray, 4);
				if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
					TextView head5 = (TextView)v.findViewById(R.id.headline5);
					head5.setTypeface(FontData.fontTitle);
					head5.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
					head5.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
					head5.setText(newLayoutVO.mHeadlineData.getHeadlineData());
					head5.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
				}
				if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
					TextView subHead5 = (TextView)v.findViewById(R.id.subline5);
					subHead5.setTypeface(FontData.fontTitle);
					subHead5.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
					subHead5.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
					subHead5.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
					subHead5.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
				}

				JustifyTextView news_5 = (JustifyTextView)v.findViewById(R.id.news5);
				setTextImage(news_5, newLayoutVO);
				news_5.setTypeface(FontData.fontContents);
				news_5.setTextSize(newLayoutVO.mViewCssData.getFontSize());
				news_5.setTextColor(newLayoutVO.mViewCssData.getFontColor());
				news_5.setText(newLayoutVO.mNews.getContentsData());

				// Index 5 fills headline6, subline6 and news6, the last entry this page reads.
				newLayoutVO = setNewsData(newsDataArray, 5);
				if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
					TextView head6 = (TextView)v.findViewById(R.id.headline6);
					head6.setTypeface(FontData.fontTitle);
					head6.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
					head6.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
					head6.setText(newLayoutVO.mHeadlineData.getHeadlineData());
					head6.setPadding(0, newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
				}
				if(!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
					TextView subHead6 = (TextView)v.findViewById(R.id.subline6);
					subHead6.setTypeface(FontData.fontTitle);
					subHead6.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
					subHead6.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
					subHead6.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
					subHead6.setPadding(0, newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
				}

				JustifyTextView news_6 = (JustifyTextView)v.findViewById(R.id.news6);
				setTextImage(news_6, newLayoutVO);
				news_6.setTypeface(FontData.fontContents);
				news_6.setTextSize(newLayoutVO.mViewCssData.getFontSize());
				news_6.setTextColor(newLayoutVO.mViewCssData.getFontColor());
				news_6.setText(newLayoutVO.mNews.getContentsData());

				// layout2 is the same container that received the sub-layout view earlier. It is
				// looked up again here so all six containers get the listener together.
				LinearLayout layout1 = (LinearLayout) v.findViewById(R.id.layout1);
				LinearLayout layout2 = (LinearLayout) v.findViewById(R.id.layout2);
				LinearLayout layout3 = (LinearLayout) v.findViewById(R.id.layout3);
				LinearLayout layout4 = (LinearLayout) v.findViewById(R.id.layout4);
				LinearLayout layout5 = (LinearLayout) v.findViewById(R.id.layout5);
				LinearLayout layout6 = (LinearLayout) v.findViewById(R.id.layout6);


				// All six containers share one listener, which tells them apart by view id. A new
				// container therefore needs both a setOnClickListener call here and a case in the
				// switch.
				layout1.setOnClickListener(mClicklistener);
				layout2.setOnClickListener(mClicklistener);
				layout3.setOnClickListener(mClicklistener);
				layout4.setOnClickListener(mClicklistener);
				layout5.setOnClickListener(mClicklistener);
				layout6.setOnClickListener(mClicklistener);
			}
		}
		return v;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	 /**
	  * Assigned when the fragment is constructed, so it already exists when onCreateView attaches
	  * it. Each case reports the whole header plus the story index, which is the container number
	  * minus one; for example, a tap on layout4 sends index 3.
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
                // Ids other than the six containers are ignored, and only those six views have
                // this listener set in this class.
                default:
                    break;
            }
        }
    };
}
