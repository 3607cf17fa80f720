package com.norrenia.axcms.ui;

import android.content.Context;
import android.widget.GridView;

/**
 * The grid of pending columns in the column editor.
 */
public class DragGridView extends GridView {
	public DragGridView(Context context) {
		super(context);
	}
}
