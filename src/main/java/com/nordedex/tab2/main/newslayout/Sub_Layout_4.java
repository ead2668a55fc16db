/*
 * Fills one news block that either has no media, using the fixed 4_0_0 layout, or has one image,
 * using the layout that Sub_Core picks. setText and setImage look up views in mLinear, so they
 * depend on setLayout having assigned it first. setText styles the headline and subline, then
 * chains four JustifyTextView columns: each column starts with the text the previous one could not
 * fit, and a listener passes later overflow down to the next column. getParamsForImage sizes the
 * image by column span and keeps its aspect ratio.
 */
package com.nordedex.tab2.main.newslayout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.R;
import com.nordedex.tab2.core.FontData;
import com.nordedex.tab2.core.NewsFragment;
import com.nordedex.tab2.core.widget.JustifyTextView;
import com.nordedex.tab2.util.Logger;
import com.nordedex.tab2.util.StringUtil;

/**
 * Sub_Layout_4 : 미디어 형태가 없는 경우와 이미지가 있는 2가지 케이스
 */
public class Sub_Layout_4 extends Sub_Core {

private final String TAG = this.getClass().getSimpleName();

	Sub_Layout_4(HkApp mApplication, Context context, NewsFragment.NewLayoutVO newLayoutVO, int layoutSize,  int viewWidth) {
		super(mApplication, context,newLayoutVO,layoutSize, viewWidth);
	}

	/**
	 * inflate XML에 Text Style 적용시킴
	 */
    protected void setText() {
		
	    // The headline is styled and filled only when its text is non-blank after trimming;
	    // otherwise the view keeps whatever the inflated XML gives it.
	    if(!StringUtil.isTrimEmpty(mNewLayoutVO.mHeadlineData.getHeadlineData())) {
			TextView head1 = (TextView)mLinear.findViewById(R.id.headline1);
			head1.setTypeface(FontData.fontTitle);
			head1.setTextSize(mNewLayoutVO.mHeadlineData.getFontSize());
			head1.setTextColor(mNewLayoutVO.mHeadlineData.getFontColor());
			head1.setText(mNewLayoutVO.mHeadlineData.getHeadlineData());
			head1.setPadding(0, mNewLayoutVO.mHeadlineData.getTop(), 0, mNewLayoutVO.mHeadlineData.getBottom());
		}

		if(!StringUtil.isTrimEmpty(mNewLayoutVO.mHeadlineData2nd.getHeadlineData())) {
			TextView subHead1 = (TextView)mLinear.findViewById(R.id.subline1);
			subHead1.setTypeface(FontData.fontTitle);
			subHead1.setTextSize(mNewLayoutVO.mHeadlineData2nd.getFontSize());
			subHead1.setTextColor(mNewLayoutVO.mHeadlineData2nd.getFontColor());
			subHead1.setText(mNewLayoutVO.mHeadlineData2nd.getHeadlineData());
			subHead1.setPadding(0, mNewLayoutVO.mHeadlineData2nd.getTop(), 0, mNewLayoutVO.mHeadlineData2nd.getBottom());
		}
		
		// The first column receives the whole article body; the text it cannot fit is kept as its
		// rest string, which feeds the next column.
		final JustifyTextView news_1_1 = (JustifyTextView)mLinear.findViewById(R.id.news1_1);
		news_1_1.setTypeface(FontData.fontContents);
		news_1_1.setTextSize(mNewLayoutVO.mViewCssData.getFontSize());
		news_1_1.setTextColor(mNewLayoutVO.mViewCssData.getFontColor());
		news_1_1.setText(mNewLayoutVO.mNews.getContentsData());
	
		final JustifyTextView news_1_2 = (JustifyTextView)mLinear.findViewById(R.id.news1_2);
		news_1_2.setTypeface(FontData.fontContents);
		news_1_2.setTextSize(mNewLayoutVO.mViewCssData.getFontSize());
		news_1_2.setTextColor(mNewLayoutVO.mViewCssData.getFontColor());
		// This is the first column's overflow at this moment; the listener below replaces it
		// whenever the first column is laid out again.
		news_1_2.setText(news_1_1.getRestString()) ;
		
		// Overflow cascades 1 to 2 to 3 to 4 through these listeners. Here emptyRestText does
		// nothing, so the next column keeps its current text when the overflow becomes empty.
		news_1_1.setRestChangeListener(new JustifyTextView.IRestChangeListener() {
			public void changeRestText(String restStr){
				news_1_2.setText(restStr);
			}
			@Override
			public void emptyRestText() {
			}
		});
		
		final JustifyTextView news_1_3 = (JustifyTextView)mLinear.findViewById(R.id.news1_3);
		news_1_3.setTypeface(FontData.fontContents);
		news_1_3.setTextSize(mNewLayoutVO.mViewCssData.getFontSize());
		news_1_3.setTextColor(mNewLayoutVO.mViewCssData.getFontColor());
		news_1_3.setText(news_1_2.getRestString()) ;
		
		news_1_2.setRestChangeListener(new JustifyTextView.IRestChangeListener() {
			public void changeRestText(String restStr){
				news_1_3.setText(restStr);
			}
			@Override
			public void emptyRestText() {
			}
		});
		
		// The fourth column gets no rest listener in this class, so text beyond the fourth column
		// is not carried anywhere.
		final JustifyTextView news_1_4 = (JustifyTextView)mLinear.findViewById(R.id.news1_4);
		news_1_4.setTypeface(FontData.fontContents);
		news_1_4.setTextSize(mNewLayoutVO.mViewCssData.getFontSize());
		news_1_4.setTextColor(mNewLayoutVO.mViewCssData.getFontColor());
		news_1_4.setText(news_1_3.getRestString()) ;
		
		news_1_3.setRestChangeListener(new JustifyTextView.IRestChangeListener() {
			public void changeRestText(String restStr){
				news_1_4.setText(restStr);
			}
			@Override
			public void emptyRestText() {
			}
		});
	}
    
	/**
	 *  병합된 테이블 Layout을 적용함
	 */
	protected void setLayout(){
    	// 4_0_0 인 경우 이미지가 없는 경우 Layout MACRO View을 Inflate하고
        if(mNewLayoutVO.mMediaData == null){
        	mLinear = (LinearLayout)View.inflate(mContext, layout[4][0][0], null);
        }
        else{
			// 그렇지 않은 경우 상위 ( Sub_Core) 의 setLayout을 호출(가장 자신과 가까운 크기의 MACRO LAYOUT의  XML을 가져옴)
        	super.setLayout();
			// Logs the size, column position and span that super.setLayout worked with.
			Logger.i("["+mLayoutSize+"]["+ mColPos+"]["+mColSpan+"]");
        }

	}

	protected void setImage() {
        if(mNewLayoutVO.mMediaData == null){
//Do Nothing. No Image Layout
        }
        else{
    		// With media present, the picture-number strip is hidden and imgView1 is shown before
    		// Sub_Core loads the image.
    		LinearLayout layout = (LinearLayout)mLinear.findViewById(R.id.picture_number);
    		layout.setVisibility(View.GONE);
  
        	ImageView imageView = (ImageView)mLinear.findViewById(R.id.imgView1);
        	imageView.setVisibility(View.VISIBLE);
        	super.setImage();
        }
	}

	/**
	 * Width comes from mColSpan and height keeps the image's ratio; the multiplication is done
	 * before the division so integer rounding happens only once. Example: span 2 and an 800x600
	 * image give width 480 and height 600*480/800 = 360. Span 0 uses mViewWidth only when mColPos
	 * is 1, and any other span gives width 0 and so height 0. The method needs a non-null
	 * mMediaData, and an image width of 0 throws ArithmeticException.
	 */
	public LinearLayout.LayoutParams getParamsForImage(){
		int imgWidth = mNewLayoutVO.mMediaData.getWidth();
		int imgHeight = mNewLayoutVO.mMediaData.getHeight();
		int width = 0;
		switch(mColSpan){
			case 0:
				if(mColPos==1){
					width = mViewWidth;
				}
				break;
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

}
