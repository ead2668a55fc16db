/*
 * Binds Companies rows into the second-cell layout in one of two modes, chosen with
 * setIsShowOtherLayout. In the other-layout mode a row shows the name, the last price, the
 * sign-colored change and the image. Its second column then shows either the volume or the signed
 * rate, depending on the public isTradingOtherValue flag. In the other mode the third column and
 * the image are hidden, and the row shows the name, the amount and the signed rate. Both flags are
 * read on each getView call, so a change takes effect as rows are bound again.
 */
package com.nordedex.tab2.main.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.vo.market.Companies;

import java.util.ArrayList;
import java.util.List;

public class MarketSecondAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater vi;
	/**
	 * This stays false until setIsShowOtherLayout is called, so a new adapter starts in amount
	 * mode.
	 */
	private boolean isOtherShowLayout ;
	public boolean isTradingOtherValue;

	public List<Companies> mItemList = new ArrayList<Companies>();

	public MarketSecondAdapter(Context context,List<Companies> ar) {
		mContext = context;
		mItemList = ar;
		vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setIsShowOtherLayout(boolean bool) {
		isOtherShowLayout = bool;
	}

	@Override
	public int getCount() {
		return mItemList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return mItemList.get(position);
	}
	
	public Object getItem() {
		return mItemList ;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}


	class ViewHolder {
		TextView textCode = null;
		TextView textView01 = null;
		TextView textView02 = null;
		TextView textView03 = null;
		ImageView img = null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		View v = convertView;
		
		if (convertView == null) {
			v = vi.inflate(R.layout.market_layout_second_cell, null);
			
			holder = new ViewHolder();
			
			holder.textCode = (TextView) v.findViewById(R.id.market_layout_code);
			holder.textView01 = (TextView) v.findViewById(R.id.market_layout_cell01);
			holder.textView02 = (TextView) v.findViewById(R.id.market_layout_cell02);
			holder.textView03 = (TextView) v.findViewById(R.id.market_layout_cell03);
			holder.img = (ImageView)v.findViewById(R.id.market_layout_img);
			
			v.setTag(holder);
			
		} else {
			holder = (ViewHolder) v.getTag();
		}
		
		// Visibility is set both ways on every bind, because a recycled row may have been laid out
		// for the other mode.
		if(isOtherShowLayout) {
			holder.textView03.setVisibility(View.VISIBLE);
			holder.img.setVisibility(View.VISIBLE);
		}else {
			holder.textView03.setVisibility(View.GONE);
			holder.img.setVisibility(View.GONE);
		}

		if(isOtherShowLayout) {
			Companies data = mItemList.get(position);
			holder.textCode.setText(data.mCDATA);
			holder.textView01.setText(data.mLAST);
			holder.textView03.setText(data.mCHANGE);
			holder.textView03.setTextColor(MarketUtil.fluckTextColor(data.mSIGN));
			// isTradingOtherValue puts the volume in the second column in place of the signed
			// rate.
			if(isTradingOtherValue) {
				holder.textView02.setText(data.mVOLUME);
			}else {
				// The sign prefix from MarketUtil is joined to mRATE with no separator.
				holder.textView02.setText(MarketUtil.markePlusMinusStr(data.mSIGN)+data.mRATE);
				holder.textView02.setTextColor(MarketUtil.fluckTextColor(data.mSIGN));
			}
			MarketUtil.markeImgColor(data.mSIGN,holder.img);
		}else {
			Companies data = mItemList.get(position);
			holder.textCode.setText(data.mCDATA);
			// Amount mode shows mAMOUNT instead of mLAST and sets no change or image, because
			// those views are hidden.
			holder.textView01.setText(data.mAMOUNT);
			holder.textView02.setText(MarketUtil.markePlusMinusStr(data.mSIGN)+data.mRATE);
			holder.textView02.setTextColor(MarketUtil.fluckTextColor(data.mSIGN));
		}
		return v;
	}
}
