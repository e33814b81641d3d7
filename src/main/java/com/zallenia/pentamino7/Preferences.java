package com.zallenia.pentamino7;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Options screen. AppUtils.loadSettings reads the stored values when Main resumes.
 */
public class Preferences extends PreferenceActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
