/*
 * Keeps at most one BrowserTask in static state. startDownload cancels the previous task, stores
 * the new one and registers it as the dialog click listener. It runs the task at once only when
 * Wi-Fi is available or CONTINUE_3G is stored true; otherwise it shows the popup and leaves the
 * task stored but not started.
 */
package com.nordedex.tab2.io;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.nordedex.tab2.core.Preferences;
import com.nordedex.tab2.net.NetworkCheck;

/**
 * <pre>
 * BrowserTask 네트워킹을 관리 (한번에 하나의 Task)
 * </pre>
 * 
 */
public class BrowserTaskManager {
    /**
     * Read by NetCheck, which starts mTask once the user allows mobile data.
     */
    static DialogInterface.OnClickListener mListener;
    /**
     * The task most recently passed to startDownload, cleared by cancel.
     */
    static BrowserTask<?> mTask;
    
    // 사용 시작
    public static void startDownload( BrowserTask<?> task ) {
        // cancel(true) makes an unfinished earlier task end in onCancelled, so its listener gets
        // no success or failure callback.
        cancel();
        mTask = task;
        setOnClickListener(task);

        if ( checkNetwork(task.getContext()) ) {
            task.execute();
        }
    }
    
    // 종료
    public static void cancel() {
        if ( mTask != null ) {
            // A FINISHED task is only dropped.
            switch(mTask.getStatus()) {
                case RUNNING :
                case PENDING :
                    mTask.cancel(true);
                    mTask.destroyProgressBar();
                    break;
            }

            mTask = null;
        }
    }
    
    // 사용 여부 확인
    public static boolean isRunning(){
        // A task still PENDING, for example one waiting on the mobile-data popup, does not count
        // as running.
        if ( mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING && mTask.isCancelled() == false ) {
            return true;
        }
        
        return false;
    }
        
    // 클릭 리스너 연동
    private static void setOnClickListener( DialogInterface.OnClickListener clicklistener ) {
        mListener = clicklistener;
    }
    
    // 3G 허용 여부 확인
    private static boolean checkNetwork(Context context) {
        Preferences pref = new Preferences();
        
        // CONTINUE_3G reads false when unset, so without Wi-Fi the popup is shown until that flag
        // is stored true.
        if ( NetworkCheck.wifiAvail(context) == false && pref.getBoolean(context, "CONTINUE_3G") == false ) {
            NetworkCheck.wifiCheckPopup(context);
            NetCheck clicked = new NetCheck();
            clicked.context = context;
            NetworkCheck.setOnClickListener( clicked );
            return false;
        }
        
        return true;
    }
}
