/*
 * A ListView that logs its intercept and dispatch traffic and uses dispatchTouchEvent to control
 * whether its ancestors may take a gesture away. On ACTION_DOWN it clears the no-intercept
 * request, so a scrolling parent can claim a fresh gesture. On ACTION_POINTER_1_UP it sets the
 * request, so parents stop intercepting for the rest of that gesture. Both requests are made
 * before super.dispatchTouchEvent, so they are in force before the list's own handling sees the
 * event; the list's scrolling itself is unchanged.
 */
package com.nordedex.tab2.main.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.nordedex.tab2.util.Logger;

public class CustomListView extends ListView {

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Logging only; ListView's own interception logic decides the result. Because getAction() is
     * unmasked, events from a second pointer match ACTION_POINTER_2_DOWN or ACTION_POINTER_2_UP
     * rather than the POINTER_1 cases.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.d("onInterceptTouchEvent ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:
                Logger.d("onInterceptTouchEvent ACTION_UP");
                break;
            case MotionEvent.ACTION_CANCEL:
                Logger.d("onInterceptTouchEvent ACTION_CANCEL");
                break;
            case MotionEvent.ACTION_OUTSIDE:
                Logger.d("onInterceptTouchEvent ACTION_OUTSIDE");
                break;
            case MotionEvent.ACTION_POINTER_1_DOWN:
                Logger.d("onInterceptTouchEvent ACTION_POINTER_1_DOWN");
                break;
            case MotionEvent.ACTION_POINTER_1_UP:
                Logger.d("onInterceptTouchEvent ACTION_POINTER_1_UP");
                break;
            case MotionEvent.ACTION_POINTER_2_DOWN:
                Logger.d("onInterceptTouchEvent ACTION_POINTER_2_DOWN");
                break;
            case MotionEvent.ACTION_POINTER_2_UP:
                Logger.d("onInterceptTouchEvent ACTION_POINTER_2_UP");
                break;
            case MotionEvent.ACTION_POINTER_3_DOWN:
                Logger.d("onInterceptTouchEvent ACTION_POINTER_3_DOWN");
                break;
            case MotionEvent.ACTION_POINTER_3_UP:
                Logger.d("onInterceptTouchEvent ACTION_POINTER_3_UP");
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.d("onInterceptTouchEvent ACTION_DOWN");
                break;
            case MotionEvent.ACTION_POINTER_INDEX_SHIFT:
                Logger.d("onInterceptTouchEvent ACTION_POINTER_INDEX_MASK");
                break;
            case MotionEvent.ACTION_MASK:
                Logger.d("onInterceptTouchEvent ACTION_MASK");
                break;
            case MotionEvent.ACTION_POINTER_INDEX_MASK:
                Logger.d("onInterceptTouchEvent ACTION_POINTER_INDEX_MASK");

                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.d("dispatchTouchEvent ACTION_DOWN");
                // Reset at the start of every gesture, so a request set during an earlier
                // multi-touch gesture does not keep ancestors from intercepting. The call travels
                // up the parent chain.
                requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                Logger.d("dispatchTouchEvent ACTION_UP");
                break;
            case MotionEvent.ACTION_CANCEL:
                Logger.d("dispatchTouchEvent ACTION_CANCEL");
                break;
            case MotionEvent.ACTION_OUTSIDE:
                Logger.d("dispatchTouchEvent ACTION_OUTSIDE");
                break;
            case MotionEvent.ACTION_POINTER_1_DOWN:
                Logger.d("dispatchTouchEvent ACTION_POINTER_1_DOWN");
                break;
            case MotionEvent.ACTION_POINTER_1_UP:
                // The raw value ACTION_POINTER_1_UP means the pointer with index 0 lifted while
                // another finger stays down. From then on, ancestors are told not to intercept, so
                // the remaining finger keeps driving this list.
                requestDisallowInterceptTouchEvent(true);
                Logger.d("dispatchTouchEvent ACTION_POINTER_1_UP");
                break;
            case MotionEvent.ACTION_POINTER_2_DOWN:
                Logger.d("dispatchTouchEvent ACTION_POINTER_2_DOWN");
                break;
            case MotionEvent.ACTION_POINTER_2_UP:
                Logger.d("dispatchTouchEvent ACTION_POINTER_2_UP");
                break;
            case MotionEvent.ACTION_POINTER_3_DOWN:
                Logger.d("dispatchTouchEvent ACTION_POINTER_3_DOWN");
                break;
            case MotionEvent.ACTION_POINTER_3_UP:
                Logger.d("dispatchTouchEvent ACTION_POINTER_3_UP");
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.d("dispatchTouchEvent ACTION_DOWN");
                break;
            case MotionEvent.ACTION_POINTER_INDEX_SHIFT:
                Logger.d("dispatchTouchEvent ACTION_POINTER_INDEX_MASK");
                break;
            case MotionEvent.ACTION_MASK:
                Logger.d("dispatchTouchEvent ACTION_MASK");
                break;
            case MotionEvent.ACTION_POINTER_INDEX_MASK:
                Logger.d("dispatchTouchEvent ACTION_POINTER_INDEX_MASK");

                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }
}
