/*
 * Callback carrying one flag for a change in a fragment's scrolling.
 */
package com.norrenia.axcms.ui;

public interface OnFragmentScrollListener {
	void onScrollChange(boolean isChange);

}
