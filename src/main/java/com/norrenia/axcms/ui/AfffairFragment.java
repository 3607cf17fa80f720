/*
 * Two-tab pager screen. onCreateView builds two HeadLineFragments (arguments 22 and 23), a
 * matching row of clickable text tabs inside a horizontal scroll view, and a ViewPager fed by a
 * state adapter. Tab clicks and the optional "subIndex" argument select pages. The page-change
 * listener moves an indicator image under the tabs by translating it in steps of item_width.
 * beginPosition, endPosition and currentFragmentIndex are shared between the listener's callbacks
 * and carry the indicator's position from one animation to the next. Activity results are
 * forwarded to the page currently shown.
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

public class AfffairFragment extends Fragment implements View.OnClickListener {

	private NavigationBar mNavigationBar = null;
	private boolean mExiting = false;
	private ViewPager pager;
	private List<SubUIController> mSubUIControllerList = new ArrayList<SubUIController>();
	static boolean UsePager = true;
	private String[] subItemAlias;
	private int[] subItemIcons;
	// ViewPager
	private ViewPager mViewPager; // 页卡内容
	private PagerAdapter mAdapter;
	private ArrayList<Fragment> fragments; // Tab页面列表
	private ImageView mImageView; // 动画图片
	/**
	 * Distance in pixels the indicator moves per page: half the screen width, rounded. For
	 * example, 1081 px gives (int)(540.5 + 0.5) = 541.
	 */
	private int item_width;
	private int beginPosition;
	private int endPosition;
	private int currentFragmentIndex;
	private boolean isEnd;
	private int mScreenWidth;
	private HorizontalScrollView mHorizontalScrollView;
	private LinearLayout mLinearLayout;

	public AfffairFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.offercontent, container, false);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mHorizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.hsv_view);
		mLinearLayout = (LinearLayout) view.findViewById(R.id.hsv_content);
		mImageView = (ImageView) view.findViewById(R.id.img1);
		// 小图片的长度
		item_width = (int) (mScreenWidth / 2.0 + 0.5f);
		// 小图片的宽度
		android.view.ViewGroup.LayoutParams imgeLayoutParams = mImageView.getLayoutParams();
		// The indicator is set to 50 dp wide, independent of item_width.
		imgeLayoutParams.width = Util.dp2px(getActivity(), 50);

		// 显示的viewpager
		pager = (ViewPager) view.findViewById(R.id.pager);

		fragments = new ArrayList<Fragment>();
		// The switch covers indexes 0 and 1 only, so controllerCount must stay in step with its
		// cases and with the titles added to txtArrayList, which the second loop reads by the same
		// index.
		int controllerCount = 2;
		HeadLineFragment mHeadLineFrame = null;
		ArrayList<String> txtArrayList = new ArrayList<String>();
		for (int i = 0; i < controllerCount; i++) {
			try {
				switch (i) {
				case 0:
					mHeadLineFrame = HeadLineFragment.newInstance(22);
					txtArrayList.add("部门职责");
					break;
				case 1:
					mHeadLineFrame = HeadLineFragment.newInstance(23);
					txtArrayList.add("办事指南");
					break;
				}
				// Each page and its title are appended in the same iteration, keeping fragments
				// and txtArrayList aligned index for index.
				fragments.add(mHeadLineFrame);
			} catch (Exception e) {
			}
		}
		RelativeLayout.LayoutParams params = null;
		for (int i = 0; i < controllerCount; i++) {
			RelativeLayout layout = new RelativeLayout(getActivity());
			TextView titletxt = new TextView(getActivity());
			titletxt.setText(txtArrayList.get(i));
			titletxt.setTextSize(15f);
			titletxt.setTextColor(0xfff26520);
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			layout.addView(titletxt, params);

			// Each tab is half the screen wide and 30 dp high, so the two tabs fill the visible
			// width.
			mLinearLayout.addView(layout, (int) (mScreenWidth / 2 + 0.5f), Util.dp2px(getActivity(), 30));
			layout.setOnClickListener(this);
			// The tag holds the page index that onClick reads back to switch pages.
			layout.setTag(i);
		}
		// getChildFragmentManager nests the page fragments under this fragment, so they are kept
		// and restored with it rather than with the activity.
		MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);

		pager.setAdapter(fragmentPagerAdapter);
		pager.setOnPageChangeListener(new MyOnPageChangeListener());

		Bundle bundle = this.getArguments();
		if (bundle != null) {
			// Bundle.getInt yields 0 when "subIndex" is absent, so arguments without it also open
			// the first page.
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

	OnFragmentScrollListener iFragmenglister;

	@Override
	public void onAttach(Activity activity) {
		String className = activity.getLocalClassName();
		iFragmenglister = null;
		// getLocalClassName is the class name relative to the package. The listener is taken only
		// from those two activities; any other host leaves it null.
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
		// The bounds check keeps the lookup inside the list; only the visible page receives the
		// result.
		if (index < fragments.size()) {
			fragments.get(index).onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * ViewPager的适配器
	 */
	private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
		private FragmentManager fm;
		private ArrayList<Fragment> fragments;

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
			this.fm = fm;
		}

		public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			this.fm = fm;
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
			// so it re-creates all pages instead of keeping existing ones.
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		// ViewPager加载后
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		// 当滑动状态改变时调用
		@Override
		public void onPageScrollStateChanged(int state) {
			// While dragging, onPageScrolled follows the finger. Settling stops that, so the final
			// position comes from here and from onPageSelected.
			if (state == ViewPager.SCROLL_STATE_DRAGGING) { // 开始滑动
				isEnd = false;
			} else if (state == ViewPager.SCROLL_STATE_SETTLING) { // 结束滑动
				isEnd = true;
				beginPosition = currentFragmentIndex * (item_width);
				// When a drag settles back on the same page, no onPageSelected follows, so the
				// indicator is snapped back here from endPosition to this page's slot.
				if (pager.getCurrentItem() == currentFragmentIndex) {
					mImageView.clearAnimation();
					Animation animation = new TranslateAnimation(endPosition, item_width * currentFragmentIndex, 0, 0);
					animation.setFillAfter(true);// true:图片停在动画结束位置
					animation.setDuration(1);
					mImageView.startAnimation(animation);
					mHorizontalScrollView.invalidate();
					endPosition = currentFragmentIndex * (item_width);
				}
			}
		}

		// 当当前页面被滑动时调用
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (!isEnd) {
				if (currentFragmentIndex == position) {
					// Dragging toward the next page. For example, with item_width 540, index 0 and
					// offset 0.25, the indicator goes to 0 + 135 = 135.
					endPosition = item_width * currentFragmentIndex + (int) (item_width * positionOffset);
				}
				// Dragging toward the previous page. For example, index 1, position 0 and offset
				// 0.75 give 540 - (int)(540 * 0.25) = 405.
				if (currentFragmentIndex == position + 1) {
					endPosition = item_width * currentFragmentIndex - (int) (item_width * (1 - positionOffset));
				}
				Animation mAnimation = new TranslateAnimation(beginPosition, endPosition, 0, 0);

				mAnimation.setFillAfter(true);// True:图片停在动画结束位置
				mAnimation.setDuration(0);
				mImageView.startAnimation(mAnimation);
				mHorizontalScrollView.invalidate();
				// Each zero-length animation starts where the last one ended, so the indicator
				// appears to track the drag continuously.
				beginPosition = endPosition;
			}
		}

		// 当新的页面被选中时调用
		@Override
		public void onPageSelected(int position) {
			Animation animation = new TranslateAnimation(endPosition, item_width * position, 0, 0);
			// beginPosition is moved to the new slot so later drags start there. endPosition keeps
			// its old value until the next scroll or settle; with item_width 540, page 1 sets
			// beginPosition to 540.
			beginPosition = (item_width) * position;
			currentFragmentIndex = position;
			if (animation != null) {

				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(0);
				mImageView.startAnimation(animation);
				// Scrolls so the slot one before the selected tab is at the left edge. For
				// example, page 1 scrolls to 0.
				mHorizontalScrollView.smoothScrollTo((currentFragmentIndex - 1) * item_width, 0);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// The tag set when the tab was built is the page index.
		int tag = (Integer) view.getTag();
		pager.setCurrentItem(tag);
	}
}
