/*
 * Binds a list of Option entries to consensus rows showing recommendation, offered price,
 * securities firm, analyst and date, reusing inflated rows through a ViewHolder kept in the view
 * tag. The recommendation text is coloured by MarketUtil.fluckTextColor from its sign field. The
 * PDF icon appears only when the entry's document string is non-empty. Taps on the icon pass the
 * row position and document string to listener, which is the constructing Context cast to
 * OnPDFDownListener.
 */
package com.nordedex.tab2.main.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.vo.stockitem.Option;

import java.util.ArrayList;
import java.util.List;

public class StockConsensusAdapter extends BaseAdapter implements OnPDFDownListener{
	
	private Context mContext;
	/**
	 * Public, and replaced by the constructor's list reference; getCount and getView read it
	 * directly.
	 */
	public List<Option> mItemList = new ArrayList<Option>();
	private LayoutInflater layoutInflater; 
	public OnPDFDownListener listener;

	
	public StockConsensusAdapter(Context context, List<Option> oneItem){
		mContext = context; 
		this.mItemList = oneItem;
		// The Context must implement OnPDFDownListener; any other Context fails here with a
		// ClassCastException.
		this.listener = (OnPDFDownListener) context;
		layoutInflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	

	
	/**
	 * Caches the six child views of one row so that a recycled row skips findViewById.
	 */
	class ViewHolder{
		TextView consensus_recommendation1 = null;
		TextView consensu_price_offer1 = null;
		TextView consensu_securites1 = null;
		TextView consensu_price_analysy1 = null;
		TextView consensu_date1 = null;
		ImageView consensu_pdf_img1 = null;
		
	}	
	
	public View getView(final int position, View convertView, ViewGroup parent){
		//참조변수로 CustomView담아두기 
		View view = convertView;
		final ViewHolder viewHolder;
		
		//처음으로 보여지는 row에 대한 요청이면
		if (convertView==null){
			// Inflated with no parent, so layout_ attributes on the cell's root are not applied.
			view = layoutInflater.inflate(R.layout.market_stock_consensus_cell, null);
			
			//viewHolder 초기화 
			viewHolder = new ViewHolder();
			viewHolder.consensus_recommendation1 = (TextView)view.findViewById(R.id.consensus_recommendation1);
			viewHolder.consensu_price_offer1 = (TextView)view.findViewById(R.id.consensu_price_offer1);
			viewHolder.consensu_securites1 = (TextView)view.findViewById(R.id.consensu_securites1);
			viewHolder.consensu_price_analysy1 = (TextView)view.findViewById(R.id.consensu_price_analysy1);
			viewHolder.consensu_date1 = (TextView)view.findViewById(R.id.consensu_date1);
			viewHolder.consensu_pdf_img1 = (ImageView)view.findViewById(R.id.consensu_pdf_img1);
		
			view.setTag(viewHolder);
		}else{
				// A recycled row already carries the holder set as its tag when it was first
				// inflated.
				viewHolder = (ViewHolder)view.getTag();
			}
	 	
		final Option item = mItemList.get(position); 
		// A null entry skips binding, so a recycled row keeps the previous row's contents.
		if(item != null){
			
			viewHolder.consensus_recommendation1.setText(item.mRECOMMENDATION);
			
			viewHolder.consensus_recommendation1.setTextColor(MarketUtil.fluckTextColor(item.mRECOMMENDATION_SIGN));
			viewHolder.consensu_price_offer1.setText(item.mPRICE_OFFER);
			viewHolder.consensu_securites1.setText(item.mSECURITIES);
			viewHolder.consensu_price_analysy1.setText(item.mANALYST);
			viewHolder.consensu_date1.setText(item.mDATE);
			
			
			 // item.mDOC must be non-null, because pdfImageChecked reads its length.
			 MarketUtil.pdfImageChecked(item.mDOC,viewHolder.consensu_pdf_img1);

			// A new listener is set on every bind and captures the final position and item, so a
			// recycled icon reports the row it now shows.
			viewHolder.consensu_pdf_img1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				 listener.onPDFDownLoad(position, item.mDOC);

					
				
				}});
			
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
	
	
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Forwards to the Context listener, so the adapter itself can be passed wherever an
	 * OnPDFDownListener is expected.
	 */
	public void onPDFDownLoad(int positon, String code) {
		listener.onPDFDownLoad(positon, code);
		
	}
	
}
