/*
 * An EditText that acts as its own focus and editor-action listener. Gaining focus opens the soft
 * keyboard. Pressing Done or Enter hands the event to the registered OnKeyPadActionListener and
 * then closes the keyboard. Because a View keeps only one listener of each kind, a caller that
 * later calls setOnEditorActionListener or setOnFocusChangeListener replaces this behaviour.
 */
package com.nordedex.tab2.main.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class CusEditText extends EditText implements TextView.OnEditorActionListener, View.OnFocusChangeListener{

    /**
     * Package-private, so only classes in this package can implement it. The second argument
     * receives the IME action id passed to onEditorAction, not a key code.
     */
    interface OnKeyPadActionListener {
        void onKeyClick(View v, int keyCode);
    }

    private Context mContext;
    private InputMethodManager imm;
    private OnKeyPadActionListener listener;

    public CusEditText(Context context) {
        super(context);
        mContext = context;

        init();
    }

    public CusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        init();
    }

    public CusEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        init();
    }

    /**
     * Every constructor ends here, so each instance starts wired to itself and without focus.
     */
    private void init() {
        setOnEditorActionListener(this);
        setOnFocusChangeListener(this);
        clearFocus();
    }

    public void setOnKeyPadAction(OnKeyPadActionListener listener) {
        this.listener = listener;
    }

    public void showKey() {
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hiddenKey() {
        InputMethodManager imm= (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if((actionId == EditorInfo.IME_ACTION_DONE)
                || ((event != null)
                && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                ) {
            // The listener is called without a null check, so setOnKeyPadAction must have run
            // before the user can press Done or Enter.
            listener.onKeyClick(v, actionId);

            hiddenKey();

            // Returning true marks the action as consumed, so the default IME handling for Done or
            // Enter does not run.
            return true;
        }

        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus) {
            showKey();
        }
    }
}
