/*
 * Covers two flows reached from the main screen: the weather popup opened from the weather area,
 * and video playback started from a gallery photo that carries a link. weatherRequests counts the
 * /weather requests in the server's log, so the first test can show that opening the popup makes
 * one more request than start-up did. The second test searches the loaded section data for an
 * article whose media has a linked first photo. It opens that article, taps into its photo gallery
 * and clicks the page being shown, then checks that VideoPlayer gets the link and finishes when
 * playback completes.
 */
package com.nordedex.tab2.main.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.VideoView;

import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.R;
import com.nordedex.tab2.StartExample;
import com.nordedex.tab2.TestEnv;
import com.nordedex.tab2.activity.NewsMainActivity;
import com.nordedex.tab2.core.vo.INews;
import com.nordedex.tab2.core.vo.INewsHeader;
import com.nordedex.tab2.core.vo.ISectionData;
import com.nordedex.tab2.core.vo.MediaData;
import com.nordedex.tab2.core.vo.PhotoData;
import com.nordedex.tab2.main.VideoPlayer;
import com.nordedex.tab2.main.newslayout.NewsViewLayoutFragment;
import com.nordedex.tab2.util.StringUtil;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

/** The weather popup from the left box, and VideoPlayer from a photo's link in an article's gallery. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class WeatherVideoTest {

    @SuppressWarnings("unchecked")
    private static int weatherRequests() {
        // The log's size is the number of /weather requests made so far.
        return ((List<Map<String, String>>) TestEnv.server("received", "/weather")).size();
    }

    @Test
    public void weatherBoxOpensTheWeatherPageAndRefreshesTheWeather() throws Exception {
        NewsMainActivity main = MainScreen.open();
        // Waits for the start-up request first, so before is a stable baseline and that request is
        // not mistaken for the popup's refresh.
        TestEnv.idleUntil(() -> weatherRequests() > 0, 10000);
        int before = weatherRequests();
        PopupWindow weather = MainScreen.tap(main, R.id.weatherArea);
        assertTrue(weather.isShowing());
        WebView web = (WebView) weather.getContentView().findViewById(R.id.webview);
        // Nothing really loads here; the WebView shadow records the last URL it was asked to load.
        assertEquals("http://localhost:18080/web/weather.html", shadowOf(web).getLastLoadedUrl());
        TestEnv.idleUntil(() -> weatherRequests() > before, 10000);
        weather.getContentView().findViewById(R.id.popup_cancel).performClick();
        assertFalse(weather.isShowing());
    }

    @Test
    public void aLinkedPhotoInTheArticleGalleryPlaysInVideoPlayer() throws Exception {
        NewsMainActivity main = MainScreen.open();
        INewsHeader header = null;
        int position = -1;
        String link = null;
        // Scans every section and skips sections with no raw news data. Once link is set, the
        // inner loop's condition stops any further search, so the first match in section order is
        // kept. With no match, header stays null and position stays -1.
        for (ISectionData section : ((HkApp) main.getApplication()).getSectionHeader().getSections()) {
            List<INews> news = section.getRawNewsData() == null ? null : section.getRawNewsData().getNews();
            for (int i = 0; news != null && link == null && i < news.size(); i++) {
                // Only the media data fetched with 4 is checked, and only when its first photo's
                // mLink is not blank after trimming.
                MediaData media = news.get(i).getMediaData(4);
                if (media != null && !StringUtil.isTrimEmpty(((PhotoData) media.getPhotos().get(0)).mLink)) {
                    header = section.getRawNewsData();
                    position = i;
                    link = ((PhotoData) media.getPhotos().get(0)).mLink;
                }
            }
        }
        main.onNewsClick(header, position);
        MainScreen.idle();
        NewsViewLayoutFragment article = (NewsViewLayoutFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout_detail);
        // A single tap on the article brings up the gallery as a DialogFragment tagged
        // "dialog_photo".
        article.onSingleTapUp(0);
        MainScreen.idle();
        DialogFragment gallery = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_photo");
        ViewPager pager = (ViewPager) gallery.getView().findViewById(R.id.image_dialgo_pager);
        StartExample.frame();
        // The ViewPager keeps neighbouring pages as children as well. The page on screen is the
        // child whose left edge equals the pager's scroll x, and only its image is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).findViewById(R.id.pager_image).performClick();
            }
        }

        Intent play = MainScreen.started(VideoPlayer.class);
        assertEquals(link, play.getStringExtra("url"));
        // The started Intent is replayed into a new VideoPlayer, and the VideoView's shadow
        // records the URI it was given.
        ActivityController<VideoPlayer> controller = Robolectric.buildActivity(VideoPlayer.class, play).setup();
        VideoView video = (VideoView) controller.get().findViewById(R.id.surface_view);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(link, shadow.getVideoURIString());
        // The prepared and completion listeners are called directly with new MediaPlayers:
        // preparing must start the video, and completion must finish the activity.
        shadow.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        shadow.getOnCompletionListener().onCompletion(new MediaPlayer());
        assertTrue(controller.get().isFinishing());
    }
}
