/*
 * Lists what a column controller may ask of the activity that holds it: its context, navigation
 * and title bars, the full controller list, and showing and finding fragments by tag.
 */
package com.norrenia.axcms.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import java.util.List;

/**
 * The activity that hosts the column controllers.
 */
public interface SubUIHost {
	public Context getContext();

	public NavigationBar getNavigationBar();

	public TextView getTitleBar();

	public List<SubUIController> getSubUIControllers();

	public void showFragment(Fragment fragment, String tag, boolean addToBackStack);

	public Fragment findFragment(String tag);

	public interface ColumnInitFinishListener {
		public void OnColumnInitFinish();
	}
}
