/*
 * Shows a fixed-size progress bar by swapping the background of one child ImageView among twenty
 * stepped images from CProgressImages, drawn over a background set on the layout itself.
 * setProgress snaps the value to a 5% step and picks the matching image; getProgress returns that
 * step and getProgressValue the raw input. When the context class is named BridgeContext (the
 * layout editor's renderer), the constructor builds nothing, and drawing falls back to a platform
 * drawable.
 */
package com.nordedex.tab2.control;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * ProgressBar 커스텀
 */
public class CProgress extends LinearLayout {

	private Context mCtx;

	private ImageView imageView;
	private CUtility util;
	private CProgressImages images;
	/**
	 * Last snapped step, 0 to 100 in fives; mValue keeps the raw argument even when it is out of
	 * range.
	 */
	private int mPercent;
	private float mValue;

	/**
	 * True only under BridgeContext, in which case util, images and imageView stay null.
	 */
	private boolean bridgeXmlBlock;

	public CProgress(Context context) {
		super(context);
		mPercent = 0;
		mValue = 0;
		bridgeXmlBlock = false;
		mCtx = context;
		util = new CUtility(context);
		images = new CProgressImages(context);
		imageView = new ImageView(context);
		// Sizes are density-independent units scaled by CUtility.convertPixel, e.g. density 1.5
		// gives 606 by 21 pixels; CUtility casts the context to Activity, so an Activity context
		// is required.
		LayoutParams layout = new LayoutParams(util.convertPixel(404), util.convertPixel(14));
		imageView.setLayoutParams(layout);
		
		Resources res = context.getResources();
		// The background is found by name at run time; if no such drawable exists, getDrawable
		// throws.
		int resID = res.getIdentifier("progressbar_bg", "drawable", mCtx.getPackageName());
		setBackgroundDrawable(res.getDrawable(resID));
		
		// Negative padding lets the child reach past the background's edges; at density 1.5 the
		// int cast truncates these to -3 and -1.
		setPadding(util.convertPixel(-2), util.convertPixel(-1), util.convertPixel(-2), util.convertPixel(-1));
		setLayoutParams(new LayoutParams(util.convertPixel(404), util.convertPixel(14)));
		setGravity(Gravity.CENTER);
		addView(imageView);
	}

	public CProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPercent = 0;
		mValue = 0;
		bridgeXmlBlock = false;
		mCtx = context;
		
		if("BridgeContext".equals(mCtx.getClass().getSimpleName())) {
			bridgeXmlBlock = true;
		} else {
			util = new CUtility(context);
			images = new CProgressImages(context);
	
			imageView = new ImageView(context);
			LayoutParams layout = new LayoutParams(util.convertPixel(404), util.convertPixel(14));
			imageView.setLayoutParams(layout);
			
			Resources res = context.getResources();
			int resID = res.getIdentifier("progressbar_bg", "drawable", mCtx.getPackageName());
			setBackgroundDrawable(res.getDrawable(resID));
			
			setPadding(util.convertPixel(-2), util.convertPixel(-1), util.convertPixel(-2), util.convertPixel(-1));
			setLayoutParams(new LayoutParams(util.convertPixel(404), util.convertPixel(14)));
			setGravity(Gravity.CENTER);
			addView(imageView);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {		
		if(bridgeXmlBlock) {
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			
			if(widthMode == MeasureSpec.AT_MOST)
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.EXACTLY, getDefaultSize(404, 1));
			
			if(heightMode == MeasureSpec.AT_MOST)
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.EXACTLY, getDefaultSize(14, 1));
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// With no child built, the preview draws the platform indeterminate horizontal drawable
		// stretched to the view's current bounds.
		if(bridgeXmlBlock) {
			Drawable prog = mCtx.getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal);
			prog.setBounds(0, 0, getWidth(), getHeight());
			prog.draw(canvas);
		} else {
			super.dispatchDraw(canvas);
		}
	}

	public int getProgress() {
		return mPercent;
	}

	public float getProgressValue() {
		return mValue;
	}

	/** 프로그레스 리셋 (0) **/
	public void setProgressReset() {
		setProgress(0);
		// setProgress(0) takes its out-of-range branch and returns before touching the image, so
		// the image is cleared here; the null check covers the preview case.
		if(imageView != null)
			imageView.setBackgroundDrawable(null);
	}

	/**
	 * Values from 5 up to below 100 snap down to a multiple of 5 and pick image index/5-1, e.g.
	 * 37.5 gives mPercent 35 and image 6. Exactly 100 uses the last image (19). Anything else,
	 * including values below 5, negatives and over 100, sets mPercent to 0 and returns without changing the
	 * shown image.
	 */
	public void setProgress(float percent) {
		mValue = percent;
		int index = 0;
		if(percent >= 5 && percent < 100) {
			index = (int) Math.floor(percent / 5);
			mPercent = index * 5;
			index = index - 1;
		} else if(percent == 100) {
			index = 20 - 1;
			mPercent = 100;
		} else {
			mPercent = 0;
			return;
		}
		imageView.setBackgroundDrawable(images.getDrawable(index));
	}
}
