package com.norrenia.axcms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrenia.axcms.business.json.AppApiImpl;
import com.norrenia.axcms.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import drupalstub.ContentServer;

/**
 * The start of the program (the README's start command, not part of the test run): the content
 * server stand-in with its seed data, then the launcher under Robolectric. Prints the texts of the
 * screen it reaches and writes a PNG of it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		ContentServer server = ContentServer.start(0);
		App app = App.getInstance();
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("pref_url", server.baseHost()).commit();
		((AppApiImpl) app.getApi()).setServer(server.baseHost(), -1);

		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		settle();
		System.out.println("== " + welcome.getLocalClassName());
		print(welcome.getWindow().getDecorView());
		Intent next = shadowOf(welcome).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		settle();
		System.out.println("== " + screen.getLocalClassName());
		View root = screen.getWindow().getDecorView();
		print(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== screenshot " + png.getAbsolutePath());
		server.stop();
	}

	/** Lets background tasks finish and the main looper deliver their results. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
	}

	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
