/*
 * A ViewFlipper that turns horizontal flings into page changes. It feeds its own touch events into
 * a GestureDetector for which it is also the listener. onFling picks the previous or next child
 * and reports the new index to an optional OnImgChangeListener, while the other gesture callbacks
 * only return fixed values.
 */
package com.nordedex.tab2.main.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

public class CustomViewFlipper extends ViewFlipper implements View.OnTouchListener, GestureDetector.OnGestureListener {

    /**
     * Distances are in pixels and velocity in pixels per second. A fling counts only if it travels
     * more than 50 horizontally, drifts no more than 250 vertically and moves faster than 150.
     */
    private static final int SWIPE_MIN_DISTANCE = 50;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 150;

    private GestureDetector mGestureDetector = null;

    private final Context mContext;

    interface OnImgChangeListener {
        void onAction(View v, int id);
    }

    public CustomViewFlipper(Context context) {
        super(context);
        mContext = context;

        intiView();
    }

    public CustomViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        intiView();
    }

    private void intiView () {
        mGestureDetector = new GestureDetector(this);

        setOnTouchListener(this);
    }

    @Override
    public boolean isFlipping() {
        return super.isFlipping();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }


    /**
     * Must return true; otherwise onTouch returns false for ACTION_DOWN, the view receives no
     * further events of that gesture, and onFling never fires.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    private OnImgChangeListener listener;
    public void setOnImgChangListener(OnImgChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;

        try {
            if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
                result = false;
            }
            else if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                // The finger moved left: starting at x 300 and ending at x 200 gives 100 > 50. The
                // in-animation set here, like the out-animation in the other branch, stays on the
                // flipper for later flips in either direction.
                setInAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left));
                showPrevious();
                if(listener != null) {
                    listener.onAction(this, getDisplayedChild());
                }
                result = true;
            }
            else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                setOutAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.slide_out_right));

                showNext();
                if(listener != null) {
                    // The index is read after the flip, so the listener gets the child now shown;
                    // ViewFlipper wraps around past either end.
                    listener.onAction(this, getDisplayedChild());
                }
                result = true;
            }
        }
        catch (Exception e) {
        }

        // Any exception thrown during the flip is caught and leaves result false, so the fling is
        // reported as unhandled.
        return result;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
