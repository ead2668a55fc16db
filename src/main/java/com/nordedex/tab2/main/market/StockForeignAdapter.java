/*
 * Binds ForeignNetVolume entries to rows of date, net volume, holding shares, holding rate and
 * available amount, reusing inflated rows through a ViewHolder stored in the view tag. Only the
 * net volume is coloured, by MarketUtil.fluckTextColor applied to the entry's sign field.
 */
package com.nordedex.tab2.main.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.vo.stockitem.ForeignNetVolume;

import java.util.ArrayList;
import java.util.List;

public class StockForeignAdapter extends BaseAdapter{
	
	private Context mContext;
	 /**
	  * Public list replaced by the constructor's reference; getCount and getView read it directly.
	  */
	 public List<ForeignNetVolume> mItemList = new ArrayList<ForeignNetVolume>();
	private LayoutInflater layoutInflater; 
	
	public StockForeignAdapter(Context context, List<ForeignNetVolume> oneItem){
		mContext = context; 
		this.mItemList = oneItem;
		layoutInflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	

	
	/**
	 * Holds the five text views of one row, looked up once when the row is inflated.
	 */
	class ViewHolder{
		TextView stock_foreign_date1 = null;
		TextView stock_foreign_vol1 = null;
		TextView stock_foreign_hoding_shares1 = null;
		TextView stock_foreign_hoding_rate1 = null;
		TextView stock_foreign_available1 = null;
		
	}	
	
	public View getView(int position, View convertView, ViewGroup parent){
		//참조변수로 CustomView담아두기 
		View view = convertView;
		ViewHolder viewHolder;
		
		//처음으로 보여지는 row에 대한 요청이면
		if (convertView==null){
			// Inflated without a parent, so layout_ attributes on the cell's root are dropped.
			view = layoutInflater.inflate(R.layout.market_stock_large_four_cell, null);
			
			//viewHolder 초기화 
			viewHolder = new ViewHolder();
			viewHolder.stock_foreign_date1 = (TextView)view.findViewById(R.id.stock_foreign_date1);
			viewHolder.stock_foreign_vol1 = (TextView)view.findViewById(R.id.stock_foreign_vol1);
			viewHolder.stock_foreign_hoding_shares1 = (TextView)view.findViewById(R.id.stock_foreign_hoding_shares1);
			viewHolder.stock_foreign_hoding_rate1 = (TextView)view.findViewById(R.id.stock_foreign_hoding_rate1);
			viewHolder.stock_foreign_available1 = (TextView)view.findViewById(R.id.stock_foreign_available1);
		
			view.setTag(viewHolder);
		}else{
				viewHolder = (ViewHolder)view.getTag();
			}
	 	
		ForeignNetVolume item = mItemList.get(position); 
		// A null entry skips binding, so a recycled row keeps showing its earlier values.
		if(item != null){
			
			viewHolder.stock_foreign_date1.setText(item.mDATE);
		    viewHolder.stock_foreign_vol1.setText(item.mNET_VOLUME);
		    // Substring tests on the sign decide the colour: for example "+" gives RED, "-" gives
		    // PARAN and null gives colour 0.
		    viewHolder.stock_foreign_vol1.setTextColor(MarketUtil.fluckTextColor(item.mNET_SIGN));
		    viewHolder.stock_foreign_hoding_shares1.setText(item.mHOLDING_SHARES);
			viewHolder.stock_foreign_hoding_rate1.setText(item.mHOLDING_RATE);
			viewHolder.stock_foreign_available1.setText(item.mAVAILABLE);

			
			
		}
		
		
		
		
		return view;
	}

	
	public int getCount() {
		return mItemList.size();
	}

	
	public Object getItem(int position) {
		return mItemList.get(position);
	}

	//인터페이스로 받은 리스트 전달
	public Object getItem(){
		return mItemList;
	}
	
	
	/**
	 * Ids are plain positions, so they change whenever the list order changes.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	
}
