/*
 * Builds a dialog in code that sits at the bottom of the screen. It has one centred TextView per
 * ITEMS entry plus a final cancel row, and each row is tagged with its index. A click closes the
 * dialog and reports only indices below ITEMS.length to the listener.
 */
package com.norrenia.axcms.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The "add media" menu of the report form, shown at the bottom of the screen. A tap on an entry
 * dismisses the menu and passes its index to the listener; "取消" only dismisses.
 */
public class PopMenu extends Dialog implements View.OnClickListener {

	private static final String[] ITEMS = { "选择图片", "拍照", "选择视频", "录像" };
	private MyPopListener mListener;

	public PopMenu(Context context, MyPopListener listener) {
		super(context);
		mListener = listener;
		// This must come before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		// The loop runs ITEMS.length + 1 times; the extra row at i == 4 is the cancel entry.
		for (int i = 0; i <= ITEMS.length; i++) {
			TextView item = new TextView(context);
			item.setText(i < ITEMS.length ? ITEMS[i] : "取消");
			item.setTag(i);
			item.setGravity(Gravity.CENTER);
			item.setTextSize(18);
			item.setTextColor(Color.BLACK);
			item.setPadding(0, 30, 0, 30);
			item.setOnClickListener(this);
			layout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		setContentView(layout);
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		// A transparent window background, bottom gravity and full width let the white list span
		// the foot of the screen.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed first, so it is closed for every row, including cancel.
		dismiss();
		int index = (Integer) v.getTag();
		// The cancel row's tag of 4 fails the bound check, and a null listener is skipped, so both
		// cases only close the menu.
		if (index < ITEMS.length && mListener != null)
			mListener.refreshActivity(index);
	}
}
