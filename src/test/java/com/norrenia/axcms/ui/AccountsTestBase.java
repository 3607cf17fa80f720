package com.norrenia.axcms.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.norrenia.axcms.App;
import com.norrenia.axcms.business.Account;
import com.norrenia.axcms.business.json.AppApiImpl;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import drupalstub.ContentServer;

/** Starts the content-server stand-in and points the app (and its next start) at it. */
abstract class AccountsTestBase {

	ContentServer server;

	@Before
	public void startServer() {
		server = ContentServer.start(0);
		PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit()
				.putString("pref_url", server.baseHost()).commit();
		api().setServer(server.baseHost(), -1);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static AppApiImpl api() {
		return (AppApiImpl) App.getInstance().getApi();
	}

	static Account user() {
		return App.getInstance().getUser_2();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Idles the main looper until cond holds; threads and AsyncTasks run meanwhile. */
	static void waitFor(Callable<Boolean> cond) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.call())
				return;
			Thread.sleep(20);
		}
		fail("timed out");
	}

	static void waitForToast(final String text) throws Exception {
		waitFor(() -> text.equals(toast()));
	}
}
