package com.norrenia.axcms.ui;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The bar of column entries; it remembers the selected entry.
 */
public class NavigationBar extends LinearLayout {
	private int mSelected = 0;

	public NavigationBar(Context context) {
		super(context);
	}

	public int getItemSelected() {
		return mSelected;
	}

	public void selectItem(int index) {
		mSelected = index;
	}
}
