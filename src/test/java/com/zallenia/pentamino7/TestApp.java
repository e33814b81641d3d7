package com.zallenia.pentamino7;

import org.robolectric.shadows.ShadowMediaPlayer;

import app.board.BoardState;
import app.util.AdManager;

/**
 * The app's own Application, started as a fresh process would: the static state of an earlier
 * test is dropped, and media info stands in for the device's media player.
 */
public class TestApp extends ApplicationMy {
	@Override
	public void onCreate() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		BoardState.pieces.clear();
		BoardState.ready = false;
		BoardState.saveKey = null;
		BoardState.level = 0;
		AdManager.admobInterstitial = null;
		AdManager.interstitialAd = null;
		super.onCreate();
	}
}
