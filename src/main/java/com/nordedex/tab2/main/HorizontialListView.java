/*
 * A horizontal AdapterView. A GestureDetector turns drags and flings into changes of mScrollX, and
 * each change requests a layout. onLayout clamps mScrollX to 0..mMaxScroll and calls fill, which
 * adds and removes children so that only those crossing the visible span stay attached. It then
 * places the children side by side from mFirstLeft - mScrollX. Removed rows wait in mRecycled and
 * go back to the adapter as convertView. mMaxScroll stays Integer.MAX_VALUE until fill reaches the
 * last row, and notifyEdge reports edge changes through OnPositionMovement.
 */
package com.nordedex.tab2.main;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 가로 스크롤 리스트 (상단 섹션 메뉴, 포토 목록).
 * Only the rows in sight are attached; rows scrolled out are recycled as convertView. The edge
 * state is told to OnPositionMovement whenever it changes.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

	/**
	 * FIRST, LAST and MIDDLE are the values passed to OnPositionMovement.onPosition.
	 */
	public static final int FIRST = 0;
	public static final int LAST = 1;
	public static final int MIDDLE = 2;

	public interface OnPositionMovement {
		void onPosition(int position);
	}

	private ListAdapter mAdapter;
	private OnPositionMovement mOnPositionMovement;
	private final Queue<View> mRecycled = new LinkedList<View>();
	private final Scroller mScroller;
	private final GestureDetector mGesture;

	/** adapter position of child 0 and its left edge in content coordinates */
	private int mFirstPosition = 0;
	private int mFirstLeft = 0;
	/**
	 * The content x shown at the view's left edge; it grows as the content moves left.
	 */
	private int mScrollX = 0;
	/** known once the last row has been laid out */
	private int mMaxScroll = Integer.MAX_VALUE;
	/** bit 1: at the first edge, bit 2: at the last edge (0 = middle, the arrows' XML state) */
	private int mEdgeState = 0;
	/**
	 * Set by the data observer and consumed by the next onLayout, which then rebuilds the children
	 * from position 0.
	 */
	private boolean mDataChanged = false;

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// mScrollX is kept here; only setAdapter resets it to 0.
			mDataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A touch down stops any fling still running.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is positive when the finger moves left, which raises mScrollX. It may
				// leave the valid range; onLayout clamps it.
				mScrollX += (int) distanceX;
				requestLayout();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The velocity is negated, because a rightward swipe (positive velocityX) must
				// lower mScrollX. While the end is unknown, the upper bound is MAX_VALUE and only
				// onLayout's clamp stops the fling.
				mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, mMaxScroll, 0, 0);
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					// Child bounds are in view coordinates, as set by onLayout, so tap x compares
					// directly. A tap past the last child returns false.
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						int position = mFirstPosition + i;
						performItemClick(child, position, mAdapter.getItemId(position));
						return true;
					}
				}
				return false;
			}
		});
	}

	public void setOnPositionMovementListener(OnPositionMovement listener) {
		mOnPositionMovement = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering stops the old adapter's changes from triggering layouts.
		if (mAdapter != null) mAdapter.unregisterDataSetObserver(mDataObserver);
		mAdapter = adapter;
		if (mAdapter != null) mAdapter.registerDataSetObserver(mDataObserver);
		mScrollX = 0;
		// Sends the same change signal as the adapter would, so the next layout starts over from
		// position 0 at offset 0.
		mDataObserver.onChanged();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGesture.onTouchEvent(event);
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset stays true while a fling runs. Each step relayouts and redraws, and
		// drawing calls computeScroll again.
		if (mScroller.computeScrollOffset()) {
			mScrollX = mScroller.getCurrX();
			requestLayout();
			invalidate();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Before the first measure the width is 0, and nothing could be filled.
		if (mAdapter == null || getWidth() == 0) return;

		// All children are moved to the recycle queue, and mMaxScroll is forgotten because the
		// item count may have changed.
		if (mDataChanged) {
			while (getChildCount() > 0) recycleChild(0);
			mFirstPosition = 0;
			mFirstLeft = 0;
			mMaxScroll = Integer.MAX_VALUE;
			mDataChanged = false;
		}
		if (mScrollX < 0) mScrollX = 0;
		fill();
		// The first fill can reach the last row and set mMaxScroll below mScrollX. For example,
		// with a 1000 px view and 1500 px of rows, mMaxScroll becomes 500, so mScrollX 700 is cut
		// to 500 and filled again.
		if (mScrollX > mMaxScroll) {
			mScrollX = mMaxScroll;
			mScroller.forceFinished(true);
			fill();
		}

		int x = mFirstLeft - mScrollX;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		notifyEdge();
	}

	/**
	 * First finds the right edge x of the attached children and appends rows until the view's
	 * right edge is covered. Then it drops rows that are fully off the left, adds rows on the left
	 * when scrolled back, and drops rows fully past the right.
	 */
	private void fill() {
		int width = getWidth();
		int count = mAdapter.getCount();

		int x = mFirstLeft;
		for (int i = 0; i < getChildCount(); i++) x += getChildAt(i).getMeasuredWidth();
		int position = mFirstPosition + getChildCount();
		while (x < mScrollX + width && position < count) {
			x += addChild(position++, -1);
		}
		// This is the only place mMaxScroll is learned. For example, three 400 px rows in a 1000
		// px view give 1200 - 1000 = 200, and rows narrower than the view give 0.
		if (position >= count) mMaxScroll = Math.max(0, x - width);

		// At least one child is kept, so mFirstPosition and mFirstLeft always describe an attached
		// view.
		while (getChildCount() > 1 && mFirstLeft + getChildAt(0).getMeasuredWidth() <= mScrollX) {
			mFirstLeft += getChildAt(0).getMeasuredWidth();
			mFirstPosition++;
			recycleChild(0);
		}
		while (mFirstLeft > mScrollX && mFirstPosition > 0) {
			mFirstLeft -= addChild(--mFirstPosition, 0);
		}
		// x is the right edge of the last child, so that child goes when its left edge is already
		// past the view's right edge.
		while (getChildCount() > 1 && x - getChildAt(getChildCount() - 1).getMeasuredWidth() >= mScrollX + width) {
			x -= getChildAt(getChildCount() - 1).getMeasuredWidth();
			recycleChild(getChildCount() - 1);
		}
	}

	private int addChild(int position, int index) {
		// poll returns null when the queue is empty, and the adapter then creates a new view.
		View child = mAdapter.getView(position, mRecycled.poll(), this);
		LayoutParams params = child.getLayoutParams();
		if (params == null) params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// addViewInLayout does not request another layout, which matters because this runs inside
		// onLayout.
		addViewInLayout(child, index, params, true);
		// UNSPECIFIED width lets each row take its natural width, and the height is forced to the
		// view's height.
		child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
		return child.getMeasuredWidth();
	}

	private void recycleChild(int index) {
		// The view is queued before removal, because getChildAt(index) no longer finds it
		// afterwards.
		mRecycled.offer(getChildAt(index));
		removeViewInLayout(getChildAt(index));
	}

	private void notifyEdge() {
		// Bit 1 is set at the left edge and bit 2 at the right edge. When all rows fit, mMaxScroll
		// is 0 and the state is 3. While the end is unknown, bit 2 can never be set.
		int state = (mScrollX <= 0 ? 1 : 0) | (mScrollX >= mMaxScroll ? 2 : 0);
		if (mOnPositionMovement == null || state == mEdgeState) return;
		// an edge that is left shows both arrows again before the new edge hides its own
		if ((mEdgeState & ~state) != 0 || state == 0) mOnPositionMovement.onPosition(MIDDLE);
		mEdgeState = state;
		if ((state & 1) != 0) mOnPositionMovement.onPosition(FIRST);
		if ((state & 2) != 0) mOnPositionMovement.onPosition(LAST);
	}
}
