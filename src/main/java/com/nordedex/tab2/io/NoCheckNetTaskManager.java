/*
 * Keeps at most one BrowserTask and runs it without any wifi or mobile-data check. startDownload
 * cancels the previous task before storing and executing the new one, so a second call replaces
 * the first. cancel and isRunning both work on that single static slot.
 */
package com.nordedex.tab2.io;

import android.content.DialogInterface;
import android.os.AsyncTask;

public class NoCheckNetTaskManager {
    static DialogInterface.OnClickListener mListener;
    static BrowserTask<?> mTask;
    
    // 사용 시작
    public static void startDownload( BrowserTask<?> task ) {
        cancel();
        mTask = task;
        setOnClickListener(task);

        task.execute();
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
        // A pending task, or one that is cancelled but still running, reports false.
        if ( mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING && mTask.isCancelled() == false ) {
            return true;
        }
        
        return false;
    }
        
    // 클릭 리스너 연동
    private static void setOnClickListener( DialogInterface.OnClickListener clicklistener ) {
        mListener = clicklistener;
    }
}
