/*
 * Manages one PaperBrowserTask at a time and, unlike NoCheckNetTaskManager, checks the network
 * before starting. startDownload cancels the previous task, stores the new one and executes it
 * only when the check passes. Otherwise a wifi popup is shown and a NetCheck holding the task's
 * context is registered as its click handler.
 */
package com.nordedex.tab2.io;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.nordedex.tab2.core.Preferences;
import com.nordedex.tab2.net.NetworkCheck;

/**
 * <pre>
 * 지면기사 네트워킹을 관리
 * </pre>
 * 
 */
public class PaperBrowserTaskManager {
    static DialogInterface.OnClickListener mListener;
    static PaperBrowserTask<?> mTask;
    
    // 사용 시작
    public static void startDownload( PaperBrowserTask<?> task ) {
        cancel();
        mTask = task;
        setOnClickListener(task);

        // When the check fails the task stays in mTask without running, so isRunning returns false
        // until it is executed.
        if ( checkNetwork(task.getContext()) ) {
            task.execute();
        }
    }
    
    // 종료
    public static void cancel() {
        if ( mTask != null ) {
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
        
        // The popup appears only when wifi is unavailable and CONTINUE_3G is still false; once
        // that preference is true, later downloads start on mobile data with no prompt.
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
