/*
 * Progress dialog that shows the library's spinner drawable and is not dismissed by taps outside
 * it. The show method builds one, sets its message and displays it in a single call.
 */
package com.norrenia.comlib;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

/**
 * 自定义进度条对话框
 * 
 */
public class CustomProgressDialog extends ProgressDialog {
	/**
	 * context
	 */
	private Context mContent;
	
	/**
	 * Uses the library's custom dialog theme; the other constructor takes a theme id instead.
	 */
	public CustomProgressDialog(Context context)
	{
		super(context, R.style.theme_customer_progress_dialog);
		mContent = context;
	}

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
		mContent = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The context saved by the constructor supplies the drawable.
		this.setIndeterminateDrawable(mContent.getResources().getDrawable(
				R.drawable.customer_progress_dialog));
		setCanceledOnTouchOutside(false);
	}

	/**
	 * 创建ProgressDialog对象
	 * 
	 * @param context
	 *            上下文
	 * @param msg
	 *            显示的消息
	 * @return
	 */
	public static CustomProgressDialog show(Context context, String msg) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.setMessage(msg);
		dialog.show();
		return dialog;
	}

}
