package com.norrenia.axcms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * J22: the player's "get VLC" button (live TV player): dialog, download (from the stand-in, the
 * setting pref_vlc_url pointing there), unzip, and the load that fails on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class VlcDownloadTest extends VideoTestBase {

	@Test
	public void downloadButtonRunsTheFlowUntilTheLibrariesFailToLoad() throws Exception {
		final App app = App.getInstance();
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("pref_vlc_url", "http://" + server.baseHost() + "/sites/default/files").commit();
		// the TV tab's player (LiveVideoSubFragment; its tab host is LiveFragmentTest's business)
		final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LiveVideoSubFragment()).commitNow();
		CustomVideoView player = (CustomVideoView) host.findViewById(R.id.live_video_player);
		View download = player.getMediaPlayerController().findViewById(R.id.btn_downLoad);
		assertEquals(View.VISIBLE, download.getVisibility());

		// the button asks first (the dialog comes from the helper fragment's thread)
		download.performClick();
		waitFor(() -> askDialog(app) != null);
		AlertDialog ask = askDialog(app);
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();

		// the download is queued from the setting's place
		DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		ShadowDownloadManager downloads = shadowOf(manager);
		assertEquals(1, downloads.getRequestCount());
		Cursor queued = manager.query(new DownloadManager.Query());
		queued.moveToFirst();
		long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
		String url = shadowOf(downloads.getRequest(id)).getUri().toString();
		assertEquals("http://" + server.baseHost() + "/sites/default/files/armeabi.zip", url);
		final Dialog installing = ShadowDialog.getLatestDialog();
		assertTrue(installing.isShowing());

		// the download manager's part: fetch the file, then announce it
		File zip = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/armeabi.zip");
		zip.getParentFile().mkdirs();
		try (InputStream in = new URL(url).openStream()) {
			Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		host.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));

		// unzipped into the app's folder; the libraries do not load here, and the flow ends
		final File lib = new File(app.getApplicationInfo().dataDir, "armeabi/libvlcjni.so");
		waitFor(() -> !installing.isShowing());
		assertTrue(lib.isFile());
		assertFalse(app.IsUseVlc());
		assertNotNull(app.getLibVLC());
	}

	/** The install question, whichever dialog (such as a loading one) was shown last. */
	private static AlertDialog askDialog(App app) {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && app.getString(R.string.vlcAvailable)
					.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))
				return (AlertDialog) d;
		return null;
	}
}
