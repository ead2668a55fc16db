/*
 * Builds a horizontal menu of sections in which each MenuVO's group id picks a title and an icon
 * from the section_name and section resource arrays. The one position chosen through numberClicked
 * gets the selected background. getView finds or creates the holder, then binds every row, new or
 * recycled, in a single pass, so selection and group data always follow the current position. The
 * group id read from config_TickerGroupID gets its own title and icon instead of array entries.
 */
package com.nordedex.tab2.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.vo.MenuVO;
import com.nordedex.tab2.util.StringUtil;

import java.util.List;

public class HorizontalAdapter extends BaseAdapter {

	protected Context mContext = null;
	/**
	 * -1 means no row is selected, since positions start at 0.
	 */
	private int number = -1; // 선택된 항목 위치 (배경 변경용)
	protected List<MenuVO> mItems;
	protected int mLayout = -1;
	protected TypedArray mImgArray;
	protected TypedArray mTxtArray;

	public HorizontalAdapter(Context context, int layout, List<MenuVO> list) {
		mContext = context;
		mLayout = layout;
		mItems = list;
		mImgArray = mContext.getResources().obtainTypedArray(R.array.section);
		mTxtArray = mContext.getResources().obtainTypedArray(
				R.array.section_name);
	}

	@SuppressWarnings("unused")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		MenuVO currData = mItems.get(position);
		ViewHolder holder = null;

		if (convertView == null) {

			if (-1 == mLayout)
				return convertView;

			LayoutInflater vi = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			view = vi.inflate(mLayout, null);

			holder = new ViewHolder();

			holder.mainView = (LinearLayout) view
					.findViewById(R.id.flash_layout);
			holder.textView = (TextView) view.findViewById(R.id.title);
			holder.imageview = (ImageView) view.findViewById(R.id.image);

			holder.mSectionIndex = currData.mSectionIndex;
			holder.mGroupId = currData.mGroupID;

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Background and the checked flag are set on every bind, so a recycled row that showed the
		// selection loses it when reused for another position.
		if (holder != null) {

			// 선택된 항목이면 선택 배경이미지 사용
			if (number == position) {
				holder.mainView.setBackgroundResource(R.drawable.menu_icon_sel);
				holder.checked = true;
			} else {
				holder.mainView.setBackgroundResource(R.drawable.menu_icon);
				holder.checked = false;
			}

			holder.textView.setText(getText(currData.mGroupID));

			// getImage returns -1 when the array lookup fails, and then the ImageView keeps
			// whatever icon it had before.
			if (-1 != getImage(currData.mGroupID))
				holder.imageview.setImageResource(getImage(currData.mGroupID));

			holder.mSectionIndex = currData.mSectionIndex;
			holder.mGroupId = currData.mGroupID;
		}

		return view;
	}

	// 선택된 항목 위치 지정
	public int numberClicked(int number) {

		// getView reads this value only on the next bind, so rows already on screen keep their old
		// background until they are rebound.
		this.number = number;
		return this.number;

	}

	public class ViewHolder {
		public int mSectionIndex = 0;
		public String mGroupId = "";
		public LinearLayout mainView = null;
		public ImageView imageview = null;
		public TextView textView = null;
		public boolean checked = false;
	}

	private int getImage(String group) {

		int image = -1;
		if (null == mImgArray)
			mImgArray = mContext.getResources().obtainTypedArray(
					R.array.section);

		// Group ids are 1-based, so group "3" reads array index 2. Any parsed value of zero or
		// less falls back to index 0.
		int index = StringUtil.parseInteger(group);
		if (index <= 0)
			index = 1;

		if (StringUtil.equalData(mContext.getResources().getString(
				R.string.config_TickerGroupID), group))
			image = R.drawable.title_hsection_icon;
		else {
			try {

				// If index - 1 lies past the array and the lookup throws
				// ArrayIndexOutOfBoundsException, image stays -1. The default 1 is returned for an
				// entry that exists but is not a resource.
				image = mImgArray.getResourceId(index - 1, 1);

			} catch (ArrayIndexOutOfBoundsException e) {

			} 
		}

		return image;
	}

	private String getText(String group) {

		String text = "";
		if (null == mTxtArray)
			mTxtArray = mContext.getResources().obtainTypedArray(
					R.array.section_name);

		int index = StringUtil.parseInteger(group);
		if (index <= 0)
			index = 1;

		if (StringUtil.equalData(mContext.getResources().getString(
				R.string.config_TickerGroupID), group))
			text = mContext.getResources().getString(R.string.config_TickerTitle);
		else {
			try {

				// Uses the same 1-based lookup as getImage; on an out-of-range index the title
				// stays empty.
				text = mTxtArray.getString(index - 1);

			} catch (ArrayIndexOutOfBoundsException e) {

			} 
		}

		return text;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
