package com.norrenia.axcms.ui;

import android.content.Context;

/**
 * The controller of the VLC player (VlcVideoView): the common controls, without the VLC download
 * button.
 */
public class VlcMediaController extends BaseVideoController {

	public VlcMediaController(Context context) {
		super(context);
	}
}
