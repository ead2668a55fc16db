/*
 * Streams one audio URL through a MediaPlayer and keeps a seek bar, a play/pause image and a
 * loading spinner in step with it. The constructor starts asynchronous preparation, and onPrepared
 * sets the seek bar range, hides the spinner and starts playback unless pause() was called first.
 * A one-second Timer posts to a Handler so the seek bar position is updated on the Handler's
 * thread. Buffering progress caps how far the user may drag, and a drag pauses playback until the
 * seek completes. release() must be called when done, to stop the timer and free the player.
 */
package com.nordedex.tab2.main;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.nordedex.tab2.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class RadioPlayer {

	final ImageView mPlayOrPause;
	private final SeekBar mSeekBar;
	private final ProgressBar mProgressBar;
	/**
	 * Milliseconds of audio already buffered, derived from the buffering percent; the seek bar
	 * listener clamps drags to it.
	 */
	private int bufferedPosition;
	/**
	 * Set only in onPrepared; play() starts nothing until it is true.
	 */
	private boolean prepared;
	/**
	 * Remembers the last play or pause request, so a pause() made while still preparing keeps
	 * onPrepared from starting playback.
	 */
	private boolean playWhenPrepared = true;
	private MediaPlayer mediaPlayer;
	private Timer timer;

	private final MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {

		@Override
		public void onPrepared(MediaPlayer mp) {
			mSeekBar.setMax(mp.getDuration());
			mProgressBar.setVisibility(View.GONE);
			prepared = true;
			if (playWhenPrepared) {
				play();
			}
		}
	};
	private final MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {

		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			// Scales the percent to a position in ms: with a duration of 200000 and 25 percent
			// this gives 200000 * 25 / 100 = 50000. Multiplying before dividing keeps
			// whole-percent precision.
			bufferedPosition = (mp.getDuration() * percent) / 100;
			mSeekBar.setSecondaryProgress(bufferedPosition);
		}
	};
	private final MediaPlayer.OnSeekCompleteListener onSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {

		@Override
		public void onSeekComplete(MediaPlayer mp) {
			// Paired with the pause in onStartTrackingTouch, a drag pauses playback and this
			// resumes it at the new position.
			play();
		}
	};

	private final MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			// Resets both bar layers, and pause() clears playWhenPrepared so playback does not
			// restart by itself.
			bufferedPosition = 0;
			mSeekBar.setProgress(0);
			mSeekBar.setSecondaryProgress(0);
			pause();
		}
	};

	private final SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			pause();
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Seeking is limited to the already buffered part
			if (progress > bufferedPosition) {
				// setProgress re-enters onProgressChanged with fromUser false, so that nested call
				// never seeks. This outer call then seeks to the clamped value: with 50000
				// buffered, a drag to 80000 snaps to 50000.
				progress = bufferedPosition;
				seekBar.setProgress(progress);
			}
			// Timer updates also arrive here with fromUser false, so only user drags seek, and
			// nothing seeks before preparation.
			if (mediaPlayer != null && prepared && fromUser) {
				mediaPlayer.seekTo(progress);
			}
		}
	};

	RadioPlayer(String url, SeekBar seekBar, ImageView imageView,
			ProgressBar progressBar) {
		mSeekBar = seekBar;
		mSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
		mPlayOrPause = imageView;
		mProgressBar = progressBar;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(onPreparedListener);
		mediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
		mediaPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
		mediaPlayer.setOnCompletionListener(onCompletionListener);
		// prepare() only starts an asynchronous preparation; playback begins in onPrepared unless
		// pause() came first, and failures are only logged.
		prepare(url);

		// The TimerTask runs on the Timer's own thread, starts at once and repeats every 1000 ms.
		// It only posts a message, so all seek bar work stays on the Handler's thread.
		timer = new Timer();
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		};
		timer.schedule(task, 0, 1000);
	}

	/**
	 * Field initializers run before the constructor body, so the handler exists before the timer
	 * first fires. The no-argument Handler binds to the looper of the thread that builds this
	 * object.
	 */
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			progressUpdate();
		};
	};

	/**
	 * Toggles on the player's real state, and the icon then shows the action the next tap takes.
	 * Before preparation isPlaying() is false, so a tap only records the play request and shows
	 * the pause icon.
	 */
	public void checkPlayOrPause() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				pause();
				mPlayOrPause.setBackgroundResource(R.drawable.radio_paly_btn);
			} else {
				play();
				mPlayOrPause.setBackgroundResource(R.drawable.radio_pause_btn);
			}
		}
	}

	public void paly() {
		play();
	}

	private void progressUpdate() {
		// release() cancels the timer first, but a message already queued may still arrive.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mSeekBar.setProgress(mediaPlayer.getCurrentPosition());
		}
	}

	/**
	 * The data source and stream type are set before prepareAsync, which returns at once and
	 * reports through onPrepared. If any step throws, the trace is printed and the player stays
	 * unprepared, so play() never starts it.
	 */
	private void prepare(String url) {
		try {
			mediaPlayer.setDataSource(url);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	};

	/**
	 * Records the request even when unprepared, so onPrepared can honour it later.
	 */
	private void play() {
		playWhenPrepared = true;
		if (prepared && mediaPlayer.isPlaying() == false) {
			mediaPlayer.start();
		}
	}

	 /**
	  * Clears the play request even before preparation, which stops onPrepared from auto-starting.
	  */
	 void pause() {
		playWhenPrepared = false;
		if (mediaPlayer.isPlaying() == true) {
			mediaPlayer.pause();
		}
	}

	/**
	 * Cancels the timer before freeing the player so no new tick reaches it, then nulls both
	 * fields so the null checks skip them. A second call does nothing.
	 */
	public void release() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		if (mediaPlayer != null) {
			mediaPlayer.stop(); 
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
