/*
 * Help screen: once the superclass onCreate has run, it shows the help layout.
 */
package com.zallenia.pentamino7;

import android.os.Bundle;

import app.board.MusicActivity;

public class Help extends MusicActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}
}
