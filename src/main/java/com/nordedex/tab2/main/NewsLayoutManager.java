/*
 * Picks the news fragment class for an article from the layout name stored under "fragment.layout"
 * in the given Bundle, then hands that same Bundle to the new fragment as its arguments. Each
 * known name maps to one public static nested subclass of a layout class, and each subclass has a
 * no-argument newInstance factory. Any name not listed falls through to Layout_default, which is a
 * bare NewsFragment. Because the subclasses are public, static and have the implicit no-argument
 * constructor, the framework can recreate them by class name.
 */
package com.nordedex.tab2.main;

import android.os.Bundle;
import android.util.Log;

import com.nordedex.tab2.core.NewsFragment;
import com.nordedex.tab2.main.newslayout.Layout_FullAd;
import com.nordedex.tab2.main.newslayout.Layout_n1;
import com.nordedex.tab2.main.newslayout.Layout_n12;
import com.nordedex.tab2.main.newslayout.Layout_n2_1;
import com.nordedex.tab2.main.newslayout.Layout_n2_2;
import com.nordedex.tab2.main.newslayout.Layout_n3_1;
import com.nordedex.tab2.main.newslayout.Layout_n4_bp;
import com.nordedex.tab2.main.newslayout.Layout_n5_1;
import com.nordedex.tab2.main.newslayout.Layout_n5_3;
import com.nordedex.tab2.main.newslayout.Layout_n6_1;
import com.nordedex.tab2.main.newslayout.Layout_n6_3;
import com.nordedex.tab2.main.newslayout.Layout_n6_hp;
import com.nordedex.tab2.main.newslayout.Layout_n7;
import com.nordedex.tab2.main.newslayout.Layout_n7_2;
import com.nordedex.tab2.main.newslayout.Layout_n7_3;
import com.nordedex.tab2.main.newslayout.Layout_n8_1;
import com.nordedex.tab2.main.newslayout.Layout_n9;
import com.nordedex.tab2.util.StringUtil;

/**
 * 기사의 레이아웃을 정한다. 
 *
 */
public class NewsLayoutManager {
	
	/**
	 * Builds the fragment for args, which must not be null. The layout name is compared in a fixed
	 * order, and the first exact match decides the class. Names carry the ".xml" suffix and their
	 * exact case, so "layout_N9.xml" matches but "layout_n9.xml" falls to the default.
	 */
	public static NewsFragment newInstance(Bundle args) {
		// Bundle.getString returns null when the key is absent, and that case ends in the default
		// branch.
		String mLayout = args.getString("fragment.layout");
		// Logs at error level on every call; the "" + prefix prints "null" when the key is
		// missing.
		Log.e("NewsLayoutManager", "" + mLayout);
		NewsFragment mFragment;
		if(StringUtil.equalData(mLayout, "layout_N9.xml")) {
			mFragment = StaticLayout_n9.newInstance();
		}else if(StringUtil.equalData(mLayout, "layout_N2_1.xml")) {
			mFragment = StaticLayout_n2_1.newInstance();
		}else if(StringUtil.equalData(mLayout, "layout_N2_2.xml")) {
			mFragment = StaticLayout_n2_2.newInstance();
		}else if(StringUtil.equalData(mLayout, "layout_N3_1.xml")) {
			mFragment = StaticLayout_n3_1.newInstance();
		}else if(StringUtil.equalData(mLayout, "layout_N4_BP.xml")) {
			mFragment = StaticLayout_n4_bp.newInstance();
		}else if(StringUtil.equalData(mLayout, "layout_N5_1.xml")) {
			mFragment = StaticLayout_n5_1.newInstance();
		}else if(StringUtil.equalData(mLayout, "layout_N5_3.xml")) {
			mFragment = StaticLayout_n5_3.newInstance();
		}else if(StringUtil.equalData(mLayout, "layout_N6_1.xml")) {
			mFragment = StaticLayout_n6_1.newInstance();
		}else if(StringUtil.equalData(mLayout, "layout_N6_3.xml")) {
			mFragment = StaticLayout_n6_3.newInstance();
		}else if(StringUtil.equalData(mLayout, "layout_N6_HP.xml")) {
			mFragment = StaticLayout_n6_hp.newInstance();
		}else if(StringUtil.equalData(mLayout, "layout_N7.xml")) {
			mFragment = StaticLayout_n7.newInstance();
		}else if(StringUtil.equalData(mLayout, "layout_N7_2.xml")) {
			mFragment = StaticLayout_n7_2.newInstance();
		}else if(StringUtil.equalData(mLayout, "layout_N7_3.xml")) {
			mFragment = StaticLayout_n7_3.newInstance();
		}else if(StringUtil.equalData(mLayout, "layout_N8_1.xml")) {
			mFragment = StaticLayout_n8_1.newInstance();
		}else if(StringUtil.equalData(mLayout, "layout_N1.xml")) {
			mFragment = StaticLayout_n1.newInstance();
		}else if(StringUtil.equalData(mLayout, "layout_FullAd.xml")) {
			mFragment = StaticLayout_FullAd.newInstance();
		}else if(StringUtil.equalData(mLayout, "layout_time_news.xml")) {
			mFragment = StaticLayout_n12.newInstance();
		}else{
			// Reached for unknown names and, through StringUtil.equalData, for a missing name, so
			// a caller always gets a usable fragment.
			mFragment = Layout_default.newInstance();
		}
		// Done once after the branch, so every layout, the default included, receives the whole
		// Bundle, including "fragment.layout" itself.
		mFragment.setArguments(args);
		return mFragment;
	}

	/**
	 * Fallback layout that adds nothing to NewsFragment.
	 */
	public static class Layout_default extends NewsFragment {
		public static NewsFragment newInstance() {
                   return new Layout_default();
		}
	}
	/**
	 * Same pattern as every StaticLayout_* below: a subclass with no added behaviour whose factory
	 * is what newInstance(Bundle) calls for one layout name.
	 */
	public static class StaticLayout_n9 extends Layout_n9 {
		public static NewsFragment newInstance() {
		return new StaticLayout_n9();
		}
	}

	public static class StaticLayout_n1 extends Layout_n1 {
		public static NewsFragment newInstance() {
		return new StaticLayout_n1();
		}
	}
	public static class StaticLayout_n2_1 extends Layout_n2_1 {
		public static NewsFragment newInstance() {
		return new StaticLayout_n2_1();
		}
	}
	public static class StaticLayout_n2_2 extends Layout_n2_2 {
		public static NewsFragment newInstance() {
		return new StaticLayout_n2_2();
		}
	}
	public static class StaticLayout_n3_1 extends Layout_n3_1 {
		public static NewsFragment newInstance() {
		return new StaticLayout_n3_1();
		}
	}
	public static class StaticLayout_n4_bp extends Layout_n4_bp {
		public static NewsFragment newInstance() {
		return new StaticLayout_n4_bp();
		}
	}
	public static class StaticLayout_n5_1 extends Layout_n5_1 {
		public static NewsFragment newInstance() {
		return new StaticLayout_n5_1();
		}
	}
	public static class StaticLayout_n5_3 extends Layout_n5_3 {
		public static NewsFragment newInstance() {
		return new StaticLayout_n5_3();
		}
	}
	public static class StaticLayout_n6_1 extends Layout_n6_1 {
		public static NewsFragment newInstance() {
		return new StaticLayout_n6_1();
		}
	}
	public static class StaticLayout_n6_3 extends Layout_n6_3 {
		public static NewsFragment newInstance() {
		return new StaticLayout_n6_3();
		}
	}
	public static class StaticLayout_n6_hp extends Layout_n6_hp {
		public static NewsFragment newInstance() {
		return new StaticLayout_n6_hp();
		}
	}
	public static class StaticLayout_n7 extends Layout_n7 {
		public static NewsFragment newInstance() {
		return new StaticLayout_n7();
		}
	}
	public static class StaticLayout_n7_2 extends Layout_n7_2 {
		public static NewsFragment newInstance() {
		return new StaticLayout_n7_2();
		}
	}
	public static class StaticLayout_n7_3 extends Layout_n7_3 {
		public static NewsFragment newInstance() {
		return new StaticLayout_n7_3();
		}
	}
	public static class StaticLayout_n8_1 extends Layout_n8_1 {
		public static NewsFragment newInstance() {
		return new StaticLayout_n8_1();
		}
	}
	
	/**
	 * Selected by "layout_time_news.xml" rather than by a name containing n12.
	 */
	public static class StaticLayout_n12 extends Layout_n12 {
		public static NewsFragment newInstance() {
			return new StaticLayout_n12();
		}
	}
	
	/**
	 * Selected by "layout_FullAd.xml".
	 */
	public static class StaticLayout_FullAd extends Layout_FullAd {
		public static NewsFragment newInstance() {
			return new StaticLayout_FullAd();
		}
	}
}
