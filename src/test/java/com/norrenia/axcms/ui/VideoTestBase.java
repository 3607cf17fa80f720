package com.norrenia.axcms.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.norrenia.axcms.StandInTest;
import com.norrenia.axcms.business.MenuItem;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import org.robolectric.Robolectric;

/** The video screens' tests: what the stand-in holds and an on-demand column opened as the column list does. */
public abstract class VideoTestBase extends StandInTest {

	/** First value of a field of a node stored on the stand-in. */
	String value(long nid, String field) {
		Map<?, ?> f = (Map<?, ?>) server.node(nid).get(field);
		return String.valueOf(((Map<?, ?>) ((List<?>) f.get("und")).get(0)).get("value"));
	}

	/** The rows a view of the stand-in answers. */
	static JSONArray view(String path) throws Exception {
		return api().httpGetJson(api().makeUrl(path)).getJSONArray("result");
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
		return (DemandFragment) shown(group);
	}
}
