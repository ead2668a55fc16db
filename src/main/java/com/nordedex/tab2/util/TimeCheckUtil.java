/*
 * Times a labelled task by storing its start time and logging elapsed whole seconds when push is
 * called, so start must run before push. Also offers a static once-per-day check kept in shared
 * preferences, and a sleep helper.
 */
package com.nordedex.tab2.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeCheckUtil {
    String tag = "nordedex";
    long mT1;
    long mT2;
    String mText;

    public TimeCheckUtil() {
    }

    public TimeCheckUtil(String logtag) {
        tag = logtag;
    }

    public void start(String text) {
        mText = text;
        mT1 = System.currentTimeMillis();
        Log.w(tag, "timeCheck start:" + text);
    }

    public void push() {
        mT2 = System.currentTimeMillis();
        // Integer division truncates, so 1999 ms logs as 1.
        long diff = (mT2 - mT1) / 1000; // ms2sec
        Log.w(tag, mText + " done: " + Long.toString(diff) + " elapsed");
    }

    public static boolean getDateToday(Context context) {
        SimpleDateFormat Dformatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar date = Calendar.getInstance();

        SharedPreferences prefs = context.getSharedPreferences("ToDay_Popup",
                Context.MODE_PRIVATE);
        String Day = prefs.getString("Date", "");


        String ToDay = Dformatter.format(date.getTime());


        // Today's date is saved before the comparison, so the first call on a given day returns
        // false and later calls that day return true.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Date", ToDay);
        editor.commit();

        if (Day.equals(ToDay)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * An interrupt ends the sleep early and is not reported.
     */
    public static void sleep(int time) {
        try {
            Thread.sleep(time);

        } catch (InterruptedException e) {
        }
    }
}
