package com.norrenia.axcms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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
import org.robolectric.shadows.ShadowEnvironment;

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
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the TV tab's player (LiveVideoSubFragment; its tab host is LiveFragmentTest's business)
		final FragmentActivity host = player();
		DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		ShadowDownloadManager downloads = shadowOf(manager);
		install(host);

		// the download is queued from the setting's place, into the app's own folder
		assertEquals(1, downloads.getRequestCount());
		long id = queued(manager);
		String url = shadowOf(downloads.getRequest(id)).getUri().toString();
		assertEquals("http://" + server.baseHost() + "/sites/default/files/armeabi.zip", url);
		File zip = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "armeabi.zip");
		assertEquals(Uri.fromFile(zip), shadowOf(downloads.getRequest(id)).getDestination());
		final Dialog installing = ShadowDialog.getLatestDialog();
		assertTrue(installing.isShowing());

		// the download manager's part: fetch the file, then announce it
		zip.getParentFile().mkdirs();
		try (InputStream in = new URL(url).openStream()) {
			Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		host.sendBroadcast(done.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));

		// unzipped into the app's folder; the libraries do not load here, so none is marked ready,
		// and the flow ends, its receiver gone
		final File lib = new File(app.getApplicationInfo().dataDir, "armeabi/libvlcjni.so");
		waitFor(() -> !installing.isShowing());
		assertTrue(lib.isFile());
		assertFalse(app.IsUseVlc());
		assertNull(app.getLibVLC());
		assertFalse(shadowOf(app).hasReceiverForIntent(done));
	}

	@Test
	public void builtInPlaceIsHttpsAndNothingIsFetchedWithoutStorage() throws Exception {
		DownloadManager manager = (DownloadManager) App.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
		ShadowDownloadManager downloads = shadowOf(manager);
		FragmentActivity host = player();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		install(host);
		assertEquals(0, downloads.getRequestCount());
		assertEquals("存储卡不可用，无法安装VLC播放器", toast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		install(host);
		assertEquals(1, downloads.getRequestCount());
		assertEquals("https://files.example:8001/files/armeabi.zip", shadowOf(downloads.getRequest(queued(manager))).getUri().toString());
	}

	private static long queued(DownloadManager manager) {
		Cursor queued = manager.query(new DownloadManager.Query());
		queued.moveToFirst();
		return queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
	}

	private static FragmentActivity player() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LiveVideoSubFragment()).commitNow();
		return host;
	}

	/** Taps the player's download button and says yes to the question (it comes from a helper fragment's thread). */
	private static void install(FragmentActivity host) throws Exception {
		CustomVideoView player = (CustomVideoView) host.findViewById(R.id.live_video_player);
		View download = player.getMediaPlayerController().findViewById(R.id.btn_downLoad);
		assertEquals(View.VISIBLE, download.getVisibility());
		download.performClick();
		waitFor(() -> askDialog(host) != null);
		askDialog(host).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** The install question on screen, whichever dialog (such as a loading one) was shown last. */
	private static AlertDialog askDialog(FragmentActivity host) {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && d.isShowing() && host.getString(R.string.vlcAvailable)
					.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))
				return (AlertDialog) d;
		return null;
	}
}
