/*
 * Drives the live column for a host that switches between entries: it supplies the column title
 * and icon, and on each entry click it sets the title bar and shows a LiveFragment under a fixed
 * tag. onCreate must run before onEntryClicked because it stores the host. On re-creation,
 * onCreate reuses the fragment the host already holds under that tag; otherwise the fragment is
 * created on the first click.
 */
package com.norrenia.axcms.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.norrenia.axcms.R;

public class LiveController implements SubUIController {
    private int mEntryIndex = 0;
    private SubUIHost mHost = null;
    private Fragment mMainFragment = null;
    /**
     * The same string is used to show the fragment and to look it up, so both uses must stay
     * identical.
     */
    private static final String MAIN_FRAGMENT_TAG = "LiveController.MAIN_FRAGMENT_TAG";

    @Override
    public String getTitle(Context context) {
        return context.getResources().getString(R.string.column_live);
    }

    @Override
    public int getIcon(Context context) {
        return R.drawable.idx_live;
    }

    @Override
    public void onCreate(int entryIndex, SubUIHost host, Bundle savedInstanceState) {
        mEntryIndex = entryIndex;
        mHost = host;
        // Returns the fragment the host still holds from before re-creation, or null, which leaves
        // creation to onEntryClicked.
        mMainFragment = (LiveFragment)host.findFragment(MAIN_FRAGMENT_TAG);
    }

    @Override
    public void onDestroy() {
        // After this, the next entry click builds a fresh LiveFragment.
        mMainFragment = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onNartiveChanged(int naviTabId) {

    }

    @Override
    public void onEntryClicked() {
        mHost.getTitleBar().setText("直播");
        // Created lazily, so the fragment exists only once the entry has been clicked or recovered
        // in onCreate.
        if (mMainFragment == null){
            mMainFragment = new LiveFragment();
        }
        mHost.showFragment(mMainFragment, MAIN_FRAGMENT_TAG, false);
    }
}
