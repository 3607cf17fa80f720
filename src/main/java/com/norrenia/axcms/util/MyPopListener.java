package com.norrenia.axcms.util;

/**
 * Called by PopMenu with the index of the chosen entry: 0 pick images, 1 take a photo, 2 pick
 * videos, 3 record a video.
 */
public interface MyPopListener {
	public void refreshActivity(int position);
}
