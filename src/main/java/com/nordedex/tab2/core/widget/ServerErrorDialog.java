/*
 * Shows a network-error message dialog with a fixed title and the given text. Only the first
 * button is shown, and it closes the dialog. Back presses and outside taps cannot close it.
 */
package com.nordedex.tab2.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nordedex.tab2.R;

public class ServerErrorDialog extends Dialog implements View.OnClickListener {

	final Context mContext;
	TextView title;
	ImageButton saveButton;
	ImageButton cancelButton;

	public ServerErrorDialog(Context context, String msg) {
		super(context);
		mContext = context;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_message);
		((TextView)findViewById(R.id.dialogTitle)).setText(R.string.network_error_title);
		title = (TextView) findViewById(R.id.message);
		saveButton = (ImageButton) findViewById(R.id.button1);
		cancelButton = (ImageButton) findViewById(R.id.button2);
		// The second button is hidden, so this reads as a one-button notice.
		cancelButton.setVisibility(View.GONE);
		title.setText(msg);
		// With cancel turned off, the OK button is the only way to close the dialog.
		setCancelable(false);
		
		saveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the first button has this listener, so other ids fall through to default and do
		// nothing.
		case R.id.button1:
			// OK를 눌렀을 때
			dismiss();
			break;
		default:
			break;
		}
	}
}
