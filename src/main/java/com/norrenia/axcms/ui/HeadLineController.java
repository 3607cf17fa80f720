/*
 * A SubUIController for the headline column. onCreate keeps the host and any HeadLineFragment
 * already registered under MAIN_FRAGMENT_TAG. onEntryClicked sets the title bar to the app name
 * and builds a fragment with index 1 if none exists. It then asks the host to show that fragment
 * without a back-stack entry.
 */
package com.norrenia.axcms.ui;

import android.content.Context;
import android.os.Bundle;

import com.norrenia.axcms.R;

public class HeadLineController implements SubUIController {
	private static final String MAIN_FRAGMENT_TAG = "HeadLineController.MAIN_FRAGMENT_TAG";
	private int mEntryIndex = 0;
	private SubUIHost mHost = null;
	private HeadLineFragment mMainFragment = null;

	@Override
	public String getTitle(Context context) {
		return context.getResources().getString(R.string.column_headline);
	}

	@Override
	public int getIcon(Context context) {
		return R.drawable.idx_impornews;
	}

	@Override
	public void onCreate(int entryIndex, SubUIHost host, Bundle savedInstanceState) {
		mEntryIndex = entryIndex;
		mHost = host;
		// After recreation the host may still hold the earlier fragment under this tag; null here
		// means onEntryClicked will create a fresh one.
		mMainFragment = (HeadLineFragment) host.findFragment(MAIN_FRAGMENT_TAG);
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
		mHost.getTitleBar().setText(R.string.app_name);
		if (mMainFragment == null)
			mMainFragment = HeadLineFragment.newInstance(1);
		
		mHost.showFragment(mMainFragment, MAIN_FRAGMENT_TAG, false);
	}

	@Override
	public void onNartiveChanged(int id) {
	}
}
