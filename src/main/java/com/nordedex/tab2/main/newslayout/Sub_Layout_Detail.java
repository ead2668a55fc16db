/*
 * Builds the article detail view. Every text size is the base size plus the global offset
 * StaticValues.mFontSize. Text that overflows the four fixed columns goes into extra columns,
 * which are inflated at run time and appended to layout_detail inside a horizontal scroll view.
 * When an appended column overflows, its listener posts a message to viewHandler; the handler
 * rewires that column's listener and appends one more column, so the chain grows by one column for
 * each overflow. All appended columns are recorded in a static list, which changeFontSize walks to
 * resize them alongside the fixed columns.
 */
package com.nordedex.tab2.main.newslayout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.R;
import com.nordedex.tab2.core.FontData;
import com.nordedex.tab2.core.NewsFragment;
import com.nordedex.tab2.core.StaticValues;
import com.nordedex.tab2.core.widget.JustifyTextView;
import com.nordedex.tab2.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 기사 더보기(Detail)가 있는 레이아웃
 */
class Sub_Layout_Detail extends Sub_Core {


	/**
	 * This is the Message.what code that addDetailView posts and viewHandler receives.
	 */
	private final int HANDLER_EVENT = 100;
	/**
	 * The list is static, so every instance shares it; because setText clears it, it holds only
	 * the extra columns of the detail view built most recently.
	 */
	private static List<JustifyTextView> mAddJustifyTextView = new ArrayList<JustifyTextView>();
	public Sub_Layout_Detail(HkApp mApplication, Context context,
			NewsFragment.NewLayoutVO newLayoutVO, int layoutSize) {
		super(mApplication, context, newLayoutVO, layoutSize,true);
	}

	/**
	 * The container for the appended columns. setLayout points it at layout1, and addDetailView
	 * then reassigns it to layout_detail.
	 */
	private  LinearLayout mNewDetaillayout = null;
	private HorizontalScrollView mDetailScrollView = null;
	
	protected void setText(){
		if(!StringUtil.isTrimEmpty(mNewLayoutVO.mViewHeadlineData.getHeadlineData())) {
			TextView head1 = (TextView)mLinear.findViewById(R.id.headline1);
			head1.setTypeface(FontData.fontTitle);
			// Adding StaticValues.mFontSize here must match changeFontSize, which recomputes the
			// same sum, or sizes would jump when the font size changes.
			head1.setTextSize(mNewLayoutVO.mViewHeadlineData.getFontSize()+StaticValues.mFontSize);
			head1.setTextColor(mNewLayoutVO.mViewHeadlineData.getFontColor());
			head1.setText(mNewLayoutVO.mViewHeadlineData.getHeadlineData());
			head1.setPadding(0, mNewLayoutVO.mViewHeadlineData.getTop(), 0, mNewLayoutVO.mViewHeadlineData.getBottom());
		}

		if(!StringUtil.isTrimEmpty(mNewLayoutVO.mViewHeadlineData2nd.getHeadlineData())) {
			TextView subHead1 = (TextView)mLinear.findViewById(R.id.subline1);
			subHead1.setTypeface(FontData.fontTitle);
			subHead1.setTextSize(mNewLayoutVO.mViewHeadlineData2nd.getFontSize()+StaticValues.mFontSize);
			subHead1.setTextColor(mNewLayoutVO.mViewHeadlineData2nd.getFontColor());
			subHead1.setText(mNewLayoutVO.mViewHeadlineData2nd.getHeadlineData());
			subHead1.setPadding(0, mNewLayoutVO.mViewHeadlineData2nd.getTop(), 0, mNewLayoutVO.mViewHeadlineData2nd.getBottom());
		}
		
		final JustifyTextView news_1_1 = (JustifyTextView)mLinear.findViewById(R.id.news1_1);
		news_1_1.setTypeface(FontData.fontContents);
		news_1_1.setTextSize(mNewLayoutVO.mViewCssData.getFontSize()+StaticValues.mFontSize);
		news_1_1.setTextColor(mNewLayoutVO.mViewCssData.getFontColor());
		news_1_1.setText(mNewLayoutVO.mNews.getContentsData());
	
		final JustifyTextView news_1_2 = (JustifyTextView)mLinear.findViewById(R.id.news1_2);
		news_1_2.setTypeface(FontData.fontContents);
		news_1_2.setTextSize(mNewLayoutVO.mViewCssData.getFontSize()+StaticValues.mFontSize);
		news_1_2.setTextColor(mNewLayoutVO.mViewCssData.getFontColor());
		news_1_2.setText(news_1_1.getRestString()) ;
		
		// Unlike Sub_Layout_4, an empty overflow clears the next column, so text left over from an
		// earlier, longer layout does not stay on screen.
		news_1_1.setRestChangeListener(new JustifyTextView.IRestChangeListener() {
			public void changeRestText(String restStr){
				news_1_2.setText(restStr);
			}
			@Override
			public void emptyRestText() {
				news_1_2.setText("");
			}
		});
		
		final JustifyTextView news_1_3 = (JustifyTextView)mLinear.findViewById(R.id.news1_3);
		news_1_3.setTypeface(FontData.fontContents);
		news_1_3.setTextSize(mNewLayoutVO.mViewCssData.getFontSize()+StaticValues.mFontSize);
		news_1_3.setTextColor(mNewLayoutVO.mViewCssData.getFontColor());
		news_1_3.setText(news_1_2.getRestString()) ;
		
		news_1_2.setRestChangeListener(new JustifyTextView.IRestChangeListener() {
			public void changeRestText(String restStr){
				news_1_3.setText(restStr);
			}
			@Override
			public void emptyRestText() {
				news_1_3.setText("");
			}
		});
		
		final JustifyTextView news_1_4 = (JustifyTextView)mLinear.findViewById(R.id.news1_4);
		news_1_4.setTypeface(FontData.fontContents);
		news_1_4.setTextSize(mNewLayoutVO.mViewCssData.getFontSize()+StaticValues.mFontSize);
		news_1_4.setTextColor(mNewLayoutVO.mViewCssData.getFontColor());
		news_1_4.setText(news_1_3.getRestString()) ;
		
		news_1_3.setRestChangeListener(new JustifyTextView.IRestChangeListener() {
			public void changeRestText(String restStr){
				// Only a non-empty rest replaces column 4's text; the empty case is handled by
				// emptyRestText.
				if(restStr.length() > 0 ) news_1_4.setText(restStr);
			}
			@Override
			public void emptyRestText() {
				news_1_4.setText("");
			}
		});
		
		// The list is cleared before the first extra column is registered, so changeFontSize
		// touches only this view's appended columns.
		mAddJustifyTextView.clear();
		addDetailView( news_1_4 );
	}
	
	/**
	 * Inflates one extra column, appends it to layout_detail, records it for font changes and
	 * seeds it with the overflow of old. It then sets old's listener so that later overflow is
	 * queued to viewHandler.
	 */
	private void addDetailView(final JustifyTextView old){
		mNewDetaillayout = (LinearLayout)mLinear.findViewById(R.id.layout_detail);
		mDetailScrollView = (HorizontalScrollView)mLinear.findViewById(R.id.detailScrollView);
		
		LinearLayout linearLayout = (LinearLayout)View.inflate(mContext, R.layout.justifytextview_detail, null);
		final JustifyTextView newNews = (JustifyTextView)linearLayout.findViewById(R.id.news_detail_other);
		mAddJustifyTextView.add(newNews);
		mNewDetaillayout.addView(linearLayout);
		
		newNews.setTypeface(FontData.fontContents);
		newNews.setTextSize(mNewLayoutVO.mViewCssData.getFontSize()+StaticValues.mFontSize);
		newNews.setTextColor(mNewLayoutVO.mViewCssData.getFontColor());
		newNews.setText(old.getRestString()) ;
		
		final JustifyTextView oldNewNews = old;
		old.setRestChangeListener(new JustifyTextView.IRestChangeListener() {
			public void changeRestText(String restStr){
				MoreText moreText = new MoreText();
				moreText.restStr = restStr;
				moreText.newNews = newNews;
				moreText.oldNewNews = oldNewNews;
				// The overflow is wrapped in MoreText and posted, so new views are added in a
				// later handler pass rather than inside this listener callback.
				Message msg = viewHandler.obtainMessage(HANDLER_EVENT);
				msg.obj = moreText;
				viewHandler.sendMessage(msg);
			}
			@Override
			public void emptyRestText() {
			}
		});
	}
	
	/**
	 * A Handler built without a Looper binds to the looper of the thread that constructs this
	 * object. Each message links one overflowing column to the column that was just created for
	 * it.
	 */
	private final Handler viewHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			MoreText moreText = (MoreText)msg.obj;
			final JustifyTextView oldNewNews = moreText.oldNewNews; 
			final JustifyTextView newNews = moreText.newNews; 
			
			// After the first overflow, later changes from the old column only update the new
			// column's text and hide it when that text is blank, so each column triggers at most
			// one append.
			oldNewNews.setRestChangeListener(new JustifyTextView.IRestChangeListener() {
				public void changeRestText(String restStr){
					if(StringUtil.isTrimEmpty(restStr) ) newNews.setVisibility(View.GONE);
					else newNews.setVisibility(View.VISIBLE);
					newNews.setText(restStr);
				}
				@Override
				public void emptyRestText() {
					newNews.setVisibility(View.GONE);
				}
			});
			// Appends the next column after newNews and sets newNews's listener to post again,
			// which keeps the chain growing.
			addDetailView(newNews);
			
			// The text is set after addDetailView so that any overflow from newNews reaches the
			// listener that queues the next column.
			newNews.setText(moreText.restStr);
			
			newNews.setVisibility(View.VISIBLE);
            // Redraws the scroll view so the new column is shown.
            mDetailScrollView.invalidate();
		}
	};
	
	/**
	 * Non-Reflective Design
	 * 
	 */
	public void changeFontSize() {
		// Only text sizes are recomputed; typeface, colour and content stay as setText left them.
		if(!StringUtil.isTrimEmpty(mNewLayoutVO.mViewHeadlineData.getHeadlineData())) {
			TextView head1 = (TextView)mLinear.findViewById(R.id.headline1);
			head1.setTextSize(mNewLayoutVO.mViewHeadlineData.getFontSize()+StaticValues.mFontSize);
		}
	
		if(!StringUtil.isTrimEmpty(mNewLayoutVO.mViewHeadlineData2nd.getHeadlineData())) {
			TextView subHead1 = (TextView)mLinear.findViewById(R.id.subline1);
			subHead1.setTextSize(mNewLayoutVO.mViewHeadlineData2nd.getFontSize()+StaticValues.mFontSize);
		}
		
		JustifyTextView news_1_1 = (JustifyTextView)mLinear.findViewById(R.id.news1_1);
		news_1_1.setTextSize(mNewLayoutVO.mViewCssData.getFontSize()+StaticValues.mFontSize);
	
		JustifyTextView news_1_2 = (JustifyTextView)mLinear.findViewById(R.id.news1_2);
		news_1_2.setTextSize(mNewLayoutVO.mViewCssData.getFontSize()+StaticValues.mFontSize);
		
		JustifyTextView news_1_3 = (JustifyTextView)mLinear.findViewById(R.id.news1_3);
		news_1_3.setTextSize(mNewLayoutVO.mViewCssData.getFontSize()+StaticValues.mFontSize);
		
		JustifyTextView news_1_4 = (JustifyTextView)mLinear.findViewById(R.id.news1_4);
		news_1_4.setTextSize(mNewLayoutVO.mViewCssData.getFontSize()+StaticValues.mFontSize);
		
		if(mAddJustifyTextView != null  ){
			Iterator<JustifyTextView> iter = mAddJustifyTextView.iterator();
			if(iter != null) {
				while(iter.hasNext()){
					JustifyTextView justifyTextView = iter.next();
					justifyTextView.setTextSize(mNewLayoutVO.mViewCssData.getFontSize()+StaticValues.mFontSize);
				}
			}
		}
		
		
	}
	
	protected void setLayout(){
        // 4_0_0 MACRO
        if(mNewLayoutVO.mMediaData == null){
        	mLinear = (LinearLayout)View.inflate(mContext, layout[4][0][0], null);
        	Log.e("Sub_Layout_Detail", "View layout is 4_0_0");
        }
        else{
         	super.setLayout();
         	Log.e("Sub_Layout_Detail", "View layout is [" + mLayoutSize+"]["+mColPos+"]["+mColSpan+"]");
        }
        
        if(mLinear != null){
        	Log.e("Sub_Layout_Detail", "mLinear is null. Init.");
        	// This value is provisional; addDetailView replaces it with layout_detail.
        	mNewDetaillayout = (LinearLayout)mLinear.findViewById(R.id.layout1);
        }
	}
	
	/**
	 * This override does not call super, so Sub_Core's setImage never runs for this layout in
	 * either branch.
	 */
	protected void setImage() {
        if(mNewLayoutVO.mMediaData == null){
//Do Nothing. No Image Layout
        }
        else{
//Image Layout
        }
	}
	
	/**
	 * Example: span 3 and a 1000x500 image give width 731 and height 500*731/1000 = 365. There is
	 * no case for span 0, so spans 0 and above 3 give 0x0.
	 */
	public LinearLayout.LayoutParams getParamsForImage(){
		int imgWidth = mNewLayoutVO.mMediaData.getWidth();
		int imgHeight = mNewLayoutVO.mMediaData.getHeight();
		int width = 0;
		switch(mColSpan){
			case 1:
				width = 229;
				break;
			case 2:
				width = 480;
				break;
			case 3:
				width = 731;
				break;
		}
		int height = (imgHeight * width /imgWidth);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( width, height );
		return params;
	}
	
	/**
	 * Carries the overflow text, the new column and the column that overflowed through Message.obj
	 * to viewHandler.
	 */
	class MoreText{
		public String restStr;
		public JustifyTextView newNews;
		public JustifyTextView oldNewNews;
	}
}
