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
		if (AppUtils.musicPlayer != null && AppUtils.musicPlayer.isPlaying())
			AppUtils.musicPlayer.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (AppUtils.musicPlayer != null && AppUtils.musicEnabled)
			AppUtils.musicPlayer.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
