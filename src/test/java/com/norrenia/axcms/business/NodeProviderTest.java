/*
 * Exercises the page cache provider through the ContentResolver. Each row is keyed by an encoded
 * request path and holds a JSON page in column list. saveDb upserts rows, item and multi-key URIs
 * select them, and NodeLoaderCb reads one back through a loader and hands the parsed JSON to its
 * callback. Further tests check that an insert without list is refused, that the item URI returned
 * by insert supports update, delete and change notification, and that a database upgrade leaves
 * the table empty.
 */
package com.norrenia.axcms.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.norrenia.axcms.StandInTest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** The page cache (J40): NodeProvider keyed by encoded url, read back through NodeLoaderCb. */
@RunWith(RobolectricTestRunner.class)
public class NodeProviderTest {

	/**
	 * Uri.encode escapes '/', '?' and '=', so each key becomes one path segment that can be
	 * appended to CONTENT_URI.
	 */
	static final String KEY = Uri.encode("services/video-live.json");
	static final String KEY2 = Uri.encode("services/audio_live.json?page=1");

	/** The screens' saveDb: update by url, insert when nothing was updated. */
	static void saveDb(ContentResolver cr, String url, String list) {
		ContentValues v = new ContentValues();
		v.put("url", url);
		v.put("list", list);
		// update returns the number of rows changed; zero means no row had this url, so the row is
		// inserted instead. This keeps one row per url.
		if (cr.update(Node.NodeList.CONTENT_URI, v, "url=?", new String[] { url }) < 1)
			cr.insert(Node.NodeList.CONTENT_URI, v);
	}

	static String listOf(Cursor c) {
		assertTrue(c.moveToFirst());
		return c.getString(c.getColumnIndex("list"));
	}

	@Test
	public void insertUpdateAndQueryByKeyAndByKeyList() {
		ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
		saveDb(cr, KEY, "{\"result\":[1]}");
		// The second save of KEY updates the existing row, so the query below sees one row holding
		// [2], not two rows.
		saveDb(cr, KEY, "{\"result\":[2]}");
		saveDb(cr, KEY2, "{\"result\":[3]}");

		// With one encoded key appended, the provider selects just the row for that url.
		Cursor one = cr.query(Uri.withAppendedPath(Node.NodeList.CONTENT_URI, KEY), null, null, null, null);
		assertEquals(1, one.getCount());
		assertEquals("{\"result\":[2]}", listOf(one));

		// appendEncodedPath keeps the escapes as they are, giving two key segments after
		// CONTENT_URI; the provider answers with both rows.
		Uri both = Node.NodeList.CONTENT_URI.buildUpon().appendEncodedPath(KEY).appendEncodedPath(KEY2).build();
		assertEquals(2, cr.query(both, null, null, null, null).getCount());
		// The bare CONTENT_URI lists every row: two, not three, because the second KEY save
		// replaced the first.
		assertEquals(2, cr.query(Node.NodeList.CONTENT_URI, null, null, null, null).getCount());
	}

	@Test(expected = IllegalArgumentException.class)
	public void insertWithoutListIsRefused() {
		ContentValues v = new ContentValues();
		v.put("url", KEY);
		// A row without list must make insert throw IllegalArgumentException.
		RuntimeEnvironment.getApplication().getContentResolver().insert(Node.NodeList.CONTENT_URI, v);
	}

	@Test
	public void loaderDeliversTheSavedPageToItsCallback() throws Exception {
		saveDb(RuntimeEnvironment.getApplication().getContentResolver(), KEY, "{\"result\":[{\"nid\":7}]}");
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		final List<JSONObject> got = new ArrayList<JSONObject>();
		// A one-element array lets the anonymous callback record the loader id it was given.
		final int[] loaderId = { -1 };
		NodeLoaderCb.dbCallback cb = new NodeLoaderCb.dbCallback() {
			@Override
			public void onFinished(JSONObject json, boolean append, int id) {
				got.add(json);
				loaderId[0] = id;
			}
		};
		Bundle args = new Bundle();
		args.putString(NodeLoaderCb.QUERY_KEY, KEY);
		args.putBoolean(NodeLoaderCb.APPEND_KEY, false);
		// Loader id 5 must come back as the id argument of onFinished.
		activity.getSupportLoaderManager().restartLoader(5, args, new NodeLoaderCb(activity, cb));
		// The loader queries off the main thread; waitFor idles the main looper until the callback
		// has run, for at most 5000 ms of pauses.
		StandInTest.waitFor(5000, () -> !got.isEmpty());
		assertEquals(1, got.size());
		assertNotNull(got.get(0));
		assertEquals(7, got.get(0).getJSONArray("result").getJSONObject(0).getInt("nid"));
		// The callback receives the id of the loader that produced the page.
		assertEquals(5, loaderId[0]);
	}

	@Test
	public void theItemUriThatInsertReturnsIsUpdatedAndDeletedAndItsObserversHearIt() {
		ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues v = new ContentValues();
		v.put("url", KEY2);
		v.put("list", "{\"result\":[1]}");
		Uri item = cr.insert(Node.NodeList.CONTENT_URI, v);
		assertEquals(1, cr.query(item, null, null, null, null).getCount());
		// With url removed, the update through the item URI changes only the list column of that
		// one row.
		v.remove("url");
		v.put("list", "{\"result\":[2]}");
		assertEquals(1, cr.update(item, v, null, null));
		// Robolectric records each notifyChange; the last one must name the item URI, so observers
		// of that row hear the update.
		List<ShadowContentResolver.NotifiedUri> heard = shadowOf(cr).getNotifiedUris();
		assertEquals(item, heard.get(heard.size() - 1).uri);
		assertEquals("{\"result\":[2]}", listOf(cr.query(item, null, null, null, null)));
		assertEquals(1, cr.delete(item, null, null));
	}

	@Test
	public void anUpgradeRecreatesTheCacheTable() {
		ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
		saveDb(cr, KEY, "{}");
		NodeProvider p = (NodeProvider) cr.acquireContentProviderClient(Node.AUTHORITY).getLocalContentProvider();
		SQLiteOpenHelper h = p.getOpenHelperForTest();
		// The upgrade from version 1 to 2 leaves an empty table, so the row saved above is gone.
		h.onUpgrade(h.getWritableDatabase(), 1, 2);
		assertEquals(0, cr.query(Node.NodeList.CONTENT_URI, null, null, null, null).getCount());
	}

	@Test
	public void rowsForAListenerOfTheSecondKindThatIsGoneAreDropped() {
		MatrixCursor rows = new MatrixCursor(new String[] { "modified", "url", "list" });
		// One row in the column order the callback reads: modified, url, list.
		rows.addRow(new Object[] { 1L, KEY, "{}" });
		// A collected listener reads back as null.
		new NodeLoaderCb(RuntimeEnvironment.getApplication(), (NodeLoaderCb.dbCallback2) null).onLoadFinished(null, rows);
	}
}
