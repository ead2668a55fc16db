/*
 * Builds one article block with headline and subheadline above a body spread over three justified
 * text columns. Articles without media get the layout at layout[3][0][0] with the image group
 * hidden. Articles with media go through Sub_Core's layout and image setup. In setText the text
 * cascades: column one takes the full body, column two takes column one's rest string, and column
 * three takes column two's. Two listeners keep each link current. getParamsForImage gives the
 * image a width from the column span and a height that keeps the media's aspect ratio.
 */
package com.nordedex.tab2.main.newslayout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.R;
import com.nordedex.tab2.core.FontData;
import com.nordedex.tab2.core.NewsFragment;
import com.nordedex.tab2.core.widget.JustifyTextView;
import com.nordedex.tab2.util.StringUtil;

/**
 * 기사 타입 중 하나 텍스트 3단 레이아웃 번호 ( 1, 2, 3단 대응 )
 */
public class Sub_Layout_3 extends Sub_Core
{
	private final String TAG = getClass().getSimpleName();
	
	Sub_Layout_3(HkApp mApplication, Context context, NewsFragment.NewLayoutVO newLayoutVO, int layoutSize, int viewWidth)
	{
		super(mApplication, context, newLayoutVO, layoutSize, viewWidth);
	}
	
    @Override
    protected void setText()
    {
        // Headline and subheadline are styled only when non-blank after trimming; otherwise the
        // inflated views keep their layout defaults. These lookups need mLinear already set by
        // setLayout.
        if (!StringUtil.isTrimEmpty(mNewLayoutVO.mHeadlineData.getHeadlineData())) 
        {
            TextView head1 = (TextView) mLinear.findViewById(R.id.headline1);
            head1.setTypeface(FontData.fontTitle);
            head1.setTextSize(mNewLayoutVO.mHeadlineData.getFontSize());
            head1.setTextColor(mNewLayoutVO.mHeadlineData.getFontColor());
            head1.setText(mNewLayoutVO.mHeadlineData.getHeadlineData());
            head1.setPadding(0, mNewLayoutVO.mHeadlineData.getTop(), 0,  mNewLayoutVO.mHeadlineData.getBottom());
        }
        
        if (!StringUtil.isTrimEmpty(mNewLayoutVO.mHeadlineData2nd.getHeadlineData())) 
        {
            TextView subHead1 = (TextView) mLinear.findViewById(R.id.subline1);
            subHead1.setTypeface(FontData.fontTitle);
            subHead1.setTextSize(mNewLayoutVO.mHeadlineData2nd.getFontSize());
            subHead1.setTextColor(mNewLayoutVO.mHeadlineData2nd.getFontColor());
            subHead1.setText(mNewLayoutVO.mHeadlineData2nd.getHeadlineData());
            subHead1.setPadding(0, mNewLayoutVO.mHeadlineData2nd.getTop(), 0,  mNewLayoutVO.mHeadlineData2nd.getBottom());
        }
        
        final JustifyTextView news_1_1 = (JustifyTextView) mLinear.findViewById(R.id.news1_1);
        news_1_1.setLayoutParams(getTextParams());
        news_1_1.setTypeface(FontData.fontContents);
        news_1_1.setTextSize(mNewLayoutVO.mViewCssData.getFontSize());
        news_1_1.setTextColor(mNewLayoutVO.mViewCssData.getFontColor());
        news_1_1.setText(mNewLayoutVO.mNews.getContentsData());
        
        final JustifyTextView news_1_2 = (JustifyTextView) mLinear.findViewById(R.id.news1_2);
        news_1_2.setLayoutParams(getTextParams());
        news_1_2.setTypeface(FontData.fontContents);
        news_1_2.setTextSize(mNewLayoutVO.mViewCssData.getFontSize());
        news_1_2.setTextColor(mNewLayoutVO.mViewCssData.getFontColor());
        // Reads news_1_1's rest string right after news_1_1 received the body, so the columns must
        // be filled top-down.
        news_1_2.setText(news_1_1.getRestString());
        
        // Later rest-string changes in column one are copied into news_1_2; emptyRestText takes no
        // action.
        news_1_1.setRestChangeListener(new JustifyTextView.IRestChangeListener() 
        {
        	@Override public void emptyRestText() 
        	{ 
        	}
        	@Override public void changeRestText(String restStr) 
        	{
        		news_1_2.setText(restStr);
        	}
        });
        
        final JustifyTextView news_1_3 = (JustifyTextView) mLinear.findViewById(R.id.news1_3);
        news_1_3.setLayoutParams(getTextParams());
        news_1_3.setTypeface(FontData.fontContents);
        news_1_3.setTextSize(mNewLayoutVO.mViewCssData.getFontSize());
        news_1_3.setTextColor(mNewLayoutVO.mViewCssData.getFontColor());
        // Seeded from news_1_2 right after news_1_2 was seeded. The second listener below forwards
        // later changes in news_1_2's rest string.
        news_1_3.setText(news_1_2.getRestString());        

        news_1_2.setRestChangeListener(new JustifyTextView.IRestChangeListener() 
        {
        	@Override public void emptyRestText() 
        	{ 
        	}
        	@Override public void changeRestText(String restStr) 
        	{
        		news_1_3.setText(restStr);
        	}
        });
    }
    
    @Override
	protected void setLayout()
	{
		if(mNewLayoutVO.mMediaData == null)
		{
			// Articles without media use this class's own layout index instead of Sub_Core's
			// choice.
			mLinear = (LinearLayout) View.inflate(mContext, layout[3][0][0], null);	
		}
		else
		{
			super.setLayout();
		}
	}
    
    @Override
	protected void setImage()
	{
		if(mNewLayoutVO.mMediaData == null)
		{
			// DIV_IMAGE_GROUP 삭제
			 FrameLayout fl_image_group = (FrameLayout) mLinear.findViewById(R.id.fl_image_group);
			 if(fl_image_group!=null)
				 fl_image_group.setVisibility(View.GONE);
		}
		else
		{
			super.setImage();
		}
	}

	@Override
	public LinearLayout.LayoutParams getParamsForImage()
	{
		// Reads mMediaData without a null check, so this needs an article that carries media.
		int width = mNewLayoutVO.mMediaData.getWidth();
		int height = mNewLayoutVO.mMediaData.getHeight();
		int viewWidth = 0;

		// Widths stay in mViewWidth's units, with no density factor. Span 0 gives mViewWidth only
		// at mColPos 1 and 0 at any other position. Spans 2 and 3 add 22 for each column after the
		// first. Any other span leaves width 0.
		switch (mColSpan) 
		{
			// 0-span: only the first column position gets a width
			case 0:
				if(mColPos == 1)
					viewWidth = mViewWidth;
				break;
			//Single
			case 1:
				viewWidth = mViewWidth;
				break;
			//Double
			case 2:
				viewWidth = mViewWidth * 2 + 22;
				break;
			//Triple
			case 3:
				viewWidth = mViewWidth * 3 + 44;
				break;
		}
		
		// Example: mViewWidth 320, span 3 gives 960 + 44 = 1004; a 1000x500 image then gets 1004 *
		// 500 / 1000 = 502. Integer division drops fractions, and a media width of 0 throws
		// ArithmeticException.
		int viewHeight = (viewWidth * height / width);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth,viewHeight);
		
		return params;
	}
}
