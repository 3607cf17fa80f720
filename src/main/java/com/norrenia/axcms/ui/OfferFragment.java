/*
 * Shows two swipeable HeadLineFragment pages under a row of two tappable tab labels, with an
 * ImageView indicator that slides under the labels as the pages move. onCreateView builds the
 * child fragments and tab views, sets up a FragmentStatePagerAdapter and a page-change listener,
 * and picks the start page from the "subIndex" argument. The listener keeps the indicator's x
 * offset in shared fields (beginPosition, endPosition, currentFragmentIndex, isEnd). It follows
 * the finger while dragging and snaps to the selected tab's slot once the pager settles. Tab
 * clicks and onActivityResult both go through the pager's current item.
 */
package com.norrenia.axcms.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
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
import java.util.List;

public class OfferFragment extends Fragment implements View.OnClickListener {
	// --------------------
	private ViewPager pager;
	private ArrayList<Fragment> fragments;
	// ---------------------
	private HorizontalScrollView mHorizontalScrollView;
	private ImageView mImageView;
	/**
	 * Indicator offsets in pixels, used as TranslateAnimation x values: beginPosition is where the
	 * last animation ended and endPosition is where the next one goes. item_width is one tab slot,
	 * which is half the screen.
	 */
	private int beginPosition, endPosition, item_width;
	private int currentFragmentIndex, mScreenWidth;
	/**
	 * True from settling until the next drag, and while true onPageScrolled leaves the indicator
	 * alone. It starts false, so scrolling that happens before any drag is tracked too.
	 */
	private boolean isEnd;
	// ---------------------------
	private String[] subItemAlias;
	private int[] subItemIcons;
	private LinearLayout mLinearLayout;
	private NavigationBar mNavigationBar = null;
	private boolean mExiting = false;
	private List<SubUIController> mSubUIControllerList = new ArrayList<SubUIController>();
	private ViewPager mViewPager;
	private PagerAdapter mAdapter;
	OnFragmentScrollListener iFragmenglister;
	static boolean UsePager = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.offercontent, container, false);
		// 导航栏 根据屏幕的宽度设置item的宽度
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mHorizontalScrollView = (HorizontalScrollView) view
				.findViewById(R.id.hsv_view);
		mLinearLayout = (LinearLayout) view.findViewById(R.id.hsv_content);
		mImageView = (ImageView) view.findViewById(R.id.img1);
		// Rounds half the screen width to the nearest pixel; for example, 1080 px gives 540, the
		// distance the indicator moves per page.
		item_width = (int) (mScreenWidth / 2.0 + 0.5);
		mImageView.getLayoutParams().width = Util.dp2px(getActivity(), 50);
		pager = (ViewPager) view.findViewById(R.id.pager);
		int items = 2;
		fragments = new ArrayList<Fragment>();
		ArrayList<String> txtArrayList = new ArrayList<String>();
		// Each case adds a fragment and its label together, so index i in fragments and in
		// txtArrayList refers to the same page. The 4 and 24 passed to newInstance are fixed per
		// tab.
		for (int i = 0; i < items; i++) {
			HeadLineFragment mHeadLineFrame = null;
			try {
				switch (i) {
				case 0:
					mHeadLineFrame = HeadLineFragment.newInstance(4);
					txtArrayList.add("招聘");
					break;
				case 1:
					mHeadLineFrame = HeadLineFragment.newInstance(24);
					txtArrayList.add("求职");
					break;
				default:
					break;
				}
				fragments.add(mHeadLineFrame);
			} catch (Exception e) {
			}

		}
		// Adds one half-screen-wide, 30 dp tall clickable box per tab with its label centred. The
		// tag holds the page index that onClick hands to the pager.
		for (int j = 0; j < items; j++) {
			RelativeLayout layout = new RelativeLayout(getActivity());
			TextView titletxt = new TextView(getActivity());
			titletxt.setText(txtArrayList.get(j));
			titletxt.setTextSize(15);
			titletxt.setTextColor(0xfff26520);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			layout.addView(titletxt, params);
			mLinearLayout.addView(layout,
					(int) (mScreenWidth / 2 + 0.5f),
					Util.dp2px(getActivity(), 30));
			layout.setOnClickListener(this);
			layout.setTag(j);
		}

		// The adapter keeps a reference to this same fragments list, so onActivityResult reaches
		// the instances the pager shows.
		MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(
				getChildFragmentManager(), fragments);
		pager.setAdapter(fragmentPagerAdapter);
		pager.setOnPageChangeListener(new MyOnPageChangeListener());
		Bundle bundle = this.getArguments();
		// Bundle.getInt returns 0 when "subIndex" is absent, so both branches open the first page
		// unless an index is supplied.
		if (bundle != null) {
			int subIndex = bundle.getInt("subIndex");
			pager.setCurrentItem(subIndex);
		} else {
			pager.setCurrentItem(0);
		}
		return view;
	}

	public void setCurrentItem(int index) {
		pager.setCurrentItem(index);
	}

	/**
	 * Moves the indicator in step with the pager. Every move is a zero- or one-millisecond
	 * TranslateAnimation with fill-after, so the indicator jumps and then stays at its end offset.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// Jumps from the last tracked offset to the selected tab's slot and records that slot
			// as the new start; for example, position 1 with 540 px tabs gives 540. The tab row
			// then scrolls so the tab before the selected one sits at the left edge.
			Animation animation = new TranslateAnimation(endPosition, item_width
					* position, 0, 0);
			beginPosition = item_width * position;
			currentFragmentIndex = position;
			if (animation != null) {
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(0);
				mImageView.startAnimation(animation);
				mHorizontalScrollView.smoothScrollTo((currentFragmentIndex - 1)
						* item_width, 0);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// While dragging, the offset is the current page's slot plus or minus the fraction
			// dragged. With 540 px tabs and current page 0, position 0 at offset 0.25 gives 135.
			// With current page 1, position 0 at offset 0.75 gives 540 - 135 = 405.
			if (!isEnd) {
				if (currentFragmentIndex == position)// 当前view偏移量逐渐增大
				{
					endPosition = item_width * currentFragmentIndex
							+ (int) (item_width * positionOffset);
				}
				if (currentFragmentIndex == position + 1)// 当前view偏移量逐渐变小
				{
					endPosition = item_width * currentFragmentIndex
							- (int) (item_width * (1 - positionOffset));
				}
				Animation mAnimation = new TranslateAnimation(beginPosition,
						endPosition, 0, 0);
				mAnimation.setFillAfter(true);// True:图片停在动画结束位置
				mAnimation.setDuration(0);
				mImageView.startAnimation(mAnimation);
				mHorizontalScrollView.invalidate();
				beginPosition = endPosition;
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				isEnd = false;
			} else if (state == ViewPager.SCROLL_STATE_SETTLING) {
				// Stops drag tracking and resets the start to the current tab's slot. If the
				// pager's item still equals currentFragmentIndex, the indicator is snapped from
				// wherever dragging left it back to that slot.
				isEnd = true;
				beginPosition = currentFragmentIndex * item_width;
				if (pager.getCurrentItem() == currentFragmentIndex) {
					mImageView.clearAnimation();
					Animation translateAnimation = new TranslateAnimation(
							endPosition, currentFragmentIndex * item_width, 0, 0);
					translateAnimation.setFillAfter(true);// True:图片停在动画结束位置
					translateAnimation.setDuration(1);
					mImageView.startAnimation(translateAnimation);
					mHorizontalScrollView.invalidate();
					endPosition = currentFragmentIndex * item_width;
				}
			}
		}
	}

	private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
		private ArrayList<Fragment> fragments;
		private FragmentManager fm;

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
			this.fm = fm;
		}

		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> fragments) {
			super(fm);
			this.fm = fm;
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();

		}

		// POSITION_NONE 使页面在刷新时重新创建
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		String className = activity.getLocalClassName();
		iFragmenglister = null;
		// getLocalClassName gives the class name relative to the app package, so these literals
		// must match the host activities. Any other host leaves the listener null.
		if (className.equals("ui.ColumnsActivity")) {
			iFragmenglister = ((ColumnsActivity) activity).iFragmegSCoolLister;
		} else if (className.equals("ui.GroupActivity")) {
			iFragmenglister = ((GroupActivity) activity).iFragmegSCoolLister;
		}
		super.onAttach(activity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		int index = pager.getCurrentItem();
		// Forwards the result to the page on screen; the size check skips forwarding when the
		// pager index is past the end of the list.
		if (index < fragments.size()) {
			fragments.get(index).onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer page index set in onCreateView.
		pager.setCurrentItem((Integer) v.getTag());
	}

}
