package com.norrenia.axcms.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bar of column entries; it remembers the selected entry.
 */
public class NavigationBar extends LinearLayout {
	private int mSelected = 0;

	public NavigationBar(Context context) {
		super(context);
	}

	public NavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getItemSelected() {
		return mSelected;
	}

	public void selectItem(int index) {
		mSelected = index;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == index);
		}
	}
}
