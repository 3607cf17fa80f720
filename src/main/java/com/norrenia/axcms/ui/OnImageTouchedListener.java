/*
 * Callback with no arguments for a touch on an image.
 */
package com.norrenia.axcms.ui;

public interface OnImageTouchedListener {

	/**
	 * 提供用户点击触发的事件接口
	 */
	public void onImageTouched();
}
