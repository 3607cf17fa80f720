/*
 * Shows the images from a comma-joined address list in a swipeable pager, with a "current/total"
 * label. Address parsing happens first, in onCreate, because the adapter and the start position
 * both depend on the final list size.
 */
package com.norrenia.axcms.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrenia.axcms.R;
import com.norrenia.axcms.util.UtilHelp;

import java.util.ArrayList;

/**
 * Full-screen pictures of a report. "image_urls" holds the addresses joined by commas (empty
 * parts are skipped); "position" is the picture shown first. A tap closes the viewer.
 */
public class ShowWebImageActivity extends Activity {

	private ArrayList<String> mUrls = new ArrayList<String>();
	private TextView mTxtIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_webimage);
		String urls = getIntent().getStringExtra("image_urls");
		if (urls != null) {
			// For example, "a.jpg, ,b.jpg" gives two addresses, because the blank middle part is
			// dropped after trimming.
			for (String url : urls.split(",")) {
				if (url.trim().length() > 0)
					mUrls.add(url.trim());
			}
		}
		mTxtIndex = (TextView) findViewById(R.id.show_webimage_imagepath_textview);
		ViewPager pager = (ViewPager) findViewById(R.id.web_image_viewpager);
		pager.setAdapter(new ImagePagerAdapter());
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		int position = getIntent().getIntExtra("position", 0);
		// An out-of-range start is reset to 0. For example, position 5 with 2 images shows the
		// first image.
		if (position < 0 || position >= mUrls.size())
			position = 0;
		pager.setCurrentItem(position, false);
		// Called directly because setCurrentItem does not fire onPageSelected for the starting
		// page.
		showIndex(position);
	}

	private void showIndex(int position) {
		// Page 0 of 3 shows "1/3". With no images the label is blank instead of "1/0".
		mTxtIndex.setText(mUrls.isEmpty() ? "" : (position + 1) + "/" + mUrls.size());
	}

	private class ImagePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so identity is the
			// test.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(container.getContext());
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			UtilHelp.LoadImageFormUrl(iv, mUrls.get(position), null);
			container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem added, keeping only the pager's live pages
			// attached.
			container.removeView((View) object);
		}
	}
}
