/*
 * Shows one column of news as a pull-to-refresh list, and for column type 1 its header adds two
 * image sliders, a two-page icon grid and extra spliced rows. Each feed is fetched by an
 * AsyncTask. When USEDB is set, the task stores the JSON through the content resolver under the
 * same key it gives a loader, and the loader hands the stored JSON to a dbCallback
 * (ListViewAdapter, AdPageAdapter or ImagAdWareCall); otherwise the task parses the JSON itself
 * and applies it in onPostExecute. ImagAdWareCall and ListViewAdapter.update splice ads,
 * galleries, special topics and pinned rows into the one items list through the insert methods. A
 * scheduled executor ticks the top slider and hands each index to myHander, so the pager moves on
 * the main thread; onResume starts it and onPause, onStop and onSaveInstanceState stop it.
 */
package com.norrenia.axcms.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.adpter.GridItemAdapter;
import com.norrenia.axcms.adpter.MyViewPagerAdapter;
import com.norrenia.axcms.business.GradItemEntity;
import com.norrenia.axcms.business.Node;
import com.norrenia.axcms.business.NodeLoaderCb;
import com.norrenia.axcms.business.SocirtyNewsEntity;
import com.norrenia.axcms.business.json.AppApiImpl;
import com.norrenia.axcms.util.CustomeProgressDialog;
import com.norrenia.axcms.util.UtilHelp;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.StringReader;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Implements the two pull-to-refresh callbacks and the gesture listener. Of the gesture callbacks,
 * only onFling does anything; the others return false or are empty.
 */
@SuppressLint("NewApi")
public class HeadLineFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> , GestureDetector.OnGestureListener{
	/**
	 * Spacing unit for the gallery row: with a 1080 px screen each of the three thumbnails is
	 * (1080 - 60) / 3 = 340 px wide, with a 30 px right margin.
	 */
	private static final int ITEM_SAPCE = 10;
	/**
	 * Same value as Activity.RESULT_OK; onActivityResult only acts when resultCode equals it.
	 */
	public static final int RESULT_OK = -1;
	/**
	 * Kept as a float so that size / GRID_PAGE_SIZE is not integer division and Math.ceil can
	 * round up: 16 icons give 2.0 pages, and 17 would give 3.
	 */
	private static final  float GRID_PAGE_SIZE=8.0F;
	/**
	 * Rows per server page. RefreshUp divides the adapter count by it to pick the next page
	 * number.
	 */
	private static final  int PAGE_COUNT=20;
	/**
	 * Replaced in onCreate by the App setting. Every task reads it to choose between the
	 * store-then-loader path and the parse-in-task path.
	 */
	private boolean USEDB = true;
	private final String TAG = "HeadLineFragment";
	private boolean bUpdate;
	private PullToRefreshListView pullListview;
	private ListViewAdapter adapters;
	private ListView list;
	private String[] adAdressList;
	private RelativeLayout mSearchLayout;
	/**
	 * Index of the slide the next SCROLL_PAGER message shows. It is written by the executor thread
	 * in SlideShowTask and by the main thread in the handler and in
	 * AdPageChangeListener.onPageSelected, so an atomic is used.
	 */
	private AtomicInteger atomicInteger = new AtomicInteger(0);
	private List<View> pageViews;
	private ViewPager adViewPager;
	private ViewPager middleViewPager;
	private MyViewPagerAdapter myadapter;
	private LinearLayout pagerLayout;
	private LinearLayout middlePageLayout;
	private ViewPager viewPager;
	private ScheduledExecutorService scheduledExecutorService;
	private int currentItem = 0;
	private boolean isContinue = false;
	/**
	 * Gate for the slideshow. A manual drag on the top pager clears it and the return to idle sets
	 * it again; SlideShowTask skips its tick while it is false.
	 */
	private boolean isAutoPlay;
	private boolean scrollflag = false;
	/**
	 * True only while the finger is dragging the list. A fling or idle clears it, so onScroll
	 * reports direction only during a touch scroll.
	 */
	private boolean isScrollbean = false;
	/**
	 * First visible row seen at the last check. It is updated in onScroll when the list is taller
	 * than the screen, and it is separate from the scroll listener's own lastVisibleItemPosition,
	 * whose name differs only in case.
	 */
	private int lastVisibleItemposition = -1;
	private int mPosition;
	private AppApiImpl mApi;
	private int mCloumnType;
	private ImagAdWareCall mImagCallback;
	public  App mApp;
	private RelativeLayout mRelativeLayoutFail;
	private ImageButton mLoadRetryBtn;
	private LinearLayout mNativePointGroup;
	/**
	 * Becomes true when ad_select_index is not -1 in onCreateView. It decides whether
	 * ImageViewAsyncTask runs and how many rows RefreshUp takes off before computing a page.
	 */
	boolean m_bShowAdware = false;
	private int m_nInsertAdCount = 0;
	/**
	 * Slide data for the top and middle pagers. The page listeners read titles from them by page
	 * index, and they are saved under STATEText_LIST and STATEText_midel_LIST.
	 */
	private ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> commmandNewsAarry = null;
	private ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> midelNewsAarry = null;
	private DisplayMetrics dm;
	/**
	 * Message codes for myHander. Its callback tests only NETWORK_BUSY and SCROLL_PAGER; any other
	 * code, such as GET_ADWARE_ADRESSS, falls through and returns false.
	 */
	private final int NETWORK_BUSY=54;
	private final int SCROLL_PAGER=50;
	private final int GET_ADWARE_ADRESSS=82;
	private final int GET_GROUPS_ADRESSS=85;

	
	/**
	 * These values serve as loader ids in restartLoader. ImagAdWareCall.onFinished compares idx
	 * against the same values to tell which feed a payload belongs to.
	 */
	private static final int CLOUMN_GROUP_TOP_TYPE=60;
	private static final int CLOUMN_GROUP_TYPE=61;
	private static final int CLOUMN_SPECIAL_TYPE=62;
	private static final int CLOUMN_SPECIAL_TOP_TYPE=63;
	private static final int CLOUMN_STICKTOP_TYPE=64;
	private static final int CLOUMN_ADWARE_TYPE=71;
	//item type 
	private static final int TYPE_NEWS=0;
	/**
	 * The values 0 to 2 are feed types and 32 to 35 are row kinds spliced into the list.
	 * assembleNodes also writes 4, 5, 6, 8 and 24, which rowType draws as news rows but the click
	 * handler routes to their own screens.
	 */
	private static final int TYPE_VIDEO=1;
	private static final int TYPE_OUTFOOD=2;
	private static final int TYPE_ADWARE=32;
	private static final int TYPE_MULTPHOTOS=33;
	private static final int TYPE_SPECIALTOP=34;
	private static final int TYPE_STICKTOP=35;
	/**
	 * The view-type count for the list: 0, 1 and 2, plus 32 to 35 shifted to 3 to 6 by
	 * getItemViewType, makes seven distinct types.
	 */
	private static final int TYPE_COUNT=7;


	private final int VIEW_PAGER_SIZE = 5;

	/**
	 * Bundle keys for the fragment-level lists. They differ from the adapters' own keys, so both
	 * can be saved in one Bundle.
	 */
	private final String STATEText_LIST = "ImagesTextArrayr.mlist";
	private final String STATEText_midel_LIST = "MidelTextArrayr.mlist";

	private final String STATEText_Adware_LIST = "AdwareTextArrayr.mlist";
	private final String STATEText_Group_LIST = "GroupTextArrayr.mlist";
	private final String STATEText_Special_LIST = "SpecialTextArrayr.mlist";
	private final String STATEText_Sticktop_LIST = "SticktopTextArrayr.mlist";

    private ImageLoader imgLoader;

	/**
	 * Set in onAttach from the host activity. The list's scroll listener calls
	 * onScrollChange(true) when the first visible row moves down the list during a drag, and
	 * onScrollChange(false) when it moves back.
	 */
	OnFragmentScrollListener iFragmenglister;

	/**
	 * One GridView per page of eight icons. initPageView builds it and MyViewPagerAdapter pages
	 * through it.
	 */
	private ArrayList<GridView> mGridarray;
	
	/**
	 * True only for column type 1. It gates creation of both pagers, their loading tasks, the
	 * slideshow and the visibility of the slider block in the header.
	 */
	private boolean mBshowViewPager;
	Activity activity;
	
	private GridView mGridView;
    
	/**
	 * Rebuilds the pinned rows at the head of the list from mStickTopslist and returns true if any
	 * row was inserted, so the caller knows to call notifyDataSetChanged. It first strips the old
	 * pinned rows so that repeated calls do not stack duplicates.
	 */
	public boolean insertSticTop(){
			if(adapters != null){
				// Up to three passes, each looking at row 0 and removing it if it is a gallery,
				// special-topic or pinned row. This removes a leading run of at most three such
				// rows; an ordinary first row stops any further removal, because row 0 then never
				// changes.
				for(int i=0;i < 3;i++){
					if(i < adapters.getCount()){
						// Always row 0, not row i: each removal shifts the next candidate to index
						// 0. The bound i < getCount() is re-read after every removal.
						SocirtyNewsEntity.SocirtyNewsChannel ch=(SocirtyNewsEntity.SocirtyNewsChannel)adapters.getItem(0);
						if(ch.typeId == TYPE_MULTPHOTOS || ch.typeId == TYPE_SPECIALTOP
								            || ch.typeId == TYPE_STICKTOP){
							adapters.remove(0);
						}
					}
				}
			}

			// Set when at least one entry is placed, and returned to the caller.
			boolean bflage=false;
			if(mStickTopslist!= null && !mStickTopslist.isEmpty()){
				// The entries are kept in the order they arrived. They are sorted into head order
				// first (gallery, special topic, pinned news), so that each one goes in after the
				// pinned rows meant to precede it, never after an ordinary row.
				final List<String> headOrder = Arrays.asList("app_gallery", "special_topic", "news");
				Collections.sort(mStickTopslist, new Comparator<SocirtyNewsEntity.SocirtyNewsChannel>() {
					@Override
					public int compare(SocirtyNewsEntity.SocirtyNewsChannel a, SocirtyNewsEntity.SocirtyNewsChannel b) {
						return headOrder.indexOf(a.newsContent) - headOrder.indexOf(b.newsContent);
					}
				});
				// Declared outside the loop, so an entry whose newsContent matches none of the
				// three kinds is placed at the index left by the entry before it, or at 0 for the
				// first.
				int position=0;
				for(int j=0; j<mStickTopslist.size();j++){
					SocirtyNewsEntity.SocirtyNewsChannel ch=mStickTopslist.get(j);
					if(ch.newsContent.equals("app_gallery")){
						position=0;
					}
					// A special topic goes first. The exception is when a gallery is there too;
					// then it follows the gallery at index 1.
					if(ch.newsContent.equals("special_topic")){
						// Worked positions: special topic alone goes to 0; with one other entry it
						// goes to 1 if that entry is a gallery, otherwise to 0; with three or more
						// entries it goes to 1, after the gallery.
						if(mStickTopslist.size() == 1){
							position=0;
						}else if(mStickTopslist.size()  == 2){
							int jIndex=0;
							if(j == 0){
								jIndex=1;
							}
							SocirtyNewsEntity.SocirtyNewsChannel chs=mStickTopslist.get(jIndex);
							if(chs.newsContent.equals("app_gallery")){
								position=1;
							}else{
								position=0;
							}
						}else{
							position=1;
						}
					}

					// Pinned news goes last among the head rows: index 0 alone, 1 with one other
					// entry and 2 with both others. With gallery plus news the head reads gallery,
					// news; with all three it reads gallery, special, news.
					if(ch.newsContent.equals("news")){
						if(mStickTopslist.size() == 1){
							position=0;
						}else if(mStickTopslist.size()  == 2){
								position=1;
						}else{			
							position=2;
							
						}
					}
					
					// position starts at 0 and is only ever set to 0, 1 or 2 above, so every entry
					// reaches addItemByIndex, which clamps the index to the list size.
					if(position != -1){
						adapters.addItemByIndex(ch, position);
						bflage=true;
					}
				}
			}

	
			return bflage;
	}
	
	/**
	 * The column type stored here is read in onCreateView. It picks columns of mColumnUrls by
	 * columnType - 1, so it must be at least 1. Types 1, 20 and 39 also match the category filters
	 * in the gallery and special-topic parsers.
	 */
	public static HeadLineFragment newInstance(int columnType) {
		Bundle args = new Bundle();
		args.putInt("columntype", columnType);
		HeadLineFragment fragment = new HeadLineFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity) {
		// getLocalClassName gives the class name relative to the application package. Only the two
		// exact names below get a scroll listener; any other host leaves it null, and the scroll
		// code checks for null before each call.
		String calssName= activity.getLocalClassName();
		iFragmenglister=null;
		if(calssName.equals("ui.ColumnsActivity")){
			iFragmenglister = ((ColumnsActivity)activity).iFragmegSCoolLister;
		}else if(calssName.equals("ui.GroupActivity")){
			iFragmenglister = ((GroupActivity)activity).iFragmegSCoolLister;
		}
        super.onAttach(activity);
    }

	@SuppressWarnings("deprecation")
	@Override
	public void onDestroy() {
		super.onDestroy();

	}
	/**
	 * The slideshow is stopped whenever the fragment leaves the foreground; onResume starts a
	 * fresh executor.
	 */
	@Override
	public void onStop() {
		super.onStop();
		stopPlay();
	}

	@Override
	public void onPause() {
		super.onPause();
		stopPlay();

	}

	ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> mAdwarelist = null;
	ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> mGroupslist = null;

	ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> mSpeclaTopslist = null;
	ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> mStickTopslist = null;


	/**
	 * Reached only from onResume when mBshowViewPager is set, so adViewPager already exists when
	 * SlideShowTask first synchronizes on it.
	 */
	private void startPlay() {

		// Each start shuts down the earlier executor and creates a new single-thread one. The
		// first tick comes after 1 s, then 4 s after each tick ends.
		stopPlay();
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleWithFixedDelay(new SlideShowTask(),1,4,TimeUnit.SECONDS);
	}
	/**
	 * Clearing the field makes a second call do nothing, and lets startPlay tell that no executor
	 * is live.
	 */
	private void stopPlay(){
		if(scheduledExecutorService != null){
			// shutdown lets a tick already running finish but schedules no further ones, so one
			// more SCROLL_PAGER message may still arrive after this call.
			scheduledExecutorService.shutdown();
			scheduledExecutorService = null;	
		}
	}


	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * Shows a toast when the vertical travel between the two events exceeds 100 px and the
	 * horizontal speed exceeds 200 px/s. Any exception is printed, and false is always returned,
	 * so the gesture is never consumed here.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
                           float velocityX, float velocityY) {
		try {
			float xDistance = e2.getX() - e1.getX();
			float yDistance = e2.getY() - e1.getY();

			float FLING_MIN_DISTANCE = Util.dp2px(getActivity(),35);
			float FLING_MIN_VELOCITY = Util.dp2px(getActivity(),35);

			// Example: down at y = 300, up at y = 450 with velocityX = 250 gives 150 > 100 and 250
			// > 200, so "Fling down" is shown; reversing the y values gives "Fling up".
			if ((e2.getY() - e1.getY() > 100) && (Math.abs(velocityX) > 200)) {		
				Log.i("MyGesture", "Fling down");
				Toast.makeText(getActivity(), "Fling down", Toast.LENGTH_SHORT).show();
			} else if ((e1.getY() - e2.getY() > 100) && (Math.abs(velocityX) > 200)) {
				Log.i("MyGesture", "Fling up");
				Toast.makeText(getActivity(), "Fling up", Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Runs before onCreateView and prepares what the view code reads: the USEDB mode, the screen
	 * size, the column URL table and the ad URL list.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once per fragment creation; the tasks read the field afterwards, so a change in the
		// App setting applies from the next creation onward.
		USEDB = App.getInstance().IsUseDb();
		mbInitViewPager = false;
		dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);		
		mScreenWidth = dm.widthPixels;
		

		// 16:9 height from the width in integer math: 1080 * 9 / 16 = 607 (607.5 truncated).
		mScreenHeight = mScreenWidth * 9 / 16;
		String[] app_item_array = getResources().getStringArray(
				R.array.menuapp_item_array);
		// Row 0 of the result holds list-feed URLs and row 1 holds recommend-slider URLs, each
		// indexed by column type - 1.
		mColumnUrls = getTwoDimensionalArray(app_item_array);
		adAdressList = getResources().getStringArray(R.array.app_adware_array);
	}

	private String[][] mColumnUrls;
	private RelativeLayout mNativeGradlayout;
	RelativeLayout mMaingridLayout;
	
	/**
	 * Turns comma-separated strings into a rectangular table, one row per input string. The width
	 * is taken from the first string's comma count.
	 */
	private String[][] getTwoDimensionalArray(String[] strToSplit) {
		String[][] result = null;
		for (int i = 0; i < strToSplit.length; i++) {
			String[] temp = strToSplit[i].split(",");
			// The table is allocated once, on the first row. A later row with more parts than the
			// first throws ArrayIndexOutOfBoundsException, and one with fewer leaves trailing
			// nulls. String.split also drops trailing empty parts, so "a,b," counts as two.
			if (result == null) {
				result = (String[][]) Array.newInstance(String.class, new int[] {
						strToSplit.length, temp.length });
			}
			for (int j = 0; j < temp.length; j++) {
				result[i][j] = temp[j];
			}
		}
		// Null when the input array is empty. Example: {"a,b,c", "d,e,f"} gives a 2 x 3 table with
		// result[1][0] = "d".
		return result;
	}

	private boolean mbInitViewPager;
	private int mScreenWidth;
	private int mScreenHeight;
	/**
	 * The two page dots under the icon grid, one per grid page; NaticePageChangeListener indexes
	 * them by page number.
	 */
	private  ImageView[] mNativeImgaes=new ImageView[2];
	/**
	 * Builds the list, its header (search bar, sliders, icon grid) and the listeners. It restores
	 * any saved lists before the adapter is attached, so that onResume can see whether a fetch is
	 * needed.
	 */
	@SuppressWarnings("unused")
	@SuppressLint("CutPasteId")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View view = null;
		
		// Resetting these on each view build makes a recreated view start its slideshow from the
		// first slide, with autoplay on.
		mPosition = 0;
		isAutoPlay= true;

		 Bundle args = getArguments();
			if (args != null) {
				// Only column type 1 turns on the sliders and sets ad_select_index to 0. For other
				// types ad_select_index keeps its current value, which starts at -1, so ads stay
				// off unless it was set before.
				mCloumnType = args.getInt("columntype");
				mBshowViewPager=(mCloumnType == 1);
				if(mCloumnType  == 1) ad_select_index=0;
				if(ad_select_index != -1){
					m_bShowAdware=true;
				}
			}
			
			view = inflater.inflate(R.layout.news, container, false);
		   	mRelativeLayoutFail = (RelativeLayout) view.findViewById(R.id.load_fail_layout);
		   	mLoadRetryBtn = (ImageButton)view.findViewById(R.id.reload_btn);
			// Retry clears the adapter's loaded flag and calls onResume directly, which sees the
			// flag cleared and starts the list and side-feed tasks again.
			mLoadRetryBtn.setOnClickListener(new View.OnClickListener() {						
				@Override
				public void onClick(View v) {
					
					adapters.SetInitStatus(false);
					onResume();
				}
			});
			// Fresh empty lists on each view build. The restore block below replaces each one only
			// while it is still empty and the Bundle holds a saved list.
			mAdwarelist = new ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>();
			mGroupslist = new ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>();
			mSpeclaTopslist = new ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>();
			mStickTopslist= new ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>();

			commmandNewsAarry = new ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>();
			midelNewsAarry = new ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>();
			pullListview = (PullToRefreshListView) view.findViewById(R.id.news_scroll_layout);
			pullListview.setOnRefreshListener(this);
			// BOTH enables pull-down (reload page 0) and pull-up (next page); the two callbacks
			// tell them apart.
			pullListview.setMode(PullToRefreshBase.Mode.BOTH);
			list = pullListview.getRefreshableView();
			View imgNewSlider = LayoutInflater.from(getActivity()).inflate(R.layout.news_list_header, null);
			// The header is part of the ListView, so its views are looked up through list and it
			// takes list position 0; the click listener relies on the row tag, not the position,
			// to find the item.
			list.addHeaderView(imgNewSlider);

			list.setDivider(new ColorDrawable(getResources().getColor(R.color.list_splide_line_backgroud)));
			list.setDividerHeight(1);
			// These header blocks are shown or hidden per column type: the grid only for type 1,
			// and the slider frame is hidden for every other type.
			mMaingridLayout = (RelativeLayout) list.findViewById(R.id.main_page_grra_layout);
			mSliderImagLayout= (FrameLayout) list.findViewById(R.id.impnews_page_big_pic);
			mNativeGradlayout = (RelativeLayout) list.findViewById(R.id.gmain_notive_gradview_layout);
			if(mBshowViewPager == false){
				mSliderImagLayout.setVisibility(View.GONE);
			}
			pagerLayout = (LinearLayout) list.findViewById(R.id.impnews_page_group);
			// The top pager's container gets the same 16:9 height as mScreenHeight, for example
			// 607 px on a 1080 px screen.
			int height =mScreenWidth * 9 / 16;	
	        if (pagerLayout != null) {
	            android.view.ViewGroup.LayoutParams lp = pagerLayout.getLayoutParams();
	            lp.height = height;
	            pagerLayout.setLayoutParams(lp);
	        }          
			middlePageLayout = (LinearLayout) list.findViewById(R.id.imad_page_group);
			mSearchLayout = (RelativeLayout) list.findViewById(R.id.sercha_layout);
			TextView serachBtn=(TextView)list.findViewById(R.id.edit_search);
			serachBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent intent=new Intent();
					intent.setClass(getActivity(), NewsSearchview.class);
					startActivity(intent);

				}
			});


			// One shared callback for all side feeds (ads, galleries, special topics, pinned
			// rows); each task's loader passes it the JSON together with the loader id.
			mImagCallback = new ImagAdWareCall(getActivity());
			mPointGroup = (LinearLayout) list.findViewById(R.id.impnews_page_location);
			mMidelPointGroup = (LinearLayout) list.findViewById(R.id.ipad_page_location);
			mNativePointGroup=(LinearLayout) list.findViewById(R.id.navigation_loaction_group);		
			mNativeImgaes[0]=(ImageView)list.findViewById(R.id.first_location);
			mNativeImgaes[1]=(ImageView)list.findViewById(R.id.second_location);			
			mtxtCommandTitle = (TextView) list.findViewById(R.id.commandTitle);
			mtxtMidelTitle = (TextView) list.findViewById(R.id.adcommandTitle);

		mApi = (AppApiImpl) App.getInstance().getApi();
		adapters = new ListViewAdapter(getActivity());
		// The pager adapters exist only when sliders are shown, which is why the save and restore
		// code checks them for null.
		if (mBshowViewPager) {
			initViewPager();
			if (savedInstanceState != null) {
				adapter.init(savedInstanceState);
				midAdapter.init(savedInstanceState);
			}

		}

		// Restoring into ListViewAdapter sets bInit when a saved list exists, which stops onResume
		// from fetching page 0 again.
		if (savedInstanceState != null) {
			this.adapters.init(savedInstanceState);


			// Each list was just created empty, so every check passes and the saved copy is taken
			// whenever the Bundle has one; a missing key leaves the empty list.
			if (this.commmandNewsAarry.isEmpty()) {
				ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> temp = savedInstanceState
						.getParcelableArrayList(STATEText_LIST);
				if (temp != null)
					this.commmandNewsAarry = temp;
			}

			if(this.midelNewsAarry.isEmpty()){
				ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> temp =savedInstanceState.getParcelableArrayList( STATEText_midel_LIST);
				if(temp != null ) this.midelNewsAarry = temp;
			}

			if(this.mAdwarelist.isEmpty()){
				ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> temp =savedInstanceState.getParcelableArrayList( STATEText_Adware_LIST);
				if(temp != null ) this.mAdwarelist = temp;
			}

			if(this.mGroupslist.isEmpty()){
				ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> temp =savedInstanceState.getParcelableArrayList( STATEText_Group_LIST);
				if(temp != null ) this.mGroupslist = temp;
			}

			if(this.mSpeclaTopslist.isEmpty()){
				ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> temp =savedInstanceState.getParcelableArrayList( STATEText_Special_LIST);
				if(temp != null ) this.mSpeclaTopslist = temp;
			}

			if(this.mStickTopslist.isEmpty()){
				ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> temp =savedInstanceState.getParcelableArrayList( STATEText_Sticktop_LIST);
				if(temp  != null ) this.mStickTopslist = temp;
			}
		}
		// The header is added before setAdapter, as older ListView versions require.
		list.setAdapter(this.adapters);
		// Opens a detail screen for the tapped row. The row's typeId picks the activity and is
		// also the request code, which is how onActivityResult knows the result came from a news
		// detail screen (code 0).
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
		 		// Rows without a ViewHolder tag, such as the header, return null here and the tap
		 		// is ignored.
		 		ViewHolder vmHolder = (ViewHolder) view.getTag();
				if (vmHolder != null) {
					bundle.putInt("pos",vmHolder.pos);
					bundle.putInt("index", (int)vmHolder.item.id);
					bundle.putInt("cloumnType", mCloumnType);
					bundle.putInt("commenNumber",vmHolder.item.commengNumber);

					// Pinned rows and ads open the same detail screen as news; galleries also get
					// the title and the "&"-joined thumbnail list.
					int typeId=vmHolder.item.typeId;
					if(typeId == TYPE_NEWS || typeId == TYPE_ADWARE || typeId == TYPE_STICKTOP){
						intent.setClass(view.getContext(), NewsDetailVideoActivity.class);
					}else if(typeId == TYPE_MULTPHOTOS){
						bundle.putString("title",vmHolder.item.newsTitle);
						bundle.putString("thumbs",vmHolder.item.athumbils);
						intent.setClass(view.getContext(), ImageGroupsActivity.class);
					}else if(typeId ==TYPE_SPECIALTOP){
						intent.setClass(view.getContext(), NewsDetailSpecialTopActivity.class);
					}else if(typeId == TYPE_VIDEO){
						intent.setClass(view.getContext(), DemandVideoActivity.class);
					}else if(typeId == 4){
						intent.setClass(view.getContext(), PosterDetail.class);
					}else if(typeId == 24){
						intent.setClass(view.getContext(), OfficerDetail.class);
					}else if(typeId == 6 || typeId == 2){
						intent.setClass(view.getContext(), FoodDetail.class);
					}else if(typeId == 8){
						intent.setClass(view.getContext(), Sales.class);
					}else if(typeId == 5){
						intent.setClass(view.getContext(), GroupActivity.class);
						intent.putExtra("postion", 34);
						intent.putExtra("title",vmHolder.item.newsTitle );
						intent.putExtra("url", vmHolder.item.newsContent);
					}else{
						intent.setClass(view.getContext(), LivelihoodNewsVideo.class);
					}					
					// Greys the title right away, using the colour getView applies to rows App
					// reports as read.
					if(vmHolder.titleTextView != null) vmHolder.titleTextView.setTextColor(Color.parseColor("#ff8b8b8b"));
					isContinue = false;
					intent.putExtras(bundle);

                    // For fragments which are embedded fragment
					if(HeadLineFragment.this.getRootFragment() != null ){
						// When nested, the request goes through the outermost fragment; otherwise
						// this fragment starts the activity itself.
						HeadLineFragment.this.getRootFragment().startActivityForResult(
								intent, typeId);				
					}else{
						HeadLineFragment.this.startActivityForResult(intent, typeId);
					}	
				}
			}

		});
		
		// Tracks list scrolling for two jobs: reporting scroll direction to the host during drags,
		// and keeping lastVisibleItemposition current.
		pullListview.setOnScrollListener(new AbsListView.OnScrollListener() {

			private int mListViewFirstItem=0;
			// Held by the listener, separate from the fragment's lastVisibleItemposition; it
			// starts at 0 and holds the first visible row at the last direction report.
			private int lastVisibleItemPosition;
			private int mScreenY=0;
			boolean mIsScrollToUp=false;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {		
				// 当不滚动时		
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					isScrollbean=false;		
					int lastVisiblePosition = pullListview.getRefreshableView().getLastVisiblePosition();
					if (lastVisiblePosition == pullListview.getRefreshableView().getCount() - 1) {
						// 判断是否到底和上次是否同一个位置
						scrollCount++;
						// scrollCount goes up on each idle stop at the last row. It is reset to 0
						// only when the last row is unchanged from the stored value and the count
						// has passed 4, so the fifth idle stop at the same bottom resets it.
						if (lastVisibleItemposition != lastVisiblePosition) {
							lastVisibleItemposition = lastVisiblePosition;
						} else if (scrollCount > 4) {		
							scrollCount = 0;
						}
					}	
					int firstVisibleItem = pullListview.getRefreshableView().getFirstVisiblePosition();
					if(firstVisibleItem == 0)
					{
					}				
					break;
					// 当滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					// A touch scroll enables direction reports and a fling turns them off, so only
					// finger-driven movement reaches the host listener.
					isScrollbean=true;					
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					isScrollbean=false;
					break;
				default:
					break;
				}
			}

			 @Override
			 public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {	
		

					// Example: the first visible row goes from 3 to 5 during a drag, so
					// onScrollChange(true) is sent and 5 is stored; going back to 2 sends false.
					if(isScrollbean){
						 if(firstVisibleItem > lastVisibleItemPosition){
							 if(iFragmenglister != null) iFragmenglister.onScrollChange(true);
						 }
						 if(firstVisibleItem < lastVisibleItemPosition){
							 if(iFragmenglister != null) iFragmenglister.onScrollChange(false);
						 }
						 // An unchanged first row returns at once, skipping the flag and
						 // bottom-gap checks below for that callback.
						 if(firstVisibleItem == lastVisibleItemPosition){
							 return;
						 }
						 lastVisibleItemPosition = firstVisibleItem;
					}
				
				// The header is taller with sliders, so the visible-row counts at which scrollflag
				// is cleared differ between the two layouts.
				if(mBshowViewPager)
				{
					if(firstVisibleItem == 1 && visibleItemCount==5){
						scrollflag=false;
					}
					
					if(firstVisibleItem == 0 && visibleItemCount==6)
					{
                        if (scrollflag) {
                        }
					}
				}else
				{
					if(firstVisibleItem == 1 && visibleItemCount==7){
						scrollflag=false;
					}
					
					if(firstVisibleItem == 0 && visibleItemCount==9)
					{
                        if (scrollflag) {
                        }
					}
				}
			
				 if(isScrollbean){ //专门处理listView底部的空白
					 if(UtilHelp.getScreenViewBottomHeight(pullListview.getRefreshableView()) >=  UtilHelp.getScreenHeight(getActivity())){
						 if(firstVisibleItem > lastVisibleItemposition || firstVisibleItem < lastVisibleItemposition){ //firstVisibleItem表示第一个可见的item位置 lastVisibleItemposition代表上次第一个可见的item位置
							 lastVisibleItemposition= firstVisibleItem;// firstVisibleItem 变化后我们让lastVisibleItemposition跟着变化
						 }
					 }
				 }
			}


		});

		// The icon grid is set up only for column type 1, after initPageView has filled mGridarray
		// with one GridView per page.
		if(mCloumnType == 1)
		{
			mMaingridLayout.setVisibility(View.VISIBLE);
			initPageView();	
			viewPager=(ViewPager)list.findViewById(R.id.myviewpager);
			myadapter=new MyViewPagerAdapter(getActivity(), mGridarray);
			viewPager.setAdapter(myadapter);
			viewPager.setCurrentItem(0);
			viewPager.setOnPageChangeListener(new NaticePageChangeListener());
		}

		return view;
	}

	/**
	 * Walks up getParentFragment to the outermost fragment. It returns null when this fragment is
	 * not nested, which sends the click handler to its own startActivityForResult.
	 */
	private Fragment getRootFragment() {
		Fragment fragment = this.getParentFragment();
		if(fragment == null){
			return null;
		}		
		// Stops at the first ancestor whose parent is null, so for a chain A > B > this it returns
		// A.
		while(fragment.getParentFragment() != null){
			fragment = fragment.getParentFragment();
		}
		
		return fragment;	
	}

	/**
	 * Updates a row's comment count when a news detail screen returns. Only RESULT_OK is handled;
	 * any other result code does nothing, not even the super call.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle bundle;
		switch (resultCode) {
			// requestCode is the clicked row's typeId, so only TYPE_NEWS rows (0) take this
			// branch.
			case RESULT_OK:			
				switch (requestCode)
				{
					// "cid" is read from the intent and "pos" from its extras, and both must be
					// present; pos is the adapter index set by getView, which updateCommendNumer
					// uses directly.
					case 0:
						bundle = data.getExtras();
					if (bundle != null) {
						int num = data.getIntExtra("cid", 0);	
						int nPos = bundle.getInt("pos");	
						adapters.updateCommendNumer(nPos, num);				
					}
					break;
				}
				// super is called only on the RESULT_OK path.
				super.onActivityResult(requestCode, resultCode, data);
				break;	
			default:
				break;
		}
	}

	/**
	 * Saves every list so a recreated fragment can skip its fetches. The adapters write only once
	 * they are loaded, so an unloaded list is fetched again on resume.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);	
		// The slideshow is stopped here as well as in onPause, since state can be saved while the
		// pager is still ticking.
		if(mBshowViewPager ){
			stopPlay();
		}

		
		// The two pager adapters write under "PagerAdapter.mlist" plus their type (0 or 1), so
		// their keys do not collide with each other or with the list adapter's key.
		if (adapters != null) {
			adapters.saveInstanceState(outState);
		}
		if(adapter != null){
			adapter.saveInstanceState(outState);	
		}
		if(midAdapter != null){
			midAdapter.saveInstanceState(outState);
		}
		if (this.commmandNewsAarry != null) {
			outState.putParcelableArrayList(STATEText_LIST,this.commmandNewsAarry);
		}
		
		if( this.midelNewsAarry != null){
			outState.putParcelableArrayList(STATEText_midel_LIST, this.midelNewsAarry);
		}

		if(mAdwarelist != null){
			outState.putParcelableArrayList(STATEText_Adware_LIST, this.mAdwarelist);
		}

		if(mGroupslist != null){
			outState.putParcelableArrayList(STATEText_Group_LIST, this.mGroupslist);
		}

		if(this.mSpeclaTopslist != null){
			outState.putParcelableArrayList(STATEText_Special_LIST, this.mSpeclaTopslist);
		}
		
		if(this.mStickTopslist != null){
			outState.putParcelableArrayList(STATEText_Sticktop_LIST, this.mStickTopslist);
		}
			
	}
	
	/**
	 * Starts the fetches that have not yet produced data, then restarts the slideshow. Each data
	 * task is gated by its adapter's loaded flag, so a resume after a restore fetches nothing.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		//list
		isContinue = true;
		// The list's loaded flag gates the list task and all side feeds together; the retry button
		// and the busy dialog clear it to force this path.
		if (this.adapters != null && this.adapters.isInited() == false) {
			  
			// Page 0, replace mode, with a progress dialog unless USEDB is set, in which case the
			// task constructor turns the dialog off.
			new SyncSocirtyNesTask(0, true,false,true).execute();
			if(this.m_bShowAdware){
				new ImageViewAsyncTask(ad_select_index, myHander).execute();
			}
			
			// Galleries, special topics (normal and top) and the pinned news exist only for column
			// type 1, and each goes to ImagAdWareCall under its own loader id.
			if(this.mCloumnType == 1)
			{
				new Loadhtml(CLOUMN_GROUP_TYPE).execute();
				new Loadhtml(CLOUMN_GROUP_TOP_TYPE).execute();
				new SpecialTopAsyncTask(CLOUMN_SPECIAL_TYPE).execute();
				new SpecialTopAsyncTask(CLOUMN_SPECIAL_TOP_TYPE).execute();
				new StickTopAsyncTask(myHander).execute();
			}
		}

		//page Slider
		if (this.adapter != null && this.mBshowViewPager) {

			// The top slider's flag gates both slider tasks, so the middle slider is fetched only
			// together with the top one.
			if (this.adapter.isInited() == false) {
				new SyncRecommendNesTask().execute();
				new SyncMidelSliderTask().execute();
			}
		}
		
		// startPlay first shuts any earlier executor, so repeated resumes leave a single ticker.
		if(this.mBshowViewPager){
			startPlay();
		}
	}

	/**
	 * Reloads page 0 in replace mode with no dialog, and refetches the same side feeds as the
	 * first load.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		Log.d("ScocityNewsApi", "onPullDownToRefresh");
		ILoadingLayout startLayout = pullListview.getLoadingLayoutProxy(
				true,false);
		startLayout.setLoadingDrawable(getActivity().getResources().getDrawable(
				R.drawable.my_load));
		// Clearing the last requested page lets a later pull-up ask for the next page again,
		// instead of stopping at "already at bottom".
		prePageIndex = -1;
		// Replace mode: ListViewAdapter.update treats a page whose first id matches the current
		// first row as unchanged and skips redrawing.
		new SyncSocirtyNesTask(0, true, false,false).execute();
		if(this.m_bShowAdware){
			new ImageViewAsyncTask(ad_select_index, myHander).execute();
		}
		
		if(this.mCloumnType == 1)
		{
			new Loadhtml(CLOUMN_GROUP_TYPE).execute();
			new Loadhtml(CLOUMN_GROUP_TOP_TYPE).execute();
			new SpecialTopAsyncTask(CLOUMN_SPECIAL_TYPE).execute();
			new SpecialTopAsyncTask(CLOUMN_SPECIAL_TOP_TYPE).execute();
			new StickTopAsyncTask(myHander).execute();
		}
	}

	/**
	 * Loads the next page; RefreshUp works out which one from the current row count.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		Log.d("onPullUpToRefresh", "onPullUpToRefresh");
		ILoadingLayout endLayout = pullListview.getLoadingLayoutProxy(
				false, true);
		endLayout.setLoadingDrawable(getActivity().getResources().getDrawable(
				R.drawable.my_load));
		RefreshUp();
	}
	/**
	 * Builds the icon grid pages for column type 1. Each GridView gets the whole icon list and its
	 * own page index i, with four icons per row.
	 */
	public void initPageView(){
		
		List<GradItemEntity> mListData=new ArrayList<GradItemEntity>();	
		mListData.add(new GradItemEntity("直播", R.drawable.live_icon, 2));
		mListData.add(new GradItemEntity("点播", R.drawable.bunch_icon, 3));								
		mListData.add(new GradItemEntity("招聘求职", R.drawable.findjob_icon, 4));				
		mListData.add(new GradItemEntity("活动", R.drawable.activity_icon, 5));
		mListData.add(new GradItemEntity("美食", R.drawable.food_icon, 6));
		mListData.add(new GradItemEntity("外卖", R.drawable.takeout_icon, 7));		
		mListData.add(new GradItemEntity("跳蚤市场", R.drawable.market_icon, 8));		
		mListData.add(new GradItemEntity("爆料", R.drawable.disculre_hot, 9));
		mListData.add(new GradItemEntity("公交", R.drawable.buiness_icon,10));
		mListData.add(new GradItemEntity("市政公告", R.drawable.municipal_announcent, 11));		
		mListData.add(new GradItemEntity("政务", R.drawable.govement_affaire, 12));
		mListData.add(new GradItemEntity("掌上博物馆", R.drawable.handmueum_icon, 13));
		mListData.add(new GradItemEntity("挂号", R.drawable.registration_icon, 14));
		mListData.add(new GradItemEntity("爱心行动", R.drawable.loveaction_icon, 15));
		mListData.add(new GradItemEntity("交通违章", R.drawable.traffic_violation, 16));
		mListData.add(new GradItemEntity("口袋图书馆", R.drawable.pocket_museum, 17));
		// 16 icons / 8.0 = 2.0 pages. The dots in mNativeImgaes cover exactly two pages, so
		// NaticePageChangeListener indexes them only within that range.
		int PageCount = (int) Math.ceil(mListData.size() / GRID_PAGE_SIZE);		
		mGridarray=new ArrayList<GridView>();
		for (int i = 0; i < PageCount; i++) {	
				GridView appPage = new GridView(getActivity());
				appPage.setHorizontalScrollBarEnabled(false);
				appPage.setVerticalScrollBarEnabled(false);
				// Every page shares the same list, and GridItemAdapter receives the page index i
				// alongside it.
				appPage.setAdapter(new GridItemAdapter(getActivity(), mListData, i));
				appPage.setNumColumns(4);		
				mGridarray.add(appPage);						
		}
	}


	/**
	 * Works out the next page from the current row count. One row is taken off first, or two when
	 * ads are shown; PAGE_COUNT is 20 rows per page. With 42 rows and ads, 40 / 20 = 2, so page 3
	 * is requested. When the result equals the page last requested, nothing is fetched, the
	 * toast says the bottom is reached and the footer stops. A pull-down, or a page that failed to
	 * load, resets prePageIndex to -1.
	 */
	public void RefreshUp(){
			long nBaseId =adapters.getMinId();
			if (adapters != null) {		
				// getCount includes the spliced ad, gallery, special and pinned rows as well as
				// fetched rows, and all of them go into the page estimate.
				int nCount = adapters.getCount();
				if(m_bShowAdware){
					nCount = nCount-2;
				}else{
					nCount-=1;
				}
				int curPage= nCount/PAGE_COUNT;
				if(prePageIndex == curPage){
					Toast.makeText(getActivity(), "已经到底了!!!", Toast.LENGTH_SHORT).show();
					pullListview.onRefreshComplete();
				}else{
					new SyncSocirtyNesTask(curPage +1, true, true,false).execute();	
					prePageIndex = curPage;
				}
			}
	}

	/**
	 * Last page asked for by a pull-up; -1 means none yet, or reset by a pull-down or a failed
	 * fetch.
	 */
	int prePageIndex=-1;
    /**
     * Counts idle stops at the last row; see the scroll listener.
     */
    int scrollCount=0;

	
	 /**
	  * Splices a special-topic row after every fifth news or video row, taking the topics in order
	  * and stopping once each has been used; it returns true if any row was added or rewritten.
	  */
	 boolean insertSpecial(){
		int SP_SAPCE=5;
		int k=1;
		boolean bflage=false;
		// Needs more than three rows and at least one topic.
		if(adapters.getCount() <= 3 || mSpeclaTopslist.size() <= 0) return bflage;
		int count=0;
		// The bound is re-read each pass, so rows inserted during the loop extend it; j stops one
		// short of the end because each check reads row j + 1.
		for (int j = 0; j < adapters.getCount() - 1; j++) {
			SocirtyNewsEntity.SocirtyNewsChannel item = (SocirtyNewsEntity.SocirtyNewsChannel)adapters.getItem(j);
			// Only news (0) and video (1) rows count toward the spacing; spliced rows and other
			// types are skipped.
			if(item.typeId > 1){
				continue;
			}
			count++;
			// Example with 12 news rows and 2 topics: the 5th news row (j = 4) gets a topic at 5;
			// the 10th news row, now at j = 10, gets the second topic at 11; k becomes 3 and the
			// loop ends.
			if(count%SP_SAPCE != 0){
				continue;
			}
			
			// An insert happens only when the following row is also news or video; otherwise the
			// row may be rewritten in place by the branch below.
			SocirtyNewsEntity.SocirtyNewsChannel  next = (SocirtyNewsEntity.SocirtyNewsChannel)adapters.getItem(j+1);
			if(next.typeId <= 1){ //如果只允许在非图集之后添加
				bflage = true;
				SocirtyNewsEntity.SocirtyNewsChannel ch=new SocirtyNewsEntity.SocirtyNewsChannel();
				ch.typeId=TYPE_SPECIALTOP;
				ch.id=mSpeclaTopslist.get(k-1).id;	
				ch.newsThumb=mSpeclaTopslist.get(k-1).newsThumb;
				ch.newsTitle = mSpeclaTopslist.get(k-1).newsTitle;
				adapters.addItemByIndex(ch, j+1);	
			}else if(next.id != -1 && next.typeId == TYPE_SPECIALTOP && item.id != mSpeclaTopslist.get(k-1).id){
				// When the next row is already a special row with a real id, and the counted row's
				// id differs from the k-th topic's id, that row takes the k-th topic's id,
				// thumbnail and title instead of gaining a duplicate.
				bflage=true;
				next.id=mSpeclaTopslist.get(k-1).id;	
				next.newsThumb=mSpeclaTopslist.get(k-1).newsThumb;
				next.newsTitle = mSpeclaTopslist.get(k-1).newsTitle;
			}
			// k advances at every fifth counted row, even when neither branch applied.
			k++;
			if(k > mSpeclaTopslist.size()) break;
		}		
		return bflage;
	}

	 /**
	  * Same walk as insertSpecial, but places a gallery row after every seventh news or video row,
	  * copying its thumbnail list rather than a single image.
	  */
	 boolean insertGroupPhoto(){
		int IMAGEGROUP_SAPCE=7;
		int k=1;
		boolean bflage=false;
		// Needs more than five rows and at least one gallery.
		if(adapters.getCount() <= 5 || mGroupslist.size() <= 0) return bflage;
		int count=0;
		for (int j = 0; j < adapters.getCount() - 1; j++) {
			SocirtyNewsEntity.SocirtyNewsChannel item = (SocirtyNewsEntity.SocirtyNewsChannel)adapters.getItem(j);
			if(item.typeId > 1){
				continue;
			}
			count++;
			if(count%IMAGEGROUP_SAPCE != 0){
				continue;
			}
			
			SocirtyNewsEntity.SocirtyNewsChannel  next = (SocirtyNewsEntity.SocirtyNewsChannel)adapters.getItem(j+1);
			if(next.typeId <= 1){ //如果只允许在非图集之后添加
				bflage = true;
				SocirtyNewsEntity.SocirtyNewsChannel ch=new SocirtyNewsEntity.SocirtyNewsChannel();
				ch.typeId=TYPE_MULTPHOTOS;
				ch.id=mGroupslist.get(k-1).id;	
				ch.athumbils=mGroupslist.get(k-1).athumbils;
				ch.newsTitle = mGroupslist.get(k-1).newsTitle;
				adapters.addItemByIndex(ch, j+1);	
			}else if(next.id != -1 && next.typeId == TYPE_MULTPHOTOS && item.id != mGroupslist.get(k-1).id){
				bflage=true;
				next.id=mGroupslist.get(k-1).id;	
				next.athumbils=mGroupslist.get(k-1).athumbils;
				next.newsTitle = mGroupslist.get(k-1).newsTitle;
				
			}
			k++;
			if(k > mGroupslist.size()) break;
		}	
		return bflage;
	}
	


    /**
     * Index into adAdressList for ImageViewAsyncTask; -1 leaves ads off, and onCreateView sets it
     * to 0 for column type 1.
     */
    int ad_select_index=-1;

	 /**
	  * Same walk as the other insert methods, placing an ad after every nSpan-th news or video
	  * row. nSpan must be above 0, since the spacing uses count % nSpan.
	  */
	 boolean insertAdwarePic(int nSpan){
		int AD_SPACE=nSpan;
		int k=1;
		boolean bflage=false;
		// The guard needs more rows than the span; with nSpan = 4 and 10 news rows, ads go after
		// the 4th and 8th rows.
		if(adapters.getCount() <= AD_SPACE || mAdwarelist.isEmpty()) return bflage;
		int count=0;
		for (int j = 0; j < adapters.getCount() - 1; j++) {
			SocirtyNewsEntity.SocirtyNewsChannel item = (SocirtyNewsEntity.SocirtyNewsChannel)adapters.getItem(j);
			if(item.typeId > 1){
				continue;
			}
			count++;
			if(count%AD_SPACE != 0){
				continue;
			}
			
			SocirtyNewsEntity.SocirtyNewsChannel  next = (SocirtyNewsEntity.SocirtyNewsChannel)adapters.getItem(j+1);
			if(next.typeId <= 1){ //如果只允许在非图集之后添加
				bflage = true;
				SocirtyNewsEntity.SocirtyNewsChannel ch=new SocirtyNewsEntity.SocirtyNewsChannel();
				ch.typeId=TYPE_ADWARE;
				ch.id=mAdwarelist.get(k-1).id;	
				ch.newsThumb=mAdwarelist.get(k-1).newsThumb;
				ch.newsTitle = mAdwarelist.get(k-1).newsTitle;
				adapters.addItemByIndex(ch, j+1);	
			}else if(next.id != -1 && next.typeId == TYPE_ADWARE && item.id != mAdwarelist.get(k-1).id){
				// Rewriting in place keeps an earlier ad row from being followed by a second one
				// when the ads are reapplied to a list that already holds them.
				next.typeId=TYPE_ADWARE;
				bflage=true;
				next.id=mAdwarelist.get(k-1).id;	
				next.newsThumb=mAdwarelist.get(k-1).newsThumb;
				next.newsTitle = mAdwarelist.get(k-1).newsTitle;
				
			}
			k++;
			// ads are reused from the start once the list runs out
			if(k > mAdwarelist.size()) k=1;
		}
		return bflage;
	}

	/**
	 * Stores a feed's JSON under its encoded key: update first, and insert only when no row
	 * matched, so one url has one row. The key is the same string the task passes to its loader as
	 * "query".
	 */
	public void saveDb(String url, String content) {
		ContentValues values = new ContentValues();
		values.put("url", url);
		values.put("list", content);
		try {
			// Runs on the task's worker thread. Any failure, including a null activity after
			// detach, is printed and the JSON is simply not stored.
			if (getActivity().getContentResolver().update(Node.NodeList.CONTENT_URI, values, "url=?", new String[] { url }) < 1) {
				getActivity().getContentResolver().insert(Node.NodeList.CONTENT_URI, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@SuppressWarnings("unused")
	protected static class ImageHolder {
		public SocirtyNewsEntity.SocirtyNewsChannel item;
		public int id;

	}

	/**
	 * Per-page holder for slider pages. The click listener reads id and txt from it, and sp is the
	 * progress view passed to the image loader.
	 */
	@SuppressWarnings("unused")
	protected static class SliberImageHolder {
		public ImageView im;
		public ProgressBar sp;
		public String path;
		public String txt;
		public long id;

	}

     /**
      * Tag on each list row. The click listener reads item and pos from it, and pos is the adapter
      * index later used by onActivityResult.
      */
     public class ViewHolder {
         /**
          * Adapter index of the row, which does not count the header; updateCommendNumer uses it
          * directly on items.
          */
         public int pos;
         public TextView titleTextView;
         public TextView contentTextView;
         public TextView ctimeTextView;
		 public TextView commentNumberTextView;
		 public ImageView thumbnailImageView;
         public SocirtyNewsEntity.SocirtyNewsChannel item;

         public ViewHolder() {
         }
     }


	/**
	 * Dot containers for the top and middle sliders; drawPoint and drawMidelPoint refill them on
	 * each reload.
	 */
	private LinearLayout mPointGroup;
	private LinearLayout mMidelPointGroup;
	
	private TextView mtxtCommandTitle;
	private TextView mtxtMidelTitle;

	private  FrameLayout mSliderImagLayout;
	
	private AdPageAdapter adapter; //list 上面viewpager
	private AdPageAdapter midAdapter; //list 中间viewpager
	
	private ImageView imageView;
	/**
	 * Dots of the top slider, one per slide. Its length is the slide count used to wrap the
	 * slideshow index.
	 */
	private ImageView[] imageViews;
	
	/**
	 * Keeps the top slider's title, dots and slideshow index in step with the page shown, and
	 * returns the pager from its extra last page to page 0.
	 */
	@SuppressLint("NewApi")
	private final class AdPageChangeListener implements
			ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state ){
		    // States follow ViewPager: 0 is idle, 1 is dragging, 2 is settling. A drag sets
		    // isAutoPlay to false, so SlideShowTask posts nothing until the pager is idle again.
		    switch (state) {
		    case ViewPager.SCROLL_STATE_IDLE:
		        // The adapter adds one page past the slides, showing slide 0 again. If a manual
		        // drag ends there, the pager jumps to the real page 0 without animation, so the
		        // loop looks seamless.
		        if (adViewPager.getCurrentItem() == adViewPager.getAdapter()
		                .getCount() - 1 && !isAutoPlay) {
		        	// The jump runs before isAutoPlay is set again, so a tick cannot post in
		        	// between from a stale index.
		        	adViewPager.setCurrentItem(0,false);
		        }
		        isAutoPlay = true;
		        break;
		    case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动
		         isAutoPlay = false; 
		        break;
		    case ViewPager.SCROLL_STATE_SETTLING:// 界面切换
		        break;
		    }
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int pageIndex) {
			// The extra last page maps to slide 0: with 3 slides, page 3 shows slide 0's title and
			// dot.
			mPosition = pageIndex;
			if(commmandNewsAarry != null && mPosition >= commmandNewsAarry.size()){
				mPosition=0;
			}
			// Stores the raw page index, so the slideshow continues from wherever the user left
			// it; SlideShowTask wraps values past the last slide.
			atomicInteger.getAndSet(pageIndex);	
			if(!commmandNewsAarry.isEmpty()){
				 mtxtCommandTitle.setText(commmandNewsAarry.get(mPosition).newsTitle);
			}
			
			if(imageViews == null) return;
			// Each pass marks mPosition on and every other dot off, so after the loop only the
			// current dot is lit.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[mPosition].setBackgroundResource(R.drawable.location_on);
				if (mPosition != i) {
					imageViews[i].setBackgroundResource(R.drawable.location_off);
				}
			}		
		}
	}
	
	/**
	 * Moves the lit dot under the icon grid to the current page.
	 */
	private final class NaticePageChangeListener implements
					ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
				case ViewPager.SCROLL_STATE_IDLE:
					break;

			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		/**
		 * pageIndex is used as an index into the two-element dot array directly, with no mapping.
		 */
		@Override
		public void onPageSelected(int pageIndex) {
			int position = pageIndex;

			// mNativeImgaes is created with the fragment, so this null check never stops the loop
			// in practice.
			if(mNativeImgaes == null ) return;

			for (int i = 0; i < mNativeImgaes.length; i++) {
				mNativeImgaes[position].setBackgroundResource(R.drawable.location_on);
				if (position != i) {
					mNativeImgaes[i].setBackgroundResource(R.drawable.location_off);
				}
			}
		}
	}



	/**
	 * Title and dots for the middle slider. It has no autoplay, so it keeps its own index instead
	 * of the shared atomic counter.
	 */
	private final class AdPageMidelChangeListener implements
			ViewPager.OnPageChangeListener {


		int nPosition=0;

		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
				case ViewPager.SCROLL_STATE_IDLE:
					break;

			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int pageIndex) {
			// As with the top slider, the extra last page maps back to slide 0.
			nPosition = pageIndex;
			if(midelNewsAarry != null && nPosition >= midelNewsAarry.size()){
				nPosition = 0;
			}

			if(!midelNewsAarry.isEmpty()) {
				mtxtMidelTitle.setText(midelNewsAarry.get(nPosition).newsTitle);
			}

			// Null until the first non-empty load has drawn the middle dots.
			if(imageMidelViews == null) return;
			for (int i = 0; i < imageMidelViews.length; i++) {				
				imageMidelViews[nPosition].setBackgroundResource(R.drawable.location_on);
				if (nPosition != i) {
					imageMidelViews[i].setBackgroundResource(R.drawable.location_off);
				}
			}
		}
	}

	/**
	 * One slideshow tick on the executor thread. It only reads and wraps the shared index and
	 * posts it; the pager is moved by myHander.
	 */
	private class SlideShowTask implements Runnable {
		@Override
		public void run() {
			// The tick holds the pager's monitor while it checks and wraps the shared counter.
			synchronized (adViewPager) {			

				// Nothing is posted before the first slides load (no dots yet) or while the user
				// is dragging the pager.
				if(imageViews == null || (isAutoPlay == false)) return;
				// Wraps past the end: with 4 slides a stored 4 becomes 0, and a stored 5, set by
				// the extra page, becomes 1.
				if (atomicInteger.get() > imageViews.length - 1) {
					atomicInteger.getAndAdd(-imageViews.length);
				}
				// The pager may only be touched on the main thread, so the index goes through myHander.
				Message msg = myHander.obtainMessage(SCROLL_PAGER);
				msg.obj =atomicInteger.get();
				myHander.sendMessage(msg);
			}
		}
		
	}

	/**
	 * Created during field initialisation, so it uses the looper of the thread that builds the
	 * fragment. It handles two codes: a network-busy prompt and a slideshow step.
	 */
	public Handler myHander = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {

			// With an activity present, the user chooses between retrying, which clears the list's
			// loaded flag and reruns onResume, and giving up, which shows the failure layout in
			// place of the list.
			if(msg.what == NETWORK_BUSY){
                if (HeadLineFragment.this.getActivity() != null) {
					AlertDialog adig = new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("网络繁忙，是否重新加载数据.....？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// Same effect as the retry button: with the flag cleared,
									// onResume starts the list and side-feed tasks again.
									adapters.SetInitStatus(false);
									HeadLineFragment.this.onResume();
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									mRelativeLayoutFail.setVisibility(View.VISIBLE);
									pullListview.setVisibility(View.GONE);
									list.setVisibility(View.GONE);
								}
							}).create();
					adig.show();
                }else {
                    // Without an activity no dialog can be built, so the failure layout is shown
                    // directly.
                    mRelativeLayoutFail.setVisibility(View.VISIBLE);
                    pullListview.setVisibility(View.GONE);
                    list.setVisibility(View.GONE);
                }

			}

			if(msg.what == SCROLL_PAGER)
			{
				int index=(Integer)msg.obj;
				// Skips the step while the fragment is hidden or no slides are loaded. The counter
				// is not advanced then, so the same slide is tried on the next tick.
				if(imageViews == null || isVisible() == false)  return false;
				if (index >= 0 && index < imageViews.length) {
					// Animates forward steps but jumps on wrap: index 2 scrolls smoothly, while
					// index 0 after the last slide appears at once.
					adViewPager.setCurrentItem(index, index != 0);
				}			
				
				// Moving the pager triggers onPageSelected, which sets the counter to the page
				// index; this increment then points it at the following slide for the next tick.
				atomicInteger.incrementAndGet();
			}
			// Returning false lets the Handler run its own handleMessage as well, which has no
			// override here.
			return false;
		}
	
	});

	/**
	 * Advances the slide index with the same wrap rule as SlideShowTask, then blocks the calling
	 * thread for 3 s.
	 */
	@SuppressWarnings("unused")
	private void atomicOption() {
		atomicInteger.incrementAndGet();
		if (atomicInteger.get() > imageViews.length - 1) {
			atomicInteger.getAndAdd(-imageViews.length);
		}
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
	}
	
	
	/**
	 * Creates both slider pagers in code and adds them into the header containers. It must run
	 * after those containers are looked up and before any saved state is restored into the
	 * adapters.
	 */
	@SuppressWarnings("unused")
	@SuppressLint("NewApi")
	private void initViewPager() {
		adViewPager = new ViewPager(getActivity());
		pagerLayout.addView(adViewPager); //adViewPager 主要是用于翻页的一个容器 用于切换页面的容器
			    	    
	    // Type 0 is the top slider: it uses mPointGroup, mtxtCommandTitle and the key suffix 0.
	    adapter = new AdPageAdapter(getActivity(),0);
	    adViewPager.setAdapter(adapter);
	    adViewPager.setCurrentItem(0);
	    adViewPager.setOnPageChangeListener(new AdPageChangeListener());
		
	    middleViewPager = new ViewPager(getActivity());
	    middlePageLayout.addView(middleViewPager);
	    // Type 1 is the middle slider, with its own dots, title view and key suffix.
	    midAdapter =new AdPageAdapter(getActivity(),1);
	    middleViewPager.setAdapter(midAdapter);
	    middleViewPager.setCurrentItem(0);
	    middleViewPager.setOnPageChangeListener(new AdPageMidelChangeListener());

	}

	/**
	 * Pager adapter for one slider, selected by type. It is filled either from saved state or by
	 * ReLoad, and as a dbCallback it receives the slider JSON from its loader and parses it
	 * itself.
	 */
	private final class AdPageAdapter  extends PagerAdapter implements NodeLoaderCb.dbCallback {

		/**
		 * Current slides. ReLoad and init replace the reference rather than copying into it.
		 */
		ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> sarry;
		private boolean bInit;

		private LayoutInflater inflater;
		/**
		 * View of the extra last page, which repeats slide 0. It is kept so that page 0 and the
		 * extra page can share one view during the wrap.
		 */
		private View mLast=null;
		/**
		 * Suffixed with type at use, giving one key per slider.
		 */
		private final String STATE_LIST="PagerAdapter.mlist";
		int type=0;

		AdPageAdapter(Context context,int ty) {
			inflater = LayoutInflater.from(context);
			bInit = false;
			sarry =new ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>();
			type = ty;
		}
		
		/**
		 * Restores slides saved by saveInstanceState. When the key is missing, bInit stays false
		 * and onResume fetches the slider.
		 */
		public void init(Bundle savedInstanceState)
		{
			// Example key for the middle slider: "PagerAdapter.mlist1".
			ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> sList=savedInstanceState.getParcelableArrayList( STATE_LIST + type );
			if(sList != null) 
			{
			    // Restoring resets the fragment's inserted-ad count along with the slides.
			    m_nInsertAdCount=0;
				this.sarry = sList;
				this.notifyDataSetChanged();
				this.bInit=true;
				if(type == 0)
				{
					drawPoint(sarry);	
				}else
				{
					drawMidelPoint(sarry);
				}	
			}
		}
		
		public void  saveInstanceState(Bundle outState){
			if (this.bInit) {
				outState.putParcelableArrayList( STATE_LIST + type, this.sarry);
			}
		}

		/**
		 * An empty list is taken as the data but leaves bInit and the dots as they were. The change
		 * is signalled to the pager either way. mLast is dropped so the extra last page is built
		 * again.
		 */
		void ReLoad(ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>  ch)
		{			
			// clear empties the old list object before the reference is replaced, so any other
			// holder of that same list sees it emptied.
			this.sarry.clear();
			this.sarry = ch;
			mLast=null;
			if(!this.sarry.isEmpty()){
				this.bInit =true;
				if(type == 0)
				{
					drawPoint(sarry);	
				}else
				{
					drawMidelPoint(sarry);
				}				
				HeadLineFragment.this.bUpdate=true;
				HeadLineFragment.this.mbInitViewPager=true;
			}
			this.notifyDataSetChanged();
		}
		
		public boolean isInited () {
			return this.bInit;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {	 
			// The extra page's view is left in the container once it is cached, because page 0 may
			// be showing that same view.
			if(position != sarry.size() || mLast == null)
				((ViewPager) container).removeView((View) object);
		    		    		   
		}

		@Override
		public int getCount() {
			// One page more than the slides, so scrolling past the last slide lands on a copy of
			// the first; with no slides the pager is empty.
			return sarry.size()!=0? sarry.size()+1 : 0;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View imageLayout = null;
			// Once the extra page exists, page 0 reuses its view instead of inflating a second
			// copy, and it is not added to the container again.
			if(position == 0 && mLast != null)
			{
				imageLayout=mLast;
			}else
			{
				// The last position (equal to the slide count) is the extra page and is later
				// mapped to data index 0.
				boolean blast = position == sarry.size();
				if(imageLayout == null) {
					imageLayout = inflater.inflate(R.layout.item_pager_image, container, false);
					final SliberImageHolder holder = new SliberImageHolder();
					holder.im = (ImageView) imageLayout.findViewById(R.id.image);
					// The click reads the holder from the clicked view's tag at tap time, so the
					// page shows whatever slide data was last bound to it.
					imageLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(  View v) {
							 SliberImageHolder holder = (SliberImageHolder) v.getTag();
							 	Intent intent=new Intent();
							    Bundle bundle = new Bundle();			
								bundle.putInt("index", (int)holder.id);
								bundle.putString("tilte",holder.txt);
								intent.setClass(v.getContext(), NewsDetailVideoActivity.class);
								intent.putExtras(bundle);
								startActivity(intent);
						}
					});	
					holder.sp = (ProgressBar) imageLayout.findViewById(R.id.loading);					
					imageLayout.setTag(holder);
					holder.im.setTag(holder);
					if(blast) {
						mLast = imageLayout;
					}
				}else
				{
					imageLayout.getTag();
				}				
				// Maps the extra page to slide 0's data, so both show the same image and open the
				// same story.
				if(blast) position = 0;				
				SliberImageHolder holder = (SliberImageHolder)imageLayout.getTag();		
				if(!sarry.isEmpty() && position < sarry.size())
				{
					// Binding slide 0 also sets the slider's caption, since onPageSelected does
					// not fire for the first page shown.
					if(position == 0)
					{
						String str = sarry.get(0).newsTitle;		
						if(type == 0)
							mtxtCommandTitle.setText(str);	
						else
							mtxtMidelTitle.setText(str);
					}
					// Slide thumbnails are stored raw by assembleRecommend and only turned into a
					// full path here through UtilHelp.getImagePath.
					holder.path= UtilHelp.getImagePath(sarry.get(position).newsThumb);
					holder.id=sarry.get(position).id;
					holder.txt=sarry.get(position).newsTitle;

					UtilHelp.LoadNewsThumebImage(holder.im,holder.path,holder.sp);
				}
				((ViewPager) container).addView(imageLayout);
			}	
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void onFinished(JSONObject json, boolean bAppend,int idx) {
			// A null payload is ignored and the old slides stay. For type 0 the fragment's adapter
			// field is this same object, so ReLoad updates it in place; the same holds for
			// midAdapter with type 1.
			if (json != null) {		
				ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> socityNewsAarry = new ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>();
				assembleRecommend(json, socityNewsAarry);
				if(type == 0)
				{
					commmandNewsAarry.clear();
					commmandNewsAarry = socityNewsAarry;
					if(adapter != null){
						adapter.ReLoad(socityNewsAarry);
					}
				}
				else
				{
					midelNewsAarry.clear();
					midelNewsAarry = socityNewsAarry;
					if(midAdapter != null)
					{
						midAdapter.ReLoad(socityNewsAarry);
					}
				}						
			}
		}
	}

	
	/**
	 * Builds a full-size, stretch-to-fit image view and keeps its source path in the view tag.
	 */
	private ImageView addImageView(String path) {
	  	final ImageView image = new ImageView(getActivity());
    	ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    	image.setLayoutParams(params);		
    	image.setScaleType(ImageView.ScaleType.FIT_XY);
 		image.setTag(path);	 		
    	return image;
	}
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void setEnterTransition(Object transition) {
		super.setEnterTransition(transition);
	}

	/**
	 * Scales a bitmap to exactly w by h, ignoring aspect ratio, with filtering turned on.
	 */
	public static Drawable resizeImage(Bitmap bitmap, int w, int h) {
		Bitmap BitmapOrg = bitmap;

		int width = BitmapOrg.getWidth();
		int heigth = BitmapOrg.getHeight();

		int newWidth = w;
		int newHeight = h;

		// Example: 200 x 100 to 100 x 100 gives scale factors 0.5 and 1.0. The whole source
		// rectangle is drawn through this matrix.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / heigth;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, width,  heigth, matrix, true);

		return new BitmapDrawable(resizedBitmap);

	}

	/**
	 * Middle slider dots, built by drawMidelPoint; null until the first non-empty load.
	 */
	private ImageView[] imageMidelViews;
	
	/**
	 * Rebuilds the top slider's dots, one per slide with the first one lit, and narrows the
	 * caption so it does not run under them.
	 */
	private void drawPoint(ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> sarry)
	{
		 /* 图片轮播的导航点 */
		if(mPointGroup == null || sarry.isEmpty()) return;
		if(mPointGroup != null)
			mPointGroup.removeAllViews();
		// The array length becomes the slide count, which SlideShowTask uses to wrap the index. An
		// empty list returns before this point, so the old dots and count stay.
		imageViews = new ImageView[sarry.size()];
		for (int i = 0; i < sarry.size(); i++) {
			imageView = new ImageView(getActivity());
			// Each dot is 10 x 10 px with 3 px padding and a 10 px gap to the next.
			imageView.setPadding(3, 3, 3, 3);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(10, 10);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(params.width,params.height);		
			lp.setMargins(0, 0, 10, 0);
			imageView.setLayoutParams(lp);			
			imageViews[i] = imageView;		
		
				if (i == 0) {
					imageViews[i].setBackgroundResource(R.drawable.location_on);
				} else {
					imageViews[i].setBackgroundResource(R.drawable.location_off);
				}
				mPointGroup.addView(imageViews[i]);
			}
		
			// The dot count is used as the container's view id.
			mPointGroup.setId(imageViews.length);
			// title in head view
			int rightTb=sarry.size()*Util.dp2px(getActivity(), 22);
			// Example: 5 slides with Util.dp2px giving 66 per 22 units takes 330 px off a 1080 px
			// width, leaving 750 px for the caption.
			int txttWidth=(dm.widthPixels - rightTb);
			ViewGroup.LayoutParams lp=mtxtCommandTitle.getLayoutParams();
			lp.width=txttWidth;
			mtxtCommandTitle.setLayoutParams(lp);
	}
	
	/**
	 * Same as drawPoint for the middle slider, writing imageMidelViews and mtxtMidelTitle.
	 */
	private void drawMidelPoint(ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> sarry)
	{
		 /* 图片轮播的导航点 */
		 if(mMidelPointGroup == null || sarry.isEmpty()) return;
		 if(mMidelPointGroup != null)
		   mMidelPointGroup.removeAllViews();
		 imageMidelViews = new ImageView[sarry.size()];
		 for (int i = 0; i < sarry.size(); i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setPadding(3, 3, 3, 3);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(10, 10);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(params.width,params.height);		
			lp.setMargins(0, 0, 10, 0);
			imageView.setLayoutParams(lp);			
			imageMidelViews[i] = imageView;

			if (i == 0) {
				imageMidelViews[i].setBackgroundResource(R.drawable.location_on);
			} else {
				imageMidelViews[i].setBackgroundResource(R.drawable.location_off);
			}
			mMidelPointGroup.addView(imageMidelViews[i]);		
		}
		
		 mMidelPointGroup.setId(imageMidelViews.length);
		// title in head view
		int rightTb=sarry.size()*Util.dp2px(getActivity(), 22);
		int txttWidth=(dm.widthPixels - rightTb);
		ViewGroup.LayoutParams lp=mtxtMidelTitle.getLayoutParams();
		lp.width=txttWidth;
		mtxtMidelTitle.setLayoutParams(lp);

	}

	/**
	 * Fetches the middle slider's feed. In database mode the loader with id 67 delivers the stored
	 * JSON to midAdapter.onFinished, which parses it as type 1.
	 */
	protected class SyncMidelSliderTask extends AsyncTask<String,String, ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>> {
		String mKey ;

		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the main thread before doInBackground, so mKey is set before
			// saveDb reads it; both steps need USEDB.
			if(USEDB)
			{
				NodeLoaderCb loaderCb = new NodeLoaderCb(getActivity(),midAdapter);
				String strURl="services/app_ad_front";
				mKey=Uri.encode(strURl+".json");
				Bundle bundle=new Bundle();
				bundle.putString("query", mKey);
				bundle.putBoolean("append", false);
				// restartLoader drops any earlier loader with the same id, so a repeated refresh
				// replaces the pending one instead of adding a second.
				getLoaderManager().restartLoader(67, bundle, loaderCb);
			}
		}


		@Override
		protected ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> doInBackground(String... strings) {
			ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> socityNewsAarry = new ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>();
			String strURl = "services/app_ad_front";
			final JSONObject jsonObject = mApi.httpGetJson(mApi
					.makeUrl(strURl+".json"));
			// A failed fetch returns an empty list, not null.
			if (jsonObject != null) {
				if (USEDB) {
					saveDb(mKey, jsonObject.toString());
				}
				else {
					assembleRecommend(jsonObject, socityNewsAarry);
				}
			}
			return socityNewsAarry;
		}

		@Override
		public void onPostExecute(ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> chs) {

		}
	}

	/**
	 * Fetches the top slider's feed for this column, using row 1 of the URL table at column type -
	 * 1. In database mode its loader (id 16) feeds adapter.onFinished; otherwise onPostExecute
	 * reloads the slider.
	 */
	protected class SyncRecommendNesTask extends AsyncTask<String,String, ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>> {
		 String mKey ;

		@Override
		protected void onPreExecute() {
			if(USEDB)
			{
				NodeLoaderCb loaderCb = new NodeLoaderCb(getActivity(),adapter);
				// Example: column type 1 reads mColumnUrls[1][0], the first comma-separated entry
				// of the second array string.
				String strURl=mColumnUrls[1][mCloumnType-1 ];
			    mKey=Uri.encode(strURl+".json");
				Bundle bundle=new Bundle();
				bundle.putString("query", mKey);
				bundle.putBoolean("append", false);
				getLoaderManager().restartLoader(16, bundle, loaderCb);
			}
		}

		@Override
		protected ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> doInBackground(String... strings) {
			ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> socityNewsAarry = new ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>();		
			String strURl=mColumnUrls[1][mCloumnType-1 ];
			final JSONObject jsonObject = mApi.httpGetJson(mApi
					.makeUrl(strURl+".json"));
			if (jsonObject != null) {
				if (USEDB) {
					saveDb(mKey, jsonObject.toString());
				}
				else {
					assembleRecommend(jsonObject, socityNewsAarry);
				}
			}

			return socityNewsAarry;
		}

		@Override
		public void onPostExecute(ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> chs)
		{				
			// A result arriving after the fragment has left the resumed state is dropped; onResume
			// fetches again if the slider is still unloaded.
			if(!HeadLineFragment.this.isResumed()) return;	
			// Only the direct-parse path applies results here; in database mode the loader
			// callback does it.
			if (USEDB == false) {
				commmandNewsAarry.clear();
				commmandNewsAarry = chs;		
				Log.d("onPostExecute PageView ReLoad======", ""+chs.size());
				if(adapter != null){
					adapter.ReLoad(chs);
				}
			}				
		}

	}
	
	/**
	 * Parses list rows from the feed's "result" array into cnArrays, mapping node_type to a typeId
	 * and taking the first non-empty image and intro from a chain of fields. Any exception stops
	 * parsing, but rows added before it are kept.
	 */
	void assembleNodes(JSONObject jsonObject, ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> cnArrays)
	{		 	
		try {
			JSONArray result = jsonObject.getJSONArray("result");
			if (result != null) {
				for (int i = 0; i < result.length(); i++) {
					JSONObject item = (JSONObject) result.get(i);
					SocirtyNewsEntity.SocirtyNewsChannel snews = new SocirtyNewsEntity.SocirtyNewsChannel();
					// A row without nid keeps the entity's default id.
					if(item.isNull("nid") == false)
					{
						snews.id = item.getLong("nid");
					}
					
					// getString throws when node_type is absent, which ends the whole parse at
					// that row.
					String typrs = item.getString("node_type");

					// Example: "politics" becomes 0, "zhaopin" 4, "qiuzhi" 24, and any unlisted
					// type such as a video node becomes 1.
					if(typrs.equals("news") || typrs.equals("politics") || typrs.equals("yingji_tongggao") || typrs.equals("museum")){
						snews.typeId=TYPE_NEWS;
					}else if(typrs.equals("zhaopin")){
						snews.typeId=4;
					}else if(typrs.equals("qiuzhi")){
						snews.typeId=24;
					}else if(typrs.equals("food")){
						snews.typeId=6;
					}else if(typrs.equals("sales")){
						snews.typeId=8;
					}else if(typrs.equals("active")){
						snews.typeId=5;
					}else{
						snews.typeId=TYPE_VIDEO;
					}

					snews.newsTitle = item.optString("node_title");

					// org.json's optString gives "" for a missing key, so each step falls through
					// to the next field until one has a value.
					String img = item.optString("field_news_video_thumb_app");
					if(img == null || img.isEmpty()){
						img = item.optString("field_news_thumb");
					}
					if(img == null || img.isEmpty()){
						img = item.optString("field_media_video_thumb");
					}
					if(img == null || img.isEmpty()){
						img = item.optString("field_video_thumb");
					}
					if(img == null || img.isEmpty()){
						img = item.optString("field_job_logo");
					}
					if(img == null || img.isEmpty()){
						img = item.optString("field_food_thumb");
					}
					if(img == null || img.isEmpty()){
						img = item.optString("field_politics_image");
					}
					if(img == null || img.isEmpty()){
						img = item.optString("field_museum_thumb");
					}
					if(img == null || img.isEmpty()){
						img = item.optString("field_active_image");
					}
					// Sales items keep their images in an array, and only the first entry is used.
					if(img == null || img.isEmpty()){
						JSONArray imgs = item.optJSONArray("field_sales_image");
						if(imgs != null && imgs.length() > 0){
							img = imgs.getString(0);
						}
					}

					// The chosen image goes through UtilHelp.getImagePath before storage, unlike
					// the slider parser, which defers that step to display.
					snews.newsThumb = UtilHelp.getImagePath(img);
					// Intro fallbacks: field_job_intro, then the food short intro, the museum
					// intro, then body.
					snews.newsInfo = item.optString("field_job_intro");
					if(snews.newsInfo.equals("")){
						 snews.newsInfo = UtilHelp.getStringIsNull( item.optString("field_food_small_intro"));
					}
                    if(snews.newsInfo.equals("")) {
						snews.newsInfo = UtilHelp.getStringIsNull( item.optString("field_museum_intro"));
					}
					if(snews.newsInfo.equals("")) {
						snews.newsInfo = UtilHelp.getStringIsNull( item.optString("body"));
					}
					// A created time is formatted by UtilHelp.getTimeString; activity items
					// without one fall back to field_active_time.
					if(item.has("node_created")){
				 	            long ctime=item.getLong("node_created");
					            snews.newsTime =UtilHelp.getTimeString("yyyy-MM-dd", ctime);
				    }
				 	if("".equals(snews.newsTime)){
						snews.newsTime = item.optString("field_active_time");
					}
					if(item.has("field_active_url")){
						snews.newsContent = item.optString("field_active_url");
					}
				 	// Missing counts become 0 through optInt; the second read gives the same value
				 	// for every column except type 12.
				 	snews.commengNumber=item.optInt("node_comment_statistics_comment_count");
				 	if (mCloumnType !=12 && item.has("node_comment_statistics_comment_count"))
				 	{
				 		snews.commengNumber=item.getInt("node_comment_statistics_comment_count");
				 	}

				 	// A food item carrying both price fields becomes an outfood row: the price
				 	// goes in newsContent and the field_food_yunfei value in athumbils, which
				 	// getView shows in the source and field_food_yunfei text views.
				 	if(snews.typeId == 6 && item.has("field_food_saleprice") && item.has("field_food_yunfei")) {
                        snews.typeId =TYPE_OUTFOOD;
						 if(!item.isNull("field_food_saleprice")){
							 snews.newsContent=UtilHelp.getStringIsNull(item.getString("field_food_saleprice"));
						 }
						 if(!item.isNull("field_food_yunfei")){
							 snews.athumbils=UtilHelp.getStringIsNull(item.getString("field_food_yunfei"));
						 }
					 }
				 	
					cnArrays.add(snews);
				}
		    }	   
		} catch (Exception e) {
			// The failure is only printed; callers receive whatever rows were built before it.
			e.printStackTrace();
		}		
	}


	/**
	 * Parses slider entries. nid, node_title and one of the two image fields are required, and a
	 * missing one stops the parse.
	 */
	void assembleRecommend(JSONObject jsonObject,ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> socityNewsAarry)
	{
		try {
			JSONArray result = jsonObject.getJSONArray("result");
			if (result != null) {
				for (int i = 0; i < result.length(); i++) {
					final JSONObject item = (JSONObject) result.get(i);

					SocirtyNewsEntity.SocirtyNewsChannel snews = new SocirtyNewsEntity.SocirtyNewsChannel();
					// getLong throws when nid is absent, ending the parse with the slides built so
					// far.
					snews.id = item.getLong("nid");
					// A missing node_type counts as news; any type other than "news" counts as
					// video.
					if(item.has("node_type")){						
						if (item.getString("node_type").equals("news")){
							snews.typeId=TYPE_NEWS;			
						}else{
							snews.typeId=TYPE_VIDEO;				
						}
					}
					else
					{
						snews.typeId=TYPE_NEWS;
					}

					snews.newsTitle = item.getString("node_title");
					// The raw thumbnail is kept as-is; instantiateItem applies
					// UtilHelp.getImagePath when the page is built.
					if(item.has("field_new_app_slideshow")){
						snews.newsThumb = item.getString("field_new_app_slideshow");
					}else{
						snews.newsThumb = item.getString("field_front_ad_app");
					}
					socityNewsAarry.add(snews);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses ad entries with id, title and image. typeId is set to 2 here, but insertAdwarePic
	 * copies only the id, thumbnail and title into rows it marks TYPE_ADWARE.
	 */
	public void assembleAdware(JSONObject json,ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> socityNewsAarry)
	{
		try{
			JSONArray result = json.getJSONArray("result");
			if (result != null) {
				for (int i = 0; i < result.length(); i++) {
					final JSONObject item = (JSONObject) result.get(i);
					SocirtyNewsEntity.SocirtyNewsChannel chanl=new SocirtyNewsEntity.SocirtyNewsChannel();
					chanl.id = item.getLong("nid");
					chanl.newsTitle= item.getString("node_title");
					// This typeId is not what the list shows: ads enter the list through
					// insertAdwarePic, which builds new rows.
					chanl.typeId=2;

					chanl.newsThumb = UtilHelp.getImagePath(item.getString("field_ad_app"));	
					socityNewsAarry.add(chanl);	
				}
			}

		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Parses galleries for this column only: each entry's category is mapped to a column type (1,
	 * 20 or 39), and entries for other columns or other categories (mode 0) are skipped.
	 */
	public void assembleGroupsImages(JSONObject json,ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> socityNewsAarry) {
		XmlPullParser parser;
		try {

			JSONArray result = json.getJSONArray("result");	
			if (result != null) {
				// One pull parser is cached on App and reused across calls, with setInput
				// resetting it for each gallery item.
				parser = App.getInstance().getXmlPuuler();
				if(parser == null){		
					XmlPullParserFactory factory = XmlPullParserFactory.newInstance();		
					factory.setNamespaceAware(true);
					parser = factory.newPullParser();
					App.getInstance().setXmlPuuler(parser);
				}
				for (int i = 0; i < result.length(); i++) {
					final JSONObject item = (JSONObject) result.get(i);
					SocirtyNewsEntity.SocirtyNewsChannel chanl = new SocirtyNewsEntity.SocirtyNewsChannel();
					chanl.id = item.getLong("nid");
					chanl.typeId = TYPE_MULTPHOTOS;
					
					// getString throws when the category is missing, ending the parse at that
					// entry.
					String type=item.getString("field_app_gallery_cate");
                    int mode = 0;
                    if("要闻".equals(type)){
                        mode = 1;
                    }else if("民生新闻".equals(type)){
                        mode = 20;
                    }else if("时政新闻".equals(type)){
                        mode = 39;
                    }

                    // newsContent takes node_type, for example "app_gallery", which insertSticTop
                    // uses to place the gallery at the head.
                    if(mode == mCloumnType){
                    	chanl.newsTitle = item.getString("node_title");
                    	chanl.newsContent = item.getString("node_type").toString().trim();
                    	JSONArray galist = item.getJSONArray("field_app_gallery");
                    	if (galist != null) {
                    		for (int j = 0; j < galist.length(); j++) {
                    			String divString = galist.getString(j).toString().trim();
                    			divString.replace("\n", "");

                    			// Each gallery item is prefixed with an XML declaration so it can
                    			// be parsed as a document, and UtilHelp.parseXMLAndStoreIt returns
                    			// its path string.
                    			StringReader rader = new StringReader(
                    					"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"	+ divString);
                    			parser.setInput(rader);
                    			String pathUrl = UtilHelp.parseXMLAndStoreIt(parser);
                    			// Non-empty paths are joined with a trailing "&", e.g. "p1&p2&";
                    			// getView splits on "&", and split drops the trailing empty part,
                    			// so the count shown is 2.
                    			if (!"".equals(pathUrl.toString().trim())){
                    				chanl.athumbils +=pathUrl;
                    				chanl.athumbils += "&";
                    			}
                    		}
                    	}
                    	socityNewsAarry.add(chanl);
                    }
                }

            }

        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    /**
     * Parses special topics for this column only, using the same category-to-column mapping as the
     * gallery parser. Each kept topic gets its thumbnail path, node_type and creation date.
     */
    public void assembleSpecialNode(JSONObject json,ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> socityNewsAarry) {

    	try {
    		JSONArray result = json.getJSONArray("result");
    		if (result != null) {
    			for (int i = 0; i < result.length(); i++) {
    				final JSONObject item = (JSONObject) result.get(i);
    				SocirtyNewsEntity.SocirtyNewsChannel chanl = new SocirtyNewsEntity.SocirtyNewsChannel();
    				chanl.id = item.getLong("nid");
    				chanl.typeId = TYPE_SPECIALTOP;
    				String type=item.getString("field_zhuanti_cate");
    			    int mode = 0;
                    if("要闻".equals(type)){
                        mode = 1;
                    }else if("民生新闻".equals(type)){
                        mode = 20;
                    }else if("时政新闻".equals(type)){
                        mode = 39;
                    }

                    if(mode == mCloumnType){
        				chanl.newsTitle = item.getString("node_title");
    				    String img = item.optString("field_zhuanti_thumb");
    				    if(img == null){
    				    	img = "";
    				    }
        				chanl.newsThumb = UtilHelp.getImagePath(img);
        				chanl.newsContent = item.getString("node_type").toString().trim();  
        				// node_created is taken as seconds and multiplied by 1000 for Date, then
        				// formatted as yyyy-MM-dd in the default time zone; getView turns it into
        				// a day count.
        				if(item.has("node_created")){
		 	            	long ctime=item.getLong("node_created");
		 	            	SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		 	                chanl.newsTime =sdf2.format(new Date(ctime*1000));
	 	            	}
        				socityNewsAarry.add(chanl);
        			}

                }
    		}

           }catch (Exception e) {
           	e.printStackTrace();
           }
       }

    /**
     * Parses pinned news with no category filter. The ImagAdWareCall caller pins only the first
     * parsed entry.
     */
    public void assembleStickTopNode(JSONObject json,ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> socityNewsAarry) {

    	try {
    		JSONArray result = json.getJSONArray("result");
    		if (result != null) {
    			for (int i = 0; i < result.length(); i++) {
    				final JSONObject item = (JSONObject) result.get(i);
    				SocirtyNewsEntity.SocirtyNewsChannel chanl = new SocirtyNewsEntity.SocirtyNewsChannel();
    				chanl.id = item.getLong("nid");
    				chanl.typeId = TYPE_STICKTOP;

    				// The value is discarded, but getString still throws when node_type is
    				// missing, which ends the parse at that entry.
    				item.getString("node_type");
    				chanl.newsTitle = item.getString("node_title");
    				String img = item.optString("field_news_video_thumb_app");
    				if(img == null){
    					img = "";
    				}
    				chanl.newsThumb = UtilHelp.getImagePath(img);
    				chanl.newsContent = item.getString("node_type").toString().trim();
    				if(item.has("node_created")){
                		 	 long ctime=item.getLong("node_created");
                		 	 SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                		 	 chanl.newsTime =sdf2.format(new Date(ctime*1000));
                		 	}
    				socityNewsAarry.add(chanl);
    			}
            }

        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

	 /**
	  * Fetches the pinned-news feed. In database mode the loader with id CLOUMN_STICKTOP_TYPE
	  * delivers it to ImagAdWareCall, which pins its first entry at the head of the list.
	  */
	 public class StickTopAsyncTask extends AsyncTask<String, Integer, ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>> {
		 String mKey;
		 int nSectIndex;
		 Handler mHandler;
		 
		 public StickTopAsyncTask(Handler handler) {
		
			 mHandler = handler;
		 }

	        @Override
	        protected ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>  doInBackground(String... params) {
				ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> socityNewsAarry = new ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>();
				String strURl = "services/service_news_top";
				// A failed fetch yields null, whereas a feed with no entries yields an empty list.
				final JSONObject jsonObject = mApi.httpGetJson(mApi.makeUrl(strURl + ".json"));
				if (jsonObject == null) {
					socityNewsAarry = null;
				} else {
					if (USEDB) {
						saveDb(mKey, jsonObject.toString());
			        } else 
			        {
			        	assembleStickTopNode(jsonObject, socityNewsAarry);
			        }						
				}
				
	        	return socityNewsAarry;
	        }

	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            // The key is set on the main thread before doInBackground, which needs it only in
	            // the same USEDB mode.
	            if(USEDB)
	            {
					NodeLoaderCb loaderCb = new NodeLoaderCb(getActivity(),mImagCallback);
					String strURl = "services/service_news_top";
					mKey = Uri.encode(strURl + ".json");					
					Bundle bundle = new Bundle();
					bundle.putString("query", mKey);
					bundle.putBoolean("append", false);
					getLoaderManager().restartLoader(CLOUMN_STICKTOP_TYPE, bundle, loaderCb);
	            }
	        }
			@Override
			protected void onPostExecute(ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> result) {
				super.onPostExecute(result);
				// Whatever the mode, a finished task ends the pull-to-refresh spinner while the
				// fragment is resumed.
				if (isResumed()) {
					if (USEDB == false) {
						Message msg = mHandler.obtainMessage(GET_ADWARE_ADRESSS);
						msg.obj = result;
						mHandler.sendMessage(msg);
					}
					if (pullListview != null) {
						pullListview.onRefreshComplete();
					}

				}
			}
		 
	 }
	 
	 
	 /**
	  * Fetches either the normal or the top special-topic feed, selected by mType. The loader id
	  * equals mType, so ImagAdWareCall takes the matching branch.
	  */
	 public class SpecialTopAsyncTask extends AsyncTask<String, Integer, ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>> {
		 String mKey;
		 String strURl="";
		 int mType;

		 public SpecialTopAsyncTask(int type) {
			mType = type;
		  }

	        @Override
	        protected ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>  doInBackground(String... params) {
				ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> socityNewsAarry = new ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>();
				final JSONObject jsonObject = mApi.httpGetJson(mApi.makeUrl(strURl + ".json"));
				if (jsonObject == null) {
					socityNewsAarry = null;
				} else {
					if (USEDB) {
						saveDb(mKey, jsonObject.toString());
			        } else 
			        {
			        	assembleSpecialNode(jsonObject, socityNewsAarry);
			        }						
				}
				
	        	return socityNewsAarry;
	        }

	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            if(USEDB)
	            {
					NodeLoaderCb loaderCb = new NodeLoaderCb(getActivity(),mImagCallback);
					// CLOUMN_SPECIAL_TYPE selects the topic feed that insertSpecial spreads
					// through the list; any other type selects the top feed, which supplies one
					// pinned head row.
					if(mType == CLOUMN_SPECIAL_TYPE) {
						strURl = "services/app_specil_topic";
					}else{
						strURl = "services/app_specil_topic_top";
					}
					mKey = Uri.encode(strURl + ".json");					
					Bundle bundle = new Bundle();
					bundle.putString("query", mKey);
					bundle.putBoolean("append", false);
					getLoaderManager().restartLoader(mType, bundle, loaderCb);
	            }
	        }
			@Override
			protected void onPostExecute(ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> result) {
				super.onPostExecute(result);
				if (isResumed()) {
					if (USEDB == false) {
					}
					if (pullListview != null) {
						pullListview.onRefreshComplete();
					}

				}
			}
		 
	 }

	 /**
	  * Fetches either the gallery feed or the top-gallery feed, selected by mType, and uses mType
	  * as the loader id so ImagAdWareCall can tell them apart.
	  */
	 class Loadhtml extends AsyncTask<String, Integer, ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>>{
		 String strUrl;
		 String mKey;
		 int mType;
		 
		 public Loadhtml(int type) {			
			 mType = type;		 	
		 }
		 
			@Override
			protected ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>  doInBackground(String... params) {
				ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> socityNewsAarry = new ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>();
				final JSONObject jsonObject = mApi.httpGetJson(mApi.makeUrl(strUrl + ".json"));
				if (jsonObject == null) {
					socityNewsAarry = null;
				} else {
					if (USEDB) {
						saveDb(mKey, jsonObject.toString());
			        } else 
			        {
			        	assembleGroupsImages(jsonObject, socityNewsAarry);
			        }						
				}
				return socityNewsAarry;
			}

			@Override
			protected void onPostExecute(ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>  result) {
				super.onPostExecute(result);
				if (isResumed()) {

					if (USEDB == false) {	
					}

					if (pullListview != null) {
						pullListview.onRefreshComplete();
					}

				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				if (USEDB) {
					NodeLoaderCb loaderCb = new NodeLoaderCb(getActivity(),mImagCallback);
					// CLOUMN_GROUP_TYPE galleries are spread through the list by insertGroupPhoto;
					// the top feed supplies the single pinned gallery row.
					if(mType == CLOUMN_GROUP_TYPE){
						strUrl = "services/app_gallery";
					}else {
						strUrl = "services/app_gallery_top";
					}
					mKey = Uri.encode(strUrl + ".json");					
					Bundle bundle = new Bundle();
					bundle.putString("query", mKey);
					bundle.putBoolean("append", false);
					getLoaderManager().restartLoader(mType, bundle, loaderCb);
				}
			}

		 
	 }
	 
	/**
	 * Last trimmed JSON seen per feed. ImagAdWareCall compares each new payload with these so that
	 * identical payloads are not parsed again; all start empty, so the first non-null payload
	 * always counts as new.
	 */
	String mSpecialTopJosn="";
	String mGlallryTopJosn="";
	String mStickTopJosn="";
	String mAdwarejson="";
	String mGroupjson="";
	String mSpecialjson="";
	String mNewsjson="";
	 
	/**
	 * Receives the JSON of every side feed and routes it by idx (the loader id). Spread feeds
	 * replace their list and re-splice it into the rows; top feeds swap one entry in
	 * mStickTopslist and rebuild the head.
	 */
	public class  ImagAdWareCall implements NodeLoaderCb.dbCallback
	{

		public ImagAdWareCall(Context context) {
			
		}
	
		@Override
		public void onFinished(JSONObject json, boolean bAppend,int idx) {
			
			ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> socityNewsAarry = new ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>();
			//Adware
				if(idx==CLOUMN_ADWARE_TYPE)
				{
					// A null or unchanged ad payload returns at once, skipping every other branch
					// as well.
					boolean bAdware=false;
					if(json != null &&  mAdwarejson.equals(json.toString().trim()) == false){
						bAdware=true;
					}
					if(bAdware == false)return;
					mAdwarejson = json.toString().trim();
					assembleAdware(json, socityNewsAarry);
					if(mAdwarelist != null && ! mAdwarelist.isEmpty()){
						mAdwarelist.clear();
					}
					mAdwarelist = socityNewsAarry;
					
					// The spacing depends on the column: every 4th news row for type 1, every 5th
					// for 20 and 39. Any other column leaves 0.
					int nSpan=0;
					if(mCloumnType == 1) nSpan=4;
					if(mCloumnType == 20 || mCloumnType == 39) nSpan=5;
					if(insertAdwarePic(nSpan)) adapters.notifyDataSetChanged();
				}

				if(idx==CLOUMN_GROUP_TYPE) {
					boolean bupdate=false;
					if(json != null &&  mGroupjson.equals(json.toString().trim()) == false){
						bupdate=true;
					}

					if(bupdate ) {
						mGroupjson =  json.toString().trim();
						assembleGroupsImages(json, socityNewsAarry);
						if (mGroupslist != null && ! mGroupslist.isEmpty()) {
							mGroupslist.clear();
						}
						mGroupslist = socityNewsAarry;
					}

					 // Runs even when the payload was unchanged or null, so galleries are
					 // re-spliced into a list that has been reloaded since.
					 bupdate = insertGroupPhoto();
					 if (bupdate) adapters.notifyDataSetChanged();
				}

				// Same pattern for special topics: the list is replaced only on a changed payload,
				// but the splice runs every time.
				if(idx==CLOUMN_SPECIAL_TYPE) {
					boolean bupdate = false;
					if (json != null &&  mSpecialjson.equals(json.toString().trim()) == false) {
						bupdate = true;
					}

					if(bupdate ) {
						mSpecialjson =  json.toString().trim();
						assembleSpecialNode(json, socityNewsAarry);
						if (mSpeclaTopslist != null && ! mSpeclaTopslist.isEmpty()) {
							mSpeclaTopslist.clear();
						}
						mSpeclaTopslist = socityNewsAarry;
					}

					bupdate = insertSpecial();
					if (bupdate) adapters.notifyDataSetChanged();
				}

				// Pinned news: an unchanged or null payload returns at once; otherwise the old
				// "news" entry is dropped and the first new entry takes its place.
				if(idx== CLOUMN_STICKTOP_TYPE) {
					boolean bUpdate = false;
					if (json != null &&  mStickTopJosn.equals(json.toString().trim()) == false) {
						bUpdate = true;
					}
					if(bUpdate == false) return;

					mStickTopJosn =  json.toString().trim();
					assembleStickTopNode(json, socityNewsAarry);
					if (mStickTopslist != null && ! mStickTopslist.isEmpty()) {
						Iterator<SocirtyNewsEntity.SocirtyNewsChannel> it = mStickTopslist.iterator();
						while (it.hasNext()) {
							SocirtyNewsEntity.SocirtyNewsChannel ch = it.next();
							if(ch.newsContent.equals("news")){
								// The loop breaks straight after removing through the list itself,
								// so the iterator is never advanced again and never sees the
								// change.
								mStickTopslist.remove(ch);
								break;
							}
						}
					}
					// A feed with no entries still removes the old pinned news but does not
					// rebuild the head, so the stale row stays in the list until the next rebuild.
					if(socityNewsAarry.size() > 0){
						mStickTopslist.add(socityNewsAarry.get(0));
						bUpdate = insertSticTop();
						if(bUpdate) adapters.notifyDataSetChanged();
					}
				}

			// Top gallery: the same swap, keyed on the "app_gallery" entry.
			if(idx==CLOUMN_GROUP_TOP_TYPE) {
				boolean bupdate = false;
				if (json != null &&  mGlallryTopJosn.equals(json.toString().trim()) == false) {
					bupdate = true;
				}
				if(bupdate == false) return;

				mGlallryTopJosn =  json.toString().trim();
				assembleGroupsImages(json, socityNewsAarry);
				if(mStickTopslist != null && ! mStickTopslist.isEmpty()){
					Iterator<SocirtyNewsEntity.SocirtyNewsChannel> it = mStickTopslist.iterator();
					while (it.hasNext()) {
						SocirtyNewsEntity.SocirtyNewsChannel ch = it.next();
						if(ch.newsContent.equals("app_gallery")){
							mStickTopslist.remove(ch);
							break;
						}								
					}
				}
				if(socityNewsAarry.size() > 0) {
					mStickTopslist.add(socityNewsAarry.get(0));
					bupdate = insertSticTop();
					if(bupdate) adapters.notifyDataSetChanged();
				}
			}

			// Top special topic: the same swap, keyed on "special_topic". Here an unchanged
			// payload skips only this branch instead of returning.
			if(idx==CLOUMN_SPECIAL_TOP_TYPE) {
				boolean bupdate = false;
				if (json != null &&  mSpecialTopJosn.equals(json.toString().trim()) == false) {
					bupdate = true;
				}

				if(bupdate ) {
					mSpecialTopJosn =  json.toString().trim();
					assembleSpecialNode(json, socityNewsAarry);
					if (mStickTopslist != null && ! mStickTopslist.isEmpty()) {
						Iterator<SocirtyNewsEntity.SocirtyNewsChannel> it = mStickTopslist.iterator();
						while (it.hasNext()) {
							SocirtyNewsEntity.SocirtyNewsChannel ch = it.next();
							if(ch.newsContent.equals("special_topic")) {
								mStickTopslist.remove(ch);
								break;
							}
						}
					}

					if(socityNewsAarry.size() > 0){
						mStickTopslist.add(socityNewsAarry.get(0));
						bupdate = insertSticTop();
						if(bupdate) adapters.notifyDataSetChanged();
					}
				}
			}
		}
		
	}
	/**
	 * Fetches the ad feed selected by nSectIndex; in database mode the loader with id
	 * CLOUMN_ADWARE_TYPE delivers it to ImagAdWareCall.
	 */
	public  class ImageViewAsyncTask extends AsyncTask<String, Integer, ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>> {
		  String mKey;
		  int nSectIndex;
		  Handler mHandler;

		  public ImageViewAsyncTask(int index,Handler handler) {
			  nSectIndex=index;
			  mHandler =handler;
		  }


	        @Override
	        protected ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>  doInBackground(String... params) {
	        	ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> socityNewsAarry = new ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>();
	        	// nSectIndex is ad_select_index, which is 0 for column type 1, so the first entry
	        	// of app_adware_array is used.
	        	String strURl = adAdressList[nSectIndex];
				final JSONObject jsonObject = mApi.httpGetJson(mApi.makeUrl(strURl+".json"));
				if (jsonObject == null) {
					socityNewsAarry = null;
			        } else 
			        {
			        	if (USEDB) {
							saveDb(mKey, jsonObject.toString());				
			        	}
			        	else 
			        	{
			        		assembleAdware(jsonObject, socityNewsAarry);
			        	}						
			        }						
	        	return socityNewsAarry;
	        }

	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            if(USEDB)
	            {
					NodeLoaderCb loaderCb = new NodeLoaderCb(getActivity(),mImagCallback);
					String strURl = adAdressList[nSectIndex];
					mKey = Uri.encode(strURl + ".json");					
					Bundle bundle = new Bundle();
					bundle.putString("query", mKey);
					bundle.putBoolean("append", false);
					getLoaderManager().restartLoader(CLOUMN_ADWARE_TYPE, bundle, loaderCb);
	            }
	        }
			@Override
			protected void onPostExecute(ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> result) {
				super.onPostExecute(result);
				if (isResumed()) {
					if (USEDB == false) {
						Message msg = mHandler.obtainMessage(GET_ADWARE_ADRESSS);
						msg.obj = result;
						mHandler.sendMessage(msg);
					}
					if (pullListview != null) {
						pullListview.onRefreshComplete();
					}

				}
			}
		 
	 }
	/**
	 * Fetches one page of the column's list. In database mode the work starts in the constructor,
	 * which restarts the loader so ListViewAdapter.onFinished receives the stored page; otherwise
	 * onPostExecute hands the parsed page to ListViewAdapter.update.
	 */
	protected  class SyncSocirtyNesTask extends AsyncTask<String, String, ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>> {
		CustomeProgressDialog mLoading;
		private long mBaseId;
		boolean mbNext = false;
		boolean mbAddTail = false;
		private boolean bshowProcessBar;
		String  mKey ;

		/**
		 * baseId is the page number sent as ?page=; bAddTail chooses append (pull-up) or replace
		 * (first load, pull-down).
		 */
		SyncSocirtyNesTask(long baseId, boolean bNext, boolean bAddTail,boolean showProcessBar) {
			this.mBaseId = baseId;
			this.mbNext = bNext;
			this.mbAddTail = bAddTail;
			this.bshowProcessBar = showProcessBar;
			if(USEDB)
			{
				// Database mode never shows the dialog, whatever the caller asked.
				bshowProcessBar=false;
				NodeLoaderCb loaderCb = new NodeLoaderCb(getActivity(),adapters);
				String strURl=mColumnUrls[0][mCloumnType-1];
				int i=(adapters.getCount() - 1 ) /PAGE_COUNT;
				// The page number is part of the key, so each page is stored and loaded under its
				// own row.
				mKey=Uri.encode(strURl+".json"+"?page="+baseId);
				Bundle bundle=new Bundle();
				bundle.putString("query", mKey);
				// The loader receives the append flag under "append", and
				// ListViewAdapter.onFinished passes the same decision on to update.
				bundle.putBoolean("append", mbAddTail);
				// The loader id is the column type, so a new request for the same column replaces
				// any earlier one still pending.
				getLoaderManager().restartLoader(mCloumnType, bundle, loaderCb);	
			}	
		}

		@Override
		protected void onPreExecute() {
			// Only the first load from onResume asks for the dialog; pull-down and pull-up do not.
			if(bshowProcessBar){
				mLoading =  CustomeProgressDialog.show(getActivity(), "");
			}
		}

		@Override
		protected ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> doInBackground(String... strings) {
			ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> socityNewsAarry = new ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>();		
			String strURl=mColumnUrls[0][mCloumnType-1];
			final JSONObject jsonObject = mApi.httpGetJson(mApi
					.makeUrl(strURl+".json"+"?page="+this.mBaseId));		
			
			if (jsonObject != null) {
				if (USEDB) {
					saveDb(mKey, jsonObject.toString());
				}
				else {
					assembleNodes(jsonObject, socityNewsAarry);
				}
			} else {
				socityNewsAarry = null;
			}
			return socityNewsAarry;
		}

		@Override
		public void onPostExecute(ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> chs) {
			// A page that failed to load may be asked for again by the next pull-up.
			if (chs == null) prePageIndex = -1;
			if (USEDB == false) {
				adapters.update(chs, mbAddTail);
			}
			if (pullListview != null) {
				pullListview.onRefreshComplete();
			}
			if(mLoading != null && mLoading.isShowing()) {
				mLoading.dismiss();
			}
		}

	}
	/**
	 * Holds the list rows and builds one of seven row layouts per row type. As the main feed's
	 * dbCallback, it merges each page and then splices ads into it.
	 */
	public  class ListViewAdapter extends BaseAdapter implements NodeLoaderCb.dbCallback {
		private final String STATE_LIST = "ListAdapter.mlist";
		private LayoutInflater inflater;
		/**
		 * The single row list that every insert method and update reads and changes; update
		 * replaces it outright on a fresh page 0.
		 */
		private ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> items = new ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>();
		/**
		 * False until data has been applied or restored. onResume fetches when it is false, and
		 * the retry paths clear it.
		 */
		public boolean bInit;

		private int ngroupItemCount=0;
		private int nspecialCount=0;
		private Bitmap bmp;		

		public ListViewAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			bInit = false;
		}

		/**
		 * A missing saved list leaves the adapter unloaded, so onResume fetches.
		 */
		public void init(Bundle savedInstanceState) {
			ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> sList = savedInstanceState
					.getParcelableArrayList(STATE_LIST);
			if (sList != null) {
				this.items = sList;			
				this.notifyDataSetChanged();
				this.bInit = true;
			}
		}


		public  int getGroupCount(){
			for (SocirtyNewsEntity.SocirtyNewsChannel s : items) {
				if(s.typeId==TYPE_MULTPHOTOS ){
					ngroupItemCount++;
				}
			}
			return ngroupItemCount;
		}
		public void  SetInitStatus(boolean flag){
			this.bInit =flag;
		}

	

		/**
		 * Id of the last row, or -1 when the list is empty; getMaxId gives the first row's id.
		 */
		public long getMinId() {
			return this.items.isEmpty() ? -1
					: this.items.get(this.items.size() - 1).id;
		}
		
		public long getMaxId()
		{
			return this.items.isEmpty() ? -1 
					: this.items.get(0).id;
		}
		


		public void saveInstanceState(Bundle outState) {
			if (this.bInit) {
				outState.putParcelableArrayList(STATE_LIST, this.items);
			}
		}

		public boolean isInited() {
			return this.bInit;
		}

		/**
		 * Applies one fetched page. Append adds it at the tail; replace swaps in the new list and
		 * re-splices galleries, special topics and pinned rows. A page that matches what is
		 * already shown is treated as no new data and is not redrawn.
		 */
		public void update(ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> data, boolean bAddTail) {
			// Null from a failed fetch and an empty page both change nothing, not even the failure
			// layout.
			if (data == null || data.isEmpty())
				return;
			
			// Any real data brings the list back if the busy prompt or a failed load had hidden
			// it.
			HeadLineFragment.this.pullListview.setVisibility(View.VISIBLE);
			HeadLineFragment.this.list.setVisibility(View.VISIBLE);
			HeadLineFragment.this.mRelativeLayoutFail.setVisibility(View.GONE);
			boolean noData = false;
			if (bAddTail) {

				// Append counts as no new data when the list is at least as long as the page and
				// its last id matches the page's last id. Example: 40 rows ending in id 77 and a
				// page ending in 77 leaves the list unchanged.
				if (this.items.size() >= data.size() && this.items.get(this.items.size() - 1).id == data.get(data.size()-1).id) {
					noData = true;
				} else {		
					this.items.addAll(data);
				}
			} else {
				if(this.items != null && this.items.size() > 0){
					// Replace counts as unchanged when the first ids match, so a pull-down that
					// returns the same top story keeps the rows and their splices.
					if (this.items.get(0).id == data.get(0).id) {
						noData = true;
					}
				}			
				if (noData == false) {
					// The adapter now holds the caller's list itself, and the insert methods below
					// add rows to it.
					this.items = data;					
						// Order matters: galleries and special topics are spaced among news rows
						// first, then insertSticTop strips and rebuilds the head rows. Appended
						// pages get none of these splices.
						insertGroupPhoto();
						insertSpecial();
						insertSticTop();
				}
			}

			// Set even when nothing changed, so a valid but identical page still counts as loaded.
			this.bInit = true;
			if (noData == false) {
				this.notifyDataSetChanged();
			}
		}


		/**
		 * index is an items index taken from ViewHolder.pos; an index past the end throws.
		 */
		public void updateCommendNumer(int index,int commnedNum){
			this.items.get(index).commengNumber = commnedNum;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		/**
		 * The row's id is its position, not its news id.
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			// View types must run 0..TYPE_COUNT-1: 32..35 become 3..6.
			int type = rowType(position);
			return type >= TYPE_ADWARE ? type - TYPE_ADWARE + 3 : type;
		}

		/**
		 * Maps a row's typeId to a layout kind; every typeId outside the seven known ones, such as
		 * 4 or 24, is drawn as a news row.
		 */
		int rowType(int position) {
			super.getItemViewType( position);
			SocirtyNewsEntity.SocirtyNewsChannel item = items.get(position);			
			if(item.typeId==TYPE_NEWS)
				return TYPE_NEWS;
			else if(item.typeId==TYPE_VIDEO)
				return TYPE_VIDEO;
			else if(item.typeId==TYPE_ADWARE)
				return TYPE_ADWARE;
			else if(item.typeId==TYPE_MULTPHOTOS)
				return TYPE_MULTPHOTOS;
			else if(item.typeId==TYPE_SPECIALTOP)
				return TYPE_SPECIALTOP;
           else if(item.typeId==TYPE_STICKTOP){
               return TYPE_STICKTOP;
			}else if(item.typeId == TYPE_OUTFOOD){
				return TYPE_OUTFOOD;
			}else return TYPE_NEWS;
		}

		@Override
		public int getViewTypeCount()
		{
			return TYPE_COUNT;
		}



		/**
		 * Builds or rebinds one row. getItemViewType keeps recycled views within one layout kind,
		 * so each branch can cast the tag to its own holder type.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// The raw kind (0, 1, 2 or 32 to 35) is compared here, not the shifted view type.
			int currentType=rowType(position);
			if  (currentType == TYPE_NEWS){
				ViewHolder viewHolder;
				// A view is inflated and its holder filled only when nothing is recycled; after
				// that only the text and images are rebound.
				if (view == null) {
					view = inflater.inflate(
							R.layout.news_news_list_item, null);
					viewHolder = new ViewHolder();
					viewHolder.titleTextView = (TextView) view
							.findViewById(R.id.news_list_item_title);					
					viewHolder.thumbnailImageView = (ImageView) view
							.findViewById(R.id.news_news_list_item_image);
					viewHolder.contentTextView = (TextView) view
							.findViewById(R.id.news_list_item_content);
					viewHolder.ctimeTextView= (TextView) view
							.findViewById(R.id.news_list_item_source);
					viewHolder.item = items
							.get(position);
					view.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) view.getTag();
				}

				viewHolder.item = items.get(position);
				viewHolder.pos =position;
				viewHolder.ctimeTextView.setText(viewHolder.item.newsTime);	
				// Titles are grey for ids App reports as read and black otherwise; the click
				// listener sets the same grey at once.
				if (App.getInstance().isRead((int)viewHolder.item.id)) {
					viewHolder.titleTextView.setTextColor(Color	.parseColor("#ff8b8b8b"));
				} else {
					viewHolder.titleTextView.setTextColor(Color	.parseColor("#ff000000"));
				}					
				viewHolder.contentTextView.setText(viewHolder.item.newsInfo);
				viewHolder.titleTextView.setText(viewHolder.item.newsTitle);				
				String	imageUrl =viewHolder.item.newsThumb;
				// The job columns (4 and 24) show a fixed icon instead of loading the thumbnail.
				if(mCloumnType ==  4){
					viewHolder.thumbnailImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.jobs_icon));
				}else if(mCloumnType ==  24){
					viewHolder.thumbnailImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.offer_icon));
				}else{
					UtilHelp.LoadNewsThumebImage(viewHolder.thumbnailImageView,imageUrl,null);	
				}
			} else if (currentType == TYPE_VIDEO) {
				ViewHolder viewHolder;
				if (view == null) {
					view = inflater.inflate(
							R.layout.news_video_list_item, null);
					viewHolder = new ViewHolder();
					viewHolder.titleTextView = (TextView) view
							.findViewById(R.id.news_list_item_title);
					viewHolder.thumbnailImageView = (ImageView) view
							.findViewById(R.id.news_news_list_item_image);
					viewHolder.contentTextView = (TextView) view
							.findViewById(R.id.news_list_item_content);
					viewHolder.ctimeTextView = (TextView) view
							.findViewById(R.id.news_list_item_source);	
					// Video rows also show the comment count, held in news_list_item_time.
					viewHolder.commentNumberTextView = (TextView) view
							.findViewById(R.id.news_list_item_time);				
					viewHolder.item = items.get(position);				
					view.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) view.getTag();
				}		
				
				viewHolder.item = items.get(position);
				viewHolder.pos=position;
				viewHolder.ctimeTextView.setText(viewHolder.item.newsTime);	
				if (App.getInstance().isRead((int)viewHolder.item.id)) {
					viewHolder.titleTextView.setTextColor(Color	.parseColor("#ff8b8b8b"));
				} else {
					viewHolder.titleTextView.setTextColor(Color	.parseColor("#ff000000"));
				}	
				viewHolder.titleTextView.setText(viewHolder.item.newsTitle);
				viewHolder.commentNumberTextView.setText(viewHolder.item.commengNumber+"");				
				UtilHelp.LoadNewsThumebImage(viewHolder.thumbnailImageView,viewHolder.item.newsThumb, null);	
			} else if (currentType== TYPE_ADWARE) {
				ViewHolder viewHolder;
				if (view == null) {
					view = inflater.inflate(
							R.layout.news_adware_list_item, null);
					viewHolder = new ViewHolder();
					viewHolder.titleTextView = (TextView) view
							.findViewById(R.id.ad_title_tx);
					viewHolder.thumbnailImageView = (ImageView) view
							.findViewById(R.id.news_news_list_item_image);
					viewHolder.contentTextView = (TextView) view
							.findViewById(R.id.news_list_item_content);
					viewHolder.ctimeTextView = (TextView) view
							.findViewById(R.id.news_list_item_source);
					viewHolder.commentNumberTextView = (TextView) view
							.findViewById(R.id.news_list_item_time);				
					viewHolder.item = items.get(position);				
					view.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) view.getTag();
				}	
									
				// Ad rows bind only the title and the thumbnail; the other views keep their layout
				// defaults.
				viewHolder.item = items.get(position);	
				viewHolder.titleTextView.setText(items.get(position).newsTitle);
				viewHolder.pos=position;				
				UtilHelp.LoadNewsThumebImage(viewHolder.thumbnailImageView,viewHolder.item.newsThumb, null);	


			} else if (currentType== TYPE_OUTFOOD) {
				ViewHolder viewHolder;
				if (view == null) {
					view = inflater.inflate(
							R.layout.news_outfood_item, null);
					viewHolder = new ViewHolder();
					viewHolder.titleTextView = (TextView) view
							.findViewById(R.id.news_list_item_title);
					viewHolder.thumbnailImageView = (ImageView) view
							.findViewById(R.id.news_news_list_item_image);
					viewHolder.contentTextView = (TextView) view
							.findViewById(R.id.news_list_item_content);
					viewHolder.ctimeTextView = (TextView) view
							.findViewById(R.id.news_list_item_source);
					viewHolder.commentNumberTextView = (TextView) view
							.findViewById(R.id.news_list_yufei);
					viewHolder.item = items.get(position);
					view.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) view.getTag();
				}

				viewHolder.item = items.get(position);
				viewHolder.contentTextView.setText(viewHolder.item.newsInfo);
				viewHolder.titleTextView.setText(items.get(position).newsTitle);
				// Outfood rows show the price from newsContent in the source view and the
				// field_food_yunfei value from athumbils in its own view.
				viewHolder.ctimeTextView.setText(items.get(position).newsContent);
				viewHolder.commentNumberTextView.setText(items.get(position).athumbils);
				viewHolder.pos=position;
				UtilHelp.LoadNewsThumebImage(viewHolder.thumbnailImageView,viewHolder.item.newsThumb, null);

			}else if (currentType== TYPE_MULTPHOTOS) {

				Multphotoholder viewHolder;
				if (view == null) {
					view = inflater.inflate(
							R.layout.news_item_multphotos, null);
					viewHolder = new Multphotoholder();
					viewHolder.titleTextView = (TextView) view
							.findViewById(R.id.group_title_txt);
					viewHolder.thumbnailImageView = (ImageView) view
							.findViewById(R.id.news_news_list_item_image);
					viewHolder.contentTextView = (TextView) view
							.findViewById(R.id.news_list_item_content);
					viewHolder.ctimeTextView= (TextView) view
							.findViewById(R.id.news_list_item_source);
					viewHolder.commentNumberTextView = (TextView) view
							.findViewById(R.id.news_list_item_time);		
					viewHolder.relayoutArea = (RelativeLayout) view
							.findViewById(R.id.news_list_iamgelayout);
					viewHolder.groupConttxt=(TextView) view
					        .findViewById(R.id.news_group_count);

					// Built once per inflated gallery row: three equal thumbnails in a horizontal
					// strip inside relayoutArea.
					int screen =  UtilHelp.getScreenWidth(getActivity());
					// Example: a 1080 px screen gives (1080 - 60) / 3 = 340 px per thumbnail, and
					// each is 255 px tall (3/4 of the width).
					int nItmeWidh =(screen - 3*ITEM_SAPCE*2)/3;

					LinearLayout mLayout = new LinearLayout(getActivity());
					mLayout.setOrientation(LinearLayout.HORIZONTAL);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					mLayout.setLayoutParams(params);
		
					// The placeholder drawable shows until a gallery image loads into that slot.
					for(int i = 0; i< 3; i++)
					{
						ImageView bg = new ImageView(getActivity());
						LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(nItmeWidh,nItmeWidh * 3 / 4,1);
						lp1.setMargins(0, 0, ITEM_SAPCE *3, 0);
						bg.setLayoutParams(lp1);
						bg.setImageDrawable(getResources().getDrawable(R.drawable.main_page_zhibo));
						bg.setScaleType(ImageView.ScaleType.FIT_XY);
						mLayout.addView(bg, i);
					}
					viewHolder.relayoutArea.addView(mLayout);
					viewHolder.item = items.get(position);				
					view.setTag(viewHolder);
				} else {
					viewHolder = (Multphotoholder) view.getTag();
				}	
				viewHolder.item = items.get(position);
				viewHolder.pos=position;					
				viewHolder.titleTextView.setText(viewHolder.item.newsTitle);
				// Child 0 of relayoutArea is the strip built above, so this cast holds for any
				// recycled gallery row.
				LinearLayout linp=(LinearLayout)viewHolder.relayoutArea.getChildAt(0);
				// The count label uses every "&" entry, but only the first three entries are
				// loaded. Within an entry, only the part before the first "," is used as the image
				// path.
				String[] entries = viewHolder.item.athumbils.split("&");
				viewHolder.groupConttxt.setText(entries.length + "图");
				for(int i = 0; i < linp.getChildCount(); i++){
					// A gallery with fewer than three images leaves the remaining slots untouched,
					// so they may still show the images of a recycled row.
					if(i < entries.length){
					  String [] item = entries[i].split(",");
					  ImageView img = (ImageView) linp.getChildAt(i);				  
					  UtilHelp.LoadNewsThumebImage(img, item[0], null);
					}
				}
			}else if (currentType== TYPE_SPECIALTOP) {

				ViewHolder viewHolder;
				if (view == null) {
					view = inflater.inflate(
							R.layout.news_special_list_item, null);
					viewHolder = new ViewHolder();
					viewHolder.titleTextView = (TextView) view
							.findViewById(R.id.news_list_item_title);
					viewHolder.thumbnailImageView = (ImageView) view
							.findViewById(R.id.news_news_list_item_image);
					viewHolder.contentTextView = (TextView) view
							.findViewById(R.id.news_list_item_content);
					viewHolder.ctimeTextView = (TextView) view
							.findViewById(R.id.news_list_item_source);					
					viewHolder.item = items.get(position);
					view.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) view.getTag();
				}	
				viewHolder.item = items.get(position);
				viewHolder.pos=position;
				// A day difference of 0 shows the same-day label; any other value is shown as that
				// number followed by the days-ago suffix.
				long dayoff = UtilHelp.dateDiff(viewHolder.item.newsTime);
				if(dayoff == 0){
					viewHolder.ctimeTextView.setText("今天");
				}else{
					viewHolder.ctimeTextView.setText(dayoff + "天前");
				}

				if (App.getInstance().isRead((int)viewHolder.item.id)) {
					viewHolder.titleTextView.setTextColor(Color	.parseColor("#ff8b8b8b"));
				} else {
					viewHolder.titleTextView.setTextColor(Color	.parseColor("#ff000000"));
				}	
				viewHolder.titleTextView.setText(viewHolder.item.newsTitle);
			
				UtilHelp.LoadNewsThumebImage(viewHolder.thumbnailImageView,viewHolder.item.newsThumb, null);

			}else if (currentType== TYPE_STICKTOP){
            ViewHolder viewHolder;
            if (view == null) {
                view = inflater.inflate( R.layout.news_sptick_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.titleTextView = (TextView) view
                        .findViewById(R.id.news_list_item_title);
                viewHolder.thumbnailImageView = (ImageView) view
                        .findViewById(R.id.news_news_list_item_image);
                viewHolder.contentTextView = (TextView) view
                        .findViewById(R.id.news_list_item_content);
                viewHolder.ctimeTextView = (TextView) view
                        .findViewById(R.id.news_list_item_source);
                viewHolder.item = items.get(position);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.item = items.get(position);
            viewHolder.pos=position;
				// Pinned rows show their age the same way as special topics.
				long dayoff =UtilHelp.dateDiff(viewHolder.item.newsTime);
				if(dayoff == 0){
					viewHolder.ctimeTextView.setText("今天");
				}else{
					viewHolder.ctimeTextView.setText(dayoff + "天前");
				}

				if (App.getInstance().isRead((int)viewHolder.item.id)) {
                    viewHolder.titleTextView.setTextColor(Color	.parseColor("#ff8b8b8b"));
                } else {
                    viewHolder.titleTextView.setTextColor(Color	.parseColor("#ff000000"));
                }
                viewHolder.titleTextView.setText(viewHolder.item.newsTitle);
                UtilHelp.LoadNewsThumebImage(viewHolder.thumbnailImageView,viewHolder.item.newsThumb, null);
            }else
			{
				items.remove(position);
			}


			return view;
		}

		/**
		 * Removes a row by index, returning false when the index is past the end.
		 */
		public boolean  remove(int position)
		{
			boolean bremve = false;
			if (position < items.size())
			{			
				items.remove(position);
				bremve=true;
			}
			return bremve;	
		}
		
	    public void addItem(SocirtyNewsEntity.SocirtyNewsChannel item) {
			this.items.add(item);
		}

	    /**
	     * An index beyond the end is clamped: with one row, index 2 places the new row at 1.
	     */
	    public void addItemByIndex(SocirtyNewsEntity.SocirtyNewsChannel item,int index) {
			// A pinned row can arrive before the rows it is meant to follow.
			this.items.add(Math.min(index, this.items.size()), item);
		}

		/**
		 * Loader callback for the main feed: parses the stored page, applies it through update in
		 * the loader's append mode, then re-splices ads across the whole list.
		 */
		@Override
		public void onFinished(JSONObject json, boolean bAppend,int idx) {
			if(json != null)
			{
				boolean flag=true;
					if(flag) {
						mNewsjson = json.toString().trim();
						ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> socityNewsAarry = new ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>();
						assembleNodes(json, socityNewsAarry);
						// Ad spacing is 5 unless column type 1 returns more than five rows, in
						// which case it is 4; it matches ImagAdWareCall's spacing for types 1, 20
						// and 39.
						int i = 5;
						if (socityNewsAarry.size() > 5) {
							if (mCloumnType == 1) {
								i = 4;
							}
							if (mCloumnType == 20 || mCloumnType == 39) {
								i = 5;
							}
						}
						// update may leave the rows unchanged when the page matches, but the ad
						// splice below still runs.
						update(socityNewsAarry, bAppend);
						// With no ads loaded yet, insertAdwarePic returns false and nothing is
						// redrawn; ImagAdWareCall splices them later when the ad feed arrives.
						if (insertAdwarePic(i)) adapters.notifyDataSetChanged();
					}

			}
		}
		
		
	}		
 	/**
 	 * Declares its own item field, which hides ViewHolder.item, so code that reads item through a
 	 * ViewHolder reference does not see this one.
 	 */
 	public class ViewFoodHolder extends ViewHolder {
		public TextView txYunFieTx;
		public TextView txtPriceTx;
		public SocirtyNewsEntity.SocirtyNewsChannel item;

	}
	class NewsViewHolder  extends ViewHolder {
	}	
	class VideoViewHolder  extends ViewHolder{
		
	}
	class AdImagViewHolder extends ViewHolder{}
	
	/**
	 * Holder for gallery rows: relayoutArea hosts the thumbnail strip as child 0, and groupConttxt
	 * shows the image count.
	 */
	public class Multphotoholder extends ViewHolder {	
		public RelativeLayout relayoutArea;
		public TextView groupConttxt;
	}
}
