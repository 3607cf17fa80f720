/*
 * Drives the settings, about, private-settings and share screens under Robolectric. Each test taps
 * views and checks the started Intent, the changed file or preference, or the dialog that follows.
 * A "next start" is simulated by calling App.onCreate again. Anything a test writes to preferences
 * must therefore be committed before that call, and the assertions after it check what the app
 * rebuilt from those preferences. The server address and port tests depend on the test server's
 * port being written into pref_url or pref_port.
 */
package com.norrenia.axcms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.StandInTest;
import com.norrenia.axcms.util.PrivateSettingActivity;
import com.norrenia.axcms.util.tplogin.ThirdPartManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J7 settings, J8 about and the private settings, J15 the share dialog. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest extends StandInTest {

	@Test
	public void settingsClearCacheOpenProfileLogOutAndSetTheFontForTheNextStart() throws Exception {
		App app = App.getInstance();
		// Signing in first makes the settings screen show the account name and send the profile
		// row to IndividualActivity instead of LoginActivity.
		api().getAccountApi().login("demo", "demo123");
		File junk = new File(app.getCacheDir(), "page.bin");
		// 4096 bytes make the displayed cache size differ from the formatted zero size, so the
		// check before the click can fail if the file is not counted.
		new FileOutputStream(junk).write(new byte[4096]);
		SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
		TextView size = (TextView) a.findViewById(R.id.cache_size_text);
		// The test compares against Formatter's own text for 0 bytes rather than a literal, so the
		// check does not depend on the locale's size format.
		String none = Formatter.formatFileSize(a, 0);
		assertNotEquals(none, size.getText().toString());
		// No wait follows the click, so clearing must delete the file and refresh the label before
		// performClick returns.
		a.findViewById(R.id.clearCache_layout).performClick();
		assertFalse(junk.exists());
		assertEquals(none, size.getText().toString());

		assertEquals("demo", text(a, R.id.setting_change_view_name));
		a.findViewById(R.id.setting_change_view_rel).performClick();
		// getNextStartedActivity removes the Intent it returns, so the later next(a) call sees
		// only the About screen's Intent.
		Intent profile = shadowOf(a).getNextStartedActivity();
		assertEquals(IndividualActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(2, profile.getIntExtra("userId", 0));
		a.findViewById(R.id.setting_about_layout).performClick();
		assertEquals(AboutActivity.class.getName(), next(a).getComponent().getClassName());

		final View exit = a.findViewById(R.id.setting_exist_btn);
		exit.performClick();
		// Logging out finishes asynchronously, so the test waits for the exit button to hide
		// before it checks that no user is kept.
		waitFor(() -> exit.getVisibility() == View.GONE);
		assertNull(user());
		a.findViewById(R.id.setting_change_view_rel).performClick();
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());

		((SeekBar) a.findViewById(R.id.fontsize_seek_bar)).setProgress(100);
		// Progress 100 is expected to come back as fontScale 1.2 once onCreate runs again; the
		// 0.01 delta absorbs float rounding.
		app.onCreate(); // the next start
		assertEquals(1.2f, app.getResources().getConfiguration().fontScale, 0.01f);
	}

	@Test
	public void sixTapsOnTheCompanyOpenThePrivateSettingsWhoseAddressTheNextStartUses() throws Exception {
		AboutActivity a = Robolectric.setupActivity(AboutActivity.class);
		View company = a.findViewById(R.id.about_company);
		// Five taps must start nothing; only the sixth opens PrivateSettingActivity.
		for (int i = 0; i < 5; i++)
			company.performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		company.performClick();
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(PrivateSettingActivity.class.getName(), open.getComponent().getClassName());

		PrivateSettingActivity p = Robolectric.buildActivity(PrivateSettingActivity.class, open).setup().get();
		p.getListView().performItemClick(null, 0, 0); // the server address
		EditTextPreference url = (EditTextPreference) p.findPreference("pref_url");
		url.getEditText().setText("localhost:" + server.port());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the positive button's handling store pref_url before the
		// preference is read back.
		shadowOf(Looper.getMainLooper()).idle();
		App app = App.getInstance();
		assertEquals("localhost:" + server.port(),
				PreferenceManager.getDefaultSharedPreferences(app).getString("pref_url", ""));
		app.onCreate(); // the next start
		assertEquals("http://localhost:" + server.port(), api().getBaseUrl());
		// A real request through the rebuilt base URL proves that the stored address reaches the
		// test server.
		assertNotNull(api().httpGetJson(api().makeUrl("services/user/1.json")));
	}

	@Test
	public void theNextStartUsesTheConfiguredPortAndSurvivesOneThatIsNoNumber() throws Exception {
		App app = App.getInstance();
		// commit() writes synchronously, so the onCreate call on the next line already reads both
		// values.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_url", "127.0.0.1")
				.putString("pref_port", String.valueOf(server.port())).commit();
		app.onCreate(); // the next start
		assertNotNull(api().httpGetJson(api().makeUrl("services/user/1.json")));
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_port", "80a").commit();
		app.onCreate();
		assertEquals("http://127.0.0.1", api().getBaseUrl());
	}

	@Test
	public void shareDialogHandsTheLinkToTheChosenPlatform() throws Exception {
		Activity a = Robolectric.setupActivity(Activity.class);
		// Registers a Weibo app so the share Intent for that platform has a target.
		installWeibo(a);
		ThirdPartManager.Basic_Info info = new ThirdPartManager.Basic_Info();
		info.title = "标题";
		info.url = api().getShareUrl(1);
		info.type = ThirdPartManager.Url_Type.WebPage;

		ThirdPartManager.getInstance().Forward(a, info);
		Dialog d = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) d.findViewById(R.id.share_itemGridView);
		// The grid offers six platforms.
		assertEquals(6, grid.getAdapter().getCount());
		grid.performItemClick(null, 4, 4); // Weibo
		// Choosing a platform must close the dialog before the share Intent is sent.
		assertFalse(d.isShowing());
		Intent sent = shadowOf(a).getNextStartedActivity();
		assertEquals("com.sina.weibo", sent.getPackage());
		// The shared text is the title, one space, then the link.
		assertEquals("标题 " + info.url, sent.getStringExtra(Intent.EXTRA_TEXT));

		ThirdPartManager.getInstance().Forward(a, info);
		grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_itemGridView);
		grid.performItemClick(null, 0, 0); // WeChat: the stand-in has no WeChat app
		// With WeChat absent, choosing it gives the failure toast instead of an Intent.
		assertEquals("分享失败", toast());
	}
}
