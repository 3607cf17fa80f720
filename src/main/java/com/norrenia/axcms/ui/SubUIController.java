package com.norrenia.axcms.ui;

import android.content.Context;
import android.os.Bundle;

/**
 * One column of the main screen. ColumnsActivity creates each by reflection from controller_array,
 * so implementations keep a public no-arg constructor.
 */
public interface SubUIController {
	public String getTitle(Context context);

	/** 0 keeps the column out of the drawer grid. */
	public int getIcon(Context context);

	public void onCreate(int entryIndex, SubUIHost host, Bundle savedInstanceState);

	public void onDestroy();

	public void onSaveInstanceState(Bundle outState);

	public void onEntryClicked();

	public void onNartiveChanged(int id);

	public interface SubColumnsHandler {
		public void setCurrentSubColumn(int subIndex);
	}
}
