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
		setContentView(R.layout.authors);
	}
}
