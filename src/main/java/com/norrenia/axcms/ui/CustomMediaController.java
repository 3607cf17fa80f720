package com.norrenia.axcms.ui;

import android.content.Context;
import android.view.View;

/**
 * The controller of the Android player (CustomVideoView). Besides the common controls it has the
 * "get VLC" button, shown once a screen sets its listener (the VLC libraries download).
 */
public class CustomMediaController extends BaseVideoController {

	public CustomMediaController(Context context) {
		super(context);
	}

	public void setOnDownLoadListener(View.OnClickListener l) {
		setButtonListener(mDownLoadButton, l);
	}
}
