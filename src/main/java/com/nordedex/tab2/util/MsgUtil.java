/*
 * Shows a one-button alert dialog with the text and an optional title; the "" + concatenation
 * turns null into the text "null".
 */
package com.nordedex.tab2.util;

import android.app.AlertDialog;
import android.content.Context;

public class MsgUtil {
	public static void showMsg(Context context, String text) {
		new AlertDialog.Builder(context).setMessage("" + text).setPositiveButton("확인", null).show();
	}	
	
	public static void showMsg(Context context, String title, String text) {
		new AlertDialog.Builder(context).setTitle(""+title).setMessage("" + text).setPositiveButton("확인", null).show();
	}

}
