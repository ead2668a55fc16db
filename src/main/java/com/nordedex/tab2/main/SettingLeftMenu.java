/*
 * Fills a side menu layout with three market rows, a date and a rotating weather line, and opens
 * MarketDataMain when a market row is tapped. setAboutMoney and setDate only write text and images
 * into views found once in the constructor. setAboutWeather starts a Handler loop: each setWeather
 * call shows one area and posts a message that shows the next area ten seconds later, wrapping to
 * the start. setAboutWeather and onDestory both remove pending messages, so only one loop runs,
 * and the owner must call onDestory to end it.
 */
package com.nordedex.tab2.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.vo.IHeader;
import com.nordedex.tab2.core.vo.etc.Area;
import com.nordedex.tab2.core.vo.etc.MainStock;
import com.nordedex.tab2.core.vo.etc.MainStockItem;
import com.nordedex.tab2.core.vo.etc.WeatherHeader;
import com.nordedex.tab2.main.market.MarketDataMain;
import com.nordedex.tab2.util.Logger;
import com.nordedex.tab2.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingLeftMenu implements View.OnClickListener{
	private Context mContext;
	private LinearLayout mLinear;
	
	private TextView mDate;
	
	private TextView mCospi_name;
	private TextView mCospi_rate;
	private ImageView mCospi_rank;
	private TextView mCospi_money;
	
	private TextView mCosdack_name;
	private TextView mCosdack_rate;
	private ImageView mCosdack_rank;
	private TextView mCosdack_money;
	
	private TextView mChange_name;
	private TextView mChange_rate;
	private ImageView mChange_rank;
	private TextView mChange_money;
	
	private TextView mAreaTemp;
	private ImageView mWeatherIcon;
	
	
	/**
	 * Message code used for the weather rotation loop.
	 */
	private final int HANDLER_WEATHER_CHANGE = 100;
	
	SettingLeftMenu(){
		
	}
	
	/**
	 * Binds views and click handlers from the given layout, which must contain every id looked up
	 * in setUI and setEvent.
	 */
	public SettingLeftMenu(Context context, LinearLayout linear) {
		super();
		mContext = context;
		mLinear = linear;
		setUI();
		setEvent();
	}

	public void setUI(){
		mDate = (TextView) mLinear.findViewById(R.id.left_date);
		
		mCospi_name = (TextView) mLinear.findViewById(R.id.left_cospi_name);
		mCospi_rate = (TextView) mLinear.findViewById(R.id.left_cospi_rate);
		mCospi_rank = (ImageView) mLinear.findViewById(R.id.left_cospi_rank);
		mCospi_money = (TextView) mLinear.findViewById(R.id.left_cospi_money);
		
		mCosdack_name = (TextView) mLinear.findViewById(R.id.left_cosdack_name);
		mCosdack_rate = (TextView) mLinear.findViewById(R.id.left_cosdack_rate);
		mCosdack_rank = (ImageView) mLinear.findViewById(R.id.left_cosdack_rank);
		mCosdack_money = (TextView) mLinear.findViewById(R.id.left_cosdack_money);
		
		
		mChange_name = (TextView) mLinear.findViewById(R.id.left_change_name);
		mChange_rate = (TextView) mLinear.findViewById(R.id.left_change_rate);
		mChange_rank = (ImageView) mLinear.findViewById(R.id.left_change_rank);
		mChange_money = (TextView) mLinear.findViewById(R.id.left_change_money);
		
		mAreaTemp = (TextView) mLinear.findViewById(R.id.areaTemp);
		mWeatherIcon = (ImageView) mLinear.findViewById(R.id.weatherIcon);
	}
	
	public void setEvent(){
		
		mLinear.findViewById(R.id.left_cosdack).setOnClickListener(this);
		mLinear.findViewById(R.id.left_change).setOnClickListener(this);
		mLinear.findViewById(R.id.left_cospi).setOnClickListener(this);
	}
	
	public void setAboutMoney(Object obj){
		MainStock stockObj = (MainStock) obj;
		
		ArrayList<MainStockItem> mItemList = (ArrayList<MainStockItem>) stockObj.mItem;
		
		// Needs at least three items, filling the mCospi, mCosdack and mChange rows in that order.
		// With fewer items, every view keeps its old content.
		if(mItemList.size() >= 3){
			MainStockItem mainStockItem = null;
			mainStockItem = mItemList.get(0);
			mCospi_name.setText(mainStockItem.mName + " ");
			mCospi_name.setTextSize(16);
			mCospi_rate.setText(formatCutFloat(mainStockItem.mEndPrice) + " ");
			mCospi_rank.setImageResource(getImage(mainStockItem.mSign));
			mCospi_money.setText(mainStockItem.mChangePrice);
			
			mainStockItem = mItemList.get(1);
			mCosdack_name.setText(mainStockItem.mName + " ");
			mCosdack_name.setTextSize(16);
			mCosdack_rate.setText(formatCutFloat(mainStockItem.mEndPrice) + " ");
			mCosdack_rank.setImageResource(getImage(mainStockItem.mSign));
			mCosdack_money.setText(mainStockItem.mChangePrice);
			
			mainStockItem = mItemList.get(2);
			// The third row uses a fixed label, the Korean word for exchange rate, instead of the
			// item's name.
			mChange_name.setText("환율 ");
			mChange_name.setTextSize(16);
			mChange_rate.setText(formatCutFloat(mainStockItem.mEndPrice) + " ");
			mChange_rank.setImageResource(getImage(mainStockItem.mSign));
			mChange_money.setText(mainStockItem.mChangePrice);
			Logger.d("");
		}
	}
	
	public void setDate(String date){
		// The dot is escaped because split takes a regex. Exactly three parts get year, month and
		// day suffixes; for example, "a.b.c" becomes "a년b월c일". Any other count leaves the view
		// empty.
		String data[] = date.split("\\.");
		String newDate = "";
		if(data.length == 3){
			newDate = data[0] + "년" + data[1] + "월" + data[2] + "일";
		}
		mDate.setText(newDate);
	}
	
	public int getImage(String rank){
		int getImgValue = 0;
		// Only "-" gives the down arrow. "+" and any other sign give the up arrow.
		if(StringUtil.equalData("+", rank)){
			getImgValue = R.drawable.market_a_up;
		}else if(StringUtil.equalData("-", rank)){
			getImgValue = R.drawable.market_a_down;
		}else{
			getImgValue = R.drawable.market_a_up;
		}
		
		return getImgValue;
	}
	
	public String formatCutFloat(String strValue){
		// Float.valueOf throws NumberFormatException on non-numeric text. String.format uses the
		// default locale, rounding "1234.567" to "1234.57" with a locale-specific decimal
		// separator.
		float value = Float.valueOf(strValue);
		String strNumber = String.format("%.2f", value);
		return strNumber;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Each row starts MarketDataMain with a single extra whose key and value are the same
		// string.
		case R.id.left_cospi:
			intent = new Intent(mContext, MarketDataMain.class);
			intent.putExtra("KOSPI", "KOSPI");
			mContext.startActivity(intent);
			break;
		case R.id.left_cosdack:
			intent = new Intent(mContext, MarketDataMain.class);
			intent.putExtra("KOSDAQ", "KOSDAQ");
			mContext.startActivity(intent);
			break;
		case R.id.left_change:
			intent = new Intent(mContext, MarketDataMain.class);
			intent.putExtra("CURRENCIES", "CURRENCIES");
			mContext.startActivity(intent);
			break;
		}
	}
	
	/**
	 * 날씨정보를 핸들러 처리를 위한 핸들러
	 */
	@SuppressLint("HandlerLeak")
	private Handler mTimeCheckHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HANDLER_WEATHER_CHANGE:
				// arg1 holds the index last shown. It is advanced here, and setWeather wraps it,
				// so three areas cycle 0, 1, 2, 0.
				msg.arg1++;

				setWeather((List<Area>) msg.obj, msg.arg1);
				break;
			}
		};
	};
	
	public void setAboutWeather(IHeader object){
		WeatherHeader obj = (WeatherHeader) object;
		List<Area> mArea = obj.mArea;
		if(mArea != null){
			// Clearing pending messages keeps a single loop running, and new data restarts it at
			// index 0.
			mTimeCheckHandler.removeMessages(HANDLER_WEATHER_CHANGE);
			setWeather(mArea, 0);
		}
	}
	
	/**
	 * The wait between areas, 10,000 ms.
	 */
	private final int TIME_CHECK_DELAY = 10 * 1000;
	private void setWeather(List<Area> object, int position){
		
		if(object != null){
			int arrayCount = object.size();
			
			// An index at or past the end of the list wraps back to the first area.
			if(arrayCount <= position){
				position = 0;
			}
			
			// The message carries the same list forward, so the loop continues without further
			// setAboutWeather calls.
			Message msg = mTimeCheckHandler.obtainMessage(HANDLER_WEATHER_CHANGE);
			msg.arg1 = position;
			msg.obj = object;
			
			Area area = object.get(position);
			
			StringBuilder str = new StringBuilder();
			str.append(area.mAreaname).append(" ").append(area.mTemp).append(mContext.getText(R.string.celsius));
			
			mAreaTemp.setText(str.toString());
			// The icon drawable is looked up by name, made from a prefix string resource plus
			// area.mIcon. getIdentifier returns 0 when no drawable has that name.
			int iconId = mContext.getResources().getIdentifier(mContext.getText(R.string.celsius_icon_prefix) + area.mIcon, "drawable", mContext.getPackageName());
			mWeatherIcon.setBackgroundResource(iconId);
			
			// Each display schedules the next one, so the loop runs until its messages are
			// removed.
			mTimeCheckHandler.sendMessageDelayed(msg, TIME_CHECK_DELAY);
		}
	}
	
	/**
	 * Removes the pending message, which ends the weather loop.
	 */
	public void onDestory(){
		mTimeCheckHandler.removeMessages(HANDLER_WEATHER_CHANGE);
	}
	
}
