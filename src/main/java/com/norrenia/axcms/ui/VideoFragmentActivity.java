/*
 * Reuses the ImageFragmentActivity picker for videos. It supplies the media store video table, the
 * title and thumbnails from an asynchronous video thumbnail loader.
 */
package com.norrenia.axcms.ui;

import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.norrenia.axcms.util.MyVideoThumbLoader;

/**
 * The picker of ImageFragmentActivity over the videos of the media store.
 */
public class VideoFragmentActivity extends ImageFragmentActivity {

	/**
	 * One loader serves every row of the picker.
	 */
	private MyVideoThumbLoader mThumbLoader = new MyVideoThumbLoader();

	@Override
	protected Uri getMediaUri() {
		return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
	}

	@Override
	protected String getMediaTitle() {
		return "选择视频";
	}

	@Override
	protected void showThumb(String path, ImageView iv) {
		mThumbLoader.showThumbByAsynctack(path, iv);
	}
}
