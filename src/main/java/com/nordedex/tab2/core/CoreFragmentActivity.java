/*
 * Base fragment activity that, in onCreate, stores the application cast to HkApp and a new
 * Preferences, and requires subclasses to implement setUI and setEvent.
 */
package com.nordedex.tab2.core;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.nordedex.tab2.HkApp;

public abstract class CoreFragmentActivity extends SherlockFragmentActivity {

	/* application */
	protected HkApp mApplication;

	/* preferences */
	protected Preferences mPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.mApplication = (HkApp) getApplication();
		// Each created subclass hands its support fragment manager to the shared HkApp, replacing
		// whatever an earlier activity passed.
		mApplication.setFragmentManager(getSupportFragmentManager());
		
		this.mPreferences = new Preferences();

	}

	/* set user interface */
	protected abstract void setUI();

	/* set event to user interface */
	protected abstract void setEvent();

}
