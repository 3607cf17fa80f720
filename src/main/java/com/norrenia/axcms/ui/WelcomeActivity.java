package com.norrenia.axcms.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.business.AppApi;

/**
 * The launcher: shows the welcome screen while the App initialises its API, then opens the
 * columns.
 */
public class WelcomeActivity extends Activity implements AppApi.OnInitedListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		try {
			App.getInstance().Init(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAppApiInited() {
		startActivity(new Intent(this, ColumnsActivity.class));
		finish();
	}
}
