package com.nordedex.tab2.main.popup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordedex.tab2.StartExample;
import com.nordedex.tab2.activity.NewsMainActivity;

import org.robolectric.RuntimeEnvironment;

/**
 * The fixture the popup tests share: the main screen as the app opens it (StartExample: IntroActivity
 * downloads the edition from the stand-in server and starts NewsMainActivity), and what a user does on it.
 */
final class MainScreen {
    private MainScreen() {}

    /** The main screen StartExample opens, with the day's notice (BoardViewActivity) it also started set aside. */
    static NewsMainActivity open() throws Exception {
        // openMain also started the day's notice screen. Taking it off the started queue means the
        // next started() call sees the screen a test opened.
        NewsMainActivity main = StartExample.openMain().get();
        StartExample.nextScreen();
        return main;
    }

    /** The next screen started, which must be of class cls. */
    static Intent started(Class<?> cls) {
        Intent intent = StartExample.nextScreen();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps a view by id on the screen, and returns the popup window it showed. */
    @SuppressWarnings("unchecked")
    static <T extends PopupWindow> T tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
        // The popup is read back as the latest one shown, so the tapped view must show one. The
        // cast to T is unchecked and only fails where the caller uses the result.
        return (T) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays out a list that lives in a popup window and returns its row at position. */
    static View row(ListView list, int position) {
        // A list inside a popup gets no layout from the test window, and its rows exist only after
        // this measure and layout. The 5000 px height limit leaves room for every row the tests
        // use.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        // getChildAt counts only rows on screen, hence the offset by the first visible position.
        // The result is null for a row outside the laid-out part.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps the row at position, as the user does. */
    static void click(ListView list, int position) {
        list.performItemClick(row(list, position), position, 0);
        idle();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
