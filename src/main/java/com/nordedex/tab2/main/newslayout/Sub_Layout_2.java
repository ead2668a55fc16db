/*
 * Fills a two-column news block: a headline, a subheadline, body text flowing across two justified
 * text views, and an optional first image sized to its column span. Without media data it inflates
 * the fixed layout[2][0][0] and hides the image group, instead of using the base class's table
 * lookup and photo logic. With media data, the image width grows per spanned column and the height
 * keeps the media's aspect ratio.
 */
package com.nordedex.tab2.main.newslayout;

import android.content.Context;
import android.util.Log;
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

public class Sub_Layout_2 extends Sub_Core {
    private final String TAG = getClass().getSimpleName();

    Sub_Layout_2(HkApp mApplication, Context context, NewsFragment.NewLayoutVO newLayoutVO, int layoutSize, int viewWidth) {
        super(mApplication, context, newLayoutVO, layoutSize, viewWidth);
    }

    @Override
    protected void setText() {
        // The headline and subheadline are styled and filled only when their text is not blank.
        // Otherwise the views keep what the layout defines.
        if (!StringUtil.isTrimEmpty(mNewLayoutVO.mHeadlineData.getHeadlineData())) {
            TextView head1 = (TextView) mLinear.findViewById(R.id.headline1);
            head1.setTypeface(FontData.fontTitle);
            head1.setTextSize(mNewLayoutVO.mHeadlineData.getFontSize());
            head1.setTextColor(mNewLayoutVO.mHeadlineData.getFontColor());
            head1.setText(mNewLayoutVO.mHeadlineData.getHeadlineData());
            head1.setPadding(0, mNewLayoutVO.mHeadlineData.getTop(), 0, mNewLayoutVO.mHeadlineData.getBottom());
        }

        if (!StringUtil.isTrimEmpty(mNewLayoutVO.mHeadlineData2nd.getHeadlineData())) {
            TextView subHead1 = (TextView) mLinear.findViewById(R.id.subline1);
            subHead1.setTypeface(FontData.fontTitle);
            subHead1.setTextSize(mNewLayoutVO.mHeadlineData2nd.getFontSize());
            subHead1.setTextColor(mNewLayoutVO.mHeadlineData2nd.getFontColor());
            subHead1.setText(mNewLayoutVO.mHeadlineData2nd.getHeadlineData());
            subHead1.setPadding(0, mNewLayoutVO.mHeadlineData2nd.getTop(), 0, mNewLayoutVO.mHeadlineData2nd.getBottom());
        }

        // The body flows across two views. news1_2 starts with the text that news1_1 reports as
        // left over right after being filled, and the listener below keeps news1_2 in step
        // whenever news1_1 reports a new remainder.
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
        news_1_2.setText(news_1_1.getRestString());

        news_1_1.setRestChangeListener(new JustifyTextView.IRestChangeListener() {
            @Override
            public void changeRestText(String restStr) {
                news_1_2.setText(restStr);
            }

            // An empty remainder leaves news1_2 with whatever text it already had.
            @Override
            public void emptyRestText() {

            }
        });
    }

    @Override
    protected void setLayout() {
        // Without media data there is no position or span to look up, so the plain 2_0_0 layout is
        // used.
        if(mNewLayoutVO.mMediaData == null){
            Log.e("Sub_Layout_2", "Layout is 2_0_0");
            mLinear = (LinearLayout) View.inflate(mContext, layout[2][0][0], null);
        } else {
            super.setLayout();
        }
    }

    @Override
    protected void setImage(){
        // Here the media data decides whether the image group is hidden, while the base method
        // decides by the photo list.
        if(mNewLayoutVO.mMediaData == null){
            FrameLayout fl_image_group = (FrameLayout) mLinear.findViewById(R.id.fl_image_group);
            if(fl_image_group != null) {
                fl_image_group.setVisibility(View.GONE);
            }
        } else {
            super.setImage();
        }
    }

    @Override
    public LinearLayout.LayoutParams getParamsForImage() {

        // The media width and height are used only for their aspect ratio.
        final int width = mNewLayoutVO.mMediaData.getWidth();
        final int height = mNewLayoutVO.mMediaData.getHeight();
        int viewWidth = 0;
        int viewHeight = 0;
        final float dm = HkApp.getContext().getResources().getDisplayMetrics().density;

        // Each extra column adds mViewWidth plus a 22-unit gap, and the total is scaled by
        // density. Example: mViewWidth 200, density 2 and span 2 give (400 + 22) * 2 = 844 px.
        switch(mColSpan) {
            case 0:
                if(mColPos == 1){
                    viewWidth = (int) ((mViewWidth) * dm);
                }
            case 1:
                viewWidth = (int) ((mViewWidth) * dm);
                break;
            case 2:
                viewWidth = (int) ((mViewWidth * 2 + 22) * dm);
                break;
            case 3:
                viewWidth = (int) ((mViewWidth * 3 + 44) * dm);
                break;
            default:
                break;
        }

        // Height keeps the media's aspect ratio using integer division. A 600 by 400 media at
        // width 844 gives 400 * 844 / 600 = 562.
        viewHeight = (height * viewWidth) / width;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth, viewHeight);
        return params;

    }
}
