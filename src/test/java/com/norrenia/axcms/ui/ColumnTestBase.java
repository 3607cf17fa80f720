package com.norrenia.axcms.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norrenia.axcms.App;
import com.norrenia.axcms.business.SocirtyNewsEntity.SocirtyNewsChannel;
import com.norrenia.axcms.business.json.AppApiImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import drupalstub.ContentServer;

/** Starts the stand-in server for each test and points the app at it. */
public abstract class ColumnTestBase {
	protected ContentServer server;

	@Before
	public void startServer() {
		server = ContentServer.start(0);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("pref_url", server.baseHost()).commit();
		((AppApiImpl) App.getInstance().getApi()).setServer(server.baseHost(), -1);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper and lets background tasks finish until the condition holds (10 s at most). */
	protected static boolean await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) return true;
			Thread.sleep(100);
		}
		return false;
	}

	protected static void settle() throws Exception {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
	}

	protected static ActivityController<GroupActivity> group(int postion, String title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupActivity.class)
				.putExtra("postion", postion).putExtra("title", title);
		return Robolectric.buildActivity(GroupActivity.class, intent).setup();
	}

	protected static Fragment shown(FragmentActivity a) {
		return a.getSupportFragmentManager().findFragmentById(com.norrenia.axcms.R.id.container);
	}

	/** Whether a visible TextView under v shows exactly this text. */
	protected static TextView findText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = findText(((ViewGroup) v).getChildAt(i), text);
				if (t != null) return t;
			}
		return null;
	}

	protected static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** The pull-to-refresh list of a list fragment. */
	protected static ListView list(Fragment f) {
		return (ListView) f.getView().findViewById(android.R.id.list);
	}

	protected static ListAdapter rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	protected static List<SocirtyNewsChannel> items(ListView list) {
		List<SocirtyNewsChannel> out = new ArrayList<SocirtyNewsChannel>();
		ListAdapter a = rows(list);
		for (int i = 0; i < a.getCount(); i++) out.add((SocirtyNewsChannel) a.getItem(i));
		return out;
	}

	protected static int indexOf(ListView list, String title) {
		List<SocirtyNewsChannel> all = items(list);
		for (int i = 0; i < all.size(); i++) if (title.equals(all.get(i).newsTitle)) return i;
		return -1;
	}

	/** Taps row i as the list does: its view from the adapter, clicked at its list position. */
	protected static View tapRow(ListView list, int i) {
		View row = rows(list).getView(i, null, list);
		list.performItemClick(row, i + list.getHeaderViewsCount(), i);
		return row;
	}
}
