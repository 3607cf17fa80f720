package com.norrenia.axcms;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norrenia.axcms.business.Account;
import com.norrenia.axcms.business.json.AppApiImpl;
import com.norrenia.axcms.business.json.JsonHelper;
import com.norrenia.axcms.ui.GroupActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import drupalstub.ContentServer;

/**
 * The tests against the content-server stand-in: a fresh server for each test that the app (and its
 * next start, through pref_url and pref_crash_url) points at, and the waits and look-ups several tests use.
 */
public abstract class StandInTest {
	protected ContentServer server;
	/** The screens a test leaves started; they are stopped after it, so their slideshow timers end with it. */
	final List<Activity> started = new ArrayList<>();
	final Application.ActivityLifecycleCallbacks tracker = new Application.ActivityLifecycleCallbacks() {
		public void onActivityStarted(Activity a) { started.add(a); }
		public void onActivityStopped(Activity a) { started.remove(a); }
		public void onActivityCreated(Activity a, Bundle b) {}
		public void onActivityResumed(Activity a) {}
		public void onActivityPaused(Activity a) {}
		public void onActivitySaveInstanceState(Activity a, Bundle b) {}
		public void onActivityDestroyed(Activity a) {}
	};

	@Before
	public void startServer() {
		App.getInstance().registerActivityLifecycleCallbacks(tracker);
		server = ContentServer.start(0);
		PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit()
				.putString("pref_url", server.baseHost())
				.putString("pref_crash_url", "http://" + server.baseHost() + "/server.php").commit();
		api().setServer(server.baseHost(), -1);
	}

	@After
	public void stopServer() {
		for (Activity a : new ArrayList<>(started)) {
			InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
			InstrumentationRegistry.getInstrumentation().callActivityOnStop(a);
		}
		server.stop();
	}

	public static AppApiImpl api() {
		return (AppApiImpl) App.getInstance().getApi();
	}

	public static Account user() {
		return App.getInstance().getCurrentAccount();
	}

	/** Idles the main looper until cond holds (threads and AsyncTasks post their results there); 10 s of pauses at most. */
	public static void waitFor(Callable<Boolean> cond) throws Exception {
		waitFor(10000, cond);
	}

	public static void waitFor(long millis, Callable<Boolean> cond) throws Exception {
		// Counts the pauses, not the clock: the looper's own work between them is not charged.
		for (long slept = 0;; slept += 20, Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.call())
				return;
			if (slept > millis)
				fail("timed out");
		}
	}

	/** Lets background tasks run for the given time, the main looper delivering their results. */
	public static void settle(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 100) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static void waitForToast(final String text) throws Exception {
		waitFor(() -> text.equals(toast()));
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** Posts a node to the server stand-in, as the app posts one, and returns its nid. */
	public static int postNode(JSONObject node) throws Exception {
		return JsonHelper.jsonParse(JsonHelper.httpPost(App.getInstance(), api().makeUrl("services/node"), node)).getInt("nid");
	}

	/** Installs a Weibo app that takes shared text, the share dialog's platform 4. */
	public static void installWeibo(Activity a) throws Exception {
		ComponentName weibo = new ComponentName("com.sina.weibo", "com.sina.weibo.ShareActivity");
		ShadowPackageManager pm = shadowOf(a.getPackageManager());
		pm.addActivityIfNotPresent(weibo);
		IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
		send.addCategory(Intent.CATEGORY_DEFAULT);
		send.addDataType("text/plain");
		pm.addIntentFilterForActivity(weibo, send);
	}

	/** The column host as the columns open it: GroupActivity with a "postion" and a title. */
	public static ActivityController<GroupActivity> group(int postion, String title) {
		Intent intent = new Intent(App.getInstance(), GroupActivity.class)
				.putExtra("postion", postion).putExtra("title", title);
		return Robolectric.buildActivity(GroupActivity.class, intent).setup();
	}

	/** The fragment a host shows in its container. */
	public static Fragment shown(FragmentActivity a) {
		return a.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** The rows of a list, without its header views. */
	public static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** Taps row i (counted without the headers) as the list does: its view from the adapter, clicked at its list position. */
	public static View tapRow(ListView list, int i) {
		View row = rows(list).getView(i, null, list);
		list.performItemClick(row, i + list.getHeaderViewsCount(), i);
		return row;
	}
}
