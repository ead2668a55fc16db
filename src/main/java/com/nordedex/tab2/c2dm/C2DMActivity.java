/*
 * Opened from a message notification, it wakes the screen over the lock screen and removes the
 * app's notifications. It then shows every message collected in the static C2DMReceiver.mMessages
 * as a list inside a dialog. OK starts IntroActivity and closes this screen, while cancel only
 * closes it. Leaving for good clears the shared list.
 */
package com.nordedex.tab2.c2dm;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.activity.IntroActivity;
import com.nordedex.tab2.main.ScrapMsgDialog;

public class C2DMActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// These flags let the dialog appear and keep the display on even when the device is locked
		// or asleep.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | 
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		
		setContentView(R.layout.c2dm);
		
		NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		// Removes every notification this app posted, including the numbered ones from
		// C2DMReceiver, since their messages are listed here.
		notificationManager.cancelAll();

		// Fixed width of 450 pixels; height follows the rows.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(450, LinearLayout.LayoutParams.WRAP_CONTENT);

		ListView listView = new ListView(this);
		listView.setLayoutParams(params);
		listView.setBackgroundResource(android.R.color.white);
		listView.setCacheColorHint(android.R.color.white);
		listView.setScrollingCacheEnabled(false);
		listView.setSelector(android.R.color.white);
				
		// The adapter keeps the receiver's list itself, so the rows show whatever it holds when
		// drawn.
		NotiListAdapter notiAdapter = new NotiListAdapter(this, C2DMReceiver.mMessages);
		listView.setAdapter(notiAdapter);
		
		final ScrapMsgDialog scrapMsgDialog = new ScrapMsgDialog(this);
		scrapMsgDialog.setTitle(getString(R.string.app_name));
		scrapMsgDialog.setView(listView);
		scrapMsgDialog.setCloseBtnVisible(View.VISIBLE);
		scrapMsgDialog.setOnCustomClickListener(new ScrapMsgDialog.OnCustomClickListener(){
			@Override
			public void onClick(ScrapMsgDialog.ClickName name) {
				switch(name) {
				case OK:
					Intent i = new Intent(C2DMActivity.this, IntroActivity.class);
					C2DMActivity.this.startActivity(i);
					C2DMActivity.this.finish();
					break;
				case CANCEL:
					C2DMActivity.this.finish();
					break;
				}
			}});
		scrapMsgDialog.show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Clearing here means the next message starts a new list, and the next notification number
		// restarts at 1. A rotation recreates the activity, which shows the same list again.
		if (!isChangingConfigurations()) C2DMReceiver.mMessages.clear();
	}
}
