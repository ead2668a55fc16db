/*
 * Feeds a ViewPager with one NewsFragment per section in mNewsData. Each fragment gets its
 * position, layout and group in a Bundle, and all of them share the same OnNewsSectionListener.
 * instantiateItem records the tag for each position so that getFragment can later find the live
 * fragment through the FragmentManager. Building a fragment also logs a page view for its section
 * with the Google Analytics tracker.
 */
package com.nordedex.tab2.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.nordedex.tab2.core.NewsFragment;
import com.nordedex.tab2.core.vo.ISectionData;

import java.util.HashMap;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class NordedexSectionAdapter extends FragmentPagerAdapter {
	private final String TAG = getClass().getSimpleName();

	/**
	 * Bundle keys under which getItem stores a section's position, layout name and group id for
	 * its fragment.
	 */
	public static final String FRAGMENT_NUM = "fragment.num"; // 번호
	public static final String FRAGMENT_LAYOUT = "fragment.layout"; // 레이아웃
	public static final String FRAGMENT_GROUP = "fragment.group"; // 그룹 아이디
	private List<ISectionData> mNewsData = null;
	private final HashMap<Integer, String> mFragmentTagList = new HashMap<Integer, String>();
	private OnNewsSectionListener mOnNewsSectionListener;
	private FragmentManager mFm;

	/**
	 * This constructor leaves mNewsData and mFm null, so getCount is 0. getFragment needs the
	 * three-argument constructor.
	 */
	public NordedexSectionAdapter(FragmentManager fm) {
		super(fm);
	}

	public NordedexSectionAdapter(FragmentManager fm,
			List<ISectionData> newsData, OnNewsSectionListener l) {
		this(fm);
		this.mNewsData = newsData;
		this.mOnNewsSectionListener = l;
		mFm = fm;
	}

	
	@Override
	public Fragment getItem(int arg0) {

		if (mNewsData == null){ 
			return null; 
		}

		ISectionData sectionData = mNewsData.get(arg0);
		// FragmentPagerAdapter calls getItem only when no fragment exists under the position's
		// tag, so a page already held by the FragmentManager is not logged again.
		String GoogleAnalyticsLog = "/SECTION/" + sectionData.getName();
		GoogleAnalyticsTracker.getInstance().trackPageView(GoogleAnalyticsLog);
		
		String layout = sectionData.getLayout();
		Bundle args = new Bundle();
		args.putInt(FRAGMENT_NUM, arg0);
		args.putString(FRAGMENT_LAYOUT, layout);
		args.putString(FRAGMENT_GROUP, sectionData.getGroup());

		NewsFragment newsFragment = NewsLayoutManager.newInstance(args);
		newsFragment.setOnNewsSectionListener(mOnNewsSectionListener); //콜백함수 넣어주기
		
		return newsFragment;
	}

	
	@Override 
	public Object instantiateItem(ViewGroup container, int position) {
		Object object = null;
		object = super.instantiateItem(container, position);
		
		String tag = makeFragmentName(container.getId(), position);
		mFragmentTagList.put(position, tag);
		// The tag is recorded before this check, so getFragment works for any object. Only a
		// NewsFragment goes on to have its listener set.
		if( object == null || !(object instanceof Fragment ) || !(object instanceof NewsFragment)) {
			return object; 
		}  
		
		NewsFragment newsFragment = (NewsFragment)object;
		// A fragment restored by the FragmentManager comes back without passing through getItem,
		// so the listener is attached again on every instantiate.
		newsFragment.setOnNewsSectionListener(mOnNewsSectionListener);
		
		return object;
	}

	public Fragment getFragment(int position) {

		String tag = mFragmentTagList.get(position); 
		Fragment fragment = mFm.findFragmentByTag(tag);

		return fragment;
	}

	@Override
	public int getCount() {
		return ((mNewsData == null) ? 0 : mNewsData.size());
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	/*
	 * Returns the fragment tag in the ViewPager.
	 * */
	private String makeFragmentName(int viewId, int index) {
		// Uses the same "android:switcher:<viewId>:<id>" form that FragmentPagerAdapter uses for
		// its own tags. The two match because getItemId is not overridden and so equals the
		// position.
		String ret = "android:switcher:" + viewId + ":" + index;
		Log.e(TAG, "android:switcher:" + viewId + ":" + index);
		return ret;
	}
}
