package com.norrenia.axcms.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

/**
 * Tells media files apart by their extension, case-insensitively.
 */
public class MediaFile {

	private static final HashSet<String> VIDEO_TYPES = new HashSet<String>(Arrays.asList("mp4", "m4v",
			"3gp", "3gpp", "3g2", "3gpp2", "mkv", "webm", "ts", "avi", "wmv", "asf", "mpg", "mpeg", "mov", "flv"));

	/** false for null or a name without an extension. */
	public static boolean isVideoFileType(String path) {
		if (path == null)
			return false;
		int dot = path.lastIndexOf('.');
		if (dot < 0 || dot < path.lastIndexOf('/'))
			return false;
		return VIDEO_TYPES.contains(path.substring(dot + 1).trim().toLowerCase(Locale.US));
	}
}
