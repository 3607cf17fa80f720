// Stand-in for com.loveplusplus.update.UpdateChecker (an update-check library), written from its
// caller (ColumnsActivity). GETs the given URL on a background thread (JsonHelper), reads
// {"url","versionCode","updateMessage"} and, when versionCode is newer than the installed app's,
// shows a dialog whose button opens "url". Any network or parse failure is only logged.
package com.loveplusplus.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.norrenia.axcms.R;
import com.norrenia.axcms.business.json.JsonHelper;

import org.json.JSONObject;

public class UpdateChecker {

	private static final String TAG = "UpdateChecker";

	public static void checkForDialog(final Activity activity, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject json = JsonHelper.requestJson(url);
					int versionCode = json.getInt("versionCode");
					int installed = activity.getPackageManager()
							.getPackageInfo(activity.getPackageName(), 0).versionCode;
					if (versionCode <= installed) {
						return;
					}
					final String message = json.optString("updateMessage");
					final String apkUrl = json.optString("url");
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showDialog(activity, message, apkUrl);
						}
					});
				} catch (Exception e) {
					Log.w(TAG, "update check failed: " + e);
				}
			}
		}).start();
	}

	private static void showDialog(final Activity activity, String message, final String apkUrl) {
		if (activity.isFinishing()) {
			return;
		}
		new AlertDialog.Builder(activity)
				.setTitle(R.string.newUpdateAvailable)
				.setMessage(message)
				.setPositiveButton(R.string.dialogPositiveButton, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
						} catch (Exception e) {
							Log.w(TAG, "cannot open " + apkUrl + ": " + e);
						}
					}
				})
				.setNegativeButton(R.string.dialogNegativeButton, null)
				.show();
	}
}
