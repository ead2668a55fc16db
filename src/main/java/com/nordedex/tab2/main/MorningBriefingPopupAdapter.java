/*
 * Lists morning-briefing RSS items, each with a title and an hh:mm time, and adds a date header
 * above any item whose publication date differs from the item before it. Rows are read from the
 * RssHeader passed in. add and clearAll change its item list in place, and setRssHeader replaces
 * the header. Both the date header and the time are cut from mPubDate, which is expected in
 * "yyyy-MM-dd HH:mm..." form.
 */
package com.nordedex.tab2.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.vo.etc.RssHeader;
import com.nordedex.tab2.core.vo.etc.RssItem;
import com.nordedex.tab2.util.StringUtil;

import java.util.List;

public class MorningBriefingPopupAdapter extends BaseAdapter {

	private Context mContext = null;
	public RssHeader mRssHeader = null;
	
	public MorningBriefingPopupAdapter(Context context, RssHeader header) {
		mContext = context;
		mRssHeader = header;
	}

	@SuppressWarnings("unused")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		// The previous item is fetched because the date header is decided by comparing with the
		// row above. The first row has no previous item, so it gets the header whenever it has a
		// date.
		RssItem currItem = mRssHeader.mRssItem.get(position);
		RssItem prevItem = null;
		if( position > 0){
			prevItem = mRssHeader.mRssItem.get(position-1);
		}

		if (v == null) {

			LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.popup_morning_briefing_list_item, null);

			ViewHolder holder = new ViewHolder();

			holder.mTitleView = (TextView) v.findViewById(R.id.title);
			holder.mTimeView = (TextView) v.findViewById(R.id.time);
			holder.mTitleView.setSingleLine();
			holder.mTitleView.setEllipsize(TextUtils.TruncateAt.END);

			v.setTag(holder); 
		} else { 

			ViewHolder holder = (ViewHolder) v.getTag();
		}

		if( currItem != null ){
			// The date views are looked up and set on every bind instead of being kept in the
			// holder, and the else branch hides them, so a recycled row never keeps its earlier
			// item's header.
			LinearLayout newsDateLayout = (LinearLayout) v.findViewById(R.id.newsDateLayout);
			TextView newsDateView = (TextView) v.findViewById(R.id.newsDate);
			// Assumes mPubDate, when present, starts with a 10-character date: "2011-09-07 06:23"
			// gives "2011.09.07"; shorter strings throw.
			String newsDate = currItem.mPubDate != null ? currItem.mPubDate.substring(0, 10).replace("-", ".") : "";
			if (currItem.mPubDate != null && showNewsDate(prevItem, currItem)) {
				newsDateView.setText(newsDate);
				newsDateLayout.setVisibility(View.VISIBLE);
			} else {
				newsDateView.setText("");
				newsDateLayout.setVisibility(View.GONE);
			}
	
			showNewsDate(prevItem, currItem);
			// The holder is fetched again here because the ones declared in the branches above are
			// out of scope.
			ViewHolder holder = (ViewHolder)v.getTag();

			holder.mTitleView.setText(currItem.mTitle);
			holder.mTimeView.setText(getTime(currItem.mPubDate));
		}

		return v;
	}   
         
	/**
	 * Returns false only when both items have a pub date and their first ten characters match,
	 * e.g. "2011-09-07 21:10" followed by "2011-09-07 06:23". A missing previous item or any null
	 * date gives true.
	 */
	boolean showNewsDate(RssItem prevItem, RssItem currItem){
		boolean ret = true;
		
		if( prevItem != null && prevItem.mPubDate != null && currItem.mPubDate != null ){
			String prevNewsDate = prevItem.mPubDate.substring(0, 10).replace("-", ".");
			String currNewsDate = currItem.mPubDate.substring(0, 10).replace("-", ".");	
	
			if (prevNewsDate.equals(currNewsDate)) {
				ret = false;
			}
		}
		
		return ret;
	}
	
	
	@Override   
	public int getCount() { 
		if( mRssHeader != null && mRssHeader.mRssItem != null ) { 
			return mRssHeader.mRssItem.size(); 
		} else { 
			return 0; 
		}
	} 


	@Override 
	public Object getItem(int position) {      
		return mRssHeader.mRssItem.get(position); 		   
	}  

	@Override   
	public long getItemId(int position) {  
		// Every row reports id 0.
		return 0; 
	}      
	
	/**
	 * Copies cache time, page, total count and TTL from newHeader and appends its items in order.
	 * mRssHeader, its list and newHeader's list must be non-null.
	 */
	public void add(RssHeader newHeader) {

		mRssHeader.mCacheTime = newHeader.mCacheTime;
		mRssHeader.mPage = newHeader.mPage;
		mRssHeader.mTotalCount = newHeader.mTotalCount;
		mRssHeader.mTTL = newHeader.mTTL;

		int count = newHeader.mRssItem.size();
		List<RssItem> addList = newHeader.mRssItem;

		for (int i = 0; i < count; i++) {
			mRssHeader.mRssItem.add(addList.get(i));
		}
	}

	public void clearAll() {
		if (mRssHeader != null && mRssHeader.mRssItem != null) {
			mRssHeader.mRssItem.clear();
		}
	}

	public boolean isRssHeader() {
		return mRssHeader != null ? true : false;
	}

	public void setRssHeader(RssHeader newHeader) {
		mRssHeader = newHeader;
	}

	/**
	 * 뉴스 항목을 표시할 때 시간만을 표시하기 위해, 전체 날짜에서 시간 부분만을 분할함. 
	 * (ex 2011-09-07 06:23:13 -> 06:23)
	 * 
	 * @param arrayPubDate 날짜와 시간 문자열
	 * @return 시간
	 */
	public String getTime(String arrayPubDate) {
		String ret = "";
		if( StringUtil.isTrimEmpty(arrayPubDate) == true ) {
			return ret;
		}
			
		// A date without exactly one space, such as "2011-09-07", splits into some number of parts
		// other than two and yields "".
		String[] pubDate = arrayPubDate.split(" ");
		if(pubDate.length != 2) {    	
			return ret;
		}

		// Takes hh:mm, for example "06:23:13" gives "06:23"; a time part shorter than 5 characters
		// is returned whole.
		ret = pubDate[1].length() >= 5 ? pubDate[1].substring(0,5) : pubDate[1];
		return ret;
	}
	
	class ViewHolder {
		public TextView mTitleView = null;
		public TextView mTimeView = null;
	}   
}
