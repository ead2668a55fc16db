/*
 * Exercises the radio popup on the main screen and RadioPalyerActivity, with Robolectric's
 * ShadowMediaPlayer in place of real playback. The first test goes from the popup's content and
 * the profile dialog through episode paging to the Intent that starts the player. It then builds
 * the player from that same Intent and drives play, pause and close. The second test builds the
 * player directly, with a stream whose preparation takes two seconds, and pauses the activity
 * before preparation ends. In both tests, media info for the URL is registered with
 * ShadowMediaPlayer and a create listener is set before the activity is built, so the shadow knows
 * the stream and the test can reach the MediaPlayer.
 */
package com.nordedex.tab2.main.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.SeekBar;

import com.nordedex.tab2.R;
import com.nordedex.tab2.TestEnv;
import com.nordedex.tab2.activity.NewsMainActivity;
import com.nordedex.tab2.core.vo.etc.RadioRSSItem;
import com.nordedex.tab2.main.RadioPalyerActivity;
import com.nordedex.tab2.main.RadioPopupWindow;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The radio from its button on the main screen: the program's intro, the announcer's profile, the
 * episode pages (30 episodes, 15 a page), the back key, and an episode played by
 * RadioPalyerActivity (MediaPlayer is Robolectric's shadow, told the episode's length).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class RadioPopupTest {

    @Test
    public void programProfileEpisodePagesAndThePlayer() throws Exception {
        NewsMainActivity main = MainScreen.open();
        RadioPopupWindow radio = MainScreen.tap(main, R.id.popup_radio);
        assertTrue(radio.isShowing());
        ListView episodes = (ListView) radio.getContentView().findViewById(R.id.listView1);
        // The first page shows 16 rows: 15 episodes plus one trailing row. The test also waits for
        // the program's intro text to arrive.
        TestEnv.idleUntil(() -> episodes.getAdapter().getCount() == 16
                && MainScreen.text(radio.getContentView(), R.id.popup_radio_content).length() > 0, 10000);
        assertEquals("하루의 주요 경제 뉴스를 읽어 드립니다.", MainScreen.text(radio.getContentView(), R.id.popup_radio_content));

        radio.getContentView().findViewById(R.id.profil_view).performClick();
        // The profile click opens a dialog, read through ShadowDialog, whose title holds the
        // announcer's name. Its OK button closes it.
        assertEquals("한소리", MainScreen.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_text_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_btn_ok).performClick();

        // Clicking the trailing row at position 15 loads the next page, and the count becomes 31:
        // 30 episodes plus the trailing row.
        MainScreen.click(episodes, 15);
        TestEnv.idleUntil(() -> episodes.getAdapter().getCount() == 31, 10000);
        // past the last page (30 episodes) the list stays as it is
        MainScreen.click(episodes, 30);
        // Clicking past the last page sends a page=3 request. The test waits until the server log
        // shows it, then idles so any response is applied before the count is checked.
        TestEnv.idleUntil(() -> TestEnv.server("received", "/radio/detail").toString().contains("page=3"), 10000);
        MainScreen.idle();
        assertEquals(31, episodes.getAdapter().getCount());

        // Position 16 lies on the second page. Its item supplies the url and pubdate extras that
        // the started Intent must carry.
        RadioRSSItem episode = (RadioRSSItem) episodes.getAdapter().getItem(16);
        MainScreen.click(episodes, 16);
        Intent play = MainScreen.started(RadioPalyerActivity.class);
        assertEquals(episode.mMP3URL, play.getStringExtra("url"));
        assertEquals(episode.mPubdate, play.getStringExtra("pubdate"));
        assertEquals("http://localhost:18080/img/radio_program.png", play.getStringExtra("image"));

        // The back key goes to the main activity and closes the popup.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(radio.isShowing());

        // The episode is given 60000 ms of length and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(episode.mMP3URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer[] created = new MediaPlayer[1];
        // The create listener keeps the MediaPlayer that the activity makes, so its shadow can be
        // inspected.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> created[0] = mediaPlayer);
        RadioPalyerActivity player = Robolectric.buildActivity(RadioPalyerActivity.class, play).setup().get();
        assertEquals(episode.mPubdate, MainScreen.text(player.getWindow().getDecorView(), R.id.radio_play_date));
        // Advances the main looper by 600 ms, so work the player posted with a delay has run
        // before the data source and state are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ShadowMediaPlayer mediaPlayer = shadowOf(created[0]);
        assertEquals(DataSource.toDataSource(episode.mMP3URL), mediaPlayer.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, mediaPlayer.getState());

        // as the stream buffers, the one-second timer moves the bar along up to the buffered part
        SeekBar seek = (SeekBar) player.findViewById(R.id.seek);
        // The seek bar's maximum equals the 60000 ms length registered for the stream.
        assertEquals(60000, seek.getMax());
        ((MediaPlayer.OnBufferingUpdateListener) ReflectionHelpers.getField(created[0], "mOnBufferingUpdateListener")).onBufferingUpdate(created[0], 5);
        assertEquals(3000, seek.getSecondaryProgress());
        // Five seconds of looper time lets the one-second timer tick several times. The progress
        // is then polled until it settles at the 3000 buffered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        TestEnv.idleUntil(() -> seek.getProgress() == 3000, 5000);

        // The pause button toggles: the first click pauses and the second one starts playback
        // again.
        player.findViewById(R.id.radio_pause_btn).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, mediaPlayer.getState());
        player.findViewById(R.id.radio_pause_btn).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, mediaPlayer.getState());
        // a tick of the timer may still be queued when the close button releases the player
        Thread.sleep(1100);
        player.findViewById(R.id.second_popup_cancel).performClick();
        MainScreen.idle();
        // END means the MediaPlayer was released, and isFinishing shows the close button also
        // ended the activity.
        assertEquals(ShadowMediaPlayer.State.END, mediaPlayer.getState());
        assertTrue(player.isFinishing());
    }

    @Test
    public void aSlowStreamPreparesWithoutHoldingTheScreenAndStaysPausedWhenTheScreenIsLeft() throws Exception {
        String url = "http://localhost:18080/radio/slow.mp3";
        // A 2000 ms preparation delay keeps the player in PREPARING after the first 600 ms of
        // idling.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 2000));
        MediaPlayer[] created = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> created[0] = mediaPlayer);
        Intent play = new Intent().putExtra("url", url).putExtra("image", "http://localhost:18080/img/radio_program.png");
        ActivityController<RadioPalyerActivity> player = Robolectric.buildActivity(RadioPalyerActivity.class, play).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(created[0]).getState());

        // The activity is paused before preparation ends. Two more seconds of looper time complete
        // preparation, and the player must be PREPARED rather than STARTED, with the seek bar's
        // maximum already set from the length.
        player.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(created[0]).getState());
        assertEquals(60000, ((SeekBar) player.get().findViewById(R.id.seek)).getMax());
    }
}
