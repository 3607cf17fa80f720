/*
 * Builds the settings screen and wires each row to its action. The user row, the logout button and
 * the cache label are refreshed in onResume, so they follow any login, profile change or logout
 * made elsewhere. The font slider writes straight to its own preferences file. Cache clearing goes
 * through the image loader first and then deletes the cache folders and the node list. Logout runs
 * in an AsyncTask, and its result decides whether an error toast appears before the user row is
 * redrawn.
 */
package com.norrenia.axcms.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.business.Account;
import com.norrenia.axcms.business.ApiException;
import com.norrenia.axcms.business.Node;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Settings: the user row (profile or login), font size (App applies it at the next start), cache
 * size and clearing, about, and logout.
 */
public class SettingActivity extends Activity {

	private TextView mUserName;
	private TextView mCacheSize;
	/**
	 * Visible only while an account is signed in; showUser switches it.
	 */
	private View mExitBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		findViewById(R.id.setting_image_top_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		mUserName = (TextView) findViewById(R.id.setting_change_view_name);
		findViewById(R.id.setting_change_view_rel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The account is read at click time, so the same row opens the profile or the
				// login screen depending on the current state.
				Account account = App.getInstance().getCurrentAccount();
				Intent intent = new Intent();
				if (account != null) {
					intent.setClass(SettingActivity.this, IndividualActivity.class);
					intent.putExtra("userId", (int) account.id);
				} else {
					intent.setClass(SettingActivity.this, LoginActivity.class);
				}
				startActivity(intent);
			}
		});

		// Read by App.loadFontsp at start: 0..100, 50 is the normal size.
		final SharedPreferences fontPref = getSharedPreferences("font_size", MODE_PRIVATE);
		SeekBar fontBar = (SeekBar) findViewById(R.id.fontsize_seek_bar);
		// The listener is attached after this call, so restoring the saved value does not write it
		// back.
		fontBar.setProgress(fontPref.getInt("SETTING_FONT_SIZE", 50));
		fontBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Every step of a drag is committed, so the last position reached is the one kept.
				fontPref.edit().putInt("SETTING_FONT_SIZE", progress).commit();
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
				Toast.makeText(SettingActivity.this, "重新启动后生效", Toast.LENGTH_SHORT).show();
			}
		});

		mCacheSize = (TextView) findViewById(R.id.cache_size_text);
		findViewById(R.id.clearCache_layout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clearing runs before the size is measured again, so the label shows what
				// remains.
				clearCache();
				showCacheSize();
			}
		});
		findViewById(R.id.setting_about_layout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this, AboutActivity.class));
			}
		});
		mExitBtn = findViewById(R.id.setting_exist_btn);
		mExitBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new SyncLogoutTask().execute();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on each resume because the login, profile and logout screens can change the
		// current account.
		showUser();
		showCacheSize();
	}

	private void showUser() {
		Account account = App.getInstance().getCurrentAccount();
		if (account != null) {
			mUserName.setText(account.name);
			mExitBtn.setVisibility(View.VISIBLE);
		} else {
			mUserName.setText(R.string.app_person_logon_title);
			mExitBtn.setVisibility(View.GONE);
		}
	}

	private void showCacheSize() {
		// getExternalCacheDir can return null when shared storage is unavailable; dirSize counts
		// null as 0 bytes.
		long size = dirSize(getCacheDir()) + dirSize(getExternalCacheDir());
		mCacheSize.setText(Formatter.formatFileSize(this, size));
	}

	/**
	 * Drops the image caches (memory and files) and the page cache of NodeProvider.
	 */
	private void clearCache() {
		// The loader (set up by App.onCreate) keeps its files in the cache folders; clearing it
		// through the loader also empties its index of them.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		deleteContents(getCacheDir());
		deleteContents(getExternalCacheDir());
		// With no selection, the delete covers every row behind the node list URI.
		getContentResolver().delete(Node.NodeList.CONTENT_URI, null, null);
		Toast.makeText(this, "缓存已清除", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Recursive sum of file lengths; directories add only the sizes of what they contain.
	 */
	private static long dirSize(File dir) {
		long size = 0;
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File f : files) {
				size += f.isDirectory() ? dirSize(f) : f.length();
			}
		}
		return size;
	}

	private static void deleteContents(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					// Children go first because File.delete fails on a directory that still has
					// entries.
					deleteContents(f);
				}
				f.delete();
			}
		}
	}

	/**
	 * Ends the session on the server; the local login is dropped even when that fails.
	 */
	protected class SyncLogoutTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				// Runs on the background thread; the UI is touched only in onPostExecute.
				App.getInstance().getApi().getAccountApi().logout();
			} catch (ApiException e) {
				e.printStackTrace();
				// The returned message becomes the toast text; null means success.
				return e.getMessage();
			}
			return null;
		}

		@Override
		public void onPostExecute(String error) {
			if (error != null) {
				Toast.makeText(SettingActivity.this, error, Toast.LENGTH_SHORT).show();
			}
			// Runs in both cases and re-reads the account to decide what the row and button show.
			showUser();
		}
	}
}
