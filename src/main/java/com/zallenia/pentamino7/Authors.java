package com.zallenia.pentamino7;

import android.app.Activity;
import android.os.Bundle;

import app.util.b;

/**
 * Extends Activity rather than MusicActivity, so it pauses and restarts b.j itself.
 */
public class Authors extends Activity {
	@Override
	public void onPause() {
		super.onPause();
		if (b.j != null && b.j.isPlaying())
			b.j.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (b.j != null && b.d)
			b.j.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authors);
	}
}
