/*
 * Navigation entry that, when clicked, selects its own index in the navigation bar and shows one
 * HeadLineFragment, created with argument 12, in the host's container.
 */
package com.norrenia.axcms.ui;

import android.content.Context;
import android.os.Bundle;

import com.norrenia.axcms.R;

public class AffairPublicController implements SubUIController {

	private final static String MAIN_FRAGMENT_TAG = "AffairPublicController.MAIN_FRAGMENT_TAG";

	private int mEntryIndex = 0;
	private SubUIHost mHost = null;
    private HeadLineFragment mMainFragment = null; 
	
	@Override
	public String getTitle(Context context) {
		return context.getResources().getString(R.string.column_affair_public);
	}

	@Override
	public int getIcon(Context context) {
		return 0;
	}

	@Override
	public void onCreate(int entryIndex, SubUIHost host, Bundle savedInstanceState) {
		mEntryIndex = entryIndex;
		mHost = host;
        // Looking the fragment up by tag lets one that the host's fragment manager kept across
        // recreation be reused. The result is null when none exists yet.
        mMainFragment = (HeadLineFragment)mHost.findFragment(MAIN_FRAGMENT_TAG);
	}

	@Override
	public void onDestroy() {
		// Only the reference is dropped; the next onCreate fetches the fragment again by tag.
		mMainFragment = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onEntryClicked() {
        mHost.getNavigationBar().selectItem(mEntryIndex);
        // A new fragment is made only when none was found, so repeated clicks show the same
        // instance.
        if (mMainFragment == null) {
        	mMainFragment = HeadLineFragment.newInstance(12);
        }
        mHost.showFragment(mMainFragment, MAIN_FRAGMENT_TAG, false);
	}

	@Override
	public void onNartiveChanged(int id) {
	}
}
