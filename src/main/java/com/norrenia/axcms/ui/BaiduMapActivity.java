package com.norrenia.axcms.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.norrenia.axcms.R;

/**
 * Stand-in for the map screen opened from the food address (FoodDetail). The Baidu map SDK is not
 * available here, so this is a plain screen: the layout's map area shows a notice, and its return
 * button closes the screen.
 */
public class BaiduMapActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baidumap);
		findViewById(R.id.map_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
