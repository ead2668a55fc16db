/*
 * Supplies the rows of the scrap list: each row shows a headline on one line and a delete icon.
 * The icon's tag holds the row position, and ScrapPopupWindow reads that tag in its click handler
 * to choose which item to delete. The list reference is owned by the caller and is swapped by add
 * or setList.
 */
package com.nordedex.tab2.main;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.FontData;
import com.nordedex.tab2.core.vo.IVoType;
import com.nordedex.tab2.core.vo.NewsData;

import java.util.List;

public class ScrapPopupAdapter extends BaseAdapter {
	/**
	 * Caches a row's two child views on the row's tag, so recycled rows skip findViewById.
	 */
	class ViewHolder{
		public TextView mTitleView = null;
		public ImageView mImageView = null;
	}
	
	private Context mContext = null;
	public List<NewsData> mList = null;
	OnClickListener mImageClickListener;
	private int mCurrentPosition;
	public ScrapPopupAdapter(Context context, List<NewsData> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		// A null or empty list reports 0 rows, so getView is never asked for a position and
		// mList.get cannot run on a null list.
		return mList != null && mList.size() != 0 ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder viewHolder;
		NewsData newsData = mList.get(position);
		
		// Styling and the click listener are applied only when a row is inflated. A recycled row
		// keeps them and only receives new text and a new tag.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.popup_ecodic_list_item, null);
			String headLine = newsData.getHeadlineData(IVoType.IHeadlineDataType.VIEW).getHeadlineData();
			
			viewHolder = new ViewHolder();
			viewHolder.mTitleView = (TextView) v.findViewById(R.id.ecoTitle);
			viewHolder.mTitleView.setSingleLine();
			viewHolder.mTitleView.setEllipsize(TextUtils.TruncateAt.END);
			viewHolder.mTitleView.setText(headLine);
			viewHolder.mTitleView.setTypeface(FontData.fontContents);
			viewHolder.mTitleView.setTextColor(Color.BLACK);
			viewHolder.mTitleView.setTextSize(20);
			
			viewHolder.mTitleView.setPadding(5, 3, 10, 3);
			viewHolder.mImageView = (ImageView) v.findViewById(R.id.ecoArrow);
			// The tag carries the row position. ScrapPopupWindow.onClick casts it to Integer to
			// find the item to delete.
			viewHolder.mImageView.setTag(position);//태그를 붙임.
			viewHolder.mImageView.setImageResource(R.drawable.myscrap_del_one);
			viewHolder.mImageView.setPadding(0, 3, 15, 3);
			
			// The listener is attached only at inflation. setOnImageClickListener must therefore
			// be called before any row is first created, as ScrapPopupWindow does before
			// setAdapter.
			if(mImageClickListener != null){
				viewHolder.mImageView.setOnClickListener(mImageClickListener);
			}
			
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)v.getTag();
			String headLine = newsData.getHeadlineData(IVoType.IHeadlineDataType.VIEW).getHeadlineData();
			viewHolder.mTitleView.setText(headLine);
			// 재사용된 뷰의 삭제 버튼이 현재 위치를 가리키도록 태그를 갱신
			viewHolder.mImageView.setTag(position);
		}

		return v;
	}

	public void clearAll() {
		// Clears the list object in place. That object is the same one the caller passed to add or
		// setList.
		if(mList != null)mList.clear();
	}

	public boolean isHeader() {
		return mList != null;
	}

	public void add(List<NewsData> list) {
		// Replaces the reference rather than appending, so the adapter then shows exactly the
		// given list.
		mList = list;
	}
	
	public void setList(List<NewsData> list) {
		mList = list;
	}

	public void setCurrentPosition(int position) {
		mCurrentPosition = position;
	}
	
	public int getCurrentPosition(){
		return mCurrentPosition;
	}
	
	public void setOnImageClickListener(OnClickListener onClickListener){
		mImageClickListener = onClickListener;
	}

}
