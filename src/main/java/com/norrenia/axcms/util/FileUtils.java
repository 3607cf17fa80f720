package com.norrenia.axcms.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Limits of the report attachments and the path of a picked file.
 */
public class FileUtils {

	/** How many files the next picker may still return; set before each picker starts. */
	public static int SELECT_MEDIA_LIMIT = 9;
	/** Most files a report can carry. */
	public static final int MAXAX_MEDIA_LIMIT = 9;

	/**
	 * The file path of a file:// or content:// Uri, "" when it cannot be resolved.
	 */
	public static String getUriPath(Context ctx, Uri uri) {
		if (uri == null)
			return "";
		if ("file".equals(uri.getScheme()))
			return uri.getPath() == null ? "" : uri.getPath();
		String path = "";
		Cursor cursor = null;
		try {
			cursor = ctx.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null,
					null, null);
			if (cursor != null && cursor.moveToFirst()) {
				String data = cursor.getString(0);
				if (data != null)
					path = data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return path;
	}
}
