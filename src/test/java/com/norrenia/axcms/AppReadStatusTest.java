/*
 * Checks App's per-day read marks, kept in the Account_Info preferences. A marked id survives a
 * reload on the same day. A stored list whose ReadStatus_Time differs from today's key is dropped
 * on load, and the time is reset to today. Tests seed the preferences directly to act as another
 * day.
 */
package com.norrenia.axcms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrenia.axcms.util.UtilHelp;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Read status (J41): ids read today, kept in prefs Account_Info, cleared on a new day. */
@RunWith(RobolectricTestRunner.class)
public class AppReadStatusTest {

	static long todayKey() {
		Calendar c = Calendar.getInstance();
		// Packs the date as yyyymmdd, with MONTH zero-based and hence the +1. For example, year Y,
		// month index 2, day 2 gives Y*10000 + 300 + 2.
		return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DATE);
	}

	@Test
	public void sameDayKeepsReadIdsAcrossReload() {
		App app = App.getInstance();
		assertFalse(app.isRead(7));
		app.signReadStatus(7);
		app.getReadStatus();
		assertTrue(app.isRead(7));
		assertFalse(app.isRead(8));
		assertEquals(todayKey(), app.getReadTime());
	}

	@Test
	public void newDayClearsStoredList() throws Exception {
		App app = App.getInstance();
		SharedPreferences prefs = app.getSharedPreferences("Account_Info", Context.MODE_PRIVATE);
		// todayKey()+1 can never equal today's key, so getReadStatus must treat the stored ids 7
		// and 9 as stale.
		prefs.edit().putLong("ReadStatus_Time", todayKey() + 1)
				.putString("ReadStatus_List", UtilHelp.SceneList2String(Arrays.asList(7, 9))).commit();
		app.getReadStatus();
		assertFalse(app.isRead(7));
		assertTrue(app.getReadList().isEmpty());
		assertEquals(todayKey(), app.getReadTime());
	}

	@Test
	public void aDayWhoseYearMonthDaySumIsTodaysIsStillAnotherDay() throws Exception {
		App app = App.getInstance();
		Calendar c = Calendar.getInstance();
		// The key that, e.g., 16 May and 15 June both gave when it was year+month+day.
		long sum = c.get(Calendar.YEAR) + c.get(Calendar.MONTH) + 1 + c.get(Calendar.DATE);
		// The sum differs from the yyyymmdd key, so the list stored under it must still be cleared
		// on load.
		app.getSharedPreferences("Account_Info", Context.MODE_PRIVATE).edit().putLong("ReadStatus_Time", sum)
				.putString("ReadStatus_List", UtilHelp.SceneList2String(Arrays.asList(7))).commit();
		app.getReadStatus();
		assertFalse(app.isRead(7));
	}
}
