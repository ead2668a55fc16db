/*
 * Activity that plays the video whose address comes in the "url" intent extra, with a media
 * controller and a cancel button that closes it. With no extras the path stays empty, and a toast
 * appears instead of playback. onPause saves the playback position. When the player is prepared
 * again, it seeks to that position before starting, while the first preparation swaps the loading
 * indicator for the video surface. The activity finishes when playback completes.
 */
package com.nordedex.tab2.main;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.nordedex.tab2.R;

/**
 * 
 * 放送画面のクラスです。
 *
 */
public class VideoPlayer extends Activity implements
	MediaPlayer.OnCompletionListener
	, MediaPlayer.OnPreparedListener
	, MediaPlayer.OnErrorListener{
	
	private VideoView mVideoView;
	private int prevTime;
	
	private String m_strPath;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature ( Window.FEATURE_NO_TITLE );
		setContentView(R.layout.popup_video_paly);
        
		getIntentData();		
		// An empty path skips videoplay, so mVideoView stays null; the cancel button is still
		// wired below.
		if (m_strPath.compareTo("") == 0) {
			Toast.makeText (this, "\ub3d9\uc601\uc0c1\uc744 \ud50c\ub808\uc774 \ud560\uc218 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();			
		} else
			videoplay();
		
		prevTime = 0;
		
		findViewById ( R.id.video_popup_cancel ).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
		                finish();
					}
				}
			);					
    }
    
    private void getIntentData()
    {
    	final Bundle extras = getIntent ().getExtras ();
    	if (extras != null) {
    		m_strPath = extras.getString ("url");
		} else {
			m_strPath = "";
		}
    }
    
    @Override
    protected void onDestroy() { 
    	super.onDestroy();
    }
    
    @Override   
    public void onBackPressed() {   
    	// 특별히 필요한경우가 아니면 Back키 재정의를 피해주세요
        super.onBackPressed();
    }
    
    private void videoplay() {
    	mVideoView = (VideoView) findViewById ( R.id.surface_view );
    	mVideoView.setVideoURI ( Uri.parse ( m_strPath ) );    	
    	mVideoView.setMediaController ( new MediaController ( this ) );
    	mVideoView.requestFocus();
    	
		mVideoView.setOnCompletionListener(this);
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnErrorListener ( this );
    }
    
	@Override
	protected void onPause() {
		if( null != mVideoView ) {
			// Saved so that onPrepared can resume from here after the pause.
			prevTime = mVideoView.getCurrentPosition();		
		}
		super.onPause();
	}
	
	/*
	  	MediaPlayer.OnCompletionListener
	*/
	public void onCompletion(MediaPlayer mp) {		
		// Reaching the end of the video closes the player screen.
		finish();
	}
	
	/*
	 * MediaPlayer.OnPreparedListener
	 */
	public void onPrepared(MediaPlayer mp) {
		Log.d("Video-------->>", "onPrepared()");
		// A saved position means a resume: seek, pause the calling thread for 500 ms, start, then
		// clear prevTime so a later preparation starts normally.
		if( prevTime > 0 )
		{
			mVideoView.seekTo(prevTime);
			SystemClock.sleep(500);
			mVideoView.start();
			
			prevTime = 0;
		}
		else
		{
	        // First preparation: reveal the surface and hide the loading indicator.
	        findViewById(R.id.surface_view).setVisibility(View.VISIBLE);
	        findViewById(R.id.progress_dailog).setVisibility(View.GONE);
			mVideoView.start();
		}
	}

	/*
		MediaPlayer.OnErrorListener 
	*/
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Toast.makeText (this, "\ub3d9\uc601\uc0c1\uc744 \ud50c\ub808\uc774 \ud560\uc218 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
		// Returning false reports the error as not handled, so the framework's default handling
		// still applies after the toast.
		return false;
	}
   
}
