/*
 * Lays out and draws text by hand so that words fill each line's width. The layout pass splits the
 * text at newlines and breaks each paragraph into lines with Paint.breakText. For every line it
 * keeps the words, the width left over and the start x in three parallel lists, which onDraw
 * reads. Text that does not fit the height becomes a rest string, which is reported through
 * IRestChangeListener. Because invalidate is overridden to re-read the measured size and redo the
 * layout, every setter that invalidates also relays the text. In height-skip mode the layout
 * ignores the height limit and instead raises the minimum height to fit every line.
 */
package com.nordedex.tab2.core.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.FontData;
import com.nordedex.tab2.core.StaticValues;
import com.nordedex.tab2.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class JustifyTextView extends View {
    /**
     * Text size in units before density scaling; setRawTextSize and setTextInfo multiply it by
     * display density before giving it to the paint.
     */
    private float m_nSize = 14.0f;

    private CharSequence m_szText = "";
    private float mSpacingMult = StaticValues.FONT_LINESPACING_MULT;
    private float mSpacingAdd = StaticValues.FONT_LINESPACING_ADD;

    /**
     * Measured width and height copied in setAvailableSize; padding is not yet subtracted.
     */
    private int mAvailableWidth = 0;
    public int mAvailableHeight = 0;

    /**
     * Index i of mCutStr, mLineWidth and mLineStart describes the same laid-out line: its words,
     * its leftover width in pixels, and its x offset from the left padding.
     */
    private final List<String[]> mCutStr = new ArrayList<String[]>();
    private final List<Float> mLineWidth = new ArrayList<Float>();

    private final List<Integer> mLineStart = new ArrayList<Integer>();

    /**
     * True only when both measured sizes are positive; setTextInfo relays on a plain invalidate
     * only while this is set.
     */
    private boolean mSizeSet = false;

    /**
     * mLineHeight includes the spacing multiplier and addend; mWrapLineHeight is the raw font
     * spacing and serves as the first line's baseline.
     */
    private int mLineHeight;
    private int mWrapLineHeight;

    private String mRestStr = "";
    private TextPaint mTextPaint = null;

    private IRestChangeListener mIRestChangeListener = null;

    /**
     * Only TOP, BOTTOM or CENTER_VERTICAL are stored after setGravity; onDraw shifts lines only
     * for BOTTOM.
     */
    private int mGravity = Gravity.TOP | Gravity.LEFT;
    private int mCurTextColor;

    private ColorStateList mTextColor;
    private Paint mPaint;

    public JustifyTextView(Context context) {
        super(context);
        if (mTextPaint == null) {
            mTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            mTextPaint.density = getResources().getDisplayMetrics().density;
        }
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        // By the time the three-argument constructor has returned, the paint already exists, so
        // this block does nothing.
        if (mTextPaint == null) {
            mTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            mTextPaint.density = getResources().getDisplayMetrics().density;
        }
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (mTextPaint == null) {
            mTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            mTextPaint.density = getResources().getDisplayMetrics().density;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JustifyView, defStyle, 0);
        CharSequence text = "";
        float textSize = 15;

        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);

            switch (attr) {
                // The switch compares against the index of each attribute inside the JustifyView
                // styleable array.
                case R.styleable.JustifyView_jv0Gravity: {
                    // Only exact TOP, BOTTOM or CENTER_VERTICAL values survive; anything else,
                    // including combined flags, becomes TOP.
                    int gravity = a.getInt(attr, -1);

                    switch (gravity) {
                        case Gravity.TOP:
                        case Gravity.BOTTOM:
                        case Gravity.CENTER_VERTICAL:
                            break;
                        default:
                            gravity = Gravity.TOP;
                            break;
                    }
                    setGravity(gravity);
                    break;
                }
                case R.styleable.JustifyView_jv1TextColor: {
                    mTextColor = a.getColorStateList(attr);
                    break;
                }
                case R.styleable.JustifyView_jv2Text: {
                    text = a.getText(attr);
                    break;
                }
                case R.styleable.JustifyView_jv3TextSize: {
                    // getDimension yields pixels, and dividing by density undoes the scaling that
                    // setRawTextSize applies again: 30 px at density 2 is stored as 15 and painted
                    // at 30 px.
                    textSize = a.getDimension(attr, textSize) / getResources().getDisplayMetrics().density;
                    break;
                }
            }
        }

        if (!StringUtil.isEmpty(text)) {
            setText(text);
        }

        // Runs even without a size attribute, so the default of 15 is applied.
        setRawTextSize(textSize);

        if (mTextColor != null) {
            setTextColor(mTextColor);
        }

        setTypeface(FontData.fontContents);
        a.recycle();
    }

    // 수직 정렬
    public void setGravity(int gravity) {
        // The switch compares the whole value, so TOP|LEFT (the field's initial value) does not
        // match and is stored as TOP.
        switch (gravity) {
            case Gravity.TOP:
            case Gravity.BOTTOM:
            case Gravity.CENTER_VERTICAL:
                break;
            default:
                gravity = Gravity.TOP;
                break;
        }
        if (gravity != mGravity) {
            invalidate();
        }
        mGravity = gravity;
    }

    public void setTextColor(int color) {
        mTextColor = ColorStateList.valueOf(color);
        updateTextColors();
    }

    public void setTextColor(ColorStateList colors) {
        if (colors == null) {
            throw new NullPointerException();
        }

        mTextColor = colors;
        updateTextColors();
    }

    public final ColorStateList getTextColors() {
        return mTextColor;
    }

    private void updateTextColors() {
        boolean inval = false;
        // States the ColorStateList does not cover resolve to 0; only a change of the resolved
        // colour triggers a redraw.
        int color = mTextColor.getColorForState(getDrawableState(), 0);
        if (color != mCurTextColor) {
            mCurTextColor = color;
            inval = true;
        }
        if (inval) {
            // Text needs to be redrawn with the new color
            invalidate();
        }
    }

    /**
     * newsize is in the same unscaled units as m_nSize; density is applied inside setRawTextSize.
     */
    public void setTextSize(float newsize) {
        m_nSize = newsize;
        setRawTextSize(m_nSize);
        invalidate();
    }

    /**
     * Set the default text size to a given unit and value. See {@link TypedValue} for the possible dimension units.
     *
     * @param unit The desired dimension unit.
     * @param size The desired size in the given units.
     */
    public void setTextSize(int unit, float size) {
        Context c = getContext();
        Resources r;

        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }

        // applyDimension gives pixels, and dividing by density returns the unscaled unit
        // setRawTextSize expects, e.g. COMPLEX_UNIT_PX 30 at density 2 becomes 15.
        setRawTextSize(TypedValue.applyDimension(unit, size, r.getDisplayMetrics()) / r.getDisplayMetrics().density);
        invalidate();
    }

    private void setRawTextSize(float size) {
        // The argument is compared with the paint's current size in pixels; when they differ, the
        // unscaled value goes to m_nSize and the paint gets size times density, e.g. 14 at density
        // 3 gives 42 px.
        if (size != mTextPaint.getTextSize()) {
            m_nSize = size;
            float mUserRate = getResources().getDisplayMetrics().density;

            size *= mUserRate;

            mTextPaint.setTextSize(size);

            invalidate();
        }
    }

    /**
     * Sets the typeface and style in which the text should be displayed, and turns on the fake bold and italic bits if the Typeface that you provided does not have all the
     * bits in the style that you specified.
     */
    public void setTypeface(Typeface tf, int style) {
        if (style > 0) {
            Typeface typeface;
            if (tf == null) {
                typeface = Typeface.defaultFromStyle(style);
            } else {
                typeface = Typeface.create(tf, style);
            }
            setTypeface(typeface);
            // now compute what (if any) algorithmic styling is needed
            int typefaceStyle = typeface != null ? typeface.getStyle() : 0;
            // need holds the requested style bits the typeface lacks: asking for BOLD_ITALIC (3)
            // from a typeface whose style is BOLD (1) leaves 2, so only the italic skew is faked.
            int need = style & ~typefaceStyle;
            mTextPaint.setFakeBoldText((need & Typeface.BOLD) != 0);
            mTextPaint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
        } else {
            mTextPaint.setFakeBoldText(false);
            mTextPaint.setTextSkewX(0);
            setTypeface(tf);
        }
    }

    /**
     * Sets the given Typeface as the base Typeface of this paint.
     *
     * This has no additional effect if the specified Typeface is the same Typeface that is already set.
     *
     * @param tf The new Typeface to use.
     */
    public void setTypeface(Typeface tf) {
        // Reference comparison, so an equal but different Typeface instance still replaces the
        // current one.
        if (mTextPaint.getTypeface() != tf) {
            mTextPaint.setTypeface(tf);
            invalidate();
        }
    }

    /**
     * 변경시 새로 그리도록 설정
     */
    public void setText(CharSequence newtext) {
        // Guards against relayout for repeated text: a text of equal length whose characters all
        // match is treated as unchanged. Equal empty texts also return early. In height-skip mode
        // every call updates.
        if (!isheightSkip) {
            // check counts positions whose characters match; the early return at 283 can fire only
            // once every position up to the shared length has matched.
            int checkCnt = 0;
            int check = 0;
            if (m_szText != null && newtext != null) {
                int newTextend = newtext.length();
                int oldTextend = m_szText.length();
                checkCnt = Math.min(oldTextend, newTextend);
                if (oldTextend == newTextend) {
                    if (oldTextend == 0) return;

                    for (int i = 0; i < checkCnt; i++) {
                        if (m_szText.charAt(i) == newtext.charAt(i)) check++;
                        if (checkCnt == check) return;
                    }
                }
            }
        }
        // The overridden invalidate relays the new text immediately.
        m_szText = newtext;
        invalidate();
    }

    public void setText(String newtext) {
        setText((CharSequence) newtext);
    }

    /**
     * Text left over from the most recent layout; empty when everything fit.
     */
    public String getRestString() {
        return mRestStr;
    }

    /**
     * Set the space between lines, as an extra multiplier.
     */
    public void setLineSpacing(float add, float mult) {
        if (mult != mSpacingMult || add != mSpacingAdd) {
            mSpacingMult = mult;
            mSpacingAdd = add;

            invalidate();
        }
    }

    /**
     * Return the base for the paint's line height, in pixels.
     */
    public int getLineHeight() {
        // getFontMetricsInt(null) returns the font's recommended line spacing in pixels; with 20
        // px, a multiplier of 1.2 and an addend of 2 this gives round(26.0) = 26.
        return Math.round(mTextPaint.getFontMetricsInt(null) * mSpacingMult + mSpacingAdd);
    }

    private Bitmap mBitmap = null;
    /**
     * Width and height of the area lines flow around; they come from setImage, not from the bitmap
     * itself.
     */
    private int mImageWidth = 0;
    private int mImageHeight = 0;

    // 이미지
    public void setImage(Bitmap bitmap, int width, int height) {
        mBitmap = bitmap;
        mImageWidth = width;
        mImageHeight = height;

        invalidate();
    }

    /**
     * Relays when the text is non-null and either the call comes from onLayout with changed bounds
     * or both measured sizes are positive.
     */
    private void setTextInfo(boolean layoutChange, CharSequence text) {
        if (text != null && (layoutChange || (text == null || mSizeSet))) {
            // mPaint is the same object as mTextPaint; colour and pixel size are set here so
            // onDraw draws with current values.
            mPaint = mTextPaint;
            mPaint.setColor(mCurTextColor);

            float size = m_nSize;
            float mUserRate = getResources().getDisplayMetrics().density;
            size *= mUserRate;

            mPaint.setTextSize(size);

            mLineHeight = getLineHeight();
            mWrapLineHeight = Math.round(mTextPaint.getFontMetricsInt(null));

            {
                // The previous rest text is kept only to decide below whether the listener hears
                // about a change.
                String restStrTemp = mRestStr;
                mRestStr = "";

                int paddingLeft = getPaddingLeft();
                int paddingRight = getPaddingRight();
                int paddingTop = getPaddingTop();
                int paddingBottom = getPaddingBottom();

                int availableWidth = mAvailableWidth - paddingLeft - paddingRight;
                // tempAvailableWidth keeps the full inner width so that lines below the image can
                // widen again.
                int tempAvailableWidth = availableWidth;
                int availableHeight = mAvailableHeight - paddingTop - paddingBottom;

                // Starts at the first baseline and gains one line height per line; it is used only
                // for the minimum height in height-skip mode.
                float heightTextDraw = (float) mWrapLineHeight;

                // With no positive width the lists keep the previous layout.
                if (availableWidth > 0) {
                    mCutStr.clear();
                    mLineWidth.clear();
                    mLineStart.clear();

                    // split drops trailing empty strings; empty inner paragraphs become a single
                    // space so that they still take up one blank line.
                    String[] textArr = text.toString().split("\n");
                    int mesureHeight = 0;
                    boolean endcheck = false;

                    boolean isImage = false;
                    if (mBitmap != null) {
                        isImage = true;
                    } else {
                        mImageWidth = 0;
                        mImageHeight = 0;
                    }

                    boolean isImageEnd = false;

                    int textArrSize = textArr.length;

                    for (int i = 0; i < textArrSize; i++) {
                        if (textArr[i].length() == 0) textArr[i] = " ";

                        int end;

                        do {
                            // Stops before a line would reach the height: with height 100 and line
                            // height 26, lines start at 0, 26 and 52, and the next check (78 + 26
                            // = 104) fails. Only the do-while exits, so every later paragraph also
                            // stops at once and is added to the rest.
                            if (!isheightSkip && mesureHeight + mLineHeight >= availableHeight) { // 높이 넘으면 종료
                                endcheck = true;
                                break;
                            }

                            // A line whose top lies above the image's bottom edge gets the
                            // narrowed width and starts at mImageWidth.
                            if (isImage) {
                                if (mImageHeight > mesureHeight) { // 이미지 높이만큼 너비 조정
                                    availableWidth = tempAvailableWidth - mImageWidth;
                                    isImageEnd = false;
                                } else {
                                    availableWidth = tempAvailableWidth;
                                    isImageEnd = true;
                                }
                            }

                            // 남은 텍스트에서 너비(availableWidth)에 맞게 길이(end)를 획득
                            end = mPaint.breakText(textArr[i], true, (float) availableWidth, null);

                            if (end > 0) { // 텍스트를 계산할 수 있을 때
                                String temp = textArr[i].substring(0, end).trim();

                                // Splitting on single spaces turns runs of spaces into empty
                                // entries, and onDraw counts these as words when it divides the
                                // leftover width.
                                mCutStr.add(temp.split(" "));
                                // The leftover is measured on the trimmed text, so trailing spaces
                                // do not shrink it.
                                mLineWidth.add(availableWidth - mPaint.measureText(temp)); // 남은 공백 너비 저장
                                if (isImage && !isImageEnd) {
                                    mLineStart.add(mImageWidth);
                                } else {
                                    mLineStart.add(0);
                                }

                                // The remainder keeps its leading spaces; the next line's trim
                                // removes them.
                                textArr[i] = textArr[i].substring(end);
                                mesureHeight += mLineHeight; // 텍스트 높이 누적(줄간격)
                                heightTextDraw += mLineHeight; // 텍스트 높이 누적(줄간격)
                            }
                        } while (end > 0);

                        if (endcheck) {
                            // The first paragraph cut short contributes its unfinished remainder;
                            // later paragraphs are appended whole, each followed by a newline
                            // except the last.
                            if (StringUtil.isEmpty(mRestStr)) {
                                String restStrCheck = textArr[i];

                                if (!StringUtil.isTrimEmpty(restStrCheck)) {
                                    int textSize = restStrCheck.length();
                                    int subTextPos = 0;
                                    char ch = restStrCheck.charAt(0);

                                    if (ch == ' ' || ch == '\r' || ch == '\n') {
                                        // Skips leading spaces, CR and LF, so "  next" is stored
                                        // as "next".
                                        for (int cnt = 0; cnt < textSize; cnt++) {
                                            ch = restStrCheck.charAt(cnt);
                                            if (ch != ' ' && ch != '\r' && ch != '\n') {
                                                subTextPos = cnt;
                                                break;
                                            }
                                        }

                                        if (subTextPos > 0) {
                                            restStrCheck = restStrCheck.substring(subTextPos, textSize);
                                        }
                                    }

                                    if (!StringUtil.isTrimEmpty(restStrCheck)) {
                                        mRestStr += (restStrCheck + "\n");
                                    }
                                }
                            } else {
                                if (i == (textArrSize - 1)) { // 가장마지막
                                    mRestStr += textArr[i];
                                } else {
                                    mRestStr += (textArr[i] + "\n");
                                }
                            }
                        }
                    }

                    if (mIRestChangeListener != null) {
                        if (endcheck) {
                            // After an overflow the listener is called when either the old or the
                            // new rest is blank or their lengths differ, so a same-length rest is
                            // not reported again; when everything fits, emptyRestText is called on
                            // each pass.
                            if (StringUtil.isTrimEmpty(restStrTemp) || StringUtil.isTrimEmpty(mRestStr)) {
                                mIRestChangeListener.changeRestText(mRestStr);
                            } else if (restStrTemp.length() != mRestStr.length()) {
                                mIRestChangeListener.changeRestText(mRestStr);
                            }
                        } else {
                            mIRestChangeListener.emptyRestText();
                        }
                    }

                    if (isheightSkip) {
                        setMinimumHeight((int) heightTextDraw);
                    }
                }//end if(availableWidth>0)
            }
        }
    }

    private int mMinHeight = 0;

    @Override
    public void setMinimumHeight(int minHeight) {
        // Acts only when the value changes; it also sets the measured size directly, using the
        // stored width.
        if (mMinHeight != minHeight) {
            mMinHeight = minHeight;
            super.setMinimumHeight(mMinHeight);
            setMeasuredDimension(mAvailableWidth, mMinHeight);
            invalidate();
        }
    }

    public void setAvailableSize() {
        mAvailableWidth = getMeasuredWidth();
        int availableHeight = getMeasuredHeight();
        // The 100 px placeholder lets height-skip mode lay out before the first measured height
        // arrives.
        if (isheightSkip && availableHeight == 0)
            mAvailableHeight = 100; // getmessured height는 처음에 하나의 프레임이 로딩되기 전까지 0값을 가진다, 높이계산전까지는 100으로 세팅(텍스트 한줄 계산)
        else mAvailableHeight = availableHeight;

        if (mAvailableWidth > 0 && mAvailableHeight > 0) {
            mSizeSet = true;
        } else {
            mSizeSet = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            setAvailableSize();

            setTextInfo(true, m_szText);

            // A height-skip view that grew while being laid out gets its new height in the next pass.
            if (isheightSkip && getHeight() < mMinHeight) {
                // Posted, so the new layout is requested after the current layout pass has
                // finished instead of during it.
                post(new Runnable() {
                    @Override
                    public void run() {
                        requestLayout();
                    }
                });
            }
        }

    }

    @Override
    public void invalidate() {
        // Every redraw request relays the text first, so a change made through any setter is laid
        // out before drawing.
        setAvailableSize();
        setTextInfo(false, m_szText);

        super.invalidate();
    }

    /**
     * When true, the layout does not stop at the available height and the view's minimum height
     * grows to fit all lines.
     */
    private boolean isheightSkip = false;

    public void setHeightSkip(boolean skip) {
        isheightSkip = skip;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Covers a draw that happens before a positive size has been measured.
        if (mAvailableWidth <= 0 || mAvailableHeight <= 0) {
            setAvailableSize();
            setTextInfo(false, m_szText);
        }

        if (m_szText != null && !m_szText.equals("")) {
            float height = mLineHeight;
            float heightTextDraw = mWrapLineHeight;

            int size = mCutStr.size();

            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();

            int availableHeight = mAvailableHeight - paddingTop - paddingBottom;
            int availableWidth = mAvailableWidth - paddingLeft - paddingRight;

            // BOTTOM moves the first baseline down by the unused height: with 200 px available and
            // three 26 px lines, it starts 122 px lower. TOP and CENTER_VERTICAL both draw from
            // the top.
            if (Gravity.BOTTOM == mGravity) { // 하단부터 채우도록
                int lineSize = mLineWidth.size();
                float textHeight = (height * lineSize);
                float startYPos = availableHeight - textHeight;
                heightTextDraw += startYPos;
            }

            if (mBitmap != null) { // 이미지 그리기
                Matrix ma = new Matrix();
                // The bitmap sits 6 px below the view's top-left corner, ignoring padding.
                ma.setTranslate(0, 6);

                canvas.drawBitmap(mBitmap, ma, mPaint);
            }

            for (int i = 0; i < size; i++) {
                String[] text = mCutStr.get(i);
                float check = mLineWidth.get(i); // 해당라인 잔여너비 획득
                int statXPos = mLineStart.get(i);

                int length = text.length;
                // The leftover width is shared evenly between the words: 12 px over 4 words gives
                // 3 px per word.
                float gap = check / (float) length; // 공백 분할

                // Lines are spread out only when the leftover is strictly between 0 and 30 px, so
                // a short final line of a paragraph is drawn plainly.
                if (check > 0 && check < 30) {
                    float offset = paddingLeft + statXPos;

                    if (length - 1 != 0) {
                        canvas.drawText(text[0], paddingLeft + statXPos, heightTextDraw, mPaint); // 앞부분 공백처리

                        for (int j = 1; j < length - 1; j++) {
                            // Each word starts after the previous word, one space and the extra
                            // gap.
                            offset += mPaint.measureText(text[j - 1] + " ") + gap;
                            canvas.drawText(text[j], offset, heightTextDraw, mPaint);
                        }

                        // 마지막 단어는 오른쪽 끝에 맞춤
                        canvas.drawText(text[length - 1], paddingLeft + availableWidth - mPaint.measureText(text[length - 1]), heightTextDraw, mPaint);
                    } else {
                        canvas.drawText(text[0], paddingLeft + statXPos, heightTextDraw, mPaint); // 길이가 1인경우 공백처리 안함.
                    }
                } else {
                    // Lines that are not spread out are rejoined with single spaces and drawn from
                    // the line's start x.
                    String temp = "";
                    for (int j = 0; j < text.length; j++) {
                        temp += text[j] + " ";
                    }
                    canvas.drawText(temp.trim(), paddingLeft + statXPos, heightTextDraw, mPaint);
                }
                height += mLineHeight;
                heightTextDraw += mLineHeight;
            }
            if (isheightSkip) {
                // Sets the minimum height from the baseline after the last line; setMinimumHeight
                // ignores an unchanged value.
                setMinimumHeight((int) heightTextDraw);
            }
        }
    }

    public void setRestChangeListener(IRestChangeListener listener) {
        mIRestChangeListener = listener;
    }

    /**
     * changeRestText receives the text that did not fit; emptyRestText signals that everything
     * fit.
     */
    public interface IRestChangeListener {
        public void changeRestText(String str);

        public void emptyRestText();
    }

}
