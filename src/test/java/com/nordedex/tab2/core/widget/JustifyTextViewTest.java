/*
 * Lays out and draws a JustifyTextView onto a bitmap-backed canvas, then reads back the canvas's
 * recorded text calls to check what was drawn, at what size and where. The draw helper measures
 * with exact specs, lays out at the origin and draws. The last helper picks the final text call,
 * which is the last word of the last line. Together the tests cover replacing the text, text size
 * in sp given from a layout attribute or from code, and right alignment of justified lines under
 * left padding.
 */
package com.nordedex.tab2.core.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.View;

import com.nordedex.tab2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

/** The justified text view that draws the articles' body text. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-hdpi")
public class JustifyTextViewTest {
    /**
     * Recreated before every test so each view gets a fresh, resumed activity as its context.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Lays the view out at the given size and draws it; the canvas records what was drawn. */
    private ShadowCanvas draw(JustifyTextView view, int width, int height) {
        // EXACTLY specs force the view to the given size whatever its content, so line breaking
        // depends only on the width passed in.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        // A real ARGB bitmap gives the draw call a target; the shadow of this canvas keeps a
        // history of every drawText call made on it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }

    /** The text drawn last, the last word of the last line. */
    private static ShadowCanvas.TextHistoryEvent last(ShadowCanvas canvas) {
        // History indexes start at 0, so count - 1 is the most recent call.
        return canvas.getDrawnTextEvent(canvas.getTextHistoryCount() - 1);
    }

    @Test
    public void aNewTextOfTheSameLengthIsDrawnEvenWhenItsStartIsTheSame() {
        JustifyTextView view = new JustifyTextView(activity);
        view.setText("오늘의 주요 뉴스 첫째 소식");
        // The first draw must happen before the text changes so that the second draw runs on a
        // view that has already laid out text once.
        draw(view, 600, 200);

        // The new text has the same length and the same opening words as the first; only one word
        // differs.
        view.setText("오늘의 주요 뉴스 둘째 소식");
        // If the view redrew its earlier layout, the last drawn word would come from the old text
        // and this comparison would fail.
        assertEquals("오늘의 주요 뉴스 둘째 소식", last(draw(view, 600, 200)).text);
    }

    @Test
    public void textSizeInSpIsScaledOnceFromLayoutAndFromCode() {
        // hdpi: 20sp is 30 px.
        JustifyTextView fromLayout = new JustifyTextView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.jv3TextSize, "20sp").build());
        fromLayout.setText("본문");
        // With hdpi at 1.5 and the default font scale, 20sp gives 20 * 1.5 = 30 px; scaling twice
        // would give 45, which is outside the 0.01 tolerance.
        assertEquals(30f, last(draw(fromLayout, 600, 200)).paint.getTextSize(), 0.01f);

        JustifyTextView fromCode = new JustifyTextView(activity);
        // The code path uses the same unit and value as the layout attribute, so both views must
        // end up with the same paint size.
        fromCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        fromCode.setText("본문");
        assertEquals(30f, last(draw(fromCode, 600, 200)).paint.getTextSize(), 0.01f);
    }

    @Test
    public void theLastWordOfAJustifiedLineEndsAtTheRightEdgeInsideTheLeftPadding() {
        JustifyTextView view = new JustifyTextView(activity);
        // Only the left side is padded, so the right content edge stays at the full width of 60.
        view.setPadding(20, 0, 0, 0);
        view.setText("aaaa bbbb cccc");
        // A 60 px width is too narrow for all three words on one line, which makes the view break
        // and justify lines; the 400 px height leaves room for every line.
        ShadowCanvas canvas = draw(view, 60, 400);

        // With zero right padding this is 60, the edge that the last word's right side must touch.
        float right = 60 - view.getPaddingRight();
        ShadowCanvas.TextHistoryEvent word = last(canvas);
        assertEquals("cccc", word.text);
        // The word's x must be the right edge minus its own measured width; an x shifted by the 20
        // px left padding would fail this check.
        assertEquals(right - word.paint.measureText("cccc"), word.x, 0.01f);
    }
}
