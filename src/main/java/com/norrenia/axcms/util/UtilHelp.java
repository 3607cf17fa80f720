package com.norrenia.axcms.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.business.json.AppApiImpl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared helpers: Drupal field readers, image paths and loaders, dates, screen sizes and the
 * serialized read list. String results are never null.
 */
public class UtilHelp {

	/** 评论开关: the comment UI stays closed while false. */
	public static boolean COMMANDE_IS_OPEN = false;

	/** Directory for photos taken by the camera. */
	public static final String PUBLIC_PATH = Environment.getExternalStorageDirectory().getPath() + "/axcms";

	private static final String FILES_PATH = "/sites/default/files/";

	private static final int MAX_IMAGE_SIDE = 1280;

	private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']*)[\"']",
			Pattern.CASE_INSENSITIVE);

	public static class fileEntry {
		public String str;
		public int size;
	}

	/**
	 * The first item of a Drupal field: node.field.und[0]. Null when the field is missing, null,
	 * [] or empty.
	 */
	private static JSONObject getFieldItem(String name, JSONObject node) {
		if (node == null)
			return null;
		JSONObject field = node.optJSONObject(name);
		if (field == null)
			return null;
		JSONArray items = field.optJSONArray("und");
		if (items == null || items.length() == 0)
			return null;
		return items.optJSONObject(0);
	}

	public static String getStringByName(String name, JSONObject node) throws JSONException {
		return getStringByName(name, "value", node);
	}

	public static String getStringByName(String name, String key, JSONObject node) throws JSONException {
		JSONObject item = getFieldItem(name, node);
		if (item == null || item.isNull(key))
			return "";
		return item.optString(key, "");
	}

	/** The file uri of a Drupal file field, e.g. public://video/a.mp4. */
	public static String getVideoUrlByName(String name, JSONObject node) throws JSONException {
		return getStringByName(name, "uri", node);
	}

	/** A new object holding key → value; an empty key gives an empty object. */
	public static JSONObject getJsonObject(String key, Object value) {
		JSONObject obj = new JSONObject();
		if (key == null || key.length() == 0)
			return obj;
		try {
			obj.put(key, value instanceof CharSequence ? value.toString() : value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	private static String getBaseUrl() {
		App app = App.getInstance();
		if (app == null || !(app.getApi() instanceof AppApiImpl))
			return "";
		return ((AppApiImpl) app.getApi()).getBaseUrl();
	}

	/**
	 * A views image value as an absolute URL. Applying it twice gives the same result.
	 */
	public static String getImagePath(String raw) {
		if (raw == null)
			return "";
		String path = raw.trim();
		if (path.length() == 0 || "[]".equals(path) || "null".equals(path))
			return "";
		if (path.indexOf('<') != -1) {
			Matcher m = IMG_SRC.matcher(path);
			if (!m.find())
				return "";
			path = m.group(1).replace("&amp;", "&").trim();
			if (path.length() == 0)
				return "";
		}
		if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file://"))
			return path;
		if (path.startsWith("public://")) {
			String name = path.substring("public://".length());
			while (name.startsWith("/"))
				name = name.substring(1);
			return getBaseUrl() + FILES_PATH + name;
		}
		if (path.startsWith("/"))
			return getBaseUrl() + path;
		if (path.startsWith("sites/"))
			return getBaseUrl() + "/" + path;
		return getBaseUrl() + FILES_PATH + path;
	}

	private static DisplayImageOptions.Builder options(int defaultRes) {
		return new DisplayImageOptions.Builder().showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true);
	}

	private static void displayImage(ImageView iv, String url, final ProgressBar spinner, DisplayImageOptions options) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(iv.getContext().getApplicationContext()));
		}
		loader.displayImage(getImagePath(url), iv, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				if (spinner != null)
					spinner.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				if (spinner != null)
					spinner.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (spinner != null)
					spinner.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				if (spinner != null)
					spinner.setVisibility(View.GONE);
			}
		});
	}

	public static void LoadImageFormUrl(ImageView iv, String url, ProgressBar spinner) {
		displayImage(iv, url, spinner, options(R.drawable.main_page_zhibo).build());
	}

	public static void LoadNewsThumebImage(ImageView iv, String url, ProgressBar spinner) {
		LoadImageFormUrl(iv, url, spinner);
	}

	/** Report photo cells; "" shows the "add photo" image. */
	public static void LoadDiscluseFormUrl(ImageView iv, String url, ProgressBar spinner) {
		displayImage(iv, url, spinner, options(R.drawable.icon_addpic_unfocused).build());
	}

	/** Round avatar. */
	public static void LoadRandoumImageFormUrl(ImageView iv, String url, ProgressBar spinner) {
		displayImage(iv, url, spinner, options(R.drawable.user_default_disclsoure)
				.showImageOnLoading(R.drawable.user_default).displayer(new CircleBitmapDisplayer()).build());
	}

	/** "" for a time of 0 or less. */
	public static String getTimeString(String pattern, long time) {
		if (time <= 0)
			return "";
		return new SimpleDateFormat(pattern).format(new Date(time * 1000L));
	}

	/** "" for null, "null" and "[]" (an empty Drupal field). */
	public static String getStringIsNull(String str) {
		if (str == null || "null".equals(str) || "[]".equals(str))
			return "";
		return str;
	}

	private static Calendar parseDay(String date) {
		if (date == null || date.trim().length() == 0)
			return null;
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date.trim()));
			return c;
		} catch (ParseException e) {
			return null;
		}
	}

	/** "今天" for today, otherwise MM-dd; the input itself when it is no yyyy-MM-dd date. */
	public static String getSimpleDt(String date) {
		if (date == null)
			return "";
		Calendar c = parseDay(date);
		if (c == null)
			return date;
		if (dateDiff(date) == 0)
			return "今天";
		return new SimpleDateFormat("MM-dd").format(c.getTime());
	}

	/** Whole days from a yyyy-MM-dd date to today; 0 for today or an unreadable date. */
	public static long dateDiff(String date) {
		Calendar c = parseDay(date);
		if (c == null)
			return 0;
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		long days = Math.round((today.getTimeInMillis() - c.getTimeInMillis()) / (24 * 3600 * 1000.0));
		return days < 0 ? 0 : days;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** The on-screen y of the view's bottom edge. */
	public static int getScreenViewBottomHeight(View view) {
		int[] loc = new int[2];
		view.getLocationOnScreen(loc);
		return loc[1] + view.getHeight();
	}

	/** The QR-code dialog; a tap anywhere on it closes it. */
	public static void showOrCodeImage(Activity activity) {
		final Dialog dialog = new Dialog(activity, R.style.CodeDialog);
		dialog.setContentView(R.layout.code_dialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.findViewById(R.id.orcodeLayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/** Decodes the file with a sample size that keeps its longer side near MAX_IMAGE_SIDE. */
	private static Bitmap decodeScaled(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0)
			return null;
		int sample = 1;
		while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_IMAGE_SIDE)
			sample *= 2;
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * The image as base64 JPEG text; the bitmap is decoded from imgPath when null. An entry with
	 * str "" when it cannot be read.
	 */
	public static fileEntry imgToBase64(String imgPath, Bitmap bitmap, int size) {
		fileEntry entry = new fileEntry();
		entry.str = "";
		try {
			if (bitmap == null)
				bitmap = decodeScaled(imgPath);
			if (bitmap == null)
				return entry;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			byte[] data = out.toByteArray();
			entry.size = data.length;
			entry.str = Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return entry;
	}

	/** Base64 of the raw file bytes. */
	public static String encodeBase64File(String path) throws Exception {
		File file = new File(path);
		FileInputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[(int) file.length()];
			int off = 0;
			while (off < buffer.length) {
				int n = in.read(buffer, off, buffer.length - off);
				if (n < 0)
					break;
				off += n;
			}
			return Base64.encodeToString(buffer, 0, off, Base64.NO_WRAP);
		} finally {
			in.close();
		}
	}

	/**
	 * Compresses an image larger than 1 MiB into PUBLIC_PATH and returns the copy's path; smaller
	 * images give their own path, and an image that cannot be decoded gives "".
	 */
	public static String getimage(String srcPath) {
		if (srcPath == null || !new File(srcPath).isFile())
			return "";
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0)
			return "";
		File src = new File(srcPath);
		if (src.length() < 1024 * 1024)
			return srcPath;
		try {
			Bitmap bitmap = decodeScaled(srcPath);
			if (bitmap == null)
				return srcPath;
			File dir = new File(PUBLIC_PATH);
			dir.mkdirs();
			File out = new File(dir, "cmp_" + src.getName());
			FileOutputStream fos = new FileOutputStream(out);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			} finally {
				fos.close();
			}
			return out.getPath();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return srcPath;
	}

	/** "lat,lon" of the video with that display name; "0.0,0.0" when unknown. */
	@SuppressWarnings("deprecation")
	public static String getContentProviderAsVideo(Context context, String displayName) {
		double lat = 0, lon = 0;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Video.Media.LATITUDE, MediaStore.Video.Media.LONGITUDE },
					MediaStore.Video.Media.DISPLAY_NAME + "=?", new String[] { displayName }, null);
			if (cursor != null && cursor.moveToFirst()) {
				lat = cursor.getDouble(0);
				lon = cursor.getDouble(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return lat + "," + lon;
	}

	/**
	 * One gallery entry: the absolute URL of its first img, "" when it has none (or the fragment
	 * is malformed before one is found).
	 */
	public static String parseXMLAndStoreIt(XmlPullParser parser) throws XmlPullParserException, IOException {
		try {
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG && "img".equalsIgnoreCase(parser.getName())) {
					String src = parser.getAttributeValue(null, "src");
					if (src != null && src.trim().length() > 0)
						return getImagePath(src);
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return "";
	}

	/** Base64 text → the serialized list (read ids, play records); "" gives an empty list. */
	@SuppressWarnings("unchecked")
	public static <T> ArrayList<T> String2SceneList(String str)
			throws StreamCorruptedException, IOException, ClassNotFoundException {
		if (str == null || str.length() == 0)
			return new ArrayList<T>();
		byte[] data;
		try {
			data = Base64.decode(str, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new StreamCorruptedException(e.getMessage());
		}
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
		try {
			Object list = in.readObject();
			if (!(list instanceof ArrayList))
				throw new StreamCorruptedException("not a list");
			return (ArrayList<T>) list;
		} finally {
			in.close();
		}
	}

	public static String SceneList2String(List<?> list) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(new ArrayList<Object>(list));
		out.close();
		return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
	}
}
