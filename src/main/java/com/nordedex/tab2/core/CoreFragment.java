/*
 * Base fragment that, in onCreate, stores the host activity's application cast to HkApp and a new
 * Preferences for subclasses, which can use them from onCreate onward.
 */
package com.nordedex.tab2.core;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragment;
import com.nordedex.tab2.HkApp;

/**
 * 상속용 Fragment
 */
public class CoreFragment extends SherlockFragment {

	protected HkApp mApplication;
	protected Preferences mPreferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mApplication = (HkApp) getActivity().getApplication();
		mPreferences = new Preferences();
	}
}
