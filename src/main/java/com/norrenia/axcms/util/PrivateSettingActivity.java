package com.norrenia.axcms.util;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.norrenia.axcms.R;

/**
 * Hidden server settings (opened from AboutActivity): pref_url, pref_port and pref_usedb in the
 * default preferences. App reads them when it starts, so a change takes effect at the next start.
 */
public class PrivateSettingActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
