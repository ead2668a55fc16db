package com.nordedex.tab2.io;

import android.content.Context;
import android.content.DialogInterface;

import com.nordedex.tab2.core.Preferences;
import com.nordedex.tab2.net.NetworkCheck;

import java.util.Iterator;

/**
 * <pre>
 * 3G/LTE 로 다운로드 받을 경우 알람을 띄우기 위한 클래스
 * </pre>
 * 
 */
class NetChecked implements DialogInterface.OnClickListener
{
	Context context;
	Iterator<?> taskIter;
   
	/**
	 * DIALOG_NO forwards only; DIALOG_OK stores the consent and starts every task still left in
	 * taskIter.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Preferences pref = new Preferences();
		switch(which) {
			case NetworkCheck.DIALOG_NO :
				if ( NewsTaskManager.mListener != null )
					NewsTaskManager.mListener.onClick(dialog, NetworkCheck.DIALOG_NO);
				break;
			case NetworkCheck.DIALOG_OK : // 3G 사용 허용 후 남은 Task 다운로드 시작
				pref.setBoolean( context, "CONTINUE_3G", true );
				// taskIter is the iterator left after the first task, so only the remaining tasks
				// are started here.
				if( taskIter != null ) {
					BrowserTask<?> task = null;
					while( taskIter.hasNext() ) {
						task = (BrowserTask<?>) taskIter.next();
						if( task != null ) {
							NewsTaskManager.startDownload( task );
						}
						// completeStart runs once, after the last task; if taskIter is empty it
						// never runs.
						if( !taskIter.hasNext() ) {
							NewsTaskManager.completeStart();
						}
					}
				}
				
				if ( NewsTaskManager.mListener != null )
					NewsTaskManager.mListener.onClick(dialog, NetworkCheck.DIALOG_OK);
				break;
			default : // 기본
				break;
		}
	}	
}
