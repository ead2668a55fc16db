/*
 * Fills each row of a market list with one Data item: a display label, the last value with a unit
 * suffix, and the change text colored by its sign. getView inflates the first-cell layout only
 * when no recycled row is given, and it caches the row's four views in a ViewHolder stored as the
 * row's tag. The label and suffix come from a case-insensitive match of mSYMBOL against a fixed
 * table of currency, rate and commodity codes. An unmatched symbol is shown as its raw code with
 * no suffix. The change color and the image are both handed to MarketUtil with mSIGN.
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
import com.nordedex.tab2.core.vo.market.Data;

import java.util.ArrayList;
import java.util.List;

public class MarketCommonAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater vi;

	/**
	 * The constructor replaces this default with the caller's own list, not a copy, and getCount
	 * and getView read it on every call, so edits to that list show once the rows are bound again.
	 */
	public List<Data> mItemList = new ArrayList<>();

	public MarketCommonAdapter(Context context,List<Data> ar) {
		mContext = context;
		mItemList = ar;
		// This must run after mContext is set, and every new row in getView is inflated through
		// this inflater.
		vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mItemList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return mItemList.get(position);
	}
	
	/**
	 * This overload is not part of BaseAdapter and returns the whole backing list rather than one
	 * row.
	 */
	public Object getItem() {
		return mItemList ;
	}
	
	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so an item's id shifts when items are inserted or removed
		// before it.
		return position;
	}


	/**
	 * The holder caches the row's views, so findViewById runs once per inflated row instead of on
	 * each bind.
	 */
	class ViewHolder {
		TextView textCode = null;
		TextView textView01 = null;
		TextView textView02 = null;
		ImageView img = null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		View v = convertView;
		
		// Only a null convertView gets a fresh layout. A non-null one was built here earlier and
		// carries its ViewHolder in the tag, which the else branch reads back.
		if (convertView == null) {
			v = vi.inflate(R.layout.market_layout_frist_cell, null);
			
			holder = new ViewHolder();
			
			holder.textCode = (TextView) v.findViewById(R.id.market_layout_code);
			holder.textView01 = (TextView) v.findViewById(R.id.market_layout_cell01);
			holder.textView02 = (TextView) v.findViewById(R.id.market_layout_cell02);
			holder.img = (ImageView)v.findViewById(R.id.market_layout_img);
			
			v.setTag(holder);
			
		} else {
			holder = (ViewHolder) v.getTag();
		}
		
		Data data = mItemList.get(position);
		// For a null entry every setter is skipped, so the row keeps the texts it was last bound
		// with.
		if (data != null) {

			// The label and the unit suffix are chosen together below, and each branch sets both
			// of them.
			String tmpCodeNmae = "";
			String tmpWon = "";

			// Because the test is compareToIgnoreCase(...) == 0, "usdkrw" picks the same branch as
			// "USDKRW".
			if(data.mSYMBOL.compareToIgnoreCase("USDKRW") == 0){
				tmpCodeNmae = "원·달러";
				tmpWon = "원";
			}else if(data.mSYMBOL.compareToIgnoreCase("JPYKRW") == 0){
				tmpCodeNmae = "원·엔(100엔당)";
				tmpWon = "원";
			}else if(data.mSYMBOL.compareToIgnoreCase("EURKRW") == 0){
				tmpCodeNmae = "원·유로";
				tmpWon = "원";
			}else if(data.mSYMBOL.compareToIgnoreCase("CNYKRW") == 0){
				tmpCodeNmae = "원·위안";
				tmpWon = "원";
			}else if(data.mSYMBOL.compareToIgnoreCase("GBPKRW") == 0){
				tmpCodeNmae = "원·영국파운드";
				tmpWon = "원";
			}else if(data.mSYMBOL.compareToIgnoreCase("USDIDX") == 0){
				tmpCodeNmae = "달러인덱스";
				// USDIDX gets an empty suffix, so its value is shown with nothing appended.
				tmpWon = "";
			}else if(data.mSYMBOL.compareToIgnoreCase("USDJPY") == 0){
				tmpCodeNmae = "일본 엔·달러";
				tmpWon = "엔";
			}else if(data.mSYMBOL.compareToIgnoreCase("USDCNY") == 0){
				tmpCodeNmae = "중국위안·달러";
				tmpWon = "위안";
			}else if(data.mSYMBOL.compareToIgnoreCase("USDHKD") == 0){
				tmpCodeNmae = "홍콩달러·달러";
				tmpWon = "달러";
			}else if(data.mSYMBOL.compareToIgnoreCase("USDCAD") == 0){
				tmpCodeNmae = "캐나다달러·달러";
				tmpWon = "달러";
			}else if(data.mSYMBOL.compareToIgnoreCase("EURUSD") == 0){
				tmpCodeNmae = "달러·유로";
				tmpWon = "달러";
			}else if(data.mSYMBOL.compareToIgnoreCase("GBPUSD") == 0){
				tmpCodeNmae = "달러·영국파운드";
				tmpWon = "달러";
			}else if(data.mSYMBOL.compareToIgnoreCase("AUDUSD") == 0){
				tmpCodeNmae = "달러·호주달러";
				tmpWon = "달러";
			}else if(data.mSYMBOL.compareToIgnoreCase("KR3Y") == 0){
				tmpCodeNmae = "국고채(3년)";
				tmpWon = "%";
			}else if(data.mSYMBOL.compareToIgnoreCase("KRC3Y") == 0){
				tmpCodeNmae = "회사채(무보증3년)AA-";
				tmpWon = "%";
			}else if(data.mSYMBOL.compareToIgnoreCase("CD91") == 0){
				tmpCodeNmae = "CD금리(91일)";
				tmpWon = "%";
			}else if(data.mSYMBOL.compareToIgnoreCase("CALL1D") == 0){
				tmpCodeNmae = "콜금리(1일)";
				tmpWon = "%";
			}else if(data.mSYMBOL.compareToIgnoreCase("KEBI") == 0){
				tmpCodeNmae = "KEBI(종합국고채)";
				tmpWon = "%";
			}else if(data.mSYMBOL.compareToIgnoreCase("US10YY") == 0){
				tmpCodeNmae = "미국채 10년 T-NOTE";
				tmpWon = "%";
			}else if(data.mSYMBOL.compareToIgnoreCase("USPRIM") == 0){
				tmpCodeNmae = "미국 단기 우대금리";
				tmpWon = "%";
			}else if(data.mSYMBOL.compareToIgnoreCase("USDISC") == 0){
				tmpCodeNmae = "미국 재할인률";
				tmpWon = "%";
			}else if(data.mSYMBOL.compareToIgnoreCase("FEDFUND") == 0){
				tmpCodeNmae = "미국 연방기금금리";
				tmpWon = "%";
			}else if(data.mSYMBOL.compareToIgnoreCase("LUS3M") == 0){
				tmpCodeNmae = "USD 리보 3개월";
				tmpWon = "%";
			}else if(data.mSYMBOL.compareToIgnoreCase("LJP3M") == 0){
				tmpCodeNmae = "JPY 리보 3개월";
				tmpWon = "%";
			}else if(data.mSYMBOL.compareToIgnoreCase("LEU3M") == 0){
				tmpCodeNmae = "EUR 리보 3개월";
				tmpWon = "%";
			}else if(data.mSYMBOL.compareToIgnoreCase("KISKBI") == 0){
				tmpCodeNmae = "한경 -KIS 종합채권";
				tmpWon = "%";
			}else if(data.mSYMBOL.compareToIgnoreCase("WTIF") == 0){
				tmpCodeNmae = "WTI";
				tmpWon = "달러";
			}else if(data.mSYMBOL.compareToIgnoreCase("BRENTF") == 0){
				tmpCodeNmae = "브렌트유";
				tmpWon = "달러";
			}else if(data.mSYMBOL.compareToIgnoreCase("DUBAIF") == 0){
				tmpCodeNmae = "두바이유 현물";
				tmpWon = "달러";
			}else if(data.mSYMBOL.compareToIgnoreCase("GASOILF") == 0){
				tmpCodeNmae = "가스오일";
				tmpWon = "달러";
			}else if(data.mSYMBOL.compareToIgnoreCase("NYGOLD") == 0){
				tmpCodeNmae = "금(NY)";
				tmpWon = "달러";
			}else if(data.mSYMBOL.compareToIgnoreCase("KGOLD") == 0){
				tmpCodeNmae = "금(국내 현물)";
				tmpWon = "원/1그램";
			}else if(data.mSYMBOL.compareToIgnoreCase("NYSILV") == 0){
				tmpCodeNmae = "은(NY)";
				tmpWon = "달러";
			}else if(data.mSYMBOL.compareToIgnoreCase("KSILVER") == 0){
				tmpCodeNmae = "은(국내 현물)";
				tmpWon = "원/1그램";
			}else if(data.mSYMBOL.compareToIgnoreCase("LMECOC") == 0){
				tmpCodeNmae = "전기동 (LME 현물)";
				tmpWon = "달러/톤";
			}else if(data.mSYMBOL.compareToIgnoreCase("LMELED") == 0){
				tmpCodeNmae = "납 (LME 현물)";
				tmpWon = "달러/톤";
			}else if(data.mSYMBOL.compareToIgnoreCase("CHISOY") == 0){
				tmpCodeNmae = "대두";
				tmpWon = "센트";
			}else if(data.mSYMBOL.compareToIgnoreCase("CHICORN") == 0){
				tmpCodeNmae = "옥수수";
				tmpWon = "센트";
			}else if(data.mSYMBOL.compareToIgnoreCase("SUGAR") == 0){
				tmpCodeNmae = "설탕";
				tmpWon = "센트";
			}else{
				// Any other symbol falls back to its code as the label with no suffix, so an
				// unknown code still appears, just untranslated.
				tmpCodeNmae = data.mSYMBOL;
				tmpWon = "";
			}


			holder.textCode.setText(tmpCodeNmae);
			// The suffix is appended with no space: for USDKRW, an mLAST of "1,300.5" is shown as
			// "1,300.5원".
			holder.textView01.setText(data.mLAST + tmpWon);
			holder.textView02.setText(data.mCHANGE);
			// The text color and the image both come from MarketUtil keyed on the same mSIGN, so
			// they match within one row.
			holder.textView02.setTextColor(MarketUtil.fluckTextColor(data.mSIGN));
			MarketUtil.markeImgColor(data.mSIGN,holder.img);
		}
		return v;
	}
}
