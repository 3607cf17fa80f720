package com.norrenia.axcms.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norrenia.axcms.App;
import com.norrenia.axcms.StandInTest;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Crash reports (J42): the trace of an uncaught exception is posted on the next start of the app to
 * the address of pref_crash_url, then deleted; it stays while the server can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class ExceptionHandlerTest extends StandInTest {

	static File[] crash() throws InterruptedException {
		Thread t = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		t.start();
		t.join();
		return traces();
	}

	static File[] traces() {
		return App.getInstance().getFilesDir().listFiles((dir, name) -> name.endsWith(".stacktrace"));
	}

	@Test
	public void traceOfAnUncaughtExceptionReachesTheServerOnTheNextStart() throws Exception {
		assertEquals(1, crash().length);
		App.getInstance().onCreate(); // the next start
		waitFor(() -> !server.crashReports().isEmpty());
		Map<String, String> report = server.crashReports().get(0);
		assertEquals("com.norrenia.axcms", report.get("package_name"));
		assertEquals("1.0", report.get("package_version"));
		assertTrue(report.get("stacktrace"), report.get("stacktrace").startsWith("java.lang.IllegalStateException: boom\n"));
		waitFor(() -> traces().length == 0);

		server.stop();
		assertEquals(1, crash().length);
		App.getInstance().onCreate();
		settle(1000);
		assertEquals(1, traces().length);
	}
}
