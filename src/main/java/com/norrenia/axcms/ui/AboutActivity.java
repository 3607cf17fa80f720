/*
 * Shows the About screen: a title bar whose return button finishes the activity, a footer line
 * built from the installed package's version code, and a hidden tap counter on the company view
 * that opens PrivateSettingActivity.
 */
package com.norrenia.axcms.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenia.axcms.R;
import com.norrenia.axcms.util.PrivateSettingActivity;

public class AboutActivity extends Activity{

	/**
	 * Counts taps in the current window. It is reset to 0 by the delayed runnable or when the
	 * settings screen opens.
	 */
	int mCounter = 0;
	TextView mtailtv;
	/**
	 * One Toast is reused for every tap, so setText replaces the shown count instead of queueing a
	 * new toast per tap.
	 */
	Toast mToast;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		RelativeLayout commonBra = (RelativeLayout) findViewById(R.id.reserved_bar_layout);
		TextView titleTv = (TextView) commonBra.findViewById(R.id.common_title);
		titleTv.setText("关于");
		ImageButton returnBtn=(ImageButton) commonBra.findViewById(R.id.common_return_btn);
		returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mtailtv = (TextView) findViewById(R.id.about_tail_tv);
		mToast = Toast.makeText(this, "", Toast.LENGTH_LONG);

		View com = findViewById(R.id.about_company);
		com.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Tapping more than five times within three seconds opens the private settings
				if (mCounter == 0) {
					// The three-second window starts at the first tap and later taps do not extend
					// it. For example, taps at 0 s and 3.1 s each count as 1.
					final Handler handler = new Handler();
					Runnable r = new Runnable() {

					@Override
					public void run() {
						mCounter = 0;
					}
				};
				handler.postDelayed(r, 3000);
			}
			mCounter++;
			// Only the sixth tap inside the window passes this test. Taps one to five only display
			// their count.
			if (mCounter > 5) {
				mToast.cancel();
				mCounter = 0;
				Intent tent = new Intent();
				tent.setClass(AboutActivity.this, PrivateSettingActivity.class);
				startActivity(tent);
			} else {
				String text = mCounter + "";
				mToast.setText(text);
				mToast.show();
         	}
		}
		});

		int version = 0;
		try {
			version = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		mtailtv.setText("Copyright@  2015 版本号:1.0." + version);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
