/*
 * Lets the user choose local pictures from a list. loadImages fills mImageList from the media
 * store before the adapter is built, and a toast appears when the list is empty. Each tap flips
 * the selected flag of its ImageItem, which drives the checkbox. The same tap adds the path to
 * mChosen or removes it, and that list is returned unchanged on confirm.
 */
package com.norrenia.axcms.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenia.axcms.R;
import com.norrenia.axcms.util.upfile.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the local pictures (MediaStore); tapping a row marks it. "完成" returns RESULT_OK with
 * "list", the ArrayList<String> of the marked paths in the order they were marked.
 */
public class ChoosePhotos extends Activity {

	private List<ImageItem> mImageList = new ArrayList<ImageItem>();
	/**
	 * Kept apart from the flags to keep tap order. For example, tapping A, B, then A again leaves
	 * [B].
	 */
	private ArrayList<String> mChosen = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);
		loadImages();
		if (mImageList.isEmpty()) {
			Toast.makeText(this, R.string.no_photo, Toast.LENGTH_SHORT).show();
		}

		final ImageAdapter adapter = new ImageAdapter();
		ListView list = (ListView) findViewById(R.id.lvImageList);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = mImageList.get(position);
				item.isSelected = !item.isSelected;
				if (item.isSelected) {
					mChosen.add(item.imagePath);
				} else {
					// remove(Object) drops the first equal path, which is the only one, since a
					// path is added only when its flag turns on.
					mChosen.remove(item.imagePath);
				}
				adapter.notifyDataSetChanged();
			}
		});
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A cancel returns no data intent.
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent data = new Intent();
				data.putStringArrayListExtra("list", mChosen);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	private void loadImages() {
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				ImageItem item = new ImageItem();
				// Column 1 is DATA, the file path; the _ID column is not read.
				item.imagePath = cursor.getString(1);
				// Rows with no path are skipped, so every listed item has a path.
				if (item.imagePath != null) {
					mImageList.add(item);
				}
			}
		} finally {
			// Closed in finally, so a failing row still releases the cursor.
			cursor.close();
		}
	}

	class ImageAdapter extends BaseAdapter {

		public int getCount() {
			return mImageList.size();
		}

		public Object getItem(int position) {
			return mImageList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.listitem, parent, false);
			}
			ImageItem item = mImageList.get(position);
			ImageView img = (ImageView) convertView.findViewById(R.id.itemImgImageInfo);
			String path = item.imagePath;
			UtilHelp.LoadImageFormUrl(img, "file://" + path, null);
			((TextView) convertView.findViewById(R.id.itemTxtImageInfo))
					.setText(path.substring(path.lastIndexOf('/') + 1));
			((CheckBox) convertView.findViewById(R.id.itemChkImageInfo)).setChecked(item.isSelected);
			return convertView;
		}
	}
}
