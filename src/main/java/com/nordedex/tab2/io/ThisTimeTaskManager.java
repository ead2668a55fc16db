package com.nordedex.tab2.io;

import android.content.Context;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.EnumClass;
import com.nordedex.tab2.core.vo.IHeader;
import com.nordedex.tab2.core.vo.etc.RssHeader;
import com.nordedex.tab2.core.vo.etc.RssItem;
import com.nordedex.tab2.dao.DownloadData;

import java.util.HashMap;
import java.util.List;

/**
 * <pre>
 * 시간대별 뉴스(티커) 기사별 상세 데이터 다운로드 Task 들을 관리하는 클래스
 * </pre>
 * 
 */
public class ThisTimeTaskManager {

	/**
	 * Running detail tasks keyed by their ticker item; an entry is removed when its task succeeds
	 * or fails.
	 */
	HashMap<Object, BrowserTask<?>> mTask = new HashMap<Object, BrowserTask<?>>();
	List<RssItem> mRssItem = null;
	boolean isError = false;

	// *******************************************************************************
    	// ########## listener ##########
	// *******************************************************************************
	public interface OnThisTimeTaskManagerListener {
		void setDeleteResultData(DownloadData DbData);                     // DB 에서 삭제해야할 정보 리턴
		void onSuccess(List<RssItem> items);
		void onError();
	}

	OnThisTimeTaskManagerListener mOnThisTimeTaskManagerListener = null;

	public void setOnThisTimeTaskManagerListener(OnThisTimeTaskManagerListener listener){
		mOnThisTimeTaskManagerListener = listener;
	}

	/**
	 * Shared by every detail task; tag is the ticker item the detail is copied into.
	 */
	private final OnBrowserListener<IHeader> mOnBrowserListener = new OnBrowserListener<IHeader>() {
		@Override
		public void onDownloadFail(EnumClass.NetworkErrorType error, String strError, int requestType, HashMap<String, String> params, Object tag) {
			// isError stays set for the rest of the batch. The other tasks keep running, and the
			// report waits for them.
			mTask.remove(tag);
			isError = true;

			completeStart();
		}

		@Override
		public void onDownloadSuccess(IHeader object, int requestType, HashMap<String, String> params, Object tag) {
			mTask.remove(tag);

			// Request 10244 must parse to an RssHeader. A null or empty result leaves the item
			// unchanged but still counts as success.
			RssHeader rssHeader = (RssHeader) object;
			if (rssHeader != null && rssHeader.mRssItem != null && rssHeader.mRssItem.size() > 0) {
				// Only the first item of the detail response is used.
				RssItem detail = rssHeader.mRssItem.get(0);
				RssItem rssItem = (RssItem) tag;

				rssItem.mDescription = detail.mDescription;
				rssItem.mWebImg = detail.mWebImg;
				rssItem.mThumb = detail.mThumb;
				rssItem.mModifyDate = detail.mModifyDate;
				rssItem.isNewData = true;
			}

			completeStart();
		}

		@Override
		public void onLoadingDialog(int requestType, Object tag) {
			//do nothing
		}

		@Override
		public void onLoadingDialogClose(int requestType, Object tag) {
			//do nothing
		}
	};

	/**
	 * Requests the detail (10244 by aid) of every item; filePath is not used.
	 */
	public void startDownloadData(Context context, String filePath, List<RssItem> rssItem) {
		mRssItem = rssItem;
		isError = false;

		if (rssItem != null) {
			for (RssItem item : rssItem) {
				// 10244 is 0x2804 with bit 0x1000 clear, so the detail response is parsed as XML.
				MarketDataTask task = new MarketDataTask(context, mOnBrowserListener, 10244, context.getString(R.string.url_main_rss));

				HashMap<String, String> params = new HashMap<String, String>();
				params.put("aid", item.mAid);

				task.setParams(params);
				task.setObject(item);
				// The item is both map key and task tag. An item equal to one already listed
				// replaces its entry, and the first of those two tasks to finish removes it.
				mTask.put(item, task);
				task.execute();
			}
		}

		// Task callbacks arrive later on the UI thread, so this reports at once only when no task
		// was started; a null or empty list gives onSuccess straight away. Tasks left from an
		// earlier call stay in mTask and hold back the report.
		completeStart();
	}

	/**
	 * Reports once no task remains: onError if any request failed, else onSuccess.
	 */
	void completeStart() {
		if (mTask.size() <= 0 && mOnThisTimeTaskManagerListener != null) {
			if (isError) {
				mOnThisTimeTaskManagerListener.onError();
			} else {
				mOnThisTimeTaskManagerListener.onSuccess(mRssItem);
			}
		}
	}
}
