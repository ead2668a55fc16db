/*
 * A title-less dialog that shows download progress. setMax stores the total and sets the bar's
 * range. Each setProgress call moves the bar, rewrites the byte counter and, once both values are
 * positive, rewrites the percentage label. What the cancel button does is entirely up to the
 * listener passed to the constructor.
 */
package com.nordedex.tab2.main.market;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordedex.tab2.R;

import java.text.NumberFormat;

public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, int resId, View.OnClickListener listener) {
        super(context);

        mContext = context;

        // Must come before setContentView, because the window rejects feature requests once
        // content is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_progress);

        mDialogTitle = (TextView)findViewById(R.id.dialog_slideshow_title);
        mDialogTitle.setText(resId);

        mProgressBar = (ProgressBar)findViewById(R.id.progress_horizontal);
        mProgressTxt = (TextView)findViewById(R.id.loading_progressbar_text);
        mProgressByteTxt = (TextView)findViewById(R.id.loading_progressbar_byte_text);
        mProgressPercentTxt = (TextView)findViewById(R.id.loading_progressbar_percent_text);
        cancelButton = (ImageButton)findViewById(R.id.dialog_slideshow_buttonCancel);
        cancelButton.setOnClickListener(listener);
    }

    private TextView mDialogTitle;
    private TextView mProgressTxt;
    private TextView mProgressByteTxt;
    private TextView mProgressPercentTxt;

    private ImageButton cancelButton;

    final Context mContext;
    private ProgressBar mProgressBar;
    /**
     * Both counters start at zero, so calling setProgress before setMax shows text like 512/0 byte
     * and no percentage.
     */
    private int mCurPos = 0;
    private int mMaxPos = 0;
    private int mProgressPercent = 0;

    public void setTxt(String str) {

        if(str == null) {
            return;
        }

        mProgressTxt.setText(str);
    }

    public void setProgress(int progress) {

        mCurPos = progress;

        if(mCurPos > 0  && mMaxPos > 0) {
            // Computed in double and truncated: 512 of 2048 gives 25, and 2047 of 2048 gives 99,
            // so 100 appears only when mCurPos reaches mMaxPos. When either value is zero this
            // block is skipped, which avoids dividing by zero and leaves the previous label in
            // place.
            mProgressPercent = (int)((double)mCurPos / mMaxPos * 100.0);

            String strProgress = String.format("%s downloading", mProgressPercent + "%");
            mProgressPercentTxt.setText(strProgress);
        }

        mProgressBar.setProgress(mCurPos);

        // Uses the default locale's digit grouping, so in an English locale 2048 prints as 2,048
        // and the text reads 512/2,048 byte. This overwrites anything set through setTxt.
        NumberFormat nFormat = NumberFormat.getNumberInstance();
        String strCurPos = nFormat.format(mCurPos);
        String strMaxPos = nFormat.format(mMaxPos);

        StringBuilder strText = new StringBuilder(strCurPos + "/" + strMaxPos + " byte");
        mProgressTxt.setText(strText);

        mProgressTxt.invalidate();
    }


    public void setMax(int max) {
        mMaxPos = max;
        mProgressBar.setMax(max);

        mProgressByteTxt.invalidate();
    }

    public void setFileName(String fileName) {
        if(fileName == null || mContext == null) {
            return;
        }
    }
}
