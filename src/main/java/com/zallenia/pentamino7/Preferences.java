package com.zallenia.pentamino7;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import app.util.AppUtils;

/**
 * Options screen. AppUtils.loadSettings reads the stored values when Main resumes. Like Authors,
 * it is no MusicActivity, so it pauses and restarts AppUtils.musicPlayer itself.
 */
public class Preferences extends PreferenceActivity {
	@Override
	public void onPause() {
		super.onPause();
		AppUtils.pauseMusic();
	}

	@Override
	public void onResume() {
		super.onResume();
		AppUtils.resumeMusic();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
