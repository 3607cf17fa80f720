package com.norrenia.axcms.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norrenia.axcms.StandInTest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Crash reports (J42): a trace saved earlier is posted on the next register, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class ExceptionHandlerTest {

	@Test
	public void savedTraceIsPostedThenDeleted() throws Exception {
		final BlockingQueue<String> bodies = new ArrayBlockingQueue<String>(4);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/server.php", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws java.io.IOException {
				InputStream in = ex.getRequestBody();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] b = new byte[4096];
				for (int n; (n = in.read(b)) > 0;)
					out.write(b, 0, n);
				bodies.add(ex.getRequestMethod() + " " + URLDecoder.decode(out.toString("UTF-8"), "UTF-8"));
				ex.sendResponseHeaders(200, -1);
				ex.close();
			}
		});
		server.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			File trace = new File(app.getFilesDir(), "4242.stacktrace");
			FileWriter w = new FileWriter(trace);
			w.write("1.0\ncom.norrenia.axcms\njava.lang.IllegalStateException: boom\n");
			w.close();

			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/server.php";
			assertTrue(ExceptionHandler.register(app, url));
			String body = bodies.poll(10, TimeUnit.SECONDS);
			assertTrue(body, body.startsWith("POST ") && body.contains("package_name=com.norrenia.axcms")
					&& body.contains("package_version=1.0") && body.contains("stacktrace=java.lang.IllegalStateException: boom"));
			StandInTest.waitFor(5000, () -> !trace.exists());
			assertFalse(trace.exists());
		} finally {
			server.stop(0);
		}
	}
}
