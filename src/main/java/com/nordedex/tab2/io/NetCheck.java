package com.nordedex.tab2.io;

import android.content.Context;
import android.content.DialogInterface;

import com.nordedex.tab2.core.Preferences;
import com.nordedex.tab2.net.NetworkCheck;

/**
 * <pre>
 * 3G/LTE 로 다운로드 받을 경우 알람을 띄우기 위한 클래스
 * </pre>
 * 
 */
class NetCheck implements DialogInterface.OnClickListener
{
	Context context;

	/**
	 * DIALOG_NO only forwards to the manager listener; DIALOG_OK stores the mobile data consent
	 * and then starts the pending task.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		Preferences pref = new Preferences();
		switch(which) {
			case NetworkCheck.DIALOG_NO :
				if ( BrowserTaskManager.mListener != null )
					BrowserTaskManager.mListener.onClick(dialog, NetworkCheck.DIALOG_NO);
				break;
			case NetworkCheck.DIALOG_OK : // 3G 사용 허용 후 다운로드 시작
				// Saving the flag first means later checks skip the popup.
				pref.setBoolean( context, "CONTINUE_3G", true );
				(BrowserTaskManager.mTask).execute();
				if ( BrowserTaskManager.mListener != null )
					BrowserTaskManager.mListener.onClick(dialog, NetworkCheck.DIALOG_OK);
				break;
			default : // 기본
				break;
		}
	}	
}
