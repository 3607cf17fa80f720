package com.norrenia.axcms.ui;

import android.content.Context;

public class Util {

	/** dp → px, rounded: 22dp gives 66px at density 3. */
	public static int dp2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
