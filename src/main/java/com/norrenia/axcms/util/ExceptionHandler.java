/*
 * Saves crashes as trace files and uploads the saved ones. register records the version, package
 * and files path first, because the crash handler writes them into every trace. It then uploads
 * the traces already on disk on a separate thread and installs a handler that chains to the
 * previous one. submit reads a trace file back into form fields and deletes it only after a 2xx
 * reply. The file name, header lines and the folder tie the writer and the reader together.
 */
package com.norrenia.axcms.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;

/**
 * Crash reports: an uncaught exception is saved as "<random>.stacktrace" in the files folder
 * (first line the version, second the package, then the trace), and the next register posts the
 * saved files to the report address.
 */
public class ExceptionHandler {
	private static final String TAG = "ExceptionHandler";
	private static final String SUFFIX = ".stacktrace";

	private static String sFilesPath;
	/**
	 * Stays "unknown" when the package info lookup fails or has no versionName.
	 */
	private static String sVersion = "unknown";
	private static String sPackage = "unknown";

	/**
	 * Installs the handler and posts the traces saved earlier on a background thread. Returns true
	 * when saved traces were found.
	 */
	public static boolean register(Context context, final String reportUrl) {
		sPackage = context.getPackageName();
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(sPackage, 0);
			if (pi.versionName != null)
				sVersion = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Must be set before the handler is installed, since uncaughtException writes into this
		// folder.
		sFilesPath = context.getFilesDir().getAbsolutePath();

		// Listed before the new handler exists, so only traces from earlier runs are picked up.
		final File[] traces = new File(sFilesPath).listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.endsWith(SUFFIX);
			}
		});
		if (traces != null && traces.length > 0) {
			// Network I/O is kept off the calling thread, which on Android is often the main
			// thread and may not do network work.
			new Thread() {
				@Override
				public void run() {
					for (File trace : traces) {
						submit(trace, reportUrl);
					}
				}
			}.start();
		}

		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// A second register call does not wrap the handler again, so a crash is written once.
		if (!(current instanceof DefaultExceptionHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(current));
		}
		return traces != null && traces.length > 0;
	}

	/** Posts one saved trace and deletes it when the server accepts it. */
	private static void submit(File trace, String reportUrl) {
		try {
			String version = sVersion;
			String pkg = sPackage;
			StringBuilder stack = new StringBuilder();
			BufferedReader reader = new BufferedReader(new FileReader(trace));
			try {
				String line;
				int n = 0;
				while ((line = reader.readLine()) != null) {
					if (n == 0)
						version = line;
					else if (n == 1)
						pkg = line;
					else
						stack.append(line).append('\n');
					n++;
				}
			} finally {
				reader.close();
			}
			String body = "package_name=" + URLEncoder.encode(pkg, "UTF-8") + "&package_version="
					+ URLEncoder.encode(version, "UTF-8") + "&stacktrace=" + URLEncoder.encode(stack.toString(), "UTF-8");

			HttpURLConnection conn = (HttpURLConnection) new URL(reportUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body.getBytes("UTF-8"));
			} finally {
				out.close();
			}
			int code = conn.getResponseCode();
			conn.disconnect();
			// Any non-2xx reply keeps the file, so it is sent again at the next register.
			if (code >= 200 && code < 300)
				trace.delete();
		} catch (IOException e) {
			// No network: the trace stays for the next start.
			Log.w(TAG, "crash report not sent: " + e);
		}
	}

	private static class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {
		private final Thread.UncaughtExceptionHandler mPrevious;

		DefaultExceptionHandler(Thread.UncaughtExceptionHandler previous) {
			mPrevious = previous;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			try {
				StringWriter trace = new StringWriter();
				ex.printStackTrace(new PrintWriter(trace));
				// Names range from 0 to 99998 plus the suffix.
				String name = Integer.toString(new Random().nextInt(99999)) + SUFFIX;
				FileWriter writer = new FileWriter(new File(sFilesPath, name));
				try {
					writer.write(sVersion + "\n" + sPackage + "\n" + trace);
				} finally {
					writer.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Passing on keeps the earlier handler's crash behaviour; with none, the exception is
			// only saved.
			if (mPrevious != null)
				mPrevious.uncaughtException(thread, ex);
		}
	}
}
