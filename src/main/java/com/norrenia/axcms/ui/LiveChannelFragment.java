/*
 * Shows a swipeable pager of seven day-of-week pages, each page a DailyChannelFragment, with a
 * SlidingTabLayout strip bound to that pager. onCreate fills mTabs with the seven titles, and the
 * PagerAdapter reads that list for its page count, titles and pages. onViewCreated attaches the
 * adapter through the child fragment manager, then binds the tab strip to the pager and sets its
 * indicator colour. mTabs must therefore be filled before the view exists, which the fragment
 * lifecycle ensures because onCreate runs first.
 */
package com.norrenia.axcms.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrenia.axcms.R;
import com.norrenia.axcms.util.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class LiveChannelFragment extends Fragment {

    static final String LOG_TAG = "LiveChannelFragment";
    private ViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    /**
     * The single source for the adapter, so pager position i always maps to entry i here.
     */
    private List<PagerItem> mTabs = new ArrayList<PagerItem >();

    public static LiveChannelFragment newInstance() {
        Bundle args = new Bundle();
        LiveChannelFragment fragment = new LiveChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Insertion order sets the tab order: position 0 is the Sunday string and position 6 the
        // Saturday string, and each stored index equals its position.
        mTabs.add(new PagerItem(getString(R.string.Sunday), 0));
        mTabs.add(new PagerItem(getString(R.string.Monday),1));
        mTabs.add(new PagerItem(getString(R.string.Tuesday),2));
        mTabs.add(new PagerItem(getString(R.string.Wensday),3));
        mTabs.add(new PagerItem(getString(R.string.Thursday),4));
        mTabs.add(new PagerItem(getString(R.string.Friday),5));
        mTabs.add(new PagerItem(getString(R.string.Saturday),6));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_channels, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than owned by the activity.
        mViewPager.setAdapter(new LiveChannelFragment.PagerAdapter(getChildFragmentManager()));

        mSlidingTabLayout = (SlidingTabLayout)view.findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setSelectedIndicatorColors(
                getResources().getColor(R.color.navigationbar_item_selected_text_color));
    }

    /**
     * Non-static so it can read the enclosing fragment's mTabs.
     */
    class PagerAdapter extends FragmentPagerAdapter {
        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // FragmentPagerAdapter calls this only when its manager holds no fragment for the
            // position yet, so each page's fragment is created once and then reused.
            return mTabs.get(i).createFragment();
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs.get(position).getTitle();
        }
    }
    static class PagerItem {
        int mIndex;
        private final CharSequence mTitle;

        PagerItem(CharSequence title, int index) {
            mTitle = title;
            mIndex = index;
        }

        /**
         * Returns a new DailyChannelFragment with no arguments, whatever the title or index.
         */
        Fragment createFragment() {
            return new DailyChannelFragment();
        }

        CharSequence getTitle() {
            return mTitle;
        }
    }
}
