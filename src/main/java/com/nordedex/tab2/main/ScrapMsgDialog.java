/*
 * Shows a titled message popup with an OK button and an optional close button, built from
 * popup_scrap_dialog. Both constructors inflate the layout, bind the views and only then attach
 * click handlers, so setTitle, setMessage and setView can be used as soon as the dialog is
 * created. Button presses go through onClick. When an OnCustomClickListener is registered, it
 * receives OK or CANCEL and decides what happens next.
 */
package com.nordedex.tab2.main;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.FontData;

public class ScrapMsgDialog extends Dialog implements android.view.View.OnClickListener{
	TextView mTitle;
	TextView mMessage;
	ImageView popBtnok, popBtnclose;
	LinearLayout mBody;
	OnCustomClickListener mOnCustomClickListener;

	protected ScrapMsgDialog(Context context, boolean cancelable,DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.popup_scrap_dialog);
	    setUI();
	    setEvent();
	}

	public ScrapMsgDialog(Context context) {
	    super(context);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.popup_scrap_dialog);
	    setUI();
	    setEvent();
	}

	private void setUI(){
		mTitle = (TextView) findViewById(R.id.dialog_text_title);
		mBody = (LinearLayout) findViewById(R.id.dialog_body);
		mMessage = (TextView) findViewById(R.id.dialog_body_message);
		popBtnok = (ImageView) findViewById(R.id.pop_btn_ok);
		popBtnclose=(ImageView)findViewById(R.id.pop_close);
		// The close button starts hidden. setCloseBtnVisible takes a View visibility constant such
		// as View.VISIBLE to show it.
		popBtnclose.setVisibility(View.GONE);
		
		mTitle.setTypeface(FontData.fontTitle);
		mTitle.setTextSize(22);
		mTitle.setTextColor(Color.WHITE);
		mMessage.setTypeface(FontData.fontContents);
		mMessage.setTextSize(20);// 내용
		mMessage.setPadding(10, 0, 0, 0);
		mMessage.setTextColor(Color.DKGRAY);
	}

	private void setEvent(){
		popBtnok.setOnClickListener(this);
		popBtnclose.setOnClickListener(this);
	}
	 
	public void setTitle(String message){
		mTitle.setText(message);
	}
	
	public void setMessage(String message){
		mMessage.setText(message);
	}
	
	public void setView(View v){
		// Hiding the text message lets the supplied view take its place. Index 0 puts the view
		// above any other children of the body.
		mMessage.setVisibility(View.GONE);
		mBody.addView(v,0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_btn_ok:
			// With no listener, OK just dismisses the dialog. With a listener, the dialog stays
			// open unless the listener dismisses it.
			if(mOnCustomClickListener == null){
				this.dismiss();
			}else{
				mOnCustomClickListener.onClick(ClickName.OK);
			}
			break;
		case R.id.pop_close: //클로즈버튼이닷...
			// The close button never dismisses the dialog by itself. With no listener registered
			// it does nothing.
			if(mOnCustomClickListener != null){
				mOnCustomClickListener.onClick(ClickName.CANCEL);
			}
			break;
		}
	}
	
	public void setOnCustomClickListener(OnCustomClickListener listener){
		mOnCustomClickListener = listener;
	}
	
	public static enum ClickName{
		OK,CANCEL
	}
	
	public interface OnCustomClickListener{
		public void onClick(ClickName clickName);	
	}
	
	public void setCloseBtnVisible(int i){
		popBtnclose.setVisibility(i);
		return;
	}
}
