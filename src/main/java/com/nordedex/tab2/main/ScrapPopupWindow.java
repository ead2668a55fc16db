/*
 * Hosts the scrap list in a PopupWindow whose inflated content view is passed in, and wires its
 * delete-all, close and per-row delete buttons. Rows come from NewsScrapDAO: selectScrap reads
 * them, and the caller hands them back through addList. Deletions go to the DAO first, and the
 * adapter's list changes only when the DAO reports success. Tapping a row passes the list and
 * position to the OnScarpClickListener and closes the popup.
 */
package com.nordedex.tab2.main;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.vo.IVoType;
import com.nordedex.tab2.core.vo.NewsData;
import com.nordedex.tab2.dao.NewsScrapDAO;
import com.nordedex.tab2.util.MsgUtil;

import java.util.List;

public class ScrapPopupWindow extends PopupWindow implements View.OnClickListener {

	Activity mActivity;
	View mContentView;
	
	int mWidth;
	int mHeight;
	boolean mFocusable;
	
	ImageView mBtnDelAll;
	ImageView mBtnClose;
	ListView mScrapList;

	ScrapPopupAdapter mScarpAdapter;
	private OnScarpClickListener mOnScarpClickListener;
	
	NewsScrapDAO scarpDAO;

	public ScrapPopupWindow(Activity activity, View contentView, int width,
			int height, boolean focusable) {
		super(contentView, width, height, focusable);
		mActivity = activity;
		mContentView = contentView;
		mWidth = width;
		mHeight = height;
		mFocusable = focusable;
		this.setOutsideTouchable(false);
		this.setTouchable(true);

		this.setBackgroundDrawable(new BitmapDrawable());
		setUI();
		setEvent();
	}

	private void setUI() {
		mBtnDelAll = (ImageView) mContentView.findViewById(R.id.myscrap_del_all);
		mBtnClose = (ImageView) mContentView.findViewById(R.id.myscrap_close);
		
		mScrapList = (ListView) mContentView.findViewById(R.id.listView1);
		
		// The adapter starts with a null list, so the popup shows no rows until addList is called.
		mScarpAdapter = new ScrapPopupAdapter(mContentView.getContext(), null);
		// The window itself handles delete-icon clicks, in the ecoArrow branch of onClick.
		mScarpAdapter.setOnImageClickListener(this);
		
		mScrapList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
				// A tap with no listener, or with an empty or null list, is ignored and the popup
				// stays open.
				if(mOnScarpClickListener != null && mScarpAdapter != null){
					List<NewsData> list = mScarpAdapter.mList;
					
					if(list != null && list.size() > 0 ){
						mOnScarpClickListener.OnScarpClick(list, position);
						dismiss();
					}
				}
			}
		});
	}

	private void setEvent() {
		// The DAO is created here, before any button can reach delAll or delOne.
		scarpDAO = new NewsScrapDAO();

		mBtnDelAll.setOnClickListener(this);
		mBtnClose.setOnClickListener(this);
		mScrapList.setAdapter(mScarpAdapter);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myscrap_del_all:
			delAll();
			break;
		case R.id.myscrap_close:
			dismiss();
			break;
		case R.id.ecoArrow:
			delOne((Integer) v.getTag());//태그를 저장해 놓고 현재 포지션을 확인하기 위해서 태그를 달아놨음.
			break;
		}		
	}

	private void delAll() {
		boolean deleted = scarpDAO.delete(mContentView.getContext(), mScarpAdapter.mList);
		// Rows are cleared only when the DAO reports success. On failure the rows stay and no
		// message is shown.
		if(deleted){
			mScarpAdapter.mList.clear();
			mScarpAdapter.notifyDataSetChanged();
		}
	}

	private void delOne(int position) {
		NewsData newData = mScarpAdapter.mList.get(position);
		
		boolean deleted = scarpDAO.delete(mContentView.getContext(), newData.mId, newData.getMediaData(IVoType.IMediaDataType.VIEW_SLIDE_MEDIA));
		if(deleted){
			// After a removal, notifyDataSetChanged re-renders the visible rows. getView retags
			// them, so the remaining tags match their new positions.
			mScarpAdapter.mList.remove(position);
			mScarpAdapter.notifyDataSetChanged();
		}else{
			// On failure the list is left untouched and a message is shown instead.
			MsgUtil.showMsg(mActivity, mActivity.getResources().getString(R.string.scrap_delete_fail));
		}
	}


	/**
	 * Only reads from the DAO. The adapter is unchanged until the result is passed to addList.
	 */
	public List<NewsData> selectScrap(){
		//전체 스크랩 가져오기
		List<NewsData> mList = scarpDAO.selectAll(mContentView.getContext());
		return mList;
	}

	public void addList(List<NewsData> mList){
		if(mScarpAdapter != null){
			// Empties the previously shown list before the new reference is installed, then
			// redraws.
			mScarpAdapter.clearAll();
			mScarpAdapter.add(mList);
			mScarpAdapter.notifyDataSetChanged();
		}
	}
	
	public void setOnScarpClickListener(OnScarpClickListener onScarpClickListener){
		mOnScarpClickListener = onScarpClickListener;
	}
	
	public interface OnScarpClickListener{
		public void OnScarpClick(List<NewsData> newsData, int pos);
	}
}
