/*
 * Binds StockNews titles to list rows, reusing inflated rows through a ViewHolder kept in the view
 * tag; position 0 gets its own title style.
 */
package com.nordedex.tab2.main.market;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.vo.stockitem.StockNews;

import java.util.ArrayList;
import java.util.List;

public class StockNewsAdapter extends BaseAdapter{
	
	private Context mContext;
	public List<StockNews> mItemList = new ArrayList<StockNews>();
	private LayoutInflater layoutInflater; 

	
	public StockNewsAdapter(Context context, List<StockNews> oneItem){
		mContext = context; 
		this.mItemList = oneItem;
		layoutInflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	

	
	/**
	 * Only textCode and img are looked up at inflation; textView01 and textView02 stay null.
	 */
	class ViewHolder{
		TextView textCode = null;
		TextView textView01 = null;
		TextView textView02 = null;
		ImageView img = null;
		
	}	
	
	public View getView(int position, View convertView, ViewGroup parent){
		//참조변수로 CustomView담아두기 
		View view = convertView;
		ViewHolder viewHolder;
		
		//처음으로 보여지는 row에 대한 요청이면
		if (convertView==null){
			// Inflated without a parent view, so layout_ attributes on the cell's root are not
			// applied.
			view = layoutInflater.inflate(R.layout.market_stock_news_listview_cell, null);
			
			//viewHolder 초기화 
			viewHolder = new ViewHolder();
			viewHolder.textCode = (TextView)view.findViewById(R.id.stock_news_title);
			viewHolder.img = (ImageView)view.findViewById(R.id.market_layout_img);
		
			view.setTag(viewHolder);
		}else{
				viewHolder = (ViewHolder)view.getTag();
			}
	 	
		// A null entry skips binding, so a recycled row keeps its previous title and style.
		StockNews item = mItemList.get(position); 
		if(item != null){
			
			//첫 번째 항목은 크게 강조 처리 
			if(position == 0){
				// The size is in sp. Other rows get the layout's 16sp black back.
				viewHolder.textCode.setTextSize(22);
				viewHolder.textCode.setTextColor(Color.BLUE);
			} else { // 재사용된 첫 행의 강조를 되돌린다 (레이아웃의 기본값)
				viewHolder.textCode.setTextSize(16);
				viewHolder.textCode.setTextColor(Color.BLACK);
			}
			
			// The title is set after the style, so every bind rewrites both the style and the text
			// of the row.
			viewHolder.textCode.setText(item.mTITLE);
			
			
		}
		
		
		return view;
	}

	
	public int getCount() {
		return mItemList.size();
	}

	
	/**
	 * Returns one entry by position; the overload below returns the whole list.
	 */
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
