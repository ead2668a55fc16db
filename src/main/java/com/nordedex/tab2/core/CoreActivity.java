/*
 * Base activity that, in onCreate, stores the application cast to HkApp and a new Preferences for
 * subclasses, which must implement setUI and setEvent; the cast throws if the application is
 * another class.
 */
package com.nordedex.tab2.core;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.nordedex.tab2.HkApp;

public abstract class CoreActivity extends SherlockActivity {

	/* application */
	protected HkApp mApplication;

	/* preferences */
	protected Preferences mPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.mApplication = (HkApp) getApplication();
		this.mPreferences = new Preferences();

	}

	/* set user interface */
	protected abstract void setUI();

	/* set event to user interface */
	protected abstract void setEvent();

}
