/*
 * Wraps a PopupWindow tied to an anchor view. Each constructor inflates a root layout, the
 * built-in common layout or a given one, holding a content LinearLayout for added children and a
 * progress bar; createPopProgress and diablePopProgress swap the visibility of the two. Every show
 * or update goes through preShow, which runs the subclass hook, sets the background, wrap-content
 * size and touch flags, and reinstalls the root. showAtLocation and update centre the popup over
 * the anchor and place it above, or below when there is not enough room above. Outside touches
 * dismiss the popup unless a custom touch interceptor is set.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.nordedex.tab2.R;

public class NewsPaperPopupWindow {
    /**
     * Content view that preShow requires; it is set through setContentView.
     */
    private View root = null;

    /**
     * When null at show time, an empty BitmapDrawable is used instead.
     */
    private Drawable background = null;
    /**
     * When set, it takes over all touch handling, including the default dismiss on outside touch.
     */
    private View.OnTouchListener mTouchInterceptor = null;
    protected final View anchor;
    private final PopupWindow window;
    protected OnPopupItemClickListener mOnPopupItemClickListener = null;
    private LinearLayout mContent;
    private ViewGroup mRoot = null;
    private View mChild = null;
    /**
     * Chooses which pre-show hook preShow calls.
     */
    private boolean mIsDropdown;
    private ProgressBar mDefaultProgressBar;
    private ProgressBar mPopupProgressBar;

    public NewsPaperPopupWindow(View anchor) {
        this.anchor = anchor;
        this.window = new PopupWindow(anchor.getContext());
        // when a touch even happens outside of the window make the window go away
        window.setTouchInterceptor(_mOnTouchListener);
        // -1 selects the built-in default layout in genRoot.
        setContentView(genRoot(-1));
    }

    public NewsPaperPopupWindow(View anchor, int mainLayout) {
        this.anchor = anchor;
        this.window = new PopupWindow(anchor.getContext());
        // when a touch even happens outside of the window make the window go away
        window.setBackgroundDrawable(null);
        window.setTouchInterceptor(_mOnTouchListener);
        setContentView(genRoot(mainLayout));
    }

    public NewsPaperPopupWindow(View anchor, View child) {
        this(anchor);
        addView(child);
    }

    public NewsPaperPopupWindow(View anchor, int mainLayout, View child) {
        this(anchor, mainLayout);
        addView(child);
    }

    /**
     * The inflated layout is expected to hold views with the ids commonPopContent (a LinearLayout)
     * and commonPopContentProgress (a ProgressBar); findViewById returns null when either is
     * absent.
     */
    private View genRoot(int layout) {
        LayoutInflater inflater = (LayoutInflater) anchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup root;
        if (-1 == layout) {
            root = (ViewGroup) inflater.inflate(R.layout.common_pop3, null);

            mRoot = root;
        } else {
            root = (ViewGroup) inflater.inflate(layout, null);
            mRoot = root;
        }
        mContent = (LinearLayout) root.findViewById(R.id.commonPopContent);
        mPopupProgressBar = (ProgressBar) root.findViewById(R.id.commonPopContentProgress);
        return root;
    }

    public void createPopProgress() {
        // INVISIBLE keeps the content's space, so the popup does not resize while the progress bar
        // shows.
        mContent.setVisibility(View.INVISIBLE);
        mPopupProgressBar.setVisibility(View.VISIBLE);
    }

    public void diablePopProgress() {
        mContent.setVisibility(View.VISIBLE);
        mPopupProgressBar.setVisibility(View.INVISIBLE);
    }

    public View getRoot() {
        return mRoot;
    }

    public void addView(View child) {
        // Only the most recently added child is remembered, though each call adds another view to
        // the content.
        mChild = child;
        mContent.addView(child);
    }

    public View getChild() {
        return mChild;
    }

    /**
     * An interface for a listener to be invoked when a popup item is clicked.
     */
    public static interface OnPopupItemClickListener {
        /**
         * Called when an item has been clicked.
         *
         * @param view     The clicked view.
         * @param position Position of the item clicked.
         * @param id       Id of the clicked item.
         */
        void onClick(View view, int position, int id);
    }

    protected void onShow() {

    }

    private final View.OnTouchListener _mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean result = false;
            // A custom interceptor's result is returned unchanged; otherwise only ACTION_OUTSIDE
            // is consumed, and it dismisses the popup.
            if (mTouchInterceptor != null) {
                result = mTouchInterceptor.onTouch(v, event);
            } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                dismiss();
                result = true;
            }
            return result;
        }
    };

    private void preShow() {
        // Shows must come after a content view has been set; the constructors set one through
        // genRoot.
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
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setTouchable(true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);

        // Reinstalls the root so the window holds the current content view on every show.
        window.setContentView(root);
    }

    protected void onPreShowAsDropDown() {

    }

    protected void onPreShowAtLocation() {

    }

    public void setBackgroundDrawable(Drawable background) {
        this.background = background;
    }

    public void setContentView(View root) {
        this.root = root;
        window.setContentView(root);
    }

    public View getContentView() {
        return window.getContentView();
    }

    public void setContentView(int layoutResID) {
        LayoutInflater inflator = (LayoutInflater) anchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(inflator.inflate(layoutResID, null));
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }

    public void setTouchInterceptor(View.OnTouchListener listener) {
        mTouchInterceptor = listener;
    }

    public void showAsDropDown() {
        showAsDropDown(0, 0);
    }

    public void showAsDropDown(int xOffset, int yOffset) {
        mIsDropdown = true;

        preShow();

        window.setAnimationStyle(R.style.Animations_PopDownMenu);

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

        // Anchor bounds in screen coordinates.
        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

        root.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int rootWidth = root.getMeasuredWidth();
        int rootHeight = root.getMeasuredHeight();

        // Centres on the anchor: anchor left 100 and width 80 with a 200 px popup gives 140 - 100
        // = 40. The clamp to 0 comes before the offset, so a negative offset can still move it off
        // the left edge.
        int xPos = anchorRect.left + anchor.getWidth() / 2;
        xPos -= rootWidth / 2;
        xPos = Math.max(0, xPos);
        xPos += xOffset;

        int yPos = anchorRect.top - rootHeight;
        yPos += yOffset;

        // When the popup is taller than the space above the anchor, e.g. 200 px against a top of
        // 150, it goes below the anchor and grows from the top.
        if (rootHeight > anchorRect.top) {
            yPos = anchorRect.bottom;
            yPos += yOffset;

            window.setAnimationStyle(R.style.Animations_GrowFromTop);
        }

        // Runs this hook a second time, after the position is known; preShow has already called it
        // once.
        onPreShowAtLocation();

        window.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
    }

    public void dismiss() {
        if (window != null) {
            // An IllegalArgumentException from dismiss is swallowed, so dismissing never throws it
            // to the caller.
            try {
                window.dismiss();
            } catch (IllegalArgumentException e) {
                // not really important
            }
        }
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public boolean isDropdown() {
        return mIsDropdown;
    }

    public void setOnPopupItemClickListener(OnPopupItemClickListener listener) {
        mOnPopupItemClickListener = listener;
    }

    // 객체의 위치를 업데이트 한다.
    public void update(int x, int y, int width, int height) {

        // Repeats preShow and the showAtLocation placement with zero offsets, then moves and
        // resizes the shown window to the measured root size.
        mIsDropdown = false;

        preShow();

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

        root.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int rootWidth = root.getMeasuredWidth();
        int rootHeight = root.getMeasuredHeight();

        int xPos = anchorRect.left + anchor.getWidth() / 2;
        xPos -= rootWidth / 2;
        xPos = Math.max(0, xPos);
        xPos += 0;

        int yPos = anchorRect.top - rootHeight;
        yPos += 0;

        if (rootHeight > anchorRect.top) {
            yPos = anchorRect.bottom;
            yPos += 0;

            window.setAnimationStyle(R.style.Animations_GrowFromTop);
        }
        window.update(xPos, yPos, rootWidth, rootHeight);
    }
}
