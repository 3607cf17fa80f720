/*
 * Shows a photo set as swipeable pages, one per record in the "thumbs" extra whose leading URL is
 * not blank, with a page counter and the set's title. Opening it also marks the extra's "index" as
 * read in App.
 */
package com.norrenia.axcms.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.adpter.MyViewPagerAdapter;
import com.norrenia.axcms.util.UtilHelp;

import java.util.ArrayList;

/**
 * Photo-set viewer. "thumbs" holds records joined by "&", each "url[,caption...]" with the URL
 * first; one page per record, a "i/N" counter and the set's "title".
 */
public class ImageGroupsActivity extends Activity {
	private ArrayList<View> mPages = new ArrayList<View>();
	private TextView mPageText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_image_activity);
		ViewPager pager = (ViewPager) findViewById(R.id.webGroup_image_viewpager);
		Bundle bundle = getIntent().getExtras();
		String thumbs = bundle == null ? null : bundle.getString("thumbs");
		if (thumbs != null) {
			for (String record : thumbs.split("&")) {
				// Only the text before the first comma is used, trimmed; e.g. "a.jpg,cap&&b.jpg"
				// gives two pages, because the empty record is skipped.
				String url = record.split(",")[0].trim();
				if (url.length() > 0) {
					View page = getLayoutInflater().inflate(R.layout.item_pager_image, pager, false);
					UtilHelp.LoadImageFormUrl((ImageView) page.findViewById(R.id.image), url,
							(ProgressBar) page.findViewById(R.id.loading));
					mPages.add(page);
				}
			}
		}
		if (bundle != null) {
			((TextView) findViewById(R.id.texts_page)).setText(bundle.getString("title"));
			// A missing "index" reads as 0, Bundle's default.
			App.getInstance().signReadStatus(bundle.getInt("index"));
		}
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mPageText = (TextView) findViewById(R.id.text_page);
		pager.setAdapter(new MyViewPagerAdapter(this, mPages));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPage(position);
			}
		});
		// The pager does not report its first page as selected, so the counter is set here: with
		// pages it reads "1/N", and with none it stays empty.
		showPage(0);
	}

	private void showPage(int position) {
		mPageText.setText(mPages.isEmpty() ? "" : (position + 1) + "/" + mPages.size());
	}
}
