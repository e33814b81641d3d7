/*
 * Runs once at process start and loads what every screen shares: the game font, saved settings
 * from the default SharedPreferences, piece textures, piece data, ad setup and sounds.
 */
package com.zallenia.pentamino7;

import android.app.Application;
import android.preference.PreferenceManager;

import app.board.BoardState;
import app.board.PieceBitmaps;

import app.util.AppUtils;

public class ApplicationMy extends Application {
	@Override
	public void onCreate() {
		super.onCreate();

		AppUtils.loadGameFont(this);
		AppUtils.loadSettings(PreferenceManager.getDefaultSharedPreferences(this));
		PieceBitmaps.loadTextures(this);
		BoardState.loadPieces(this);
		AppUtils.setupAds(getApplicationContext());
		AppUtils.loadSounds(this);
	}

}
