package com.zallenia.pentamino7;

import android.app.Activity;
import android.os.Bundle;

import app.util.AppUtils;

/**
 * Extends Activity rather than MusicActivity, so it pauses and restarts AppUtils.musicPlayer itself.
 */
public class Authors extends Activity {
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
		setContentView(R.layout.authors);
	}
}
