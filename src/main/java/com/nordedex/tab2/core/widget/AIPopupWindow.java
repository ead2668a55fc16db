/*
 * Wraps an Android PopupWindow pinned to an anchor view, inflating a root layout whose content
 * container receives added child views and whose progress bar can stand in for the content while
 * loading. Every show path runs preShow, which requires a content view, calls the subclass hooks,
 * applies the background, wrap-content size, focus and outside-touch settings, then sets the root
 * on the window. showAsDropDown lets the platform place the popup under the anchor, while
 * showAtLocation and update compute a position centred over the anchor and move it below when
 * there is no room above. Outside touches dismiss the popup unless a custom touch interceptor has
 * been set.
 */
package com.nordedex.tab2.core.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.nordedex.tab2.R;

public class AIPopupWindow {
	
	/**
	 * The view last passed to setContentView; preShow throws IllegalStateException while this is
	 * null.
	 */
	private View root = null;
	/**
	 * When null, preShow falls back to an empty BitmapDrawable.
	 */
	private Drawable background = null;
	private final PopupWindow window;
	protected final View anchor;
	/**
	 * When set, this listener handles every touch and the default dismiss-on-outside-touch
	 * behaviour is skipped.
	 */
	private View.OnTouchListener mTouchInterceptor = null;
	/**
	 * Set to true by showAsDropDown and to false by showAtLocation and update; preShow uses it to
	 * choose which pre-show hook to call.
	 */
	private boolean mIsDropdown;

	/**
	 * Protected so subclasses can call it; this class only stores it.
	 */
	protected OnPopupItemClickListener mOnPopupItemClickListener = null;
	
	private ViewGroup mRoot = null;
	private View mChild = null;
	
	/**
	 * Found by id in genRoot; a custom layout without the commonPopContent id leaves this null,
	 * and addView or the progress methods then fail.
	 */
	private LinearLayout mContent;
	private ProgressBar mPopupProgressBar;
	private ProgressBar mDefaultProgressBar;
	

	public interface OnPopupItemClickListener {
		/**
		 * Called when an action item has been clicked.
		 * 
		 * @param adapterview
		 *            The clicked view.
		 * @param pos
		 *            The position of the view in the content view.
		 * @param actionId
		 *            The action id of the view.
		 */
		public void onClick(View adapterview, int pos, int actionId);
	}

	/**
	 * Constructor for default layout
	 * 
	 * @param anchor
	 *            the view on which to pin the popup window
	 */
	public AIPopupWindow(View anchor) {
		this.anchor = anchor;
		this.window = new PopupWindow(anchor.getContext());
		window.setTouchInterceptor(_mOnTouchListener);
		// -1 selects the default common_pop layout in genRoot.
		setContentView(genRoot(-1));
	}

	/**
	 * Constructor allowing layout override
	 * 
	 * @param anchor
	 *            the view on which to pin the popup window
	 * @param mainLayout
	 *            Layout resource id of the popup root
	 */
	public AIPopupWindow(View anchor, int mainLayout) {
		this.anchor = anchor;
		this.window = new PopupWindow(anchor.getContext());
		window.setTouchInterceptor(_mOnTouchListener);

		setContentView(genRoot(mainLayout));
	}

	public AIPopupWindow(View anchor, View child) {
		// Chains to the default constructor first, so mContent exists before the child is added.
		this(anchor);

		addView(child);
	}

	public AIPopupWindow(View anchor, int mainLayout, View child) {
		this(anchor, mainLayout);

		addView(child);
	}

	/**
	 * Generic method for generating the layout of the popup window.
	 * 
	 * @param layout
	 *            Layout resource id, or -1 for the default layout
	 */
	private View genRoot(int layout) {

		LayoutInflater inflater = (LayoutInflater) anchor.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewGroup root;

		// -1 is the sentinel for the built-in layout; any other value is inflated as a layout
		// resource id.
		if (-1 == layout) {
			root = (ViewGroup) inflater.inflate(R.layout.common_pop, null);
			mRoot = root;
		} else {
			root = (ViewGroup) inflater.inflate(layout, null);
			mRoot = root;
		}

		mContent = (LinearLayout) root.findViewById(R.id.commonPopContent);
		mPopupProgressBar = (ProgressBar) root
				.findViewById(R.id.commonPopContentProgress);

		return root;
	}

	public void createPopProgress() {
		// INVISIBLE rather than GONE keeps the content's space, so the popup keeps its size while
		// the progress bar shows.
		mContent.setVisibility(View.INVISIBLE);
		mPopupProgressBar.setVisibility(View.VISIBLE);
	}

	public void disablePopProgress() {
		mContent.setVisibility(View.VISIBLE);
		mPopupProgressBar.setVisibility(View.INVISIBLE);
	}

	public View getRoot() {
		return mRoot;
	}

	public void addView(View child) {
		// Only the latest child is remembered here; earlier children stay inside mContent.
		mChild = child;
		mContent.addView(child);
	}

	public View getChild() {
		return mChild;
	}

	protected void onShow() {
	}

	/**
	 * Runs the hooks before onShow and before the window settings, so a hook that calls
	 * setContentView changes what is shown.
	 */
	private void preShow() {

		if (root == null) {
			throw new IllegalStateException("contentview null");
		}
		if (mIsDropdown) {
			onPreShowAsDropDown();
		} else {
			onPreShowAtLocation();
		}

		onShow();

		if (background == null) {
			window.setBackgroundDrawable(new BitmapDrawable());
		} else {
			window.setBackgroundDrawable(background);
		}

		window.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		window.setTouchable(true);
		// Focusable plus outside-touchable makes touches outside the popup reach the touch
		// listener as ACTION_OUTSIDE.
		window.setFocusable(true);
		window.setOutsideTouchable(true);

		// Passes the current root to the window again right before it is shown.
		window.setContentView(root);
	}

	/**
	 * showAsDropDown 등록전 최종 점검
	 */
	protected void onPreShowAsDropDown() {

	}

	/**
	 * showAtLocation 등록전 최종 점검
	 */
	protected void onPreShowAtLocation() {

	}

	/**
	 * Set background drawable.
	 * 
	 * @param background
	 *            Background drawable
	 */
	public void setBackgroundDrawable(Drawable background) {
		this.background = background;
	}

	/**
	 * Set content view.
	 * 
	 * @param root
	 *            Root view
	 */
	public void setContentView(View root) {
		this.root = root;

		window.setContentView(root);
	}

	public View getContentView() {
		return window.getContentView();
	}

	/**
	 * Set content view.
	 * 
	 * @param layoutResID
	 *            Resource id
	 */
	public void setContentView(int layoutResID) {
		LayoutInflater inflator = (LayoutInflater) anchor.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		setContentView(inflator.inflate(layoutResID, null));
	}

	/**
	 * Set listener on window dismissed.
	 * 
	 * @param listener
	 */
	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		window.setOnDismissListener(listener);
	}

	/**
	 * Set a listener that handles touches instead of the default
	 * dismiss-on-outside-touch behaviour
	 * 
	 * @param l
	 */
	public void setTouchInterceptor(View.OnTouchListener l) {
		this.mTouchInterceptor = l;
	}

	public void showAsDropDown() {
		showAsDropDown(0, 0);
	}

	public void showAsDropDown(int xOffset, int yOffset) {

		mIsDropdown = true;

		preShow();

		window.setAnimationStyle(R.style.Animations_PopDownMenu);

		// The offsets are relative to the anchor's bottom-left corner as placed by
		// PopupWindow.showAsDropDown.
		window.showAsDropDown(anchor, xOffset, yOffset);

	}

	public void showAtLocation() {
		showAtLocation(0, 0);
	}

	public void showAtLocation(int xOffset, int yOffset) {

		mIsDropdown = false;

		preShow();

		int[] location = new int[2];
		anchor.getLocationOnScreen(location);

		Rect anchorRect = new Rect(location[0], location[1], location[0]
				+ anchor.getWidth(), location[1] + anchor.getHeight());

		// Measures the root so its size is known before the window is placed.
		root.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		int rootWidth = root.getMeasuredWidth();
		int rootHeight = root.getMeasuredHeight();

		// Centres the popup horizontally on the anchor and clamps it at 0 before the offset; e.g.
		// anchor left 100, width 60 and root width 200 give 100+30-100=30, while a root width of
		// 400 gives -70, clamped to 0.
		int xPos = Math.max(0, (anchorRect.left + (anchor.getWidth() / 2)) - rootWidth / 2)
				+ xOffset;

		// Places the popup above the anchor by default; e.g. anchor top 500 and root height 200
		// give y 300.
		int yPos = anchorRect.top - rootHeight + yOffset;

		// display on bottom
		if (rootHeight > anchorRect.top) {
			// When the popup is taller than the space above the anchor (e.g. height 200 with
			// anchor top 150), it is placed at the anchor's bottom instead.
			yPos = anchorRect.bottom + yOffset;
			window.setAnimationStyle(R.style.Animations_GrowFromTop);
		}

		// preShow has already called this hook once, so on this path it runs twice, the second
		// time after the position is computed.
		onPreShowAtLocation();
		window.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
	}

	public void dismiss() {
		if (window != null) {
			try {
				// An IllegalArgumentException from dismiss is ignored, so the call returns
				// normally.
				window.dismiss();
			} catch (IllegalArgumentException e) {
			}
		}
	}

	public boolean isShowing() {
		return window.isShowing();
	}
	
	public boolean isDropdown() {
		return mIsDropdown;
	}
	
	private View.OnTouchListener _mOnTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			boolean result = false;

			if (mTouchInterceptor != null) {
				result = mTouchInterceptor.onTouch(v, event);
			} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				// Reached only when no custom interceptor is set; the touch is reported as
				// handled.
				dismiss();

				result = true;
			}

			return result;
		}
	};

	public void setOnPopupItemClickListener(OnPopupItemClickListener l) {
		mOnPopupItemClickListener = l;
	}
	
	public void update (int x, int y, 
		 int width, int height) {
		// Recomputes the same anchor-centred position as showAtLocation with zero offsets, then
		// moves and resizes the window.
		mIsDropdown = false;

		int xOffset = 0;
		int yOffset = 0;
		preShow();

		int[] location = new int[2];
		anchor.getLocationOnScreen(location);

		Rect anchorRect = new Rect(location[0], location[1], location[0]
				+ anchor.getWidth(), location[1] + anchor.getHeight());

		root.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		int rootWidth = root.getMeasuredWidth();
		int rootHeight = root.getMeasuredHeight();

		int xPos = Math.max(0, (anchorRect.left + (anchor.getWidth() / 2)) - rootWidth / 2)
				+ xOffset;

		int yPos = anchorRect.top - rootHeight + yOffset;

		// display on bottom
		if (rootHeight > anchorRect.top) {
			yPos = anchorRect.bottom + yOffset;
			window.setAnimationStyle(R.style.Animations_GrowFromTop);
		}
		
		// Applies the computed position together with the root's measured size.
		window.update(xPos, yPos, rootWidth, rootHeight);
	}
}
