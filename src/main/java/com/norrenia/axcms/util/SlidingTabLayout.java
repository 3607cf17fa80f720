/*
 * Keeps a row of tabs in step with a ViewPager. setViewPager builds one clickable title per
 * adapter page and registers a page listener. That listener passes the current position and
 * fraction to the inner strip, which draws the underline, and scrolls this view so the active
 * title sits near the left edge.
 */
package com.norrenia.axcms.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab titles over a ViewPager (titles from PagerAdapter.getPageTitle), scrolling with the
 * pager, the selected tab underlined in the indicator colour; a tap on a title selects its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

	private static final int TITLE_OFFSET_DIPS = 24;
	private static final int TAB_PADDING_DIPS = 16;
	private static final int TAB_TEXT_SIZE_SP = 12;

	private final int mTitleOffset;
	private final SlidingTabStrip mTabStrip;
	private ViewPager mViewPager;

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Lets the strip stretch to the full width when the titles are narrower than the view.
		setFillViewport(true);
		// Converts dp to px; for example, 24 dp at density 2.0 gives 48 px.
		mTitleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);
		mTabStrip = new SlidingTabStrip(context);
		addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public void setSelectedIndicatorColors(int... colors) {
		mTabStrip.mIndicatorColors = colors;
		mTabStrip.invalidate();
	}

	public void setViewPager(ViewPager viewPager) {
		mTabStrip.removeAllViews();
		mViewPager = viewPager;
		if (viewPager != null) {
			viewPager.addOnPageChangeListener(new InternalViewPagerListener());
			populateTabStrip();
		}
	}

	private void populateTabStrip() {
		// This assumes the pager already has its adapter; a null adapter throws here.
		final PagerAdapter adapter = mViewPager.getAdapter();
		int padding = (int) (TAB_PADDING_DIPS * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
			tab.setTypeface(Typeface.DEFAULT_BOLD);
			tab.setPadding(padding, padding, padding, padding);
			tab.setText(adapter.getPageTitle(i));
			final int page = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(page);
				}
			});
			mTabStrip.addView(tab);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mViewPager != null)
			scrollToTab(mViewPager.getCurrentItem(), 0);
	}

	/**
	 * Out-of-range indices are ignored, so calls made before the tabs exist do nothing.
	 */
	private void scrollToTab(int tabIndex, int positionOffset) {
		if (tabIndex < 0 || tabIndex >= mTabStrip.getChildCount())
			return;
		View selectedChild = mTabStrip.getChildAt(tabIndex);
		int targetScrollX = selectedChild.getLeft() + positionOffset;
		// The first tab at rest stays flush left; any other position leaves mTitleOffset of the
		// previous content visible.
		if (tabIndex > 0 || positionOffset > 0)
			targetScrollX -= mTitleOffset;
		scrollTo(targetScrollX, 0);
	}

	private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
		private int mScrollState;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (position < 0 || position >= mTabStrip.getChildCount())
				return;
			mTabStrip.onViewPagerPageChanged(position, positionOffset);
			View selectedTitle = mTabStrip.getChildAt(position);
			// The scroll follows the swipe: at positionOffset 0.5 over a 200 px tab, it moves 100
			// px past the tab's left edge.
			int extraOffset = selectedTitle != null ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
			scrollToTab(position, extraOffset);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			mScrollState = state;
		}

		@Override
		public void onPageSelected(int position) {
			// This acts only while the pager is idle; during a drag or settle, onPageScrolled is
			// already moving the strip.
			if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
				mTabStrip.onViewPagerPageChanged(position, 0f);
				scrollToTab(position, 0);
			}
		}
	}

	/** The tabs in a row, with the underline of the selected one drawn under them. */
	static class SlidingTabStrip extends LinearLayout {
		private static final int INDICATOR_THICKNESS_DIPS = 3;
		private final int mIndicatorThickness;
		private final Paint mPaint = new Paint();
		/**
		 * Colours cycle by tab index, and the array needs at least one entry because onDraw takes
		 * the index modulo its length.
		 */
		int[] mIndicatorColors = {0xFF33B5E5};
		private int mSelectedPosition;
		private float mSelectionOffset;

		SlidingTabStrip(Context context) {
			super(context);
			// LinearLayout skips onDraw unless this flag is cleared.
			setWillNotDraw(false);
			mIndicatorThickness = (int) (INDICATOR_THICKNESS_DIPS * getResources().getDisplayMetrics().density);
		}

		void onViewPagerPageChanged(int position, float positionOffset) {
			mSelectedPosition = position;
			mSelectionOffset = positionOffset;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (getChildCount() == 0)
				return;
			View selected = getChildAt(mSelectedPosition);
			int left = selected.getLeft();
			int right = selected.getRight();
			int color = mIndicatorColors[mSelectedPosition % mIndicatorColors.length];
			// Between pages the bar is interpolated toward the next tab: an offset of 0.25 with
			// spans 0–200 and 200–400 gives 50–250.
			if (mSelectionOffset > 0f && mSelectedPosition < getChildCount() - 1) {
				View next = getChildAt(mSelectedPosition + 1);
				left = (int) (mSelectionOffset * next.getLeft() + (1f - mSelectionOffset) * left);
				right = (int) (mSelectionOffset * next.getRight() + (1f - mSelectionOffset) * right);
			}
			mPaint.setColor(color);
			// The bar is drawn along the bottom edge and is mIndicatorThickness tall (3 dp scaled
			// to pixels).
			canvas.drawRect(left, getHeight() - mIndicatorThickness, right, getHeight(), mPaint);
		}
	}
}
