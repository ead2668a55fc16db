/*
 * A HorizontalScrollView that logs the touch, drag and intercept traffic passing through it and
 * otherwise behaves like its parent class. Every override writes a Logger line and then returns
 * whatever the super implementation returns, so scrolling and the consumed or not-consumed results
 * are unchanged. For a touch, the framework calls dispatchTouchEvent first, which consults
 * onInterceptTouchEvent and then routes to either a child or onTouchEvent, so one movement can log
 * from each of the three in that order. The switches read getAction() raw, without masking out the
 * pointer index.
 */
package com.nordedex.tab2.main.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.nordedex.tab2.util.Logger;

public class CusHorizontalScrollView extends HorizontalScrollView {

    private float xDistance, yDistance, lastX, lastY;

    public CusHorizontalScrollView(Context context) {
        super(context);
    }

    public CusHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Pure delegation; no key handling is added.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * Logging only; the event always goes unchanged to the super implementation, whose result is
     * returned.
     */
    @Override
    public boolean dispatchDragEvent(DragEvent event) {
        // drag actions are matched against the MotionEvent action codes
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.d(" DragEvent ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:
                Logger.d("DragEvent ACTION_UP");
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.d("DragEvent ACTION_DOWN");
                break;
            case MotionEvent.ACTION_CANCEL:
                Logger.d("DragEvent ACTION_CANCEL");
                break;
            case MotionEvent.ACTION_OUTSIDE:
                Logger.d("DragEvent ACTION_OUTSIDE");
                break;
            case MotionEvent.ACTION_POINTER_1_DOWN:
                Logger.d("DragEvent ACTION_POINTER_1_DOWN");
                break;
            case MotionEvent.ACTION_POINTER_1_UP:
                Logger.d("DragEvent ACTION_POINTER_1_UP");
                break;
            // Constants that serve as masks or shift widths elsewhere are compared here as plain
            // numbers, so each of these cases fires only when the action equals that number
            // exactly.
            case MotionEvent.ACTION_POINTER_INDEX_SHIFT:
                Logger.d("DragEvent ACTION_POINTER_INDEX_MASK");
                break;
            case MotionEvent.ACTION_MASK:
                Logger.d("DragEvent ACTION_MASK");
                break;
            case MotionEvent.ACTION_POINTER_2_DOWN:
                Logger.d("DragEvent ACTION_POINTER_2_DOWN");
                break;
            case MotionEvent.ACTION_POINTER_2_UP:
                Logger.d("DragEvent ACTION_POINTER_2_UP");
                break;
            case MotionEvent.ACTION_POINTER_3_DOWN:
                Logger.d("DragEvent ACTION_POINTER_3_DOWN");
                break;
            case MotionEvent.ACTION_POINTER_3_UP:
                Logger.d("DragEvent ACTION_POINTER_3_UP");
                break;
            case MotionEvent.ACTION_POINTER_INDEX_MASK:
                Logger.d("DragEvent ACTION_POINTER_INDEX_MASK");

                break;
            // Any action value not listed is skipped by the logging and still reaches super below.
            default:
                break;
        }

        return super.dispatchDragEvent(event);
    }

    /**
     * Entry point for every touch on this view; logging happens before super, which then decides
     * on interception and routing to children.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.d("dispatchTouchEvent ACTION_DOWN");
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
            // Because getAction() is unmasked, the numbered pointer cases pick out the pointer
            // index held in the upper byte. A pointer-down for index 0 equals
            // ACTION_POINTER_1_DOWN, while a second finger (index 1) going down gives (1 << 8) | 5
            // = 0x105, which is ACTION_POINTER_2_DOWN.
            case MotionEvent.ACTION_POINTER_1_DOWN:
                Logger.d("dispatchTouchEvent ACTION_POINTER_1_DOWN");
                break;
            case MotionEvent.ACTION_POINTER_1_UP:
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
        // Returning super's value keeps the standard contract: true when this view or a child
        // consumed the event.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reached when a descendant asks its ancestors to stop (true) or resume (false) intercepting.
     * CustomListView makes this call from its dispatchTouchEvent, and when that list sits inside
     * this view the request travels up to here. The request is only logged, then forwarded, so the
     * flag is still stored and passed further up.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        Logger.d("requestDisallowInterceptTouchEvent");
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /**
     * Logs and defers to HorizontalScrollView, which claims the gesture once a horizontal drag is
     * recognised. The child then gets ACTION_CANCEL and the rest of the gesture goes to
     * onTouchEvent. ViewGroup does not call this method while a descendant's no-intercept request
     * is in force.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.d("ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:
                Logger.d("ACTION_UP");
                break;
            case MotionEvent.ACTION_CANCEL:
                Logger.d("ACTION_CANCEL");
                break;
            case MotionEvent.ACTION_OUTSIDE:
                Logger.d("ACTION_OUTSIDE");
                break;
            case MotionEvent.ACTION_POINTER_1_DOWN:
                Logger.d("ACTION_POINTER_1_DOWN");
                break;
            case MotionEvent.ACTION_POINTER_1_UP:
                Logger.d("ACTION_POINTER_1_UP");
                break;
            case MotionEvent.ACTION_POINTER_2_DOWN:
                Logger.d("ACTION_POINTER_2_DOWN");
                break;
            case MotionEvent.ACTION_POINTER_2_UP:
                Logger.d("ACTION_POINTER_2_UP");
                break;
            case MotionEvent.ACTION_POINTER_3_DOWN:
                Logger.d("ACTION_POINTER_3_DOWN");
                break;
            case MotionEvent.ACTION_POINTER_3_UP:
                Logger.d("ACTION_POINTER_3_UP");
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.d("ACTION_DOWN");
                break;
            case MotionEvent.ACTION_POINTER_INDEX_SHIFT:
                Logger.d("ACTION_POINTER_INDEX_MASK");
                break;
            case MotionEvent.ACTION_MASK:
                Logger.d("ACTION_MASK");
                break;
            case MotionEvent.ACTION_POINTER_INDEX_MASK:
                Logger.d("ACTION_POINTER_INDEX_MASK");

                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Receives the events this view handles itself, either because no child took the ACTION_DOWN
     * or because onInterceptTouchEvent claimed the gesture. Super performs the actual scroll and
     * fling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.d("TouchEvent ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:
                Logger.d("TouchEvent ACTION_UP");
                break;
            case MotionEvent.ACTION_CANCEL:
                Logger.d("TouchEvent ACTION_CANCEL");
                break;
            case MotionEvent.ACTION_OUTSIDE:
                Logger.d("TouchEvent ACTION_OUTSIDE");
                break;
            case MotionEvent.ACTION_POINTER_1_DOWN:
                Logger.d("TouchEvent ACTION_POINTER_1_DOWN");
                break;
            case MotionEvent.ACTION_POINTER_1_UP:
                Logger.d("TouchEvent ACTION_POINTER_1_UP");
                break;
            case MotionEvent.ACTION_POINTER_2_DOWN:
                Logger.d("TouchEvent ACTION_POINTER_2_DOWN");
                break;
            case MotionEvent.ACTION_POINTER_2_UP:
                Logger.d("TouchEvent ACTION_POINTER_2_UP");
                break;
            case MotionEvent.ACTION_POINTER_3_DOWN:
                Logger.d("TouchEvent ACTION_POINTER_3_DOWN");
                break;
            case MotionEvent.ACTION_POINTER_3_UP:
                Logger.d("TouchEvent ACTION_POINTER_3_UP");
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.d("TouchEvent ACTION_DOWN");
                break;
            case MotionEvent.ACTION_POINTER_INDEX_SHIFT:
                Logger.d("TouchEvent ACTION_POINTER_INDEX_MASK");
                break;
            case MotionEvent.ACTION_MASK:
                Logger.d("TouchEvent ACTION_MASK");
                break;
            case MotionEvent.ACTION_POINTER_INDEX_MASK:
                Logger.d("TouchEvent ACTION_POINTER_INDEX_MASK");

                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
