package com.norrenia.axcms.util;

import android.content.Context;

import com.norrenia.comlib.CustomProgressDialog;

/**
 * The app's name for comlib's CustomProgressDialog; show returns this type.
 */
public class CustomeProgressDialog extends CustomProgressDialog {

	public CustomeProgressDialog(Context context) {
		super(context);
	}

	public static CustomeProgressDialog show(Context context, String msg) {
		CustomeProgressDialog dialog = new CustomeProgressDialog(context);
		dialog.setMessage(msg);
		dialog.show();
		return dialog;
	}
}
