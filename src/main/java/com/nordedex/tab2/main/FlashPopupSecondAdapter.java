/*
 * Lists the RSS items of one RssHeader in a popup, showing each as a single-line, ellipsized,
 * dark-gray title. getView reads rows straight from the header's mRssItem list, and the adapter
 * shares that list with whoever passed the header in. add, clearAll and setRssHeader therefore
 * change what getCount and getView see. add merges a later page into that same list and copies the
 * header's paging and cache fields.
 */
package com.nordedex.tab2.main;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.FontData;
import com.nordedex.tab2.core.vo.etc.RssHeader;
import com.nordedex.tab2.core.vo.etc.RssItem;

import java.util.List;

public class FlashPopupSecondAdapter extends BaseAdapter {

	private Context mContext = null;
	public RssHeader mRssHeader = null;
	
	public FlashPopupSecondAdapter(Context context, RssHeader header) {
		mContext = context;
		mRssHeader = header;
	}

	@SuppressWarnings("unused")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		// The item is read before any view is built, so position must be below
		// mRssHeader.mRssItem.size(); getCount reports 0 when the header or its list is null.
		RssItem rssItem = mRssHeader.mRssItem.get(position);

		if (v == null) {

			LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.popup_flash_list_item, null);

			ViewHolder holder = new ViewHolder();
			holder.mTitleView = (TextView) v.findViewById(R.id.flashTitle);

			holder.mTitleView.setSingleLine();
			holder.mTitleView.setEllipsize(TextUtils.TruncateAt.END);
			holder.mTitleView.setText(rssItem.mTitle);
			holder.mTitleView.setTypeface(FontData.fontContents);
			holder.mTitleView.setTextColor(Color.DKGRAY);
			holder.mTitleView.setTextSize(17);
			holder.mTitleView.setPadding(5, 3, 10, 3);
			v.setTag(holder); 
		} else { 
			
			// A recycled row already holds the ViewHolder made in the inflate branch, so only the
			// title's text and style are set again for the new item.
			ViewHolder holder = (ViewHolder)v.getTag(); 	

			holder.mTitleView.setSingleLine();
			holder.mTitleView.setEllipsize(TextUtils.TruncateAt.END);
			holder.mTitleView.setText(rssItem.mTitle);
			holder.mTitleView.setTypeface(FontData.fontContents);
			holder.mTitleView.setTextColor(Color.DKGRAY);
			holder.mTitleView.setPadding(5, 3, 10, 3);
		}    
      
		return v;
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0; 
	}      
	
	/**
	 * Takes cache time, page, total count and TTL from newHeader and appends its items after the
	 * current ones in order. mRssHeader, its item list and newHeader's list must all be non-null.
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

	/**
	 * Empties the shared item list in place but keeps the header object and its paging fields.
	 */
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
	 
	class ViewHolder {
		public TextView mTitleView = null;
	}   
}
