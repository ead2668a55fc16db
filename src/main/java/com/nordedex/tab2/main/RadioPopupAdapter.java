/*
 * Adapts the item list inside a RadioRSSHeader to list rows showing a 1-based number and a title.
 * Pages are appended into that one list through add(), so a row's position is already list-wide.
 * The header may start out null: getCount() returns 0 for a null header or a null list, while the
 * other accessors expect both to be present.
 */
package com.nordedex.tab2.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.FontData;
import com.nordedex.tab2.core.vo.etc.RadioRSSHeader;
import com.nordedex.tab2.core.vo.etc.RadioRSSItem;

import java.util.List;

public class RadioPopupAdapter extends BaseAdapter {

	private Context mContext = null;
	public RadioRSSHeader mRadioRssHeader = null;
	/**
	 * Page size for getPositionNum.
	 */
	private final int ONE_PAGE_LIST_COUNT = 15;

	public RadioPopupAdapter(Context context, RadioRSSHeader radioRssHeader) {
		mContext = context;
		mRadioRssHeader = radioRssHeader;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder viewHolder;

		// Looked up before the recycle check so both branches fill the row from the same item.
		RadioRSSItem radioRssItem = mRadioRssHeader.mRssItem.get(position);

		// Inflates and builds the holder only when there is no recycled row. The font, colour and
		// listen icon are set once here, since a recycled row keeps them.
		if (v == null) {
			LayoutInflater inflator = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflator.inflate(R.layout.popup_radio_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mNumberView = (TextView) v.findViewById(R.id.number);
			// Row 0 shows "1"; positions count across all appended pages.
			viewHolder.mNumberView.setText((position + 1) + "");
			viewHolder.mNumberView.setTypeface(FontData.fontContents);
			viewHolder.mNumberView.setTextColor(Color.BLACK);

			viewHolder.mTitleView = (TextView) v.findViewById(R.id.title);
			viewHolder.mTitleView.setText(radioRssItem.mTitle);
			viewHolder.mTitleView.setTypeface(FontData.fontContents);
			viewHolder.mTitleView.setTextColor(Color.BLACK);

			viewHolder.mListenView = (ImageView) v.findViewById(R.id.listen);
			viewHolder.mListenView.setBackgroundResource(R.drawable.listening);
			v.setTag(viewHolder);
		} else {
			// A recycled row only has its number and title refreshed.
			viewHolder = (ViewHolder) v.getTag();

			viewHolder.mNumberView.setText((position + 1) + "");
			viewHolder.mTitleView.setText(radioRssItem.mTitle);
		}
		return v;
	}

	@Override
	public int getCount() {
		if (mRadioRssHeader == null) {
			return 0;
		} else {
			if (mRadioRssHeader.mRssItem != null) {
				return mRadioRssHeader.mRssItem.size();
			} else {
				return 0;
			}
		}
	}

	@Override
	public RadioRSSItem getItem(int position) {
		return mRadioRssHeader.mRssItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	/**
	 * Overwrites the paging fields with the newest page's values, then appends its items in order,
	 * keeping any duplicates. The existing header's list must be non-null.
	 */
	public void add(RadioRSSHeader addRssHeader) {
		mRadioRssHeader.mCurrentPage = addRssHeader.mCurrentPage;
		mRadioRssHeader.mLanguage = addRssHeader.mLanguage;
		mRadioRssHeader.mTotalCount = addRssHeader.mTotalCount;

		int count = addRssHeader.mRssItem.size();
		List<RadioRSSItem> addList = addRssHeader.mRssItem;
		for (int i = 0; i < count; i++) {
			mRadioRssHeader.mRssItem.add(addList.get(i));
		}
	}

	/**
	 * Empties the list but keeps the header and its paging fields, so isRadioRssHeader() stays
	 * true.
	 */
	public void clearAll() {
		List<RadioRSSItem> item = mRadioRssHeader.mRssItem;
		item.clear();
	}

	public boolean isRadioRssHeader() {
		if (mRadioRssHeader == null) {
			return false;
		} else {
			return true;
		}
	}

	public void setRadioRssHeader(RadioRSSHeader radioRssHeader) {
		mRadioRssHeader = radioRssHeader;
	}

	public String getCurrentPage() {
		return mRadioRssHeader.mCurrentPage;
	}

	/**
	 * Converts a page-local position to a 1-based overall number: for page "3" and position 4, (3
	 * - 1) * 15 + 5 = 35. A non-numeric mCurrentPage throws NumberFormatException.
	 */
	public int getPositionNum(int position) {
		int pageNum = Integer.parseInt(mRadioRssHeader.mCurrentPage);
		return ((pageNum - 1) * ONE_PAGE_LIST_COUNT) + (position + 1);
	}

	class ViewHolder {
		public TextView mNumberView = null;
		public TextView mTitleView = null;
		public ImageView mListenView = null;
	}
}
