/*
 * Builds a fragment view that shows eight news items taken from one news header. Item 0 is
 * rendered by a Sub_Layout_2_half and inserted into the group1 container, while items 1 through 7
 * are written into fixed headline, subline and body views in the inflated layout. The fragment
 * reads state inherited from NewsFragment (section data, the news header, the application, the
 * shared image-caption list and the section listener), so that state must be set before
 * onCreateView runs. Taps on eight container views are routed through one listener, which turns
 * the tapped container into an item index and forwards it with the header.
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

/**
 * Each item position is tied to numbered view ids: item n (counting from 0) fills headline(n+1),
 * subline(n+1), news(n+1) and is opened by tapping layout(n+1).
 */
public class Layout_n8_1 extends NewsFragment {
	
	/**
	 * Being public and static, this layout file name can be read from the class without creating a
	 * fragment.
	 */
	public static final String layoutType = "layout_N8_1.xml";
	/**
	 * Renderer for item 0; it is replaced on every onCreateView call and stays referenced by the
	 * fragment after the view is built.
	 */
	Sub_Layout_2_half mSub;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the fragment framework attaches the returned view itself;
		// attaching it here as well would add it to the container twice.
		View v = inflater.inflate(R.layout.layout_n8_1, container, false);

		// Without section data or a header the bare layout is returned: no text is filled and no
		// click listeners are set, so taps on it do nothing.
		if (mISectionData == null || mNewsHeader == null)
			return v;
		List<INews> newsDataArray = mNewsHeader.getNews();
		// The list must be present and its size must match the header's count; for example a count
		// of 8 with only 7 items returns the bare layout. Later steps read indices 0 through 7, so
		// this layout relies on the header holding at least eight items.
		if (newsDataArray == null || newsDataArray.size() != mNewsHeader.getCount())
			return v;
		// setNewsData, inherited from NewsFragment, wraps the item at the given index in a
		// NewLayoutVO; the same variable is reused for each of the eight items below.
		NewLayoutVO newLayoutVO = setNewsData(newsDataArray, 0);

		LinearLayout group1 = (LinearLayout) v.findViewById(R.id.group1);
		// The sub-layout receives the application object, the application context, item 0's data
		// and two fixed integer arguments whose values are passed through unchanged.
		mSub = new Sub_Layout_2_half(mApplication, getActivity().getApplicationContext(), newLayoutVO, 5, 224);
		// Index 0 places the sub-layout before any children that group1 already declares in the
		// XML.
		group1.addView(mSub.getView(), 0);
		
		// Only a non-null caption view is added to the shared mImageStr list, so the list never
		// gains null entries from this layout.
		if(mSub.getImageStrView() != null){
			mImageStr.add(mSub.getImageStrView());
		}
		
		// Items 1 to 6 follow one pattern: headline and subline are styled and filled only when
		// their text is non-blank, otherwise those views keep whatever the XML defines; the body
		// text is always filled.
		newLayoutVO = setNewsData(newsDataArray, 1);
		// isTrimEmpty treats whitespace-only text as empty, so a headline of spaces leaves
		// headline2 untouched.
		if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
			TextView head2 = (TextView)v.findViewById(R.id.headline2);
			head2.setTypeface(FontData.fontTitle);
			head2.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
			head2.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
			head2.setText(newLayoutVO.mHeadlineData.getHeadlineData());
			// Only top and bottom padding come from the headline data; left and right padding are
			// forced to 0, replacing any horizontal padding set in the XML.
			head2.setPadding(0,  newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }
        
        // The subline is checked independently of the headline, so an item can show a subline with
        // no headline, or the reverse.
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
        	TextView subHead2 = (TextView)v.findViewById(R.id.subline2);
			subHead2.setTypeface(FontData.fontTitle);
			subHead2.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
			subHead2.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
			subHead2.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
			subHead2.setPadding(0,  newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
        }
        
        // The body view is filled whether or not the headline was blank; setTextImage receives the
        // same item data before the font, size, color and text are applied.
        JustifyTextView news_2 = (JustifyTextView)v.findViewById(R.id.news2);
        setTextImage(news_2, newLayoutVO);
        news_2.setTypeface(FontData.fontContents);
        // TextView.setTextSize with a single float argument uses scaled pixels (sp), so the stored
        // font size is read as sp.
        news_2.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news_2.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news_2.setText(newLayoutVO.mNews.getContentsData());

        // Item 2 goes to headline3, subline3 and news3, keeping the view number one above the item
        // index.
        newLayoutVO = setNewsData(newsDataArray, 2);
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
        	TextView head3 = (TextView)v.findViewById(R.id.headline3);
			head3.setTypeface(FontData.fontTitle);
			head3.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
			head3.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
			head3.setText(newLayoutVO.mHeadlineData.getHeadlineData());
			head3.setPadding(0,  newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }
        
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
        	TextView subHead3 = (TextView)v.findViewById(R.id.subline3);
			subHead3.setTypeface(FontData.fontTitle);
			subHead3.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
			subHead3.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
			subHead3.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
			subHead3.setPadding(0,  newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
        }
        
        JustifyTextView news_3 = (JustifyTextView)v.findViewById(R.id.news3);
        setTextImage(news_3, newLayoutVO);
        news_3.setTypeface(FontData.fontContents);
        news_3.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news_3.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news_3.setText(newLayoutVO.mNews.getContentsData());

        // Item 3 fills the views numbered 4.
        newLayoutVO = setNewsData(newsDataArray, 3);
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
        	TextView head4 = (TextView)v.findViewById(R.id.headline4);
			head4.setTypeface(FontData.fontTitle);
			head4.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
			head4.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
			head4.setText(newLayoutVO.mHeadlineData.getHeadlineData());
			head4.setPadding(0,  newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }
        
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
        	TextView subHead4 = (TextView)v.findViewById(R.id.subline4);
			subHead4.setTypeface(FontData.fontTitle);
			subHead4.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
			subHead4.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
			subHead4.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
			subHead4.setPadding(0,  newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
        }
        
        JustifyTextView news_4 = (JustifyTextView)v.findViewById(R.id.news4);
        setTextImage(news_4, newLayoutVO);
        news_4.setTypeface(FontData.fontContents);
        news_4.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news_4.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news_4.setText(newLayoutVO.mNews.getContentsData());

        // Item 4 fills the views numbered 5.
        newLayoutVO = setNewsData(newsDataArray, 4);
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
        	TextView head5 = (TextView)v.findViewById(R.id.headline5);
			head5.setTypeface(FontData.fontTitle);
			head5.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
			head5.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
			head5.setText(newLayoutVO.mHeadlineData.getHeadlineData());
			head5.setPadding(0,  newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }
        
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
        	TextView subHead5 = (TextView)v.findViewById(R.id.subline5);
			subHead5.setTypeface(FontData.fontTitle);
			subHead5.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
			subHead5.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
			subHead5.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
			subHead5.setPadding(0,  newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
        }
        
        JustifyTextView news_5 = (JustifyTextView)v.findViewById(R.id.news5);
        setTextImage(news_5, newLayoutVO);
        news_5.setTypeface(FontData.fontContents);
        news_5.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news_5.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news_5.setText(newLayoutVO.mNews.getContentsData());

        // Item 5 fills the views numbered 6.
        newLayoutVO = setNewsData(newsDataArray, 5);
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
        	TextView head6 = (TextView)v.findViewById(R.id.headline6);
			head6.setTypeface(FontData.fontTitle);
			head6.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
			head6.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
			head6.setText(newLayoutVO.mHeadlineData.getHeadlineData());
			head6.setPadding(0,  newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }
        
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
        	TextView subHead6 = (TextView)v.findViewById(R.id.subline6);
			subHead6.setTypeface(FontData.fontTitle);
			subHead6.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
			subHead6.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
			subHead6.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
			subHead6.setPadding(0,  newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
        }
        
        JustifyTextView news_6 = (JustifyTextView)v.findViewById(R.id.news6);
        setTextImage(news_6, newLayoutVO);
        news_6.setTypeface(FontData.fontContents);
        news_6.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news_6.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news_6.setText(newLayoutVO.mNews.getContentsData());

        // Item 6 fills the views numbered 7.
        newLayoutVO = setNewsData(newsDataArray, 6);
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData.getHeadlineData())) {
        	TextView head7 = (TextView)v.findViewById(R.id.headline7);
			head7.setTypeface(FontData.fontTitle);
			head7.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
			head7.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
			head7.setText(newLayoutVO.mHeadlineData.getHeadlineData());
			head7.setPadding(0,  newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
        }
        
        if (!StringUtil.isTrimEmpty(newLayoutVO.mHeadlineData2nd.getHeadlineData())) {
        	TextView subHead7 = (TextView)v.findViewById(R.id.subline7);
			subHead7.setTypeface(FontData.fontTitle);
			subHead7.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
			subHead7.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
			subHead7.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
			subHead7.setPadding(0,  newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
        }
        
        JustifyTextView news_7 = (JustifyTextView)v.findViewById(R.id.news7);
        setTextImage(news_7, newLayoutVO);
        news_7.setTypeface(FontData.fontContents);
        news_7.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news_7.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news_7.setText(newLayoutVO.mNews.getContentsData());

        // Unlike items 1 to 6, the last item sets its headline and subline without a blank check,
        // so empty text replaces any default text in headline8 and subline8.
        newLayoutVO = setNewsData(newsDataArray, 7);
        TextView head8 = (TextView)v.findViewById(R.id.headline8);
        head8.setTypeface(FontData.fontTitle);
		head8.setTextSize(newLayoutVO.mHeadlineData.getFontSize());
		head8.setTextColor(newLayoutVO.mHeadlineData.getFontColor());
		head8.setText(newLayoutVO.mHeadlineData.getHeadlineData());
		head8.setPadding(0,  newLayoutVO.mHeadlineData.getTop(), 0, newLayoutVO.mHeadlineData.getBottom());
		
        // As with headline8, the subline data is applied whatever its content, including its top
        // and bottom padding.
        TextView subHead8 = (TextView)v.findViewById(R.id.subline8);
		subHead8.setTypeface(FontData.fontTitle);
		subHead8.setTextSize(newLayoutVO.mHeadlineData2nd.getFontSize());
		subHead8.setTextColor(newLayoutVO.mHeadlineData2nd.getFontColor());
		subHead8.setText(newLayoutVO.mHeadlineData2nd.getHeadlineData());
		subHead8.setPadding(0,  newLayoutVO.mHeadlineData2nd.getTop(), 0, newLayoutVO.mHeadlineData2nd.getBottom());
        
        // The last item's body is filled the same way as the earlier bodies.
        JustifyTextView news_8 = (JustifyTextView)v.findViewById(R.id.news8);
        setTextImage(news_8, newLayoutVO);
        news_8.setTypeface(FontData.fontContents);
        news_8.setTextSize(newLayoutVO.mViewCssData.getFontSize());
        news_8.setTextColor(newLayoutVO.mViewCssData.getFontColor());
        news_8.setText(newLayoutVO.mNews.getContentsData());
        
		// The eight containers are the tap targets; each one maps to one item index in the
		// listener below.
		LinearLayout layout1 = (LinearLayout)v.findViewById(R.id.layout1);
        LinearLayout layout2 = (LinearLayout)v.findViewById(R.id.layout2);
        LinearLayout layout3 = (LinearLayout)v.findViewById(R.id.layout3);
        LinearLayout layout4 = (LinearLayout)v.findViewById(R.id.layout4);
        LinearLayout layout5 = (LinearLayout)v.findViewById(R.id.layout5);
        LinearLayout layout6 = (LinearLayout)v.findViewById(R.id.layout6);
        LinearLayout layout7 = (LinearLayout)v.findViewById(R.id.layout7);
        LinearLayout layout8 = (LinearLayout)v.findViewById(R.id.layout8);
        
        // All containers share one listener instance, which tells them apart by view id.
        layout1.setOnClickListener(mClicklistener);
        layout2.setOnClickListener(mClicklistener);
        layout3.setOnClickListener(mClicklistener);
        layout4.setOnClickListener(mClicklistener);
        layout5.setOnClickListener(mClicklistener);
        layout6.setOnClickListener(mClicklistener);
        layout7.setOnClickListener(mClicklistener);
        layout7.setOnClickListener(mClicklistener);
        layout8.setOnClickListener(mClicklistener);
		return v;
	}
	/**
	 * The listener is created when the fragment object is constructed, before onCreateView, so it
	 * exists by the time the containers are wired. It passes the whole header along with an index,
	 * leaving the receiver to pick the item.
	 */
	View.OnClickListener mClicklistener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The index is the container number minus one; for example a tap on layout5 sends
			// index 4. Views with any other id fall to the default branch and are ignored.
			switch(v.getId()){
			case R.id.layout1:
				// Index 0 is the item rendered by the sub-layout in group1.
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
				// Index 7 is the last item, the one whose headline and subline are set without a
				// blank check.
				mOnNewsSectionListener.onNewsClick(mNewsHeader, 7);
				break;
			default :
				break;
			}
		}
	};
}
