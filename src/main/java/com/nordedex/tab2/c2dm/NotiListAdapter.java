/*
 * Shows each string of a given list as one row of title text. The list is kept by reference, so
 * the rows reflect its contents whenever the list view asks. Rows are built once and reused
 * through a ViewHolder stored as the view's tag.
 */
package com.nordedex.tab2.c2dm;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.FontData;

import java.util.List;

public class NotiListAdapter extends BaseAdapter {

	private Context mContext = null;
	private List<String> mList = null;

	public NotiListAdapter(Context context, List<String> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null here and 0 from getItemId for every position, so lookups through the list
		// view give no item or id; only the row text is shown.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class ViewHolder {
		public TextView mTitleView = null;
		public TextView mTimeView = null;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		 ViewHolder viewHolder = null;

		if (v == null) {
			LayoutInflater li = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = li.inflate(R.layout.popup_flash_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mTitleView = (TextView)v.findViewById(R.id.flashTitle);
			viewHolder.mTimeView = (TextView)v.findViewById(R.id.flashTime);
			// The time view is hidden, so only the message text appears.
			viewHolder.mTimeView.setVisibility(View.GONE);
			viewHolder.mTitleView.setTypeface(FontData.fontContents);
			viewHolder.mTimeView.setTypeface(FontData.fontContents);
			viewHolder.mTitleView.setTextColor(Color.DKGRAY);
			viewHolder.mTimeView.setTextColor(Color.DKGRAY);
			// setTextSize with one argument uses scaled pixels, so 17 follows the user's font
			// scale.
			viewHolder.mTitleView.setTextSize(17);
			viewHolder.mTimeView.setTextSize(17);
			viewHolder.mTitleView.setPadding(5, 3, 20, 3);
			viewHolder.mTimeView.setPadding(0, 3, 10, 3);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}
		
		String title = mList.get(position);

		viewHolder.mTitleView.setText(title);
		
		return v;
	}
}
