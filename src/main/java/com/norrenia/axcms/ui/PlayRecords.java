package com.norrenia.axcms.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrenia.axcms.App;
import com.norrenia.axcms.util.UtilHelp;

import java.util.ArrayList;

/**
 * Play history of one user at a time, kept in the preferences file "play_records" under the
 * user id (a serialized list, base64).
 */
public class PlayRecords {

	private static final String PREFS_NAME = "play_records";

	private String mUserId;
	private ArrayList<singleRecord> mRecords = new ArrayList<singleRecord>();

	private SharedPreferences getPrefs() {
		return App.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void ReadFromReference(String userId) {
		mUserId = userId;
		mRecords = new ArrayList<singleRecord>();
		try {
			mRecords = UtilHelp.String2SceneList(getPrefs().getString(userId, ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A video played again moves to the end instead of appearing twice. */
	public void AppendRecord(String userId, singleRecord record) {
		if (!userId.equals(mUserId))
			ReadFromReference(userId);
		for (int i = mRecords.size() - 1; i >= 0; i--) {
			if (mRecords.get(i).id == record.id)
				mRecords.remove(i);
		}
		mRecords.add(record);
	}

	public void SaveToReference(String userId) {
		if (!userId.equals(mUserId))
			return;
		try {
			getPrefs().edit().putString(userId, UtilHelp.SceneList2String(mRecords)).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
