package com.norrenia.axcms.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * The column pager of ColumnsActivity.
 */
public class CustomViewPager extends ViewPager {
	public CustomViewPager(Context context) {
		super(context);
	}
}
