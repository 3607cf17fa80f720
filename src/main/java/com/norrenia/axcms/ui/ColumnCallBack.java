/*
 * Groups three one-method callback interfaces as nested types of a single holder class.
 */
package com.norrenia.axcms.ui;

public class ColumnCallBack {
	public interface FragmentHidden {
		public void onFragmentHidden();
	}

	public interface FragmentBackPressed {
		public Boolean onFullScreenReturn();

	}

	public interface SyncVolumeProgress {
		public void onSyncVolumeProgress();
	}
}
