package com.norrenia.axcms.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The comment and report input boxes; inflated from XML and used as a plain EditText.
 */
public class EditTextEx extends EditText {

	public EditTextEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
