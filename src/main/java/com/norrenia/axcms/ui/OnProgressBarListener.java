/*
 * Callback reporting progress as a current value against a maximum.
 */
package com.norrenia.axcms.ui;

public interface OnProgressBarListener {

	/**
	 * 提供监听进度
	 */
	public void onProgressChange(int progress, int max);
}
