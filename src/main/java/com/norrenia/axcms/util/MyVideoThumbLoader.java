/*
 * Shows video thumbnails in image views. A cached bitmap is set at once. Otherwise a placeholder
 * is shown while an AsyncTask makes a mini thumbnail, caches it by path, and sets it only if the
 * view's tag still holds that path.
 */
package com.norrenia.axcms.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import com.norrenia.axcms.R;

/**
 * Video thumbnails for grid cells, made in the background and kept in a memory cache. A cell
 * that has been recycled for another path meanwhile is left alone (the path is its tag).
 */
public class MyVideoThumbLoader {

	private LruCache<String, Bitmap> lruCache;

	public MyVideoThumbLoader() {
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// The cache budget is an eighth of the heap limit, counted in bitmap bytes; for example, a
		// 256 MiB maximum gives a 32 MiB cache.
		lruCache = new LruCache<String, Bitmap>(maxMemory / 8) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public void showThumbByAsynctack(String path, ImageView imgview) {
		// The tag is set before any load starts, because onPostExecute compares its path against
		// it.
		imgview.setTag(path);
		Bitmap bitmap = lruCache.get(path);
		if (bitmap != null) {
			imgview.setImageBitmap(bitmap);
		} else {
			imgview.setImageResource(R.drawable.grid_video_icon);
			new MyBobAsynctack(imgview, path).execute(path);
		}
	}

	class MyBobAsynctack extends AsyncTask<String, Void, Bitmap> {
		private ImageView imgView;
		private String path;

		public MyBobAsynctack(ImageView imageView, String path) {
			this.imgView = imageView;
			this.path = path;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = null;
			try {
				bitmap = ThumbnailUtils.createVideoThumbnail(params[0], MediaStore.Video.Thumbnails.MINI_KIND);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Null results are not cached, so a later call for the same path tries again.
			if (bitmap != null)
				lruCache.put(params[0], bitmap);
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null && path.equals(imgView.getTag()))
				imgView.setImageBitmap(bitmap);
		}
	}
}
