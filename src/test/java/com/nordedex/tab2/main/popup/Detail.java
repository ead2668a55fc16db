package com.nordedex.tab2.main.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.TestEnv;
import com.nordedex.tab2.core.StaticValues;
import com.nordedex.tab2.core.vo.etc.RssItem;
import com.nordedex.tab2.share.FaceBookSend;
import com.nordedex.tab2.share.TwitterSend;

import org.robolectric.RuntimeEnvironment;

/** The article popup (AIPopupWindow) that flash, push and morning-briefing rows open. */
final class Detail {
    private Detail() {}

    /** Taps a row and returns the root of the detail popup it shows. */
    static View open(ListView list, int position) {
        MainScreen.click(list, position);
        // The tap must show the popup before this returns; otherwise the latest popup window is an
        // earlier one, such as the list's own popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Request 10244 fills the body, the modify date and the photo into the open popup. */
    static void filled(RssItem item, View detail) {
        TextView modifyDate = (TextView) detail.findViewById(R.id.modifyDate);
        ImageView photo = (ImageView) detail.findViewById(R.id.photoImage);
        // An item without an image url passes once the photo is hidden, and one with a url only
        // once its bitmap has loaded. isNewData marks that the answer was applied. The wait gives
        // up after 10 seconds.
        TestEnv.idleUntil(() -> item.isNewData && modifyDate.getText().length() > 0
                && (item.mWebImg.getUrl().isEmpty() ? photo.getVisibility() == View.GONE : photo.getDrawable() instanceof BitmapDrawable), 10000);
        assertEquals(item.mModifyDate, modifyDate.getText().toString());
        assertTrue(item.mDescription.length() > 0);
    }

    /** Twitter, Facebook and e-mail share the item's url; the font buttons resize the popup's text. */
    static void buttons(RssItem item, View detail) {
        detail.findViewById(R.id.btnTwitter).performClick();
        Intent twitter = MainScreen.started(TwitterSend.class);
        detail.findViewById(R.id.btnFacebook).performClick();
        Intent facebook = MainScreen.started(FaceBookSend.class);
        for (Intent share : new Intent[] {twitter, facebook}) {
            assertEquals(item.mUrl, share.getStringExtra("url"));
            assertEquals(item.mTitle, share.getStringExtra("title"));
        }
        detail.findViewById(R.id.btnEmail).performClick();
        // E-mail goes through a chooser, so the send intent to check is the chooser's
        // EXTRA_INTENT.
        Intent email = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // The e-mail body is the url followed by one newline.
        assertEquals(item.mUrl + "\n", email.getStringExtra(Intent.EXTRA_TEXT));

        TextView title = (TextView) detail.findViewById(R.id.titleView);
        // The setting is read first so the checks stay relative to wherever it starts.
        int size = StaticValues.mFontSize;
        detail.findViewById(R.id.textLarge).performClick();
        assertEquals(size + 1, StaticValues.mFontSize);
        // The title size is the setting plus 26, e.g. a setting of 14 gives 41 after one "larger"
        // press.
        assertEquals(size + 1 + 26, title.getTextSize(), 0.01);
        // One "larger" press and then two "smaller" presses leave the setting one below where it
        // started.
        detail.findViewById(R.id.textShort).performClick();
        detail.findViewById(R.id.textShort).performClick();
        assertEquals(size - 1 + 26, title.getTextSize(), 0.01);
    }

    /** Taps a row and closes its detail before the answer to request 10244 is handled, then lets it be. */
    static void closeWhileLoading(ListView list, int position) {
        // The cancel tap follows with no idling in between, so the popup closes before the reply
        // arrives.
        list.performItemClick(MainScreen.row(list, position), position, 0);
        View detail = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        detail.findViewById(R.id.popCancel).performClick();
        // Idling for 2 seconds lets the late reply be handled against the closed popup. The 5000
        // ms limit leaves room for this.
        long end = System.currentTimeMillis() + 2000;
        TestEnv.idleUntil(() -> System.currentTimeMillis() > end, 5000);
    }
}
