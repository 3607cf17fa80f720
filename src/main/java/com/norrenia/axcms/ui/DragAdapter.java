package com.norrenia.axcms.ui;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the column grids: one CustomItem per column entry.
 */
public abstract class DragAdapter extends BaseAdapter {
	protected List<CustomItem> mCustomItemList = new ArrayList<CustomItem>();

	public DragAdapter(Context context) {
	}

	public static class CustomItem {
		/** The controller's index in the host's list. */
		public int index;
		public int subIndex;
		public boolean isSubItem;
		public int icon;
		public String title;
		public boolean visible;
	}
}
