/*
 * Drives the title bar inside the given frame by swapping the title image for each group and
 * switching the bar between a main look and a sub look. The constructor looks up the views and
 * wires the clicks, and changeUI(groupID) is then called for each group shown. mState remembers
 * the current look, so the button and bar backgrounds are redrawn only when the look changes.
 * getImage picks the title drawable from the section_text typed array by group number, or a fixed
 * image for the ticker group, and as a side effect shows or hides the reload button. Clicks on the
 * title images and on reload go to the OnNewsSectionListener.
 */
package com.nordedex.tab2.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.EnumClass;
import com.nordedex.tab2.util.ImageApiLoader;
import com.nordedex.tab2.util.Logger;
import com.nordedex.tab2.util.StringUtil;

/**
 * Title menuページのクラスです。
 */
public class SettingTitleMenu implements View.OnClickListener {
		
	private String TAG = getClass().getSimpleName();
	
	private LinearLayout mTitleBg;
	// 상단 = 텍스트 색일경우 
	private ImageView mTitleName, mTitleNameBlack;
	/**
	 * Shown only while the ticker group's title is displayed; getImage toggles it.
	 */
	public ImageView mMainReload;
	private FrameLayout mFrame;
	private RadioButton mTopNews, mTopMarket, mTopWeb, mTopOption;
	
	Context mContext;
	OnNewsSectionListener mOnNewsSecitonListener;
	
	/**
	 * Made visible when reload is clicked; nothing in this class hides it again.
	 */
	private ProgressBar progressBar; 
	
	protected TypedArray mTxtArray;				// title 색 종류
				
	/**
	 * Starts as TITLE_MAIN, so a first changeUI with group "1" swaps only the title image and
	 * keeps the backgrounds from the layout.
	 */
	EnumClass.MainTitleSet mState = EnumClass.MainTitleSet.TITLE_MAIN;
	
	SettingTitleMenu() {
		
	}
	
	public SettingTitleMenu(Context context, FrameLayout frame, OnNewsSectionListener newsListener) {
		mFrame = frame;
		mContext = context;
		mOnNewsSecitonListener = newsListener;
		
		// setUI must run first, because setEvent registers listeners on the views it looks up.
		setUI();
		setEvent();
	}
	
	private void setUI() {
		mTitleBg = (LinearLayout) mFrame.findViewById(R.id.title_menu_bg);
		mTitleName = (ImageView) mFrame.findViewById(R.id.title_menu_name);
		mTitleNameBlack = (ImageView) mFrame.findViewById(R.id.title_menu_name_black);
		mTopNews = (RadioButton) mFrame.findViewById(R.id.menu_top_news);
		mTopMarket = (RadioButton) mFrame.findViewById(R.id.menu_top_market);
		mTopWeb = (RadioButton) mFrame.findViewById(R.id.menu_top_web);
		mTopOption = (RadioButton) mFrame.findViewById(R.id.menu_top_option);
		
		mMainReload = (ImageView) mFrame.findViewById(R.id.main_reload);
		
		// Looked up from the root view rather than mFrame, so the bar may sit outside the title
		// frame.
		progressBar = (ProgressBar) mFrame.getRootView().findViewById(R.id.loading_progress);
	}
	
	private void setEvent() {
		// Loaded here; getImage loads it again if it is still null.
		mTxtArray = mContext.getResources().obtainTypedArray(R.array.section_text);
		
		mTitleName.setOnClickListener(this);
		mTitleNameBlack.setOnClickListener(this);
		mMainReload.setOnClickListener(this);
	}
	
	/**
	 * groupIDによって、ページをチェンジする(TitleMenu, TitleMenu-blackTxt)
	 * @param groupID　GroupID
	 */
	public void changeUI(String groupID) {
		
		EnumClass.MainTitleSet mNextState;
		
		// Only group "1" selects the main look; every other id, the ticker group included, selects
		// the sub look.
		if ( StringUtil.equalData(groupID, "1")) {
			mNextState = EnumClass.MainTitleSet.TITLE_MAIN;
		} else {
			mNextState = EnumClass.MainTitleSet.TITLE_SUB;
		}
		
		// The title changes on every call, but backgrounds change only when the look changes: "1"
		// to "3" redraws them, while "3" to "5" swaps only the title.
		if ( mState == mNextState ) {
			setChangeSubject(groupID);
		} else {
			setChangeSubject(groupID);
			setChangeMenuGroup(mNextState);
		}
		
		mState = mNextState;
	}
	
	/**
	 * 左上題名を換える
	 * @param groupID
	 */
	private void setChangeSubject(String groupID) {

		int mResourceID = getImage(groupID);
		
		// -1 means getImage found no drawable, and the current title is then left as it is.
		if ( -1 != mResourceID ) {
			// ロゴ変わり
			if( mResourceID == R.drawable.title_main_logo ) {
				mTitleName.setScaleType(ImageView.ScaleType.FIT_XY);
				// The main logo goes through setTargetImage with the "logo" and "landscape"
				// arguments and the bundled drawable; other titles are set straight from their
				// drawable.
				ImageApiLoader.setTargetImage("logo", "landscape", mTitleName, R.drawable.title_main_logo); 
			// それ以外の題名変わり
			} else {
				mTitleName.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageApiLoader.setDrawableImage(mTitleName, mResourceID);
			}
			
			return;
		}
	}
	
	/**
	 * 背景変わり
	 * @param state
	 */
	private void setChangeMenuGroup(EnumClass.MainTitleSet state) {
		
		// main
		if ( EnumClass.MainTitleSet.TITLE_MAIN == state ) {
			mTopNews.setBackgroundResource(R.drawable.group_top_news);
			mTopMarket.setBackgroundResource(R.drawable.group_top_market);
			mTopWeb.setBackgroundResource(R.drawable.group_top_web);
			mTopOption.setBackgroundResource(R.drawable.group_top_option);

			// In the main look the black title is hidden and the plain title takes clicks; the sub
			// look does the reverse.
			mTitleNameBlack.setVisibility(View.GONE);
			mTitleName.setClickable(true);
			
			mTitleBg.setBackgroundResource(R.drawable.market_titlebar);
		}
		
		// subMenu
		if ( EnumClass.MainTitleSet.TITLE_SUB == state ) {
			mTopNews.setBackgroundResource(R.drawable.group_top_news_sub);
			mTopMarket.setBackgroundResource(R.drawable.group_top_market_sub);
			mTopWeb.setBackgroundResource(R.drawable.group_top_web_sub);
			mTopOption.setBackgroundResource(R.drawable.group_top_option_sub);
			
			mTitleNameBlack.setVisibility(View.VISIBLE);
			mTitleName.setClickable(false);
			
			mTitleBg.setBackgroundResource(R.drawable.title_menu_bg);
		}
	}
	
	/**
	 * 題名チェンジ
	 * @param groupID GroupID
	 * @return　ResourceID
	 */
	private int getImage(String groupID) {
		
		int mRtnResourceID = -1;
		
		if ( null == mTxtArray ) {
			mTxtArray = mContext.getResources().obtainTypedArray(R.array.section_text);
		}
	
		// Results of zero or below are clamped to 1, so such ids use the first array entry.
		int mSectionIndex =  StringUtil.parseInteger(groupID);

		if ( mSectionIndex <= 0) {
			mSectionIndex = 1;
		}
	
		// GroupID = TICKER
		String mTicker_ID = mContext.getResources().getString(R.string.config_TickerGroupID);
		
		// Ticker
		if ( StringUtil.equalData(mTicker_ID, groupID) ) {
			// hsection text : 速報
			mRtnResourceID = R.drawable.title_hsection_text;
			// The reload button appears only for the ticker group; every other group hides it
			// below.
			mMainReload.setVisibility(View.VISIBLE);			
		
		// Ticker以外
		} else {
			
			if ( mMainReload.isShown() ) {						
				mMainReload.setVisibility(View.GONE);
			}				
			
			try {
				// Entries are 0-based, so group "3" reads entry 2; an index past the end is caught
				// and yields -1.
				mRtnResourceID = mTxtArray.getResourceId(mSectionIndex - 1, 1);
			} catch (ArrayIndexOutOfBoundsException ae) {
				mRtnResourceID = -1;
			}
		}
		
		return mRtnResourceID;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_menu_name_black:
				// The black title always opens the menu list.
				mOnNewsSecitonListener.onStartMenuListVisible();
				break;
			
		case R.id.title_menu_name:
				// The plain title opens the list only while the black title is not visible, that
				// is, in the main look.
				if ( View.VISIBLE != mTitleNameBlack.getVisibility() ) {
					mOnNewsSecitonListener.onStartMenuListVisible();					
				}
				break;

		case R.id.main_reload:
				if ( null != mOnNewsSecitonListener ) {
					// Asks the listener to fetch the ticker data again and shows the loading bar
					// while it works.
					mOnNewsSecitonListener.onStartTickerData();
					
					progressBar.setVisibility(View.VISIBLE);
					
					Logger.i("Click : refreshButton");
				}
				break;
		}
	}
}
