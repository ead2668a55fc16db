/*
 * A ViewPager for images that decides, gesture by gesture, whether its parent may take over the
 * touch stream, and that reports single taps with a page index. On ACTION_DOWN it blocks parent
 * interception unless fewer than two images are shown. During the first ten moves it hands the
 * drag back to the parent when the user pulls left on the last page or right on the first. Callers
 * must keep the first, last, fewer-than-two and current-position values up to date through the
 * setters, because the class never derives them itself.
 */
package com.nordedex.tab2.main;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.nordedex.tab2.util.Logger;

public class ImageViewPager extends ViewPager {

	private boolean mIsLast = false;
	private boolean mIsFirst = false;
	private boolean mIsLessTwoImage = false;
	private int FIRST_X;
	private int NEXT_X;
	private int mCurrentPosition = 0;
	private int count = 0;
	private SingleTapListener mSingleTapListener;
	public Context mContex;

	public ImageViewPager(Context context) {
		super(context);

		// The listener fields are initialised before this body runs, since instance initializers
		// run right after super(), so the detector receives non-null listeners.
		mDoubleTapGesture = new GestureDetector(context, mSingleTapGestureListener);
		mDoubleTapGesture.setOnDoubleTapListener(mDoubleTapListener);
	}

	public ImageViewPager(Context context, AttributeSet attr) {
		super(context, attr);

		mDoubleTapGesture = new GestureDetector(context, mSingleTapGestureListener);
		mDoubleTapGesture.setOnDoubleTapListener(mDoubleTapListener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
			throws ArrayIndexOutOfBoundsException {

		event.getAction();
		if (mDoubleTapGesture != null) {
			// The detector is fed every event, including the down, before the interception logic
			// below runs.
			mDoubleTapGesture.onTouchEvent(event);
		}

		WrapMotionEvent wrap = WrapMotionEvent.wrap(event);

		switch (wrap.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:

			if (mIsLessTwoImage) {
				getParent().requestDisallowInterceptTouchEvent(false);
			} else {
				FIRST_X = (int) wrap.getX();
				getParent().requestDisallowInterceptTouchEvent(true);
				Logger.i("ActionDown :FIRST_X" + FIRST_X);
			}
			break;

		case MotionEvent.ACTION_MOVE:
			NEXT_X = (int) wrap.getX();

			// count numbers the move events since the last up or cancel, so the edge checks only
			// apply to the first ten moves of a drag.
			if (count < 10) {
				Logger.i("ACTION_MOVE count:" + count + "mIsLAst :"
						+ mIsLast);
				if (mIsLast) {
					// Finger moved left on the last page, e.g. FIRST_X 300 to NEXT_X 250. With no
					// next page, the parent is allowed to intercept and take the swipe.
					if (FIRST_X - NEXT_X > 0) {
						getParent().requestDisallowInterceptTouchEvent(false);
						Logger.i("ACTION_MOVE :requestDisallowInterceptTouchEvent");
					}
				}

				if (mIsFirst) {
					// Mirror case on the first page: a rightward drag, e.g. 100 to 180, is handed
					// to the parent.
					if (NEXT_X - FIRST_X > 0) {
						getParent().requestDisallowInterceptTouchEvent(false);
					}
				}
			}
			count++;
			Logger.i("ACTION_MOVE :NEXT_X" + NEXT_X);

			break;

		// ACTION_CANCEL is handled like ACTION_UP, so the move counter resets on either.
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:

			// Clearing the flag at the end of each gesture lets the parent intercept again until
			// the next ACTION_DOWN decides.
			getParent().requestDisallowInterceptTouchEvent(false);
			count = 0;
			break;
		}

		return super.onTouchEvent(event);
	}

	public void setLastPosition(boolean isLast) {
		mIsLast = isLast;
	}

	public void setFirstPosition(boolean isFirst) {
		mIsFirst = isFirst;
	}

	public void setIsLessTwoImage(boolean isLessTwoImage) {
		mIsLessTwoImage = isLessTwoImage;
	}

	public void setCurrentPosition(int position) {
		mCurrentPosition = position;
	}

	public int getCurrentPosition() {

		return mCurrentPosition;
	}

	// ---------------------------------------------------------------------------------
	// Single Tap리스너
	public interface SingleTapListener {
		public void onSingleTapUp(int position);
	}

	public void setOnSingleTapListener(SingleTapListener l) {
		mSingleTapListener = l;
	}

	// ---------------------------------------------------------------------------------
    private final GestureDetector mDoubleTapGesture;
	
    private final GestureDetector.OnGestureListener mSingleTapGestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent ev) {
        	if( mSingleTapListener != null )
        		mSingleTapListener.onSingleTapUp( mCurrentPosition );
        	return false;
        }

        @Override
        public void onShowPress(MotionEvent arg0) {
        }

        @Override
        public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
                float arg3) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent arg0) {
        }

        @Override
        public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
                float arg3) {
            return false;
        }

        @Override
        public boolean onDown(MotionEvent arg0) {
            return false;
        }
    };
	
    /**
     * All three double-tap callbacks return false and do nothing else.
     */
    private final GestureDetector.OnDoubleTapListener mDoubleTapListener = new GestureDetector.OnDoubleTapListener() {
		
        @Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		}
		
        @Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}
		
        @Override
		public boolean onDoubleTap(MotionEvent e) {
			return false;
		}
	};
}
