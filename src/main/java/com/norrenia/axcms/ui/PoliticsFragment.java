/*
 * Builds a row of four tab labels above a ViewPager and keeps an indicator image and the tab
 * strip's scroll position in step with the pager. onCreateView sizes each tab to a quarter of the
 * screen width and adds one clickable RelativeLayout per label, tagged with its index. It then
 * sets an adapter over the fragments list and opens the page named by the "subIndex" argument.
 * Taps reach the pager through onClick. Page callbacks in MyOnPageChangeListener move the
 * indicator with zero-length TranslateAnimations that read and write the shared beginPosition,
 * endPosition, currentFragmentIndex and isEnd fields. onActivityResult passes results to the
 * fragment of the current page.
 */
package com.norrenia.axcms.ui;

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

public class PoliticsFragment extends Fragment implements  View.OnClickListener{

	private ImageView mImageView;//动画图片
	private HorizontalScrollView mHorizontalScrollView;
	private LinearLayout mLinearLayout;
	/**
	 * Pixel width of one tab and of the indicator image, set in onCreateView and used by every
	 * offset calculation in the page listener.
	 */
	private int item_width;
	/**
	 * Indicator x offset that the next drag animation starts from; reset to currentFragmentIndex *
	 * item_width on selection and on settling.
	 */
	private int beginPosition;//用于滑动开始时的起始位置
	/**
	 * Indicator x offset reached by the last animation, used as the start of the next selection or
	 * settle animation.
	 */
	private int endPosition; //用于滑动结束后的结束位置
    private int currentFragmentIndex ;
    /**
     * Set from SCROLL_STATE_SETTLING until the next drag starts; while set, onPageScrolled leaves
     * the indicator alone and onPageScrollStateChanged snaps it instead.
     */
    private boolean isEnd;
	private ViewPager mViewPager;
	private PagerAdapter mAdapter;
	private ViewPager pager;
	static boolean UsePager=true;
	private int mScreenWidth;	
	
	private NavigationBar mNavigationBar = null;
	private boolean mExiting = false;

	private List<SubUIController> mSubUIControllerList = new ArrayList<SubUIController>();
	
	private String[] subItemAlias;
	private int[] subItemIcons;
	  private ArrayList<Fragment> fragments;
	public PoliticsFragment(){
	}
	
	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  
	        Bundle savedInstanceState) {  
		
			final View view = inflater.inflate(R.layout.lovewenshan, container, false);
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		
			mScreenWidth = dm.widthPixels;//得到屏幕宽度		
			
			mHorizontalScrollView=(HorizontalScrollView)view.findViewById(R.id.hsv_view);
			mLinearLayout=(LinearLayout)view.findViewById(R.id.hsv_content);
			 mImageView = (ImageView)view.findViewById(R.id.img1);
			 // Adding 0.5 before the int cast rounds to the nearest pixel: 1080 gives exactly 270,
			 // while 1082 gives 270.5 + 0.5, which is 271.
			 item_width = (int) (mScreenWidth/ 4.0+0.5);
			 mImageView.getLayoutParams().width=item_width;
			 pager=(ViewPager)view.findViewById(R.id.pager);	
			 // This count sets the size of both loops, so labels, tags and page indexes all run
			 // from 0 to 3; the second loop reads txtArrayList.get(i) and needs one label per
			 // index.
			 int controllerCount=4;
	
				fragments = new ArrayList<Fragment>();
				ArrayList<String> txtArrayList= new ArrayList<String>();
				for(int i =0;i<controllerCount;i++){
					
					HeadLineFragment mHeadLineFrame = null;
					try{
					switch(i){
					case 0:
						txtArrayList.add("政务公开");
						break;
					case 1:
						txtArrayList.add("美食");
						break;
					case 2:
						txtArrayList.add("房产");
						break;
					case 3:
						txtArrayList.add("健康");
						break;
					}

					fragments.add(mHeadLineFrame);
					}catch(Exception e){	
	
					}

				}
			  this.getResources().getStringArray(R.array.subcontroller_array);
				
				 for(int i=0;i<controllerCount;i++)
				    {
				    	RelativeLayout layout=new RelativeLayout(getActivity());
				     	TextView  titletxt=new TextView(getActivity());
						titletxt.setText(txtArrayList.get(i));
						titletxt.setTextSize(15);
						titletxt.setTextColor(0xFF33B5E5);
						RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
						layout.addView(titletxt, layoutParam);//添加居中显示
						// Each tab is item_width wide and 30dp high, so four tabs together fill
						// roughly the screen width.
						mLinearLayout.addView(layout,item_width,Util.dp2px(getActivity(), 30));//添加布局
						layout.setOnClickListener(this);
						// onClick casts this tag back to Integer as the page index, so it must
						// stay an Integer equal to the tab's position.
						layout.setTag(new Integer(i));
				    } 
				 
				 // Uses the child fragment manager, so the pages are nested under this fragment's
				 // lifecycle rather than the activity's.
				 MyFragmentPagerAdapter fragmentPagerAdapter= new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
				 pager.setAdapter(fragmentPagerAdapter);
				 pager.setOnPageChangeListener(new MyOnPageChangeListener());
				Bundle args = getArguments();
				// If the Bundle exists but has no "subIndex" key, getInt returns 0 and the first
				// page is shown.
				if (args != null) {
					int subIndex = args.getInt("subIndex");
					    pager.setCurrentItem(subIndex);
				} else {
					pager.setCurrentItem(0);
				}
				
			return view;
	}

	/**
	 * Only valid after onCreateView has run, because pager is assigned there.
	 */
	public void setCurrentItem (int index)
	{
		pager.setCurrentItem(index);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		
		int index = pager.getCurrentItem();
		
		// This bound check keeps a stale pager index from reading past the end of the list.
		if(index<fragments.size()){
			fragments.get(index).onActivityResult(requestCode,resultCode,data);
		}
	}
	@Override
	public void onClick(View v) {
		pager.setCurrentItem((Integer)v.getTag());
	}	
	/***
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {

			 Animation animation = null;

				 // Moves the indicator from wherever dragging left it to the selected tab. For
				 // example, position 2 with item_width 270 ends at x = 540.
				 animation = new TranslateAnimation(endPosition, item_width*position,0, 0);
				 beginPosition = item_width*position;
			 currentFragmentIndex = position;
			 if(animation != null){
				 animation.setFillAfter(true);
				 animation.setDuration(0);
				 mImageView.startAnimation(animation);
				 // Scrolls the strip so the tab before the selected one sits at the left edge;
				 // with position 2 and width 270, the target is 270.
				 mHorizontalScrollView.smoothScrollTo((currentFragmentIndex-1)*item_width, 0);
			 }
		
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
			if(!isEnd){
				if(currentFragmentIndex==position){
					// The user is dragging toward the next page, so the offset fraction is added
					// to the current tab's x. With current 1, width 270 and offset 0.25, this
					// gives 270 + 67 = 337.
					endPosition = item_width*currentFragmentIndex+(int)(item_width * positionOffset);
				}
				if(currentFragmentIndex==position+1){
					// The user is dragging back: position is one less than current. With current
					// 1, offset 0.75 and width 270, this gives 270 - (int)(67.5) = 203.
					endPosition = item_width*currentFragmentIndex-(int)(item_width * (1-positionOffset));
				}
				Animation mAnimation = new TranslateAnimation(beginPosition,endPosition,0, 0);
				mAnimation.setFillAfter(true);
				// Zero duration with fillAfter makes the indicator jump to endPosition and stay
				// there. Copying endPosition into beginPosition makes the next scroll frame start
				// from this point.
				mAnimation.setDuration(0);
				mImageView.startAnimation(mAnimation);
				mHorizontalScrollView.invalidate();
				beginPosition = endPosition;
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if(state==ViewPager.SCROLL_STATE_DRAGGING){
				isEnd = false;
			}else if(state==ViewPager.SCROLL_STATE_SETTLING){
				isEnd = true;
				beginPosition = currentFragmentIndex*item_width;
				// This snap runs only when the pager settles on the page already recorded in
				// currentFragmentIndex. When settling on a different page, onPageSelected
				// repositions the indicator instead.
				if(pager.getCurrentItem()==currentFragmentIndex){
					mImageView.clearAnimation();
					Animation mAnimation = new TranslateAnimation(endPosition, currentFragmentIndex*item_width, 0, 0);
					mAnimation.setFillAfter(true);
					mAnimation.setDuration(1);
					mImageView.startAnimation(mAnimation);
					mHorizontalScrollView.invalidate();
					endPosition = currentFragmentIndex*item_width;
				}
			}
		}
	}
	/**
	 * Serves pages straight from the list passed to the two-argument constructor; getCount and
	 * getItem both depend on that list.
	 */
	private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        
		private FragmentManager fm;
		private ArrayList<Fragment> fragments;
        public MyFragmentPagerAdapter(FragmentManager fm) {
                super(fm);
                this.fm = fm;
        }
 
        @Override
        public Fragment getItem(int position) {
                return this.fragments.get(position);
        }
 
        @Override
        public int getCount() {
                return fragments.size();
        }
 
        public MyFragmentPagerAdapter(FragmentManager fm,
                        ArrayList<Fragment> fragments) {
                super(fm);
                this.fm = fm;
                this.fragments = fragments;
        }
        @Override
        public int getItemPosition(Object object) {
        	// Returning POSITION_NONE makes the pager drop and recreate every page whenever the
        	// adapter reports a data change.
        	return PagerAdapter.POSITION_NONE;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

}	
}
