/*
 * Static helpers that ask ConnectivityManager whether a Wi-Fi or mobile network is available, plus
 * a two-button confirm dialog. The dialog reports the button pressed to one static listener shared
 * by every dialog, set through setOnClickListener. That listener has to be set before a button is
 * pressed, or the press only dismisses the dialog.
 */
package com.nordedex.tab2.net;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nordedex.tab2.R;

public class NetworkCheck {
	
	/**
	 * Values passed as the which argument to the shared listener: DIALOG_OK for button1 and
	 * DIALOG_NO for button2.
	 */
	public static final int DIALOG_NO  		 = 0; // 놓기
	public static final int DIALOG_OK        = 1; // 받기

	
	public static final int WIFI_CHECK_YES         = 100; 
	public static final int WIFI_CHECK_NO          = 200; 
	
	/**
	 * Static, so one listener serves every WifiCheckDialog, and a later setOnClickListener also
	 * redirects dialogs already on screen.
	 */
	private static DialogInterface.OnClickListener mListener;
	
    /**
     * Gives false when the device has no Wi-Fi NetworkInfo at all. isAvailable means connectivity
     * is possible, which is not the same as being connected.
     */
    public static boolean wifiAvail(Context context) {

    	ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo ni = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

    	boolean isWifiAvail = ni != null && ni.isAvailable();
    	
    	return isWifiAvail;
    }

    /**
     * Same test as wifiAvail, but for the mobile network type.
     */
    public static boolean mobileAvail(Context context) {

    	ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo ni = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

    	boolean isMobileAvail = ni != null && ni.isAvailable();
    	
    	return isMobileAvail;
    }    


	public static void setOnClickListener(DialogInterface.OnClickListener listener) {
		mListener = listener;
	}

	/**
	 * Shows the dialog and returns at once; the user's choice arrives only through the listener
	 * set with setOnClickListener.
	 */
	public static void wifiCheckPopup(Context context) {
		WifiCheckDialog wifiCheckDialog = new WifiCheckDialog(context, R.string.wifi_check_title, R.string.wifi_check_message);
		wifiCheckDialog.show();		
	}
	
	
	/**
	 * Wi-Fi 확인 다이얼로그
	 *
	 */
	public static class WifiCheckDialog extends Dialog implements View.OnClickListener {

		final Context mContext;

		TextView body;

		ImageButton saveButton;
		ImageButton cancelButton;

		/**
		 * resTitle and msg are string resource IDs. The title bar is turned off before
		 * setContentView because Android needs window features requested before content is set.
		 */
		public WifiCheckDialog(Context context, int resTitle, int msg) {
			super(context);

			mContext = context;

			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_message);

			TextView dialogTitle = (TextView)findViewById(R.id.dialogTitle);
			dialogTitle.setText(resTitle);

			body = (TextView)findViewById(R.id.message);
			saveButton = (ImageButton) findViewById(R.id.button1);
			cancelButton = (ImageButton) findViewById(R.id.button2);
			
			body.setText(msg);

			
			saveButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);			
		}

		/**
		 * The listener is called before dismiss, and the dialog closes whether or not a listener
		 * is set. Clicks from any other view ID do nothing.
		 */
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button1:
				// 확인
				if(mListener!=null) {
					mListener.onClick(this, DIALOG_OK);
				}		
				dismiss();
			 	break; 
			 	
			case R.id.button2:
				// 취소
				if(mListener!=null) {
					mListener.onClick(this, DIALOG_NO);
				}
				dismiss();
			 	break;
			}
		}
		
		
	}	
	
	
	
}
