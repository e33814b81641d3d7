package com.zallenia.pentamino7;

import android.app.Application;
import android.preference.PreferenceManager;

import app.board.BoardState;
import app.board.PieceBitmaps;

import app.util.b;

/**
 * Runs once per process, loading textures and pieces before any activity starts.
 */
public class ApplicationMy extends Application {
	@Override
	public void onCreate() {
		super.onCreate();

		b.a(this);
		b.a(PreferenceManager.getDefaultSharedPreferences(this));
		PieceBitmaps.loadTextures(this);
		BoardState.loadPieces(this);
		b.c(getApplicationContext());
		b.b(this);
	}

}
