/*
 * Opens the economic dictionary popup from the main screen before each test and waits for its rank
 * list to fill. The tests then work the popup's widgets directly and read the results from
 * adapters, started intents, dialogs and EconomyScrapDAO. The fields hold the popup opened in
 * openDictionary, so the helpers view, word and scrap all act on that one popup. Scraps are read
 * back from storage as well as from the "my scrap" tab, which checks both their order and the
 * limit of 10. The last test stops the server and restarts it in finally, so the next test finds
 * it running.
 */
package com.nordedex.tab2.main.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.nordedex.tab2.R;
import com.nordedex.tab2.TestEnv;
import com.nordedex.tab2.activity.NewsMainActivity;
import com.nordedex.tab2.core.vo.etc.EconomyRawData;
import com.nordedex.tab2.core.vo.etc.EconomyUrl;
import com.nordedex.tab2.dao.EconomyScrapDAO;
import com.nordedex.tab2.main.EcoDicPopupWindow;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The economic dictionary from its button: the rank list and its "more" row, the word search, a
 * word's detail with its related news in the WebView, scraps (at most 10) and the "my scrap" tab,
 * and e-mailing a word. The stand-in knows 14 words.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class EcoDicPopupTest {

    private NewsMainActivity main;
    private EcoDicPopupWindow eco;
    private View content;
    private ListView rank;

    @Before
    public void openDictionary() throws Exception {
        main = MainScreen.open();
        eco = MainScreen.tap(main, R.id.popup_economics_dic);
        content = eco.getContentView();
        rank = (ListView) content.findViewById(R.id.listView2);
        // Eleven rows means ten words plus the "more" row at position 10. Tapping that row grows
        // the count to 15.
        TestEnv.idleUntil(() -> rank.getAdapter().getCount() == 11, 10000);
    }

    private View view(int id) {
        return content.findViewById(id);
    }

    /**
     * Reads the word of a row through the adapter's item rather than through the row's views.
     */
    private String word(ListView list, int position) {
        return ((EconomyRawData) list.getAdapter().getItem(position)).mWord;
    }

    /**
     * Opens the word at position in the rank list, presses scrap and returns the message of the
     * dialog that shows the outcome. The resource id is spelled as it stands in the layout.
     */
    private String scrap(int position) {
        MainScreen.click(rank, position);
        view(R.id.economic_dic_scarp).performClick();
        return MainScreen.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_body_message);
    }

    @Test
    public void rankMoreSearchAndAWordsDetailWithItsNewsAndAnEmail() throws Exception {
        ImageView ad = (ImageView) view(R.id.adImageView);
        // The ad counts as loaded once its drawable is a BitmapDrawable.
        TestEnv.idleUntil(() -> ad.getDrawable() instanceof BitmapDrawable, 10000);
        MainScreen.click(rank, 10);
        // Position 12, used below, exists only after this second page has loaded.
        TestEnv.idleUntil(() -> rank.getAdapter().getCount() == 15, 10000);

        EditText search = (EditText) view(R.id.search_text);
        ListView found = (ListView) view(R.id.listView1);
        search.setText("금리");
        // Calling onEditorAction with IME_ACTION_DONE submits the search as the keyboard's done
        // key would.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestEnv.idleUntil(() -> found.getVisibility() == View.VISIBLE, 10000);
        // When results are shown, the list replaces the default image.
        assertEquals(View.GONE, view(R.id.default_image).getVisibility());
        for (int i = 0; i < found.getAdapter().getCount(); i++) {
            // Every result row must contain the search term.
            assertTrue(word(found, i).contains("금리"));
        }
        MainScreen.click(found, 0);
        assertEquals(word(found, 0), MainScreen.text(content, R.id.eco_title));
        search.setText("없는용어");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A term that matches nothing hides the result list and brings back the default image.
        TestEnv.idleUntil(() -> found.getVisibility() == View.GONE, 10000);
        assertEquals(View.VISIBLE, view(R.id.default_image).getVisibility());

        EconomyRawData word = (EconomyRawData) rank.getAdapter().getItem(12);
        MainScreen.click(rank, 12);
        assertEquals(View.VISIBLE, view(R.id.second_popup).getVisibility());
        assertEquals(word.mWord, MainScreen.text(content, R.id.eco_title));
        ListView news = (ListView) view(R.id.listView3);
        // The news list has one row per mNewsUrl entry. Tapping row 1 loads that entry's url into
        // the WebView.
        assertEquals(word.mNewsUrl.size(), news.getAdapter().getCount());
        MainScreen.click(news, 1);
        WebView web = (WebView) view(R.id.webview);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(word.mNewsUrl.get(1).mUrl, shadowOf(web).getLastLoadedUrl());
        // The back button hides the WebView and returns to the word's detail.
        view(R.id.webview_back).performClick();
        assertEquals(View.GONE, web.getVisibility());

        view(R.id.economic_dic_email).performClick();
        // The started intent carries the ACTION_SEND intent inside EXTRA_INTENT, as a chooser
        // intent does, so the test unwraps it before checking.
        Intent email = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(word.mWord, email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(word.mContent, email.getStringExtra(Intent.EXTRA_TEXT));
        view(R.id.second_cancel).performClick();
        assertEquals(View.GONE, view(R.id.second_popup).getVisibility());
    }

    @Test
    public void tenScrapsAtMostTheOldestGoesAndMyScrapListsThemWithTheirNews() throws Exception {
        MainScreen.click(rank, 10);
        TestEnv.idleUntil(() -> rank.getAdapter().getCount() == 15, 10000);
        String success = eco.getContentView().getContext().getString(R.string.scrap_success);
        // Scrapping positions 0 to 9 fills the store to its limit of 10, and each scrap reports
        // success.
        for (int i = 0; i < 10; i++) {
            assertEquals(success, scrap(i));
        }
        // Scrapping a word already saved gives the "already" message, and the count does not
        // change.
        assertEquals(eco.getContentView().getContext().getString(R.string.scrap_already), scrap(3));
        // An eleventh distinct word gives the "over" message, yet it is still stored while the
        // oldest scrap is dropped. With rank 0 through 10 scrapped in turn, storage holds rank 1
        // at index 0 and rank 10 at index 9.
        assertEquals(eco.getContentView().getContext().getString(R.string.scrap_over), scrap(10));

        List<EconomyRawData> saved = new EconomyScrapDAO().selectAll(RuntimeEnvironment.getApplication());
        assertEquals(10, saved.size());
        assertEquals(word(rank, 1), saved.get(0).mWord);
        assertEquals(word(rank, 10), saved.get(9).mWord);

        ((RadioButton) view(R.id.economic_section2)).setChecked(true);
        ListView mine = (ListView) view(R.id.myscrap_listview);
        assertEquals(View.VISIBLE, mine.getVisibility());
        assertEquals(10, mine.getAdapter().getCount());
        // Row 0 of my scrap is not rank 0, which confirms that the oldest scrap was removed.
        assertFalse(word(rank, 0).equals(word(mine, 0)));
        EconomyRawData kept = (EconomyRawData) rank.getAdapter().getItem(10);
        // Row 9 of my scrap is the last word scrapped, rank position 10, and opening it shows that
        // word's own news links.
        MainScreen.click(mine, 9);
        assertEquals(kept.mWord, MainScreen.text(content, R.id.eco_title));
        ListView links = (ListView) view(R.id.myscarp_listview3);
        assertEquals(View.VISIBLE, links.getVisibility());
        assertEquals(kept.mNewsUrl.size(), links.getAdapter().getCount());
        MainScreen.click(links, 0);
        assertEquals(((EconomyUrl) links.getAdapter().getItem(0)).mUrl, shadowOf((WebView) view(R.id.webview)).getLastLoadedUrl());
        // The WebView's url matches both the link adapter's first item and the word's first news
        // url, so the link list comes from that word.
        assertEquals(kept.mNewsUrl.get(0).mUrl, shadowOf((WebView) view(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aWordOpenedFromMyScrapIsTheOneEmailed() throws Exception {
        EconomyRawData scrapped = (EconomyRawData) rank.getAdapter().getItem(2);
        scrap(2);
        // Opens a different word in the rank tab first, so the email can only carry the scrapped
        // word if opening from my scrap replaced the current word.
        MainScreen.click(rank, 1);
        ((RadioButton) view(R.id.economic_section2)).setChecked(true);
        // Row 0 is the only scrap saved, the word at rank position 2.
        MainScreen.click((ListView) view(R.id.myscrap_listview), 0);
        view(R.id.economic_dic_email).performClick();
        Intent email = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(scrapped.mWord, email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(scrapped.mContent, email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withNoRankRowsTheMoreRowStaysHiddenOnComingBackToTheRankTab() throws Exception {
        // With the server stopped, the rank request of the popup opened next gets no words.
        TestEnv.server("stop");
        try {
            View empty = MainScreen.tap(main, R.id.popup_economics_dic).getContentView();
            ListView emptyRank = (ListView) empty.findViewById(R.id.listView2);
            ((RadioButton) empty.findViewById(R.id.economic_section2)).setChecked(true);
            ((RadioButton) empty.findViewById(R.id.economic_section1)).setChecked(true);
            // Switching to my scrap and back to the rank tab leaves one row, the "more" row, which
            // must be GONE. getView with a null convertView builds that row fresh.
            assertEquals(1, emptyRank.getAdapter().getCount());
            assertEquals(View.GONE, emptyRank.getAdapter().getView(0, null, emptyRank).getVisibility());
        } finally {
            // Restarting in finally brings the server back even when an assertion above fails.
            TestEnv.startServer();
        }
    }
}
