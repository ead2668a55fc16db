/*
 * Adapts a list of MenuVO entries for a vertical menu, inflating left_sub_menu_view rows and
 * keeping each row's image view in a ViewHolder stored as its tag. The row whose position equals
 * the value set by numberClicked gets the selected background and icon, and every other row gets
 * the normal ones. Icons come from the section_left_nor and section_left_sel typed arrays, indexed
 * by group number, with a clock icon for the ticker group; each array loads on first use. Every
 * row that getView returns has its visibility set to GONE.
 */
package com.nordedex.tab2.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.vo.MenuVO;
import com.nordedex.tab2.util.StringUtil;

import java.util.List;

public class VerticalAdapter extends BaseAdapter {
	/**
	 * Overwritten on each getView call, so it holds the item bound most recently.
	 */
	private MenuVO menuVO;
	private Context mContext = null;
	/**
	 * -1 means no row is selected until numberClicked sets a position.
	 */
	private int number = -1;
	private List<MenuVO> mMenuList;
	
	public class ViewHolder
	{
		public int mSectionIndex = 0;
		public String mGroupId = "";
		public TextView mListName = null;
		public ImageView mImageView = null;
	}
		
	public VerticalAdapter(Context context, List<MenuVO> list) {
		this.mContext = context;
		this.mMenuList = list;
		
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View v = convertView;
		int mId = 0;
		menuVO = mMenuList.get(position);
		
		ViewHolder viewHolder = null;
	
		if ( v == null) {
			LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.left_sub_menu_view, null);
			
			viewHolder = new ViewHolder();
			viewHolder.mImageView = (ImageView)v.findViewById(R.id.text);
			viewHolder.mGroupId = menuVO.mGroupID;
			viewHolder.mSectionIndex = menuVO.mSectionIndex;
			
			v.setTag(viewHolder);
		} else {
			// A recycled row already carries its holder, so the image view is not looked up again.
			viewHolder = (ViewHolder)v.getTag();
		}

		// 선택된 상태일때
		if ( number == position ) {
			v.setBackgroundResource(R.color.list_selected);
			mId = getIamgeSel(menuVO.mGroupID);
			viewHolder.mImageView.setImageResource(mId);

		} else {		// 선택되지 않은 상태일때
			v.setBackgroundResource(R.color.list_normal);
			mId = getIamgeNor(menuVO.mGroupID);
			viewHolder.mImageView.setImageResource(mId);
		
		}

		viewHolder.mGroupId = menuVO.mGroupID;
		viewHolder.mSectionIndex = menuVO.mSectionIndex;

		// 항목을 숨김(GONE)
		v.setVisibility(View.GONE);

		return v;
	}
	
	protected TypedArray mTxtArrayNor;
	/**
	 * 変わり用のイメージを選む(not selected)
	 * @param groupId  GroupID
	 * @return drawableID
	 */
	private int getIamgeNor(String groupId) {
		
		int mSectionIndex = 0;
		
		int mRtnResourceID = -1;
		
		if ( null == mTxtArrayNor ) {
			mTxtArrayNor = mContext.getResources().obtainTypedArray(R.array.section_left_nor);
		}
		
		// Non-positive results become 1, and entry mSectionIndex - 1 is read: group "4" reads
		// entry 3, and an index past the end gives -1.
		mSectionIndex = StringUtil.parseInteger(groupId);

		if ( mSectionIndex <= 0) {
			mSectionIndex = 1;
		}
		// GroupID = TICKER
		String mTicker_ID = mContext.getResources().getString(R.string.config_TickerGroupID);
		
		if ( StringUtil.equalData(mTicker_ID, groupId) ) {
			// 시계 아이콘(nor)
			mRtnResourceID = R.drawable.left_time_icon_nor;
		} else {
			try {
				mRtnResourceID = mTxtArrayNor.getResourceId(mSectionIndex - 1, 1);
			} catch (ArrayIndexOutOfBoundsException ae) {
				mRtnResourceID = -1;
			}
		}
		
		return mRtnResourceID;
	}
	
	protected TypedArray mTxtArraySel;
	/**
	 * 変わり用のイメージを選む(selected)
	 * @param groupId  GroupID
	 * @return drawableID
	 */
	private int getIamgeSel(String groupId) {
		int mSectionIndex = 0;
		
		int mRtnResourceID = -1;
		
		if ( null == mTxtArraySel ) {
			mTxtArraySel = mContext.getResources().obtainTypedArray(R.array.section_left_sel);
		}
		
		// Same clamping and 0-based lookup as getIamgeNor, but from the selected-icon array.
		mSectionIndex = StringUtil.parseInteger(groupId);

		if ( mSectionIndex <= 0) {
			mSectionIndex = 1;
		}

		// GroupID = TICKER
		String mTicker_ID = mContext.getResources().getString(R.string.config_TickerGroupID);
		
		if ( StringUtil.equalData(mTicker_ID, groupId) ) {
			// 시계 아이콘(selected)
			mRtnResourceID = R.drawable.left_time_icon_sel;
		} else {
			try {
				mRtnResourceID = mTxtArraySel.getResourceId(mSectionIndex - 1, 1);
			} catch (ArrayIndexOutOfBoundsException ae) {
				mRtnResourceID = -1;
			}
		}
		
		return mRtnResourceID;
	}

	public int getCount() {
		return mMenuList.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, not the MenuVO at that position.
		return position;
	}

	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Stores and returns the new selected position; rows show it only when getView runs for them
	 * again.
	 */
	public int numberClicked(int number) {
		return this.number = number;
	}

}
