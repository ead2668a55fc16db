package com.nordedex.tab2.main;

import android.content.Context;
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

public class PushNewsPopupAdapter extends BaseAdapter {
	
	private Context mContext = null;
	public RssHeader mRssHeader = null;

	/**
	 * Caches the row's text views so recycled rows skip findViewById.
	 */
	class ViewHolder {
		public TextView mTitleView = null;
		public TextView mTimeView = null;			
	}

	public PushNewsPopupAdapter(Context c, RssHeader rssHeader) {
		mContext = c;
		mRssHeader = rssHeader;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// An index outside the item list throws here; getCount keeps the list within range.
		RssItem currItem = mRssHeader.mRssItem.get(position);
		RssItem prevItem = null;
		
		if (position > 0) {
			prevItem = mRssHeader.mRssItem.get(position-1);	
		}
		
		ViewHolder viewHolder = null;
		// 현재 Position의 View(convertView)를 검사하여 null일 경우 생성하고 데이터를 연결해준다.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.popup_push_news_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mTitleView = (TextView) v.findViewById(R.id.title);
			viewHolder.mTimeView = (TextView) v.findViewById(R.id.time);

			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}

		if (currItem != null) {
			LinearLayout newsDateLayout = (LinearLayout) v.findViewById(R.id.newsDateLayout);
			TextView newsDateView = (TextView) v.findViewById(R.id.newsDate);
			// mPubDate, when present, must hold at least 10 characters, starting with a yyyy-MM-dd date, or
			// substring throws. Example: "2020-01-05 09:30:00" shows as "2020.01.05".
			String newsDate = currItem.mPubDate != null ? currItem.mPubDate.substring(0, 10).replace("-", ".") : "";
			
			//날짜 변경시에만 날짜라인 보이도록 한다.
			if(currItem.mPubDate != null && showNewsDate(prevItem, currItem)) {
				newsDateView.setText(newsDate);
				newsDateLayout.setVisibility(View.VISIBLE);
			} else {
				newsDateView.setText("");
				newsDateLayout.setVisibility(View.GONE);
			}
			
			showNewsDate(prevItem, currItem);
			
			viewHolder.mTitleView.setText(currItem.mTitle.replace("\n", " "));			
			viewHolder.mTimeView.setText(getTime(currItem.mPubDate));
		}
		return v;
	}
	
	/**
	 * 현재 날짜와 이전 데이터의 날짜를 비교하여 true 면 날짜 라인 보여준다, false면 안보여준다.
	 * 
	 * @param prevItem
	 * @param currItem
	 * @return
	 */
	 boolean showNewsDate(RssItem prevItem, RssItem currItem) {
		
		// With no earlier item, or an earlier item without a date, the header is shown.
		boolean dateCheck = true;
		
		if (prevItem != null && prevItem.mPubDate !=  null && currItem.mPubDate != null) {
			String prevNewsDate = prevItem.mPubDate.substring(0, 10).replace("-", ".");
			String currNewsDate = currItem.mPubDate.substring(0, 10).replace("-", ".");
			
			if(prevNewsDate.equals(currNewsDate)) {
				dateCheck = false;
			}
		}
		return dateCheck;
	}

	/* getCount() - 데이터의 개수를 확인.      */
	public int getCount() {
		// Returns 0 when there is no header or item list, so the list shows nothing.
		return mRssHeader != null && mRssHeader.mRssItem != null ? mRssHeader.mRssItem.size() : 0;
	}

	/* getItem() - 특정 Position에 데이터를 확인.   */
	public Object getItem(int position) {		
		List<RssItem> item = mRssHeader.mRssItem;
		RssItem rssItem = item.get(position);
		return rssItem;
	}

	/* getItemId() - 데이터의 ID를 확인.  */
	public long getItemId(int position) {
		// All rows report id 0, so the ids cannot tell items apart.
		return 0;
	}
	
	/*  데이터 삽입시에 사용될 함수    */
	public void add(RssHeader rssHeader) {
		// Copies paging metadata from the new page and appends its items to the current header. A
		// header must already be set.
		mRssHeader.mCacheTime = rssHeader.mCacheTime;
		mRssHeader.mPage = rssHeader.mPage;
		mRssHeader.mTotalCount = rssHeader.mTotalCount;
		mRssHeader.mTTL = rssHeader.mTTL;
		
		int count = rssHeader.mRssItem.size();
		List<RssItem> addList = rssHeader.mRssItem;
		
		for (int i=0; i < count; i++) {
			mRssHeader.mRssItem.add(addList.get(i));
		}
	}
	
	/*  기존의 저장된 데이터를 모두 제거       */
	public void clearAll() {
		if (mRssHeader != null && mRssHeader.mRssItem != null) {
			mRssHeader.mRssItem.clear();
		}
	}
	
	public boolean isRssHeader() {
		if (mRssHeader != null) {
			return true;
		} else {
			return false;
		}
	}
	
	public void setRssHeader(RssHeader rssHeader) {
		mRssHeader = rssHeader;
	}
	
	
	/**
	 * Expects "date time" separated by exactly one space and returns HH:mm. Example: "2020-01-05
	 * 09:30:00" gives "09:30"; a time part shorter than that is returned whole. Any other shape
	 * gives an empty string.
	 */
	public String getTime(String date) {
	    
		String result = "";
		if (StringUtil.isTrimEmpty(date)) {
			return result;
		}
		String[] dates = date.split(" ");
		
		if(dates.length != 2) {
			return result;
		}
		else {
			return dates[1].length() >= 5 ? dates[1].substring(0,5) : dates[1];
		}		
	}
}
