package com.norrenia.axcms.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.norrenia.axcms.App;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Play history of one user at a time, kept in the preferences file "play_records" under the
 * user id (a serialized list, base64).
 */
public class PlayRecords {

	private static final String PREFS_NAME = "play_records";

	private String mUserId;
	private ArrayList<singleRecord> mRecords = new ArrayList<singleRecord>();

	public PlayRecords() {
	}

	private SharedPreferences getPrefs() {
		return App.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	@SuppressWarnings("unchecked")
	public void ReadFromReference(String userId) {
		mUserId = userId;
		mRecords = new ArrayList<singleRecord>();
		String str = getPrefs().getString(userId, "");
		if (str.length() == 0)
			return;
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
			Object list = in.readObject();
			in.close();
			if (list instanceof ArrayList)
				mRecords = (ArrayList<singleRecord>) list;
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
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(mRecords);
			out.close();
			getPrefs().edit().putString(userId, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
