package com.norrenia.axcms.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.business.MenuItem;
import com.norrenia.axcms.business.json.AppApiImpl;

import drupalstub.ContentServer;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** The video screens' tests: a fresh stand-in server per test, and waiting for the app's threads. */
public abstract class VideoTestBase {

	interface Condition {
		boolean holds() throws Exception;
	}

	ContentServer server;
	AppApiImpl api;

	@Before
	public void startServer() {
		server = ContentServer.start(0);
		api = (AppApiImpl) App.getInstance().getApi();
		api.setServer(server.baseHost(), -1);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Idles the main looper until the condition holds (worker threads post their results there). */
	static void waitUntil(Condition c) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (c.holds())
				return;
			Thread.sleep(20);
		}
		fail("condition not reached");
	}

	/** First value of a field of a node stored on the stand-in. */
	String value(long nid, String field) {
		Map<?, ?> f = (Map<?, ?>) server.node(nid).get(field);
		return String.valueOf(((Map<?, ?>) ((List<?>) f.get("und")).get(0)).get("value"));
	}

	/** The rows a view of the stand-in answers. */
	JSONArray view(String path) throws Exception {
		return api.httpGetJson(api.makeUrl(path)).getJSONArray("result");
	}

	/** Index of the first row of the given node type. */
	static int first(JSONArray rows, String type) throws Exception {
		for (int i = 0; i < rows.length(); i++)
			if (type.equals(rows.getJSONObject(i).getString("node_type")))
				return i;
		throw new AssertionError("no " + type);
	}

	/** An on-demand column opened as the column list does: GroupActivity with a MenuItem. */
	static DemandFragment openColumn(String listPath, String slidePath) {
		MenuItem item = new MenuItem();
		item.index = 5;
		item.title = "点播";
		item.weizhanUrl = listPath;
		item.slidePath = slidePath;
		FragmentActivity group = Robolectric.buildActivity(GroupActivity.class,
				new Intent().putExtra("menu", item).putExtra("title", item.title)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return (DemandFragment) group.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** The rows of a list, without its header views. */
	static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}
}
