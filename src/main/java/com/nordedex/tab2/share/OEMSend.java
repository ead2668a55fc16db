package com.nordedex.tab2.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.HKBuild;
import com.nordedex.tab2.util.Logger;

import java.util.ArrayList;

/**
 * 이메일 보내기: 기사 링크, 경제용어 설명, 문의 메일을 사용자가 고른 메일 앱으로 보낸다.
 */
public class OEMSend {

	/**
	 * Mails the article links, one a line. With isChooser the user picks the mail app from a
	 * chooser; otherwise the default mail app opens.
	 */
	public void sendEmail(Activity activity, ArrayList<String> urls, boolean isChooser) {
		StringBuilder body = new StringBuilder();
		for (String url : urls) {
			// Each link ends with a newline, so the links a and b give the body "a\nb\n".
			body.append(url).append("\n");
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		// message/rfc822 limits the targets to apps that handle mail.
		intent.setType("message/rfc822");
		send(activity, intent, activity.getString(R.string.app_name), body.toString(), isChooser);
	}

	/**
	 * Mails a title and its text, e.g. an economic term and its explanation.
	 */
	public void sendEmail(Activity activity, String title, String content) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		send(activity, intent, title, content, true);
	}

	/**
	 * 문의하기: a mail to the publisher's address, with the app and device versions in the body.
	 */
	public void sendEmailFrom(Activity activity) {
		// ACTION_SENDTO with a mailto: URI fills in the recipient.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.inquiry_email)));
		// The body starts with two empty lines so the user writes above the version info.
		String body = "\n\n앱 버전: " + HKBuild.VERSION.APP_VERSION + "\n기기: " + HKBuild.DEVICE_MODEL + " (Android " + Build.VERSION.RELEASE + ")\n";
		send(activity, intent, "[" + HKBuild.VERSION.PRODUCT_NAME + "] 문의", body, true);
	}

	private void send(Activity activity, Intent intent, String subject, String text, boolean isChooser) {
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		try {
			// Without a matching app startActivity throws ActivityNotFoundException, which is
			// caught below.
			activity.startActivity(isChooser ? Intent.createChooser(intent, "이메일 보내기") : intent);
		} catch (ActivityNotFoundException e) {
			// 메일 앱이 없는 기기
			Logger.i(e.getMessage());
			Toast.makeText(activity, "메일을 보낼 수 있는 앱이 없습니다.", Toast.LENGTH_SHORT).show();
		}
	}
}
