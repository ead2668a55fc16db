/*
 * Builds one article block whose headline, subheadline and body sit in the lower text area, with
 * the body split over two justified text columns. Without media it inflates layout[6][0][0] itself
 * and hides the image group. With media it leaves layout and image setup to Sub_Core. setText
 * pours the body into the first column and hands that column's rest string to the second, both at
 * once and on each later change. getParamsForImage sizes the picture by column span and screen
 * density and keeps the media's proportions.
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
 * 기사 타입 중 하나 아래 텍스트 2단 레이아웃 번호 ( 1, 2, 3단 대응 )
 */
public class Sub_Layout_2_half_down extends Sub_Core
{
	private final String TAG = getClass().getSimpleName();

	Sub_Layout_2_half_down(HkApp mApplication, Context context, NewsFragment.NewLayoutVO newLayoutVO, int layoutSize, int viewWidth)
	{
		super(mApplication, context, newLayoutVO, layoutSize, viewWidth);
	}
	
    @Override
    protected void setText()
    {
        // Headline and subheadline are styled only when their text is non-blank after trimming;
        // otherwise headline2 and subline2 stay as inflated. Every lookup goes through mLinear, so
        // setLayout must already have filled it.
        if (!StringUtil.isTrimEmpty(mNewLayoutVO.mHeadlineData.getHeadlineData())) 
        {
            TextView head2 = (TextView) mLinear.findViewById(R.id.headline2);
            head2.setTypeface(FontData.fontTitle);
            head2.setTextSize(mNewLayoutVO.mHeadlineData.getFontSize());
            head2.setTextColor(mNewLayoutVO.mHeadlineData.getFontColor());
            head2.setText(mNewLayoutVO.mHeadlineData.getHeadlineData());
            head2.setPadding(0, mNewLayoutVO.mHeadlineData.getTop(), 0,  mNewLayoutVO.mHeadlineData.getBottom());
        }
        
        if (!StringUtil.isTrimEmpty(mNewLayoutVO.mHeadlineData2nd.getHeadlineData())) 
        {
            TextView subHead2 = (TextView) mLinear.findViewById(R.id.subline2);
            subHead2.setTypeface(FontData.fontTitle);
            subHead2.setTextSize(mNewLayoutVO.mHeadlineData2nd.getFontSize());
            subHead2.setTextColor(mNewLayoutVO.mHeadlineData2nd.getFontColor());
            subHead2.setText(mNewLayoutVO.mHeadlineData2nd.getHeadlineData());
            subHead2.setPadding(0, mNewLayoutVO.mHeadlineData2nd.getTop(), 0,  mNewLayoutVO.mHeadlineData2nd.getBottom());
        }
        
        // The first column takes the whole body; the second is fed from this column's
        // getRestString, so these two blocks must stay in this order.
        final JustifyTextView news_2 = (JustifyTextView) mLinear.findViewById(R.id.news2);
        news_2.setLayoutParams(getTextParams());
        news_2.setTypeface(FontData.fontContents);
        news_2.setTextSize(mNewLayoutVO.mViewCssData.getFontSize());
        news_2.setTextColor(mNewLayoutVO.mViewCssData.getFontColor());
        news_2.setText(mNewLayoutVO.mNews.getContentsData());

        final JustifyTextView news_2_2 = (JustifyTextView) mLinear.findViewById(R.id.news2_2);
        news_2_2.setLayoutParams(getTextParams());
        news_2_2.setTypeface(FontData.fontContents);
        news_2_2.setTextSize(mNewLayoutVO.mViewCssData.getFontSize());
        news_2_2.setTextColor(mNewLayoutVO.mViewCssData.getFontColor());
        // Seeds the second column with the rest string the first reports right now. The listener
        // below replaces it whenever the first reports a new one.
        news_2_2.setText(news_2.getRestString());        

        news_2.setRestChangeListener(new JustifyTextView.IRestChangeListener() 
        {
        	@Override public void emptyRestText() 
        	{ 
        	}
        	@Override public void changeRestText(String restStr) 
        	{
        		news_2_2.setText(restStr);
        	}
        });
    }
    
    @Override
	protected void setLayout()
	{
		// Without media, this class picks its own text-only layout instead of using Sub_Core's
		// choice.
		if(mNewLayoutVO.mMediaData == null)
		{
			mLinear = (LinearLayout) View.inflate(mContext, layout[6][0][0], null);	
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

		float density = HkApp.getContext().getResources().getDisplayMetrics().density;
		
		// Adds one mViewWidth per spanned column plus 22 for each column after the first, then
		// multiplies by density. Any other span leaves width 0, and so height 0.
		switch (mColSpan) 
		{
			//Single
			case 1:
				viewWidth = (int)(mViewWidth * density);
				break;
			//Double
			case 2:
				viewWidth = (int)((mViewWidth * 2 + 22) * density) ;
				break;
			//Triple
			case 3:
				viewWidth = (int)((mViewWidth * 3 + 44) * density) ;
				break;
		}
		
		// Uses integer division, so fractions are dropped and a media width of 0 throws
		// ArithmeticException. Example: mViewWidth 300, density 2, span 2 gives (600 + 22) * 2 =
		// 1244 wide; an 800x600 image then gets 1244 * 600 / 800 = 933 high.
		int viewHeight = (viewWidth * height / width);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth,viewHeight);
		
		return params;
	}
}
