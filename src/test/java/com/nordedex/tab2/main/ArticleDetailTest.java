/*
 * Drives the main screen at a landscape 1280 by 800 mdpi size. A section block is tapped, and the
 * test checks the detail fragment in R.id.layout_detail, its gallery, photo dialogs and video
 * player, the font steps, and the scrap list kept by NewsScrapDAO. Each test calls open first,
 * which builds NewsMainActivity through StartExample and clears the started activities, so
 * getNextStartedActivity sees only intents the test caused. StartExample.frame follows each click
 * so the fragment transactions and views settle before anything is read.
 */
package com.nordedex.tab2.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.R;
import com.nordedex.tab2.StartExample;
import com.nordedex.tab2.TestEnv;
import com.nordedex.tab2.activity.NewsMainActivity;
import com.nordedex.tab2.core.StaticValues;
import com.nordedex.tab2.core.vo.NewsData;
import com.nordedex.tab2.core.vo.PhotoData;
import com.nordedex.tab2.dao.NewsScrapDAO;
import com.nordedex.tab2.main.newslayout.Layout_photo_dialog;
import com.nordedex.tab2.main.newslayout.NewsViewLayoutFragment;
import com.nordedex.tab2.share.TwitterSend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A news block tapped on a section page: the article, its photos and video, font size, scraps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ArticleDetailTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final HkApp app = (HkApp) RuntimeEnvironment.getApplication();
    /**
     * Null until open runs, so every test must call open before anything else.
     */
    private NewsMainActivity main;

    private void open() throws Exception {
        main = StartExample.openMain().get();
        // Drops the activities started during start-up, so the next intent read belongs to the
        // test.
        shadowOf(app).clearNextStartedActivities();
    }

    /** The first section page (layout_N1: one block, the first article of news_01.xml). */
    private View firstPage() {
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        // Fragments are fetched by index from the adapter, not from the pager's current item.
        return ((NordedexSectionAdapter) pager.getAdapter()).getFragment(0).getView();
    }

    /** Taps a block of a section page; the article opens with its tool box (font, scrap, share) closed. */
    private NewsViewLayoutFragment openArticle(int page, int block) {
        // Only the pager itself is looked up by id; page picks the fragment by adapter index.
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        ((NordedexSectionAdapter) pager.getAdapter()).getFragment(page).getView().findViewById(block).performClick();
        StartExample.frame();
        assertEquals(View.GONE, main.findViewById(R.id.bottom_menu_box).getVisibility());
        // The detail fragment lives in R.id.layout_detail, the same container a scrap opens into.
        return (NewsViewLayoutFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout_detail);
    }

    private void openTools() {
        click(R.id.bottom_menu_btn);
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_menu_box).getVisibility());
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        StartExample.frame();
    }

    @Test
    public void aBlockOpensTheArticleWithItsGalleryPhotoDialogAndVideoLink() throws Exception {
        open();
        NewsViewLayoutFragment detail = openArticle(0, R.id.group1);

        assertEquals("봄철 전력 수요 안정…발전소 정비 앞당겨", detail.getTitle());
        assertEquals("http://localhost:18080/news/S01A01", detail.getUrl());
        assertEquals(View.GONE, main.findViewById(R.id.main_viewpager).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.detail_cancel).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_menu_btn).getVisibility());
        // The first article has two gallery photos, so there are two page indicator dots.
        assertEquals(2, detail.imageGallery.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) detail.getMainView().findViewById(R.id.picture_number)).getChildCount());
        detail.imageGallery.setCurrentItem(1, false);
        // After the move to photo two, the second dot must show market_scroll_sel.
        assertEquals(R.drawable.market_scroll_sel, shadowOf(((ImageView) ((LinearLayout) detail.getMainView()
                .findViewById(R.id.picture_number)).getChildAt(1)).getDrawable()).getCreatedFromResId());

        // a tap on the gallery: the photo dialog; its first photo carries the video link
        detail.onSingleTapUp(0);
        StartExample.frame();
        Layout_photo_dialog dialog = (Layout_photo_dialog) main.getSupportFragmentManager().findFragmentByTag("dialog_photo");
        ViewPager photos = (ViewPager) dialog.getView().findViewById(R.id.image_dialgo_pager);
        // Every child's image is clicked, so the photo carrying the video link fires whichever
        // child the pager placed it in.
        for (int i = 0; i < photos.getChildCount(); i++) {
            photos.getChildAt(i).findViewById(R.id.pager_image).performClick();
        }
        // Because open cleared the list, the first started activity is the one the photo click
        // caused.
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), video.getComponent().getClassName());
        assertEquals("http://localhost:18080/media/sample.mp4", video.getStringExtra("url"));
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, video).setup().get();
        assertEquals(video.getStringExtra("url"), shadowOf((VideoView) player.findViewById(R.id.surface_view)).getVideoURIString());
        dialog.getView().findViewById(R.id.photo_dialog_cancel).performClick();
        StartExample.frame();
        // turned with the dialog open, the system makes it again from its empty constructor
        new Layout_photo_dialog().show(main.getSupportFragmentManager(), "dialog_photo");
        StartExample.frame();
        dialog = (Layout_photo_dialog) main.getSupportFragmentManager().findFragmentByTag("dialog_photo");
        dialog.getView().findViewById(R.id.photo_dialog_cancel).performClick();
        StartExample.frame();

        // Closing hides the fragment rather than removing it and brings the pager back.
        click(R.id.detail_cancel);
        assertTrue(detail.isHidden());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_viewpager).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.bottom_menu_btn).getVisibility());
    }

    @Test
    public void aSectionPhotoOpensItsDialogAndAnLinkActionTheBrowser() throws Exception {
        File data = tmp.newFolder("data");
        // The server data is copied to a temp folder, so rewriting news_01.xml leaves the stub
        // files untouched.
        FileUtils.copyDirectory(new File("stubs/server/data"), data);
        Path news = new File(data, "edition/today/news_01.xml").toPath();
        String xml = new String(Files.readAllBytes(news), StandardCharsets.UTF_8);
        // Only the first action="P" is replaced, which turns the first block's photo into a link
        // action whose target follows the bar.
        Files.write(news, xml.replaceFirst("action=\"P\"", "action=\"L|http://localhost:18080/web/main.html\"").getBytes(StandardCharsets.UTF_8));
        TestEnv.server("setDataDir", data.getPath());
        try {
            open();
        } finally {
            // Runs even if open throws, so later tests see the default data; the edition is
            // already downloaded by then.
            TestEnv.server("setDataDir", (Object) null);
        }
        firstPage().findViewById(R.id.imgView1).performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://localhost:18080/web/main.html", browser.getDataString());
        // The block itself follows the same link and opens no detail fragment.
        firstPage().findViewById(R.id.group1).performClick();
        assertEquals("http://localhost:18080/web/main.html", shadowOf(app).getNextStartedActivity().getDataString());
        StartExample.frame();
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.layout_detail));

        // a plain photo (politics' first page): its dialog with the caption
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        pager.setCurrentItem(3, false);
        StartExample.frame();
        ((NordedexSectionAdapter) pager.getAdapter()).getFragment(3).getView().findViewById(R.id.imgView1).performClick();
        StartExample.frame();
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("dialog");
        // The caption must contain the description of the first photo in media 1 of the first
        // article of section 3.
        PhotoData photo = (PhotoData) app.getSectionHeader().getSections().get(3).getRawNewsData().getNews().get(0).getMediaData(1).getPhotos().get(0);
        assertTrue(((TextView) dialog.getView().findViewById(R.id.imgstr1)).getText().toString().contains(photo.getMDesc()));
    }

    @Test
    public void fontSizeStepsWithinItsRange() throws Exception {
        open();
        NewsViewLayoutFragment detail = openArticle(0, R.id.group1);
        TextView headline = (TextView) detail.getMainView().findViewById(R.id.headline1);
        // The headline starts at 28 and moves by one per step. Seven taps up stop at step 5,
        // giving 33, and twelve taps down from there stop at -5, giving 23.
        assertEquals(28, headline.getTextSize(), 0.01);
        openTools();
        for (int i = 0; i < 7; i++) {
            click(R.id.bottom_menu_text_large);
        }
        assertEquals(5, app.getPreferences().getFontSize(app));
        assertEquals(33, headline.getTextSize(), 0.01);
        for (int i = 0; i < 12; i++) {
            click(R.id.bottom_menu_text_short);
        }
        // The step is kept both in StaticValues and in the stored preferences.
        assertEquals(-5, StaticValues.mFontSize);
        assertEquals(-5, app.getPreferences().getFontSize(app));
        assertEquals(23, headline.getTextSize(), 0.01);
    }

    @Test
    public void anArticleIsScrappedOnceListedOpenedAndDeleted() throws Exception {
        open();
        openArticle(0, R.id.group1);
        openTools();
        click(R.id.bottom_menu_scrap);
        // Scrapping the same article twice gives the "already" message and does not store it
        // again.
        assertEquals(app.getString(R.string.scrap_success), message());
        click(R.id.bottom_menu_scrap);
        assertEquals(app.getString(R.string.scrap_already), message());

        // a second article, then the list
        click(R.id.detail_cancel);
        // A different article (page 1, block layout2) is scrapped, so the list holds two.
        openArticle(1, R.id.layout2);
        openTools();
        click(R.id.bottom_menu_scrap);
        click(R.id.bottom_menu_scrap_see);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.listView1);
        assertEquals(2, list.getAdapter().getCount());

        // a row opens the stored article
        list.performItemClick(null, 0, 0);
        StartExample.frame();
        assertFalse(popup.isShowing());
        NewsViewLayoutFragment scrap = (NewsViewLayoutFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout_detail);
        assertEquals(((NewsData) new NewsScrapDAO().selectAll(app).get(0)).getAid(), scrap.getINews().getAid());

        // delete one, then all
        openTools();
        click(R.id.bottom_menu_scrap_see);
        popup = shadowOf(app).getLatestPopupWindow();
        list = (ListView) popup.getContentView().findViewById(R.id.listView1);
        // The row's ecoArrow view deletes that row from both the list and the database.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ecoArrow).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, new NewsScrapDAO().selectAll(app).size());
        popup.getContentView().findViewById(R.id.myscrap_del_all).performClick();
        assertEquals(0, list.getAdapter().getCount());
        // selectAll may return null or an empty list once nothing is stored.
        assertTrue(new NewsScrapDAO().selectAll(app) == null || new NewsScrapDAO().selectAll(app).isEmpty());
    }

    @Test
    public void aScrapWhosePhotoCannotBeCopiedIsReportedAsFailed() throws Exception {
        open();
        openArticle(0, R.id.group1);
        // Deletes the article's photo file from the app's sub path, so copying it during the scrap
        // fails.
        assertTrue(new File(app.getToSubPath() + "images/v02.png").delete());
        openTools();
        click(R.id.bottom_menu_scrap);
        assertEquals(app.getString(R.string.scrap_fail), message());
        // A failed photo copy leaves no partial scrap stored.
        assertTrue(new NewsScrapDAO().selectAll(app) == null || new NewsScrapDAO().selectAll(app).isEmpty());
    }

    @Test
    public void anOpenedScrapSharesTheHeadlineItShows() throws Exception {
        open();
        openArticle(0, R.id.group1);
        openTools();
        click(R.id.bottom_menu_scrap);
        click(R.id.bottom_menu_scrap_see);
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listView1)).performItemClick(null, 0, 0);
        StartExample.frame();
        openTools();
        click(R.id.bottom_sns_twitter);
        Intent twitter = shadowOf(app).getNextStartedActivity();
        assertEquals(TwitterSend.class.getName(), twitter.getComponent().getClassName());
        // The Twitter intent's title must equal headline entry 8 of the stored scrap, which is the
        // headline the opened scrap shows.
        assertEquals(((NewsData) new NewsScrapDAO().selectAll(app).get(0)).getHeadlineData(8).getHeadlineData(), twitter.getStringExtra("title"));
    }

    private String message() {
        // Reads the body text of the latest dialog shown, where scrap results appear.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_body_message)).getText().toString();
    }
}
