/*
 * A SubUIController for the health column. onCreate stores the entry index and host and looks up a
 * HeadLineFragment under MAIN_FRAGMENT_TAG. onEntryClicked selects this controller's entry in the
 * host's navigation bar, then passes the stored fragment to showFragment without a back-stack
 * entry.
 */
package com.norrenia.axcms.ui;

import android.content.Context;
import android.os.Bundle;

import com.norrenia.axcms.R;

public class HealthController implements SubUIController{
	/**
	 * The tag begins with a space; the lookup in onCreate and the showFragment call both use this
	 * exact string, so they stay matched.
	 */
	private static final String MAIN_FRAGMENT_TAG = " HealthController.MAIN_FRAGMENT_TAG";
	private int mEntryIndex = 0;
	private SubUIHost mHost = null;
	private HeadLineFragment mMainFragment = null;
	
	@Override
	public String getTitle(Context context)
	{
		return context.getResources().getString(R.string.column_health);
	}

	@Override
	public int getIcon(Context context) {
		return 0;
	}

	@Override
	public void onCreate(int entryIndex, SubUIHost host, Bundle savedInstanceState)
	{
		mEntryIndex = entryIndex;
		mHost = host;
		mMainFragment=(HeadLineFragment)host.findFragment(MAIN_FRAGMENT_TAG);
	}

	@Override
	public void onDestroy() {
		mMainFragment = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onEntryClicked() {
		// mEntryIndex is the position the host passed to onCreate, so the navigation bar
		// highlights this controller's own entry.
		mHost.getNavigationBar().selectItem(mEntryIndex);
		if (mMainFragment == null)
		{
		}
		mHost.showFragment(mMainFragment, MAIN_FRAGMENT_TAG, false);
	}

	@Override
	public void onNartiveChanged(int id)
	{
		
	}
}
