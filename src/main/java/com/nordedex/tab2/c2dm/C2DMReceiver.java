/*
 * Handles C2DM push registration and incoming messages. When a registration id arrives, excutePost
 * sends it to the push server URL from resources, together with the device model, Android id, OS
 * label and app version. A 200 reply sets the c2dm_isSuccess preference. An incoming message is
 * dropped if the user switched pushes off or if it repeats one already kept today; otherwise it
 * joins the static mMessages, the device vibrates and one shared Notification is reposted with the
 * list size as its number. C2DMActivity displays mMessages and later clears it, which restarts
 * that numbering.
 */
package com.nordedex.tab2.c2dm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.Toast;

import com.google.android.c2dm.C2DMBaseReceiver;
import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.R;
import com.nordedex.tab2.core.Preferences;
import com.nordedex.tab2.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class C2DMReceiver extends C2DMBaseReceiver {
	/**
	 * Today's distinct messages in arrival order. Shared with C2DMActivity and its
	 * NotiListAdapter; its size is the notification number and id.
	 */
	public static ArrayList<String> mMessages = new ArrayList<String>();
	/**
	 * Day of month (1 to 31) of the last kept message. Its start value 0 matches no real day, so
	 * the first message always takes the clearing branch.
	 */
	private static int mDate = 0;
	
	/**
	 * Both createSocket overloads skip the base class and take sockets from this class's own TLS
	 * context.
	 */
	public static class AllowAllHostSSLSocketFactory extends SSLSocketFactory {
		/**
		 * Field initializers run inside the constructor, so a NoSuchAlgorithmException here leaves
		 * through the constructor's throws clause.
		 */
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public AllowAllHostSSLSocketFactory(KeyStore truststore)
				throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			super(truststore);

			// use the platform's default trust managers
			sslContext.init(null, null, null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException, UnknownHostException {
			return sslContext.getSocketFactory().createSocket(socket, host,
					port, autoClose);
		}

		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}
	}
	
	// 푸쉬서버 url
	private final String ServerURL = HkApp.getContext().getString(R.string.url_c2dm_register);
		
	/**
	 * One Notification object is reused for every message. generateNotification overwrites its
	 * fields and ORs into flags and defaults, so bits set once stay set.
	 */
	public static Notification notify = new Notification(R.drawable.icon_small, "뉴스알림", System.currentTimeMillis());
	
	/**
	 * Construction also initialises ServerURL through HkApp.getContext, so the application's
	 * onCreate must already have run.
	 */
	public C2DMReceiver() {
        super("");
    }
	
	@Override
	public void onRegistrered(Context context, String registrationID) {
		// Null or empty ids are ignored, so nothing is sent to the server for them.
		if(registrationID!=null && registrationID.length()>0) {
			Logger.d("[C2DMReceiver::onRegistrered] register success !!!");
			Logger.d("[C2DMReceiver::onRegistrered] registration = " + registrationID);

			registerServer(context, registrationID);
		}
	}

	/**
	 * Unregistration and errors take no action; the stored success flag is left as it was.
	 */
	@Override
	public void onUnregistered(Context context) {
	}

	@Override
	public void onError(Context context, String errorId) {
	}

	@Override
	public void onMessage(Context context, Intent intent) {
		Logger.d("[C2DMReceiver::onMessage]");
		
		Preferences prefer = new Preferences();
		// Key c2dm_isuse defaults to true, so pushes are shown until the user turns them off.
		boolean bUse= prefer.getBoolean(this, "c2dm_isuse", true);
		if(bUse==false) return;
				
		String msg = intent.getExtras().getString("msg");
		GregorianCalendar today = new GregorianCalendar();
		int date = today.get(Calendar.DAY_OF_MONTH);
		// Only the day of month is compared. With mDate 14, another message on the 14th is checked
		// by exact text against the kept list. One on the 15th empties the list and sets mDate to
		// 15.
		if(mDate==date) {
			// 중복메시지 체크
			for(int i=0; i<mMessages.size(); ++i) {
				if(msg.equals(mMessages.get(i)))
					return;
			}
		} else {
			// 날짜가 바뀌면 저장된 메시지를 비움
			mDate = date;
			mMessages.clear();
		}
		
		// Added before notifying, so the first message of a day is posted as number 1.
		mMessages.add(msg);
		
		// 진동 처리
		Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 1000 ms here; the notification also asks for the default vibration.
		vibrator.vibrate(1000);

		generateNotification(context, msg);
	}
	
	// 푸쉬서버에 푸쉬토큰 등록작업
	private void registerServer(Context context, String registrationID) {
		// When excutePost returns null, the status check throws, and the catch below logs it and
		// shows the failure toast. A non-200 reply does neither and leaves the flag untouched. On
		// 200 the body is read and lower-cased only for the log, and the flag is set whatever it
		// says.
		try {
			HttpResponse response = excutePost(context, registrationID);
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity en = response.getEntity();
				InputStream is = en.getContent();
		        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"), 8);
		        StringBuilder sb = new StringBuilder();
		        String line = null;
		        while((line = reader.readLine()) != null) {
		        	sb.append(line);
		        }
		        is.close();
		        reader.close();

		        String data = sb.toString();
		        data = data.toLowerCase();
		        Logger.d("[C2DMDeviceRegister::registerServer] response = " + data);

		        Preferences prefer = new Preferences();
		        prefer.setBoolean(context, "c2dm_isSuccess", true);
			}
		} catch (Exception e) {
			Logger.d("C2DMReceiver::registerServer] Exception = " + e.toString());

			Toast.makeText(getApplicationContext(), "c2dm 등록 실패 !!!", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Sends the same device fields as request headers on a GET instead of a form body. No request
	 * is made when the package info is missing, and any exception is logged and yields null.
	 */
	private HttpResponse excuteGet(Context context, String registrationID) {
		HttpResponse response = null;
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			HttpGet request = new  HttpGet(this.ServerURL);
			
			request.addHeader("devicetoken", registrationID);
			String strMD = Build.MODEL;
			request.addHeader("devicemodel", strMD);
			// Build.VERSION.SDK is the API level as text. Only level 11 (HONEYCOMB) reports "3.0";
			// any other level, such as "12", reports "3.1".
			String strDV = ((Integer.parseInt(Build.VERSION.SDK))==Build.VERSION_CODES.HONEYCOMB)?"3.0":"3.1";
			request.addHeader("deviceversion", strDV);
			request.addHeader("status", "active");
			request.addHeader("appname","NordedexTab10.1");
			
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			if(info != null) {
				request.addHeader("appversion", info.versionName);
						
				response = client.execute(request);
			}
		}
		catch(Exception e) {
			Logger.d("[C2DMReceiver::excuteGet] Exception = " + e.toString());
			response = null;
		}

		return response;
		
	}
	
	/**
	 * Posts the device fields as a UTF-8 form body; besides the fields excuteGet sends, it adds
	 * deviceuid from Settings.Secure.ANDROID_ID. Returns null when the package info is missing or
	 * any step throws, which registerServer turns into the failure toast.
	 */
	private HttpResponse excutePost(Context context, String registrationID) {
		HttpResponse response = null;
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			HttpPost request = new  HttpPost(this.ServerURL);

			// we need this for the app version number
			PackageManager manager = context.getPackageManager();
			
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			String strDEVICE_UID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	        if(info != null)
	        {
	        	// add the device and push token details we pass to the server
	        	ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	        	nameValuePairs.add(new BasicNameValuePair("devicetoken", registrationID));
	        	String strMD = Build.MODEL;
	        	nameValuePairs.add(new BasicNameValuePair("devicemodel", strMD));
	        	nameValuePairs.add(new BasicNameValuePair("deviceuid", strDEVICE_UID));
	        	String strDV = ((Integer.parseInt(Build.VERSION.SDK))==Build.VERSION_CODES.HONEYCOMB)?"3.0":"3.1";
	        	nameValuePairs.add(new BasicNameValuePair("deviceversion", strDV));
	        	nameValuePairs.add(new BasicNameValuePair("status", "active"));
	        	nameValuePairs.add(new BasicNameValuePair("appname","NordedexTab10.1"));
	        	nameValuePairs.add(new BasicNameValuePair("appversion", info.versionName));

	        	Logger.d("C2DMReceiver::excutePost : 구글인증키"+registrationID);
				Logger.d("C2DMReceiver::excutePost : 모델명 "+strMD);
				Logger.d("C2DMReceiver::excutePost : OS버젼3.0");
				Logger.d("C2DMReceiver::excutePost : DEvice아이디"+strDEVICE_UID);
				
	        	request.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
	        	response = client.execute(request);
	        }
		}
		catch(Exception e) {
			Logger.d("[C2DMReceiver::excutePost] Exception = " + e.toString());
			response = null;
		}
				
		return response;
	}
	
	/**
	 * Builds and logs device details using Build.DEVICE and a fixed "3.0", then issues a GET to
	 * ServerURL. A failure in the key store block is only logged, and the request still runs; an
	 * IOException from execute leaves the result null.
	 */
	private HttpResponse excuteSSL(Context context, String registrationID) {
		HttpResponse response = null;

		try {
			DefaultHttpClient client = new DefaultHttpClient();
			
			// we need this for the app version number
			PackageManager manager = context.getPackageManager();
			
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);

			String strDEVICE_UID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	        if(info != null) {
	        	ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	            nameValuePairs.add(new BasicNameValuePair("devicetoken", registrationID));
	            String strMD = Build.DEVICE;
	            nameValuePairs.add(new BasicNameValuePair("devicemodel", strMD));
	            nameValuePairs.add(new BasicNameValuePair("deviceversion", "3.0"));
	            nameValuePairs.add(new BasicNameValuePair("deviceuid", strDEVICE_UID));
	            nameValuePairs.add(new BasicNameValuePair("status", "active"));
	            nameValuePairs.add(new BasicNameValuePair("appname","NordedexTab10.1"));
	            nameValuePairs.add(new BasicNameValuePair("appversion", info.versionName));
	            
	            Logger.d("C2DMReceiver::excuteSSL : 구글인증키"+registrationID);
	    		Logger.d("C2DMReceiver::excuteSSL : 모델명 "+strMD);
	    		Logger.d("C2DMReceiver::excuteSSL : OS버젼3.0");
	    		Logger.d("C2DMReceiver::excuteSSL : DEvice아이디"+strDEVICE_UID);

	    		
	            try {
	            	KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
	        		// Loading with a null stream gives an empty key store.
	        		trustStore.load(null, null);
	        		SSLSocketFactory socketFactory = new AllowAllHostSSLSocketFactory(trustStore);
	        		socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
	            }
	            catch(Exception e) {
	            	Logger.e("[C2DMDeviceRegister::registerServer] Exception = " + e.toString());
	            }
	            
	            // Execute HTTP Get Request
	            try
				{
	            	HttpGet request = new  HttpGet(this.ServerURL);
					response = client.execute(request);			
				}
				catch(IOException ioe)
				{
					Logger.e("[C2DMDeviceRegister::registerC2DMKAMinfoWithOPGServer]client execute e:" + ioe.getMessage());
				}
	        }
		}
		catch(Exception e) {
			Logger.d("C2DMReceiver::excuteSSL] Exception = " + e.toString());
			response = null;
		}

		return response;
	}
	
	/**
	 * The notification number is the count of kept messages. The third distinct message of the day
	 * is number 3 and is posted under id 3, so each message gets its own entry instead of
	 * replacing the previous one.
	 */
	private void generateNotification(Context context, String message) {
		Logger.i("generateNotification");

		notify.number = mMessages.size();
		notify.tickerText = "뉴스알림";
		notify.when = System.currentTimeMillis();
		notify.flags |= Notification.FLAG_AUTO_CANCEL;
		notify.vibrate = new long[] { 1000, 1000, 200, 200 };
		notify.defaults |= Notification.DEFAULT_VIBRATE;
		
		Intent notificationIntent = new Intent(context, C2DMActivity.class);
		// Putting the number in the intent data makes each intent differ for PendingIntent
		// matching. With the shared request code 0 and FLAG_UPDATE_CURRENT, intents equal apart
		// from extras would collapse into one pending intent carrying only the latest msg extra.
		notificationIntent.setData(Uri.parse("" + notify.number));
		notificationIntent.putExtra("msg", message);
		PendingIntent pi = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    	notify.setLatestEventInfo(context, "뉴스알림", message, pi);

    	NotificationManager notificationManager = 
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    	notificationManager.notify(notify.number, notify);

	}
}
