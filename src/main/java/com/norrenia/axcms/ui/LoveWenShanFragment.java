/*
 * Builds one tab label and one HeadLineFragment for each entry of TITLES and COLUMNS, matched by
 * index, and keeps the tab strip and the ViewPager in step both ways. Tapping a tab sets the pager
 * page through onClick. A page change moves the indicator image and scrolls the strip. The
 * fragments list is shared by the adapter and by onActivityResult, so it must hold every page
 * before the adapter is set.
 */
package com.norrenia.axcms.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrenia.axcms.R;

import java.util.ArrayList;

/**
 * The news ("资讯") column: tabs for the livelihood and current-politics news lists, each a
 * HeadLineFragment (column types 20 and 39), with the same tab strip as AfffairFragment.
 */
public class LoveWenShanFragment extends Fragment implements View.OnClickListener {
	private static final String[] TITLES = { "民生新闻", "时政新闻" };
	/**
	 * Column type for the title at the same index; both arrays must keep the same length.
	 */
	private static final int[] COLUMNS = { 20, 39 };
	private ViewPager pager;
	private ArrayList<Fragment> fragments;
	private ImageView mImageView;
	private HorizontalScrollView mHorizontalScrollView;
	/**
	 * Width of each tab in pixels: the screen width split evenly over the tabs.
	 */
	private int item_width;
	/**
	 * Left offset in pixels where the indicator sits now; the next animation starts from here.
	 */
	private int beginPosition;

	public LoveWenShanFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.lovewenshan, container, false);
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		mHorizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.hsv_view);
		LinearLayout tabs = (LinearLayout) view.findViewById(R.id.hsv_content);
		mImageView = (ImageView) view.findViewById(R.id.img1);
		// Rounds to the nearest pixel: a 1081-pixel screen with two tabs gives 1081 / 2 + 0.5 =
		// 541.0, so each tab is 541 pixels wide.
		item_width = (int) (screenWidth / (float) TITLES.length + 0.5f);
		mImageView.getLayoutParams().width = item_width;
		fragments = new ArrayList<Fragment>();
		for (int i = 0; i < TITLES.length; i++) {
			fragments.add(HeadLineFragment.newInstance(COLUMNS[i]));
			RelativeLayout layout = new RelativeLayout(getActivity());
			TextView titletxt = new TextView(getActivity());
			titletxt.setText(TITLES[i]);
			titletxt.setTextSize(15);
			titletxt.setTextColor(0xfff26520);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			layout.addView(titletxt, params);
			tabs.addView(layout, item_width, Util.dp2px(getActivity(), 30));
			layout.setOnClickListener(this);
			// The tag holds the tab's index, which onClick passes to the pager.
			layout.setTag(i);
		}
		pager = (ViewPager) view.findViewById(R.id.pager);
		pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The indicator jumps under the selected tab.
				Animation animation = new TranslateAnimation(beginPosition, item_width * position, 0, 0);
				// Saved so the next selection animates from this tab's place. With zero duration
				// and fill-after, the indicator simply stays at the new place.
				beginPosition = item_width * position;
				animation.setFillAfter(true);
				animation.setDuration(0);
				mImageView.startAnimation(animation);
				// Scrolls so that the tab before the selected one starts at the left edge. For
				// page 0 the target is negative, and the scroll view stays at its start.
				mHorizontalScrollView.smoothScrollTo((position - 1) * item_width, 0);
			}
		});
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The pages start their details through this fragment, so results go on to the page shown.
		fragments.get(pager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		// Uses the Integer tag set in onCreateView.
		pager.setCurrentItem((Integer) view.getTag());
	}
}
