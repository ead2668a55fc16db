/*
 * Downloads one LocalNewsTask per news section and reports progress to a single
 * OnNewsTaskManagerListener. Running tasks sit in the static map mTask, keyed by their object tag,
 * which is the section's news name. The shared mOnBrowserListener removes a finished task from
 * that map, matches its tag to a section in mSectionData, and reports success or error for that
 * section. The listener's list-level onSuccess fires once the map is empty, either from a callback
 * or from completeStart after all tasks are launched. Without wifi and without stored mobile
 * consent, only the first task is registered and a popup is shown.
 */
package com.nordedex.tab2.io;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.nordedex.tab2.core.EnumClass;
import com.nordedex.tab2.core.Preferences;
import com.nordedex.tab2.core.vo.IHeader;
import com.nordedex.tab2.core.vo.INewsHeader;
import com.nordedex.tab2.core.vo.ISectionData;
import com.nordedex.tab2.dao.DownloadData;
import com.nordedex.tab2.net.NetworkCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * <pre>
 * 섹션별 뉴스 데이터 다운로드 Task 들을 관리하는 클래스
 * </pre>
 * 
 */
public class NewsTaskManager {

	/**
	 * One entry per tag: a second task with the same tag replaces the first in the map, and an
	 * entry disappears as soon as its task reports back.
	 */
	static HashMap<Object, BrowserTask<?>> mTask = new HashMap<Object, BrowserTask<?>>();
	/**
	 * Holds the last task passed to setOnClickListener; NetChecked forwards the popup's button
	 * clicks to it.
	 */
	static DialogInterface.OnClickListener mListener;
	/**
	 * Set by startDownloadData and walked by both download callbacks without a null check, so a
	 * callback arriving before any startDownloadData call would fail.
	 */
	static List<ISectionData> mSectionData = null;
	static boolean isStartComplete = false; 
	// *******************************************************************************
    	// ########## listener ##########
	// *******************************************************************************
	public interface OnNewsTaskManagerListener<T> {
		void setDeleteResultData(DownloadData DbData);                     // DB 에서 삭제해야할 정보 리턴
		void onSuccess(List<ISectionData> datas);
		void onError(ISectionData data);
		void onSuccess(ISectionData sectionData);
	}
	
	/**
	 * Only one listener is kept; setting a new one replaces the old one for every task still
	 * running.
	 */
	static OnNewsTaskManagerListener<?> mOnNewsTaskManagerListener = null;
	
	public static void setOnNewsTaskManagerListener(OnNewsTaskManagerListener<?> listener){
		mOnNewsTaskManagerListener = listener;
	}
	
	private static OnBrowserListener<IHeader> mOnBrowserListener = new OnBrowserListener<IHeader>() {
		@Override
		public void onDownloadFail(EnumClass.NetworkErrorType error, String strError, int requestType, HashMap<String, String> params, Object tag) {
			// Removing first makes the size check below count only the tasks still outstanding.
			mTask.remove(tag);
			
			if( mOnNewsTaskManagerListener != null ){
				ISectionData iSection = null;
				
				Iterator<ISectionData> iter = mSectionData.iterator();
				if( iter != null ) {
					while ( iter.hasNext() ) {
						iSection = iter.next();
						
						if( iSection != null ) {
							String newsName = iSection.getNews();
							
							if ( newsName != null && newsName.equals(tag)) {
								mOnNewsTaskManagerListener.onError(iSection);
								break;
							}
						}	
					}
				}		
				
				// A failed section still counts as done: with three sections where two succeed and
				// the third fails, the map is empty after this removal and onSuccess receives the
				// whole list.
				int remaining = mTask.size();
				if (remaining <= 0) {
					mOnNewsTaskManagerListener.onSuccess(mSectionData);
				}
			}
		}

		@Override
		public void onDownloadSuccess(IHeader object, int requestType, HashMap<String, String> params, Object tag) {
			// A result without a tag returns before anything is removed, so that task stays in the
			// map and the list-level onSuccess cannot fire from it.
			if( tag == null) {
				return; 
			}
			mTask.remove(tag);
			if( mOnNewsTaskManagerListener != null ){
				// A result that is not an INewsHeader is stored for no section but still counts
				// toward completion below.
				if (object != null && object instanceof INewsHeader ) {
					INewsHeader data = (INewsHeader) object;
					
					ISectionData iSection = null;
					
					Iterator<ISectionData> iter = mSectionData.iterator();
					if( iter != null ) {
						while ( iter.hasNext() ) {
							iSection = iter.next();
							
							if( iSection != null ) {
								String newsName = iSection.getNews();
								
								if ( newsName != null && newsName.equals(tag)) {
									iSection.setRawNewsData(data);
									mOnNewsTaskManagerListener.onSuccess(iSection);
									
									break;
								}
							}	
						}
					}		
				}
				int remainingTasks = mTask.size();
				if (remainingTasks <= 0) {
					mOnNewsTaskManagerListener.onSuccess(mSectionData);
					
				}
			}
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
	 * Registers before executing so the map already holds the task when its callback arrives; an
	 * existing task with the same tag is replaced without being cancelled.
	 */
	static void startDownload(BrowserTask<?> task) {
		mTask.put(task.getObject(), task);
		task.execute();
	}
	
	public static void startDownloadData(Context context, String filePath, List<ISectionData> sectionData) {
		if ( sectionData != null ) {
			mSectionData = sectionData;
			
			ISectionData iSection = null;
			
			Iterator<ISectionData> iter = mSectionData.iterator();
			if( iter != null && iter.hasNext() ) {
				iSection = iter.next();
				
				if( iSection != null ) {
					String newsName = iSection.getNews();
					String filName = filePath;
					filName += newsName;
					
					// Request type 4 with the path built from filePath and the news name, for
					// example "/data/news/" plus "sports" gives "/data/news/sports".
					LocalNewsTask task = new LocalNewsTask(context, mOnBrowserListener, 4, filName );
					task.setObject(iSection.getNews());
					mTask.put(task.getObject(), task);
					
					setOnClickListener(task);
					
					// The iterator is passed on with the first section already consumed, so the
					// popup's handler gets only the sections after it.
					boolean isOK = checkNetwork(iter, task.getContext());
					if ( isOK ) {
						task.execute();
						
						while(iter.hasNext()) {
							iSection = iter.next();
							
							newsName = iSection.getNews();
							filName = filePath;
							filName += newsName;
							
							LocalNewsTask task2 = new LocalNewsTask(context, mOnBrowserListener, 4, filName );
							task2.setObject(iSection.getNews());
							
							if( task2 != null ) {
								startDownload( task2 );
							}
						}
					}
				}
				
				// With a single section the iterator is already exhausted here, so completeStart
				// runs even when the network check stopped the first task.
				if( !iter.hasNext() ) {
					completeStart();
				}
			}	
		}
	}
	
	/**
	 * Same flow as startDownloadData but with prepared tasks. Only the first task cancels an
	 * existing task that has the same tag; later tasks go through startDownload, which overwrites
	 * without cancelling.
	 */
	public static void startDownload( ArrayList<BrowserTask<?>> taskArray ) {
		if ( taskArray != null ) {
			Iterator<?> iter = taskArray.iterator();
			
			BrowserTask<?> task = null;
			if( iter != null && iter.hasNext() ) {
				task = (BrowserTask<?>) iter.next();
				
				if( task != null ) {
					cancel(mTask.get(task.getObject()));
					
					mTask.put(task.getObject(), task);
					
					setOnClickListener(task);
					
					// As in startDownloadData, the first task is registered first and executed
					// once the network check passes.
					boolean isOK = checkNetwork(iter, task.getContext());
					if ( isOK ) {
						task.execute();
						
						while(iter.hasNext()) {
							task = (BrowserTask<?>) iter.next();
		
							if( task != null ) {
								startDownload(task);
							}
						}
					}
				}
				
				if( !iter.hasNext() ) {
					completeStart();
				}
			}
		}
	}
	
	/**
	 * Running or pending tasks are cancelled with interruption and their progress bar removed; a
	 * finished task is only dropped from the map.
	 */
	public static void cancel(BrowserTask<?> task) {
		if ( task != null ) {
			switch(task.getStatus()) {
				case RUNNING :
				case PENDING :
					task.cancel(true);
					task.destroyProgressBar();
					break;
			}

			mTask.remove(task.getObject());
		}
	}
	
	/**
	 * Keys are only read during the loop and the map is cleared once afterwards, since removing
	 * entries while iterating the key set would break the iterator.
	 */
	public static void cancelAll() {
		Set<?> object = mTask.keySet();
		
		Iterator<?> iterator = object.iterator();
		
		Object taskName = null;
		BrowserTask<?> browserTask = null;
		while ( iterator != null && iterator.hasNext() ) {
			taskName = iterator.next();
			
			if ( taskName != null ) {				
				browserTask = mTask.get(taskName);
				
				if( browserTask != null ) {
					switch( browserTask.getStatus() ) {
						case RUNNING :
						case PENDING :
							browserTask.cancel(true);
							browserTask.destroyProgressBar();
							break;
					}
				}
			}	
		}
		
		mTask.clear();
	}
	
	/**
	 * Only a task in the RUNNING state that is not cancelled counts; pending tasks give false.
	 */
	public static boolean isRunning(){
		Set<?> object = mTask.keySet();
		
		Iterator<?> iterator = object.iterator();
		
		Object taskName = null;
		BrowserTask<?> browserTask = null;
		while ( iterator != null && iterator.hasNext() ) {
			taskName = iterator.next();
			
			if ( taskName == null ) continue;
			browserTask = mTask.get(taskName);
			
			if( browserTask == null ) continue;
			
			if( browserTask.getStatus() == AsyncTask.Status.RUNNING && !browserTask.isCancelled() ){
				return true;
			}
		}
		
		return false;
	}
	
	// *******************************************************************************
    	// ########## 3G/LTE 선택 Function ##########
	// *******************************************************************************
	
	private static void setOnClickListener( DialogInterface.OnClickListener clicklistener ) {
		mListener = clicklistener;
	}
	
	private static boolean checkNetwork(Iterator<?> iter, Context context) {
        Preferences pref = new Preferences();
        
        // The popup is shown only when wifi is unavailable and the CONTINUE_3G preference is still
        // false; NetChecked stores true on OK, so later calls pass straight through.
        if ( NetworkCheck.wifiAvail(context) == false && pref.getBoolean(context, "CONTINUE_3G") == false) {
            NetworkCheck.wifiCheckPopup(context);
            NetChecked clicked = new NetChecked( ); 
            clicked.context = context;
            clicked.taskIter = iter;
            NetworkCheck.setOnClickListener( clicked );	// 리스너에 따라
            return false;
        }
        return true;
    }
	
	/**
	 * Covers the case where every registered task already finished while the rest were still being
	 * launched, so no callback is left to report the list.
	 */
	static void completeStart() {
		int remainingTasks = mTask.size();
		
		isStartComplete = true;
		
		if( remainingTasks <= 0 && mOnNewsTaskManagerListener != null ) {
			mOnNewsTaskManagerListener.onSuccess(mSectionData);
		}
	}
}
