/*
 * Shows a message dialog with its title hidden, the text of a string resource id and two image
 * buttons, the first given a retry background. Both buttons only dismiss the dialog, and nothing
 * reports which one was pressed.
 */
package com.nordedex.tab2.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nordedex.tab2.R;

/** 
 * 정보성 메시지와 장애 처리 메시지를 보여주는 알림 다이얼로그
 */
public class InfoDialog extends Dialog implements OnClickListener{
	
	final Context mContext;
	
	ImageButton saveButton;
	
	ImageButton cancelButton;
	
	TextView title;
	

	/**
	 * 생성자
	 * @param context 생성한 context
	 * @param msgId 표시할 메시지 문자열 리소스 id
	 */
	public InfoDialog(Context context, int msgId) {
		super(context);
		mContext = context;
		
		// Window features must be requested before setContentView, so these two calls cannot swap
		// order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_message);	
		
		
		TextView dialogTitle = (TextView) findViewById(R.id.dialogTitle);				
		dialogTitle.setVisibility(View.GONE);
		
		title = (TextView) findViewById(R.id.message);		
		saveButton = (ImageButton) findViewById(R.id.button1);
		saveButton.setBackgroundResource(R.drawable.group_btn_retry);
		cancelButton = (ImageButton) findViewById(R.id.button2);
		
		// msgId must be a string resource id, since setText(int) looks it up as one.
		title.setText(msgId);
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
	}

	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The retry and cancel buttons behave the same way: each just closes the dialog.
		case R.id.button1:
			dismiss();
			break;
		case R.id.button2:
			dismiss();
			
			break; 

		default:
			break;
		}
	}
	
}
