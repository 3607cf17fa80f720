/*
 * Lets the user pick pictures from the device's media store in a grid and returns the picks to the
 * caller. loadMedia fills two parallel lists, ids and file paths at the same index, newest first;
 * the grid shows thumbnails from the paths. A tap toggles the item in mSelected, keyed by its
 * content Uri string, and refreshes the grid so each checkbox shows the selection. The protected
 * media Uri, title and thumbnail methods can be overridden by a subclass.
 */
package com.norrenia.axcms.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenia.axcms.R;
import com.norrenia.axcms.business.MediaModel;
import com.norrenia.axcms.util.FileUtils;
import com.norrenia.axcms.util.UtilHelp;

import java.util.ArrayList;

/**
 * Picks up to FileUtils.SELECT_MEDIA_LIMIT pictures from the media store. "完成" returns
 * RESULT_OK with "list", an ArrayList of MediaModel whose url is each item's content Uri.
 */
public class ImageFragmentActivity extends Activity {

	/**
	 * Parallel to mPaths: index i of both lists is the same media row.
	 */
	private ArrayList<Long> mIds = new ArrayList<Long>();
	private ArrayList<String> mPaths = new ArrayList<String>();
	/**
	 * Holds the picks in tap order, and that order is kept in the returned list.
	 */
	private ArrayList<MediaModel> mSelected = new ArrayList<MediaModel>();
	private MediaAdapter mAdapter;

	protected Uri getMediaUri() {
		return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	}

	protected String getMediaTitle() {
		return "选择图片";
	}

	protected void showThumb(String path, ImageView iv) {
		// Paths are local files, so the file scheme is added before loading.
		UtilHelp.LoadImageFormUrl(iv, "file://" + path, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_media_chooser);
		((TextView) findViewById(R.id.titleTextViewFromMediaChooserHeaderBar)).setText(getMediaTitle());
		findViewById(R.id.backArrowImageViewFromMediaChooserHeaderView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.doneTextViewViewFromMediaChooserHeaderView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putParcelableArrayListExtra("list", mSelected);
				// With nothing picked the result is RESULT_CANCELED, though the empty list is
				// still attached.
				setResult(mSelected.isEmpty() ? RESULT_CANCELED : RESULT_OK, data);
				finish();
			}
		});
		// Runs before the adapter is set, so the grid's first count already includes every row
		// read.
		loadMedia();
		GridView grid = (GridView) findViewById(R.id.gridViewFromMediaChooser);
		mAdapter = new MediaAdapter(this);
		grid.setAdapter(mAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				toggle(position);
			}
		});
	}

	private void loadMedia() {
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(getMediaUri(),
					new String[] { MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA }, null, null,
					MediaStore.MediaColumns.DATE_ADDED + " DESC");
			// A null cursor ends the loop at once, and a query that throws keeps whatever rows
			// were read before the failure.
			while (cursor != null && cursor.moveToNext()) {
				mIds.add(cursor.getLong(0));
				mPaths.add(cursor.getString(1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		if (mIds.isEmpty())
			Toast.makeText(this, "没有可选的文件", Toast.LENGTH_SHORT).show();
	}

	private int indexOfSelected(String url) {
		for (int i = 0; i < mSelected.size(); i++) {
			if (mSelected.get(i).url.equals(url))
				return i;
		}
		return -1;
	}

	private void toggle(int position) {
		// The key is the row's content Uri, e.g. id 42 appended to the images Uri; getView
		// rebuilds the same Uri to set the checkbox.
		String url = ContentUris.withAppendedId(getMediaUri(), mIds.get(position)).toString();
		int index = indexOfSelected(url);
		if (index >= 0) {
			mSelected.remove(index);
		} else if (mSelected.size() >= FileUtils.SELECT_MEDIA_LIMIT) {
			Toast.makeText(this, "最多只能选择" + FileUtils.SELECT_MEDIA_LIMIT + "个文件", Toast.LENGTH_SHORT).show();
		} else {
			mSelected.add(new MediaModel(url, true));
		}
		mAdapter.notifyDataSetChanged();
	}

	private class MediaAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		MediaAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mIds.size();
		}

		@Override
		public Object getItem(int position) {
			return mPaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return mIds.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = inflater.inflate(R.layout.view_grid_item_media_chooser, parent, false);
			ImageView iv = (ImageView) convertView.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
			CheckBox check = (CheckBox) convertView.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
			showThumb(mPaths.get(position), iv);
			// Recycled cells keep old check states, so each bind recomputes the state by a linear
			// search of mSelected.
			check.setChecked(indexOfSelected(
					ContentUris.withAppendedId(getMediaUri(), mIds.get(position)).toString()) >= 0);
			return convertView;
		}
	}
}
