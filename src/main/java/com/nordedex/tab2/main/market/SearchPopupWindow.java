/*
 * A focusable 406 by 607 pixel popup that lists stock search results and adds a tapped stock to
 * the interest list. Both constructors and setHeaderData go through setUI, which builds a new
 * StockSearchAdapter over mItemList and writes the item count into a label. onItemClick indexes
 * the same mItemList, so row positions match the list last passed to setUI. createPopProgress and
 * diablePopProgress swap the progress view and the result list.
 */
package com.nordedex.tab2.main.market;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.vo.stockitem.StockSearchData;
import com.nordedex.tab2.core.vo.stockitem.StockSearchItem;
import com.nordedex.tab2.dao.InterestStockDAO;
import com.nordedex.tab2.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class SearchPopupWindow extends PopupWindow implements OnClickListener, OnItemClickListener {
	View mContentView;
	private Activity mActivity;
	private StockSearchData mStockSearchData = null;
	private String mSearchTx;
	private List<StockSearchItem> mItemList = new ArrayList<StockSearchItem>();
	boolean mFocusable;
	int mWidth, mHeight;

	public SearchPopupWindow(Context context, View v) {
		// Width and height are in pixels, and the final true makes the window focusable.
		super(v, 406, 607, true);

		mContentView = v;

		// The override below also calls dismiss, so this call dismisses a window that is not yet
		// showing.
		setOutsideTouchable(false);
		setTouchable(true);

		setBackgroundDrawable(new BitmapDrawable());

		setUI();
		setEvent();
	}

	public SearchPopupWindow(Context context, View v, List<StockSearchItem> item) {
		super(v, 406, 607, true);

		mContentView = v;

		setOutsideTouchable(false);
		setTouchable(true);

		setBackgroundDrawable(new BitmapDrawable());

		// The list is kept by reference and must not be null, because setUI reads its size
		// straight away.
		mItemList = item;

		setUI();
		setEvent();
	}

	/**
	 * Replaces the list and rebuilds the adapter and count label for it.
	 */
	public void setHeaderData(List<StockSearchItem> item) {
		mItemList = item;
		setUI();
	}

	public void setSearchTitleData(String item) {
		mSearchTx = item;
	}

	/**
	 * Looks up the views by id on every call and replaces the list adapter, so it can be run again
	 * whenever mItemList changes.
	 */
	private void setUI() {
		
		Logger.d("팝업 리스트사이즈  = "+mItemList.size());

		CusEditText stock_search_no_edit = (CusEditText) mContentView.findViewById(R.id.stock_search_no_edit);

		
		ListView mStockSearchListView = (ListView) mContentView.findViewById(R.id.stock_search_result_listview);
		
		TextView asset_start_date = (TextView) mContentView.findViewById(R.id.stock_search_count);
		
		// The empty-string prefix makes setText receive text; setText(int) would treat the count
		// as a string resource id.
		asset_start_date.setText(""+mItemList.size());
		
		
		StockSearchAdapter search_adapter = new StockSearchAdapter(mContentView.getContext(), mItemList);
		
		mStockSearchListView.setAdapter(search_adapter);
		
		mStockSearchListView.setOnItemClickListener(this);

	}
	
	
	/**
	 * progress 생성
	 */
	public void createPopProgress() {

		// GONE rather than INVISIBLE, so the hidden list takes no layout space while loading.
		mContentView.findViewById(R.id.stock_search_result_progress).setVisibility(View.VISIBLE); // 생성
		mContentView.findViewById(R.id.stock_search_result_listview).setVisibility(View.GONE);

	}
	
	/**
	 * progress 해제
	 */
	public void diablePopProgress() {

		mContentView.findViewById(R.id.stock_search_result_progress).setVisibility(View.GONE);
		mContentView.findViewById(R.id.stock_search_result_listview).setVisibility(View.VISIBLE);

	}

	private void setEvent() {

	}

	/**
	 * Every call also dismisses the popup, whatever the flag.
	 */
	public void setOutsideTouchable(boolean touchable) {
		super.setOutsideTouchable(touchable);
		dismiss();
	}

	public void dismiss() {
		super.dismiss();

	}

	public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
		super.setOnDismissListener(onDismissListener);

	}

	
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// 관심종목 추가
		InterestStockDAO interestDAO = new InterestStockDAO();
		// arg2 is the row position in mItemList, and that stock's code decides whether it is
		// already stored.
		if (interestDAO.duplicateCheck(mContentView.getContext(), mItemList.get(arg2).mCode)) {
			Toast.makeText(mContentView.getContext(), "이미 관심종목에 있는 종목입니다.", Toast.LENGTH_SHORT).show();
		} else {
			interestDAO.insert(mContentView.getContext(), mItemList.get(arg2));
		}
		// Dismisses whether or not the stock was inserted.
		dismiss();
	}

	

	public void onClick(View v) {

		v.getId();

	}

}
