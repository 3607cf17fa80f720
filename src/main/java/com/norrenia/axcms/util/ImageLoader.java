package com.norrenia.axcms.util;

/**
 * Held by LiveVideoSubFragment; images themselves load through UtilHelp.
 */
public class ImageLoader {

	public ImageLoader() {
	}
}
