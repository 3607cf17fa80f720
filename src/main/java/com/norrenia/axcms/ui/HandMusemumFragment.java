/*
 * Builds a museum screen inside a pull-to-refresh list. The list header holds an auto-scrolling
 * image slideshow with dot markers and a title, plus a three-column grid of fixed entries; the
 * rows below are a news list loaded 20 items per page. With USEDB set, SyncTask and
 * SyncSocirtyNesTask fetch JSON on a background thread and store it through saveDb under a
 * URI-encoded key. The same key is passed to a NodeLoaderCb loader built with an adapter that
 * implements dbCallback, and that adapter parses the JSON in onFinished. Auto-play runs on a
 * scheduled executor that posts SCROLL_PAGER messages to myHander, and the page index is shared
 * through atomicInteger. onCreate must run before onCreateView, which must run before onResume,
 * because each step reads fields the one before it set.
 */
package com.norrenia.axcms.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.adpter.GridItemAdapter;
import com.norrenia.axcms.business.GradItemEntity;
import com.norrenia.axcms.business.Node;
import com.norrenia.axcms.business.NodeLoaderCb;
import com.norrenia.axcms.business.NodeLoaderCb.dbCallback;
import com.norrenia.axcms.business.SocirtyNewsEntity;
import com.norrenia.axcms.business.SocirtyNewsEntity.SocirtyNewsChannel;
import com.norrenia.axcms.business.json.AppApiImpl;
import com.norrenia.axcms.util.CustomeProgressDialog;
import com.norrenia.axcms.util.UtilHelp;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Several fields are read off the UI thread: SlideShowTask reads imageViews and isAutoPlay on the
 * executor thread, and the tasks use mApi and the key they hold on AsyncTask worker threads.
 */
public class HandMusemumFragment  extends Fragment implements OnRefreshListener2<ListView>{
	/**
	 * Relative path of the slideshow feed. ".json" is appended both for the request URL and for
	 * the cache key, so the two uses must stay in step.
	 */
	private static final String strUrl="services/main_museum_slideshow";
	private ArrayList<SocirtyNewsChannel> commmandNewsAarry;	
	/**
	 * Built in the constructor with no looper argument, so it is bound to the looper of the
	 * constructing thread. SlideShowTask posts to it from the executor thread, and the pager is
	 * only moved inside this handler.
	 */
	public Handler myHander;
	private PullToRefreshListView pullListview;
	private  final int SCROLL_PAGER=53;
	private ListView list;
	private int currentItem;
	private ImageView[] imageViews;
	private ViewPager adViewPager;
	/**
	 * Index of the slide that auto-play shows next. SlideShowTask wraps it back into range,
	 * myHander adds one after each scroll, and onPageSelected overwrites it when the user changes
	 * the page.
	 */
	private AtomicInteger atomicInteger = new AtomicInteger(0);
	/**
	 * Set false while the user drags the pager, which makes SlideShowTask skip its tick. It is set
	 * true again in onCreateView and when scrolling goes idle.
	 */
	private boolean isAutoPlay;
	private ScheduledExecutorService scheduledExecutorService;
	private LinearLayout pagerLayout; //头部
	private LinearLayout mLayout;//九宫格
	ListViewAdapter listAdapter;
	AdPageAdapter adapter;
	private TextView mTitleTx; //标题
	float mDensity;
	DisplayMetrics dm;
	private LinearLayout mPointGroup;//点
	/**
	 * Owned by AdPageAdapter: its constructor creates this list and ReLoad replaces it. drawPoint
	 * sizes the row of dots from it.
	 */
	private ArrayList<SocirtyNewsChannel>sarry;//轮播图数据源
	private GridView mGridView;
	private static  final int PAGE_COUNT=20;
	/**
	 * mScreenHeight is not the screen height. onCreate sets it to a 16:9 height for the screen
	 * width, and that value is used as the slideshow height.
	 */
	private int mScreenHeight,mScreenWidth;
	/**
	 * When true, network results go to the content provider and reach the adapters through the
	 * loaders, so the lists the tasks return stay empty.
	 */
	private boolean USEDB=true;
	private AppApiImpl mApi=null;
	public HandMusemumFragment() {
		super();
		myHander = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Returning false lets the Handler also run its own handleMessage after this
				// callback.
				if (msg.what == SCROLL_PAGER) {
					int nIndex = (Integer) msg.obj;
					// The scroll is skipped while the fragment is hidden or before any dots exist.
					// Index 0 jumps without animation and any other index animates.
					if (imageViews != null && isVisible()) {
						if (nIndex >= 0 && nIndex < imageViews.length) {
							adViewPager.setCurrentItem(nIndex, nIndex !=0); 
						}
						// The counter advances even when the index is out of range. For example,
						// with 3 dots the ticks send 0, 1 and 2; the counter then reaches 3, and
						// SlideShowTask subtracts 3 to start again at 0.
						atomicInteger.incrementAndGet();
					}
				}
				return false;
			}
		});

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dm = new DisplayMetrics();
		// This needs an attached activity. For example, a width of 1080 px gives 1080*9/16 = 607
		// px with integer division.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mScreenHeight=mScreenWidth*9/16;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.hand_musemun_custom, container, false);
		pullListview = (PullToRefreshListView) v.findViewById(R.id.hand_scroll_list);
		pullListview.setOnRefreshListener(this);
		// In BOTH mode, a pull down reloads page 0 and a pull up loads the next page.
		pullListview.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		list = pullListview.getRefreshableView();
		View listHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.hand_musem_header, null);
		// The header is added before setAdapter is called below, which older ListView versions
		// require, and it scrolls with the rows.
		list.addHeaderView(listHeaderView);
		mLayout=(LinearLayout) listHeaderView.findViewById(R.id.musem_nagativ_layout);
		pagerLayout= (LinearLayout) listHeaderView.findViewById(R.id.impnews_page_group);
		mPointGroup=(LinearLayout) listHeaderView.findViewById(R.id.impnews_page_location);
		mTitleTx=(TextView) listHeaderView.findViewById(R.id.museumu_title_tx);
		commmandNewsAarry = new ArrayList<SocirtyNewsChannel>();
		// Must be set before onResume starts any task, because every doInBackground calls mApi.
		mApi = (AppApiImpl) App.getInstance().getApi();
		// Both init calls add their views to header layouts found above, so they must run after
		// those findViewById calls.
		initViewPager(mScreenHeight);
		initGridView();
		listAdapter = new ListViewAdapter(getActivity());
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adpter, View view, int position, long id) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// Only rows built by getView carry a ViewHolder tag. A view without one does
				// nothing on click.
				ViewHolder vmHolder = (ViewHolder) view.getTag();
				if (vmHolder != null) {
					bundle.putInt("pos", vmHolder.pos);
					// The row's typeId becomes the request code, so the result arrives in
					// onActivityResult of whichever fragment starts the activity.
					bundle.putInt("index", (int)vmHolder.item.id);
					bundle.putInt("cloumnType",30);
					bundle.putInt("commenNumber", vmHolder.item.commengNumber);
					int typeId = vmHolder.item.typeId;
					intent.setClass(view.getContext(), NewsDetailVideoActivity.class);
					// The title is greyed right away, using the same grey that getView uses for
					// items App reports as read.
					if(vmHolder.titleTextView!= null)
						vmHolder.titleTextView.setTextColor(Color.parseColor("#ff8b8b8b"));
					intent.putExtras(bundle);
					// The activity is started from the top-most parent fragment when this fragment
					// is nested, so the result reaches that parent.
					if(getRootFragment()!=null)
						getRootFragment().startActivityForResult(intent, typeId);
					else
						startActivityForResult(intent, typeId);
				}
			}
		});
		isAutoPlay=true;
		return v;
	}
	/**
	 * 获取最跟Fragment
	 * @return
	 */
	private Fragment getRootFragment() {
		// Returns null when this fragment has no parent; otherwise it climbs parent links to the
		// outermost fragment.
		Fragment root = getParentFragment();
		if(root == null) {
			return null;
		}
		while(root.getParentFragment() != null) {
			root = root.getParentFragment();
		}
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The slideshow reloads on every resume. The news list loads page 0 only while its adapter
		// has received no data yet.
		new SyncTask().execute();
		if(listAdapter != null && !listAdapter.isInited()){			
		   new SyncSocirtyNesTask(0, true,false,true).execute();
		}	
		// startPlay shuts down any earlier executor first, so repeated resumes never leave two
		// tickers running.
		startPlay();
	}
	@Override
	public void onStop() {
		super.onStop();
		// Auto-play stops in onStop rather than onPause, so it keeps ticking while the fragment is
		// paused but still visible; myHander's isVisible check guards the scroll.
		stopPlay();
	}
	private void startPlay(){
	   // A new executor is created on every resume, after the one before it is shut down, and shut
	   // down in onStop. The first tick comes after 1 s, then one every 4 s.
	   stopPlay();
	   scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
	   scheduledExecutorService.scheduleWithFixedDelay(new SlideShowTask(), 1, 4, TimeUnit.SECONDS);
	}
	private void stopPlay(){
		if(scheduledExecutorService != null){
			// shutdown cancels the periodic tick under the executor's default policy. Setting the
			// field to null makes a second stopPlay call do nothing.
			scheduledExecutorService.shutdown();
			scheduledExecutorService = null;
		}			
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Page 0 with addTail false, so update replaces the rows instead of appending.
		new SyncSocirtyNesTask(0, true,false,true).execute();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		listAdapter.getMinId();
		if(listAdapter!=null){
			int nCount=listAdapter.getCount();
			// The next page number comes from the item count. For example, 40 loaded items give
			// 39/20 = 1, so page 2 is requested. A pull-down always reloads page 0.
			int  nCurPage=(nCount-1)/PAGE_COUNT;
			// addTail true makes update append this page after the rows already shown.
			new SyncSocirtyNesTask(nCurPage+1,true,true,false).execute();
		}
	}
	/**
	 * Any JSON error stops the loop, and items already added stay in the list. A missing "result"
	 * array leaves the list empty.
	 */
	void assembleNodes(JSONObject jsonObject,
            ArrayList<SocirtyNewsChannel> socityNewsAarry) {
		try {
			JSONArray result = jsonObject.getJSONArray("result");
			if (result != null) {
				for (int i = 0; i < result.length(); i++) {
					JSONObject item = (JSONObject) result.get(i);
					SocirtyNewsChannel snews = new SocirtyNewsChannel();
					if(!item.isNull("nid"))
						snews.id = item.getLong("nid");
					// getString throws when node_type is absent, which ends parsing for the rest
					// of the array. A node_type other than "news" leaves typeId at its default
					// value.
					if (item.getString("node_type").equals("news"))
						snews.typeId = 0;
					snews.newsTitle = item.getString("node_title");

					// The thumbnail falls back from the video thumb to the news thumb to the
					// museum thumb. optString gives "" for a missing key, which triggers the next
					// fallback.
					String img = item.optString("field_news_video_thumb_app");
					if(img==null||img.isEmpty()){
						img = item.optString("field_news_thumb");
					}
					if (img == null || img.isEmpty()) {
						img = item.optString("field_museum_thumb");
					}
					snews.newsThumb = UtilHelp.getImagePath(img);
					snews.newsInfo = item.optString("field_job_intro");
					// The intro falls back from the job intro to the food intro, then the museum
					// intro (dropped when it starts with "["), then body. For example, an item
					// with only body "x" ends with newsInfo "x".
					if(snews.newsInfo.equals(""))
						snews.newsInfo = item.optString("field_food_small_intro");
					if(snews.newsInfo.equals("")){
						snews.newsInfo = item.optString("field_museum_intro");
						if(snews.newsInfo.startsWith("["))
							snews.newsInfo="";
					}
					if (snews.newsInfo.equals(""))
						snews.newsInfo = item.optString("body");
					// Formatted with the pattern yyyy-MM-dd. Without node_created, newsTime keeps
					// its default value.
					if (item.has("node_created")) {
						long ctime = item.getLong("node_created");
						snews.newsTime = UtilHelp.getTimeString("yyyy-MM-dd", ctime);
					}
					// optInt gives 0 when the count is absent.
					snews.commengNumber = item.optInt("node_comment_statistics_comment_count");
					socityNewsAarry.add(snews);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The pager is created in code at the full screen width and the given height, then added to
	 * the header.
	 */
	private void initViewPager(int height){
		adViewPager = new ViewPager(getActivity());
		adViewPager.setLayoutParams(new ViewGroup.LayoutParams(mScreenWidth, height));
	    pagerLayout.addView(adViewPager);
		adapter = new AdPageAdapter(getActivity());
		adViewPager.setAdapter(adapter);
	    adViewPager.setCurrentItem(0);
	    adViewPager.setOnPageChangeListener(new AdPageChangeListener());		
	}
	private final class AdPageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			case ViewPager.SCROLL_STATE_IDLE:
				// When a drag leaves the pager on the extra last page, it jumps to page 0 without
				// animation. That last page shows the first slide, so the jump is not visible.
				if (adViewPager.getCurrentItem() ==adViewPager.getAdapter().getCount() - 1&& !isAutoPlay) {
					adViewPager.setCurrentItem(0, false);
				}
				isAutoPlay = true;
				break;
			case ViewPager.SCROLL_STATE_DRAGGING:
				// Dragging pauses auto-play. Idle turns it back on.
				isAutoPlay = false;
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
				break;
			}

		}
		private int mPosition;
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
		@Override
		public void onPageSelected(int position) {
			// mPosition is limited to the title list. For example, with 3 slides, page 3 (the
			// extra page) shows the title of slide 0.
			mPosition=position;
			if(commmandNewsAarry!=null&&mPosition>=commmandNewsAarry.size())
				mPosition=0;
			// The raw position is stored so auto-play continues from the page the user chose. Page
			// n is wrapped back to 0 by SlideShowTask.
			atomicInteger.getAndSet(position);
			if(!commmandNewsAarry.isEmpty())
				mTitleTx.setText(commmandNewsAarry.get(mPosition).newsTitle);
			if (imageViews != null) {
				// Lights the dot at mPosition and turns every other dot off.
				for (int i = 0; i < imageViews.length; i++) {
					imageViews[mPosition].setBackgroundResource(R.drawable.location_on);
					if (mPosition != i) {
						imageViews[i].setBackgroundResource(R.drawable.location_off);
					}
				}
			}
		}
	}
	/**
	 * Rebuilds one dot per slide with the first one lit, then narrows the title by sarry.size()
	 * times Util.dp2px(22.0F) so it leaves room for the dots.
	 */
	private void drawPoint(){
		 // With no slides this returns early, and the earlier dots and imageViews stay as they
		 // were.
		 if(mPointGroup==null||sarry.isEmpty())
			 return;
		//点 初始化
		if (mPointGroup != null)
			mPointGroup.removeAllViews();	
	    // imageViews is replaced here, and SlideShowTask and myHander use its length as the slide
	    // count.
	    imageViews = new ImageView[sarry.size()];
		for (int i = 0; i < sarry.size(); i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setPadding(3, 3, 3, 3);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(17, 17);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(params.width, params.height);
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
		mPointGroup.setId(imageViews.length);
		int rightTb=sarry.size()*Util.dp2px(getActivity(), 22.0F);
		int txttWidth=dm.widthPixels-rightTb;
		ViewGroup.LayoutParams lp = mTitleTx.getLayoutParams();
		lp.width=txttWidth;
		mTitleTx.setLayoutParams(lp);
	}
	
	/**
	 * Shows sarry.size()+1 pages. The last page repeats the first slide so swiping past the end
	 * can wrap around. As a dbCallback it receives the slideshow JSON from the loader.
	 */
	private final class AdPageAdapter extends PagerAdapter implements dbCallback {
		private LayoutInflater inflater;
		private boolean bInit;
		private final String STATE_LIST ="PagerAdapter.mlist" ; 
		/**
		 * Holds the view built for the extra last page. instantiateItem returns it again for page
		 * 0 and destroyItem keeps it attached; ReLoad clears it.
		 */
		private View mLast=null;
		AdPageAdapter(Context ctx) {
			inflater = LayoutInflater.from(ctx);
			bInit = false;		
			// sarry is created here, so it is non-null from initViewPager onward.
			sarry = new ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>();

		}
		public void init(Bundle savedInstanceState) {
			ArrayList<SocirtyNewsChannel> sList = savedInstanceState.getParcelableArrayList(STATE_LIST);
			if (sList != null) {
				sarry = sList;
				notifyDataSetChanged();
				bInit = true;
				drawPoint();
			}
		}
		public void saveInstanceState(Bundle outState) {
			if(bInit){
				outState.putParcelableArrayList(STATE_LIST, sarry);
			}
		}
		/**
		 * The old list is emptied before it is replaced. After onFinished, sarry and
		 * commmandNewsAarry hold the same list, so the slides and the titles in onPageSelected
		 * read the same data.
		 */
		void ReLoad(ArrayList<SocirtyNewsChannel>ch){
			sarry.clear();
			sarry=ch;
			mLast=null;
			// An empty result leaves bInit and the dots unchanged. The pager is told of the new
			// page count either way.
			if(!sarry.isEmpty()){
				bInit=true;
				drawPoint();
			}
			// adapter is this same instance once initViewPager has run.
			adapter.notifyDataSetChanged();
		}
		public boolean isInited() {
			return bInit;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The cached extra page is not removed, because instantiateItem returns it for page 0
			// without adding it to the container again.
			if(position == sarry.size() && mLast != null)
				return;
			((ViewPager) container).removeView((View) object);
		}
		@Override
		public int getCount() {
			// No slides gives 0 pages. Otherwise there is one extra page; for example, 3 slides
			// give pages 0 to 3, and page 3 shows slide 0.
			return (sarry.size() != 0) ? sarry.size() + 1 : 0;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View lay = null;
			SliberImageHolder holder = null;
			// Once the extra last page exists, page 0 reuses its view, so the two pages share a
			// single view.
			if((position == 0) && (mLast != null)) {
				lay = mLast;
			} else {
				boolean blast = (position == sarry.size());
				if(lay == null) {
					lay = inflater.inflate(R.layout.item_pager_image, container, false);
					holder = new SliberImageHolder();
					holder.im = (ImageView) lay.findViewById(R.id.image);
					  // A click opens GroupActivity with the slide's typeId under "postion" and
					  // its title. The holder is read back from the clicked view's tag.
					  lay.setOnClickListener(new  View.OnClickListener() {							
							@Override
							public void onClick(View v) {
								SliberImageHolder holder = (SliberImageHolder) v.getTag();
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								intent.putExtra("postion", holder.item.typeId);
								intent.putExtra("title", holder.txt);			
								intent.setClass(v.getContext(), GroupActivity.class);
								startActivity(intent);
							}
						});
					holder.sp= (ProgressBar) lay.findViewById(R.id.loading);
					lay.setTag(holder);
					holder.im.setTag(holder);
					// Only the extra last page's view is cached for reuse.
					if(blast)
						mLast = lay;
				} else {
					holder = (SliberImageHolder)lay.getTag();
				}
				// The extra last page takes its data from the first slide.
				if(blast)
					position = 0;
				// The title is set whenever the first slide's data is bound, whether on page 0 or
				// on the extra last page.
				if (!sarry.isEmpty() && position < sarry.size()) {
					if (position == 0) {
						mTitleTx.setText(sarry.get(0).newsTitle);					
					}
					holder.item=sarry.get(position);			
					holder.path = UtilHelp.getImagePath(sarry.get(position).newsThumb);
					holder.id = sarry.get(position).id;
					holder.columetype = sarry.get(position).typeId;
					holder.txt = sarry.get(position).newsTitle;
					UtilHelp.LoadImageFormUrl(holder.im, holder.path,holder.sp);
				}
				container.addView(lay);
			}
			return lay;
			
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public void onFinished(JSONObject json, boolean bAppend, int id) {
			if(json != null){
				ArrayList<SocirtyNewsChannel> socityNewsAarry = new ArrayList<SocirtyNewsChannel>();
				assembleRecommend(json, socityNewsAarry);
				commmandNewsAarry.clear();
				commmandNewsAarry=socityNewsAarry;
				if (adapter != null)
					adapter.ReLoad(socityNewsAarry);
			}
		}
	}
	/**
	 * Runs on the executor thread. The wrap subtracts the slide count once; for example, with 3
	 * slides a counter of 3 becomes 0 and a counter of 4 becomes 1.
	 */
	private class SlideShowTask implements Runnable {
		@Override
		public void run() {
			synchronized (adViewPager) {
				if (imageViews != null&&isAutoPlay) {
					if (atomicInteger.get() > imageViews.length - 1) {
						atomicInteger.getAndAdd(-(imageViews.length));

					}
					// Sends the current index. myHander scrolls to it and then adds one.
					Message msg = myHander.obtainMessage(SCROLL_PAGER);
					msg.obj = atomicInteger.get();
					myHander.sendMessage(msg);
				}

			}
		}
	}
	/**
	 * Holds the news rows. As a dbCallback it receives each page from the loader and merges it
	 * through update.
	 */
	public class ListViewAdapter extends BaseAdapter implements dbCallback{
		private ArrayList<SocirtyNewsChannel> items;
		private LayoutInflater inflater;
		public boolean bInit;
		private final String STATE_LIST ="ListAdapter.mlist" ;
		Bitmap bmp;
		public ListViewAdapter(Context ctx) {
			items = new ArrayList<SocirtyNewsChannel>();
			inflater = LayoutInflater.from(ctx);
			bInit = false;
		}
		private int ngroupItemCount = 0;
		private int nspecialCount = 0;
		public void init(Bundle savedInstanceState) {
			ArrayList<SocirtyNewsChannel> sList = savedInstanceState.getParcelableArrayList(STATE_LIST);
			if (sList != null) {
				items = sList;
				notifyDataSetChanged();
				bInit = true;
			}			
			
		}
		public void SetInitStatus(boolean flag) {
			bInit = flag;			
		}
		/**
		 * Returns -1 when empty, otherwise the id of the last item; getMaxId below returns the id
		 * of the first.
		 */
		public long getMinId() {
			return items.isEmpty()?-1:items.get(items.size() - 1).id;
		}
		public long getMaxId() {
			return  items.isEmpty()?-1:items.get(0).id;
		}
		public void saveInstanceState(Bundle outState) {
			if(bInit){
				outState.putParcelableArrayList(STATE_LIST, items);
			}
		}
		public boolean isInited() {
			return bInit;
		}	
	   /**
	    * Null or empty data changes nothing. When appending, a page whose last id equals the
	    * current last id is taken as already loaded: if the rows end with id 100 and a page ending
	    * in 100 arrives, it is skipped. That check runs only when there are at least as many rows
	    * as new items.
	    */
	   public void update(ArrayList<SocirtyNewsChannel> data, boolean bAddTail) {
			if (data != null && !data.isEmpty()) {
				boolean nodata = false;
				if (bAddTail) {
					if (items.size() >= data.size()) {
						if (items.get(items.size() - 1).id == data.get(data.size() - 1).id) {
							nodata = true;
						}
					}
					if (!nodata)
						items.addAll(data);
				} else {					
					// When replacing, a first id that matches the current first id keeps the
					// current list and skips the redraw.
					if (items != null && items.size() > 0) {						
						if (items.get(0).id == data.get(0).id) {
							nodata = true;
						}
					}
					if (!nodata)
						items = data;
				}
				// bInit turns true even when nothing changed, so onResume will not request page 0
				// again.
				bInit = true;
				if (!nodata)
					notifyDataSetChanged();
			}
		}

		/**
		 * index must lie within items, or ArrayList throws.
		 */
		public void updateCommendNumer(int index, int commnedNum) {
			items.get(index).commengNumber = commnedNum;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Returns the position, so the click handler reads the item's id from the ViewHolder
			// instead.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Recycled rows keep their ViewHolder in the tag, and item and pos are rebound below
			// on every call.
			if (convertView == null) {			
				convertView = inflater.inflate(R.layout.news_news_list_item, null);
				viewHolder = new ViewHolder();
				viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.news_list_item_title);
				viewHolder.thumbnailImageView = (ImageView) convertView.findViewById(R.id.news_news_list_item_image);
				viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.news_list_item_content);
				viewHolder.ctimeTextView = (TextView) convertView.findViewById(R.id.news_list_item_source);
				viewHolder.item = items.get(position);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.item = items.get(position);
			viewHolder.pos = position;
			
			viewHolder.ctimeTextView.setText(viewHolder.item.newsTime);
			// Rows that App reports as read get a grey title; all others are black.
			if (App.getInstance().isRead((int)viewHolder.item.id)) {
				viewHolder.titleTextView.setTextColor(Color.parseColor("#ff8b8b8b"));
			} else {
				viewHolder.titleTextView.setTextColor(Color.parseColor("#ff000000"));
			}
			viewHolder.contentTextView.setText(viewHolder.item.newsInfo);
			viewHolder.titleTextView.setText(viewHolder.item.newsTitle);
			UtilHelp.LoadNewsThumebImage(viewHolder.thumbnailImageView,viewHolder.item.newsThumb, null);				
			return convertView;
		}

		/**
		 * Returns false for a position past the end; a negative position makes ArrayList throw.
		 * Neither this method nor the two add methods below call notifyDataSetChanged.
		 */
		public boolean remove(int position) {
			boolean ret = false;
			if(position < items.size()) {
				items.remove(position);
				ret = true;
			}
			return ret;
		}

		public void addItem(SocirtyNewsChannel item) {
			items.add(item);
		}

		public void addItemByIndex(SocirtyNewsChannel item, int index) {
			items.add(index, item);
		}
		@Override
		public void onFinished(JSONObject json, boolean bAppend, int id) {
			if(json != null){
				ArrayList<SocirtyNewsChannel> socityNewsAarry= new ArrayList<SocirtyNewsChannel>();
				assembleNodes(json, socityNewsAarry);
				update(socityNewsAarry,bAppend);
			}
		}
	}
	public class ViewHolder {
		public TextView commentNumberTextView;
		public TextView titleTextView;
		public ImageView thumbnailImageView;
		public TextView contentTextView;
		public TextView ctimeTextView;
		public int pos;
		public SocirtyNewsEntity.SocirtyNewsChannel item;
	}
	/**
	 * getLong throws when nid is missing, which ends parsing for the rest of the array. Four
	 * listed nids get a fixed typeId, and any other nid keeps the default.
	 */
	void assembleRecommend(JSONObject jsonObject, ArrayList<SocirtyNewsChannel> socityNewsAarry) {
		try {
			JSONArray  result = jsonObject.getJSONArray("result");
			if(result != null) {
				for (int i = 0; i < result.length(); i++) {
					JSONObject item = (JSONObject) result.get(i);
					SocirtyNewsChannel snews = new SocirtyNewsChannel();
					snews.id = item.getLong("nid");
					switch((int)(snews.id)){
					case 1286:
						snews.typeId=31;
						break;
					case 1288:
						snews.typeId=33;
						break;	
					case 1292:
						snews.typeId=30;
						break;
					case 1322:
						snews.typeId=32;
						break;	
					}
					snews.newsTitle = item.getString("node_title");
					// A missing museum thumb leaves the slide without an image; the remaining
					// slides are still parsed.
					snews.newsThumb = item.optString("field_museum_thumb");
					socityNewsAarry.add(snews);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 /**
	  * Adds a three-column grid of three fixed entries to the header. Each entry has a label, an
	  * icon and an int that is passed to GradItemEntity.
	  */
	 public void initGridView() {
		 DisplayMetrics mDM=new DisplayMetrics();
		 mDM = getActivity().getResources().getDisplayMetrics();
		 mDensity=mDM.density;
			List<GradItemEntity> mListData = new ArrayList<GradItemEntity>(); 
			mListData.add(new GradItemEntity("博物馆介绍", R.drawable.museum,31));
			mListData.add(new GradItemEntity("展厅介绍", R.drawable.zhangting,32));
			mListData.add(new GradItemEntity("文保单位", R.drawable.wenunit,33));
			  mGridView = new GridView(getActivity());
			  ViewGroup.LayoutParams gparams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			  mGridView.setLayoutParams(gparams);
			  mGridView.setGravity(Gravity.CENTER);  
			  // The spacing is 10 dp in pixels; for example, a density of 3 gives 30 px.
			  mGridView.setHorizontalSpacing((int)(mDensity * 10));  
			  mGridView.setStretchMode(GridView.STRETCH_SPACING);
			  // For example, a width of 1080 px gives columns of (1080-10)/3 = 356 px.
			  mGridView.setColumnWidth((mDM.widthPixels-10)/3);	
			  mGridView.setHorizontalScrollBarEnabled(false);  
			  mGridView.setVerticalScrollBarEnabled(false);  
			  mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));  
		      mLayout.addView(mGridView);
			  mGridView.setNumColumns(3);  
			  mGridView.setAdapter(new  GridItemAdapter(getActivity(),mListData,0));
		}
		/**
		 * Reloads the slideshow: the loader is restarted first, then the fresh JSON is stored
		 * under the same key.
		 */
		protected class SyncTask extends AsyncTask<String, String, ArrayList<SocirtyNewsChannel>> {
			 String mKey;
			@Override
			protected java.util.ArrayList<SocirtyNewsChannel> doInBackground(String... params) {
				ArrayList<SocirtyNewsChannel> socityNewsAarry = new ArrayList<SocirtyNewsChannel>();
				JSONObject jsonObject = mApi.httpGetJson(mApi.makeUrl(strUrl+".json"));
			
				if (jsonObject != null) {
					if (USEDB) {
						saveDb(mKey,jsonObject.toString()); 
					} else {
						assembleRecommend(jsonObject, socityNewsAarry);
					}
				}
				return socityNewsAarry;
			}		
			/**
			 * Runs on the UI thread before doInBackground, so mKey is already set when saveDb
			 * reads it.
			 */
			@Override
			protected void onPreExecute() {
			   if (USEDB) {				
					NodeLoaderCb loaderCb = new NodeLoaderCb(getActivity(), adapter);
					// The key must be the encoded form of the same path that doInBackground
					// requests.
					mKey = Uri.encode(strUrl+".json");
					Bundle bundle = new Bundle();
					bundle.putString("query", mKey);
					bundle.putBoolean("append",false);
					getLoaderManager().restartLoader(16, bundle, loaderCb);
				}
			}
			@Override
			public void onPostExecute(java.util.ArrayList<SocirtyNewsChannel> chs) {
				// Results that arrive after the fragment stops being resumed are dropped.
				if (!isResumed())  
					return;
				//缓存
				if (USEDB)
					 return;
				// Reached only when USEDB is false. The list is then passed to ReLoad directly,
				// without the loader.
				commmandNewsAarry.clear();
				commmandNewsAarry = chs;
				Log.d("onPostExecute PageView ReLoad======", "" + chs.size());
				if (adapter != null) {
					adapter.ReLoad(chs);
				}				
			}
		}
	 /**
	  * Updates the row with a matching url, or inserts one when no row matched. It runs on the
	  * task thread, and any exception, including one thrown when no activity is attached, is
	  * caught, so nothing is saved.
	  */
	 public void saveDb(String url, String content) {
			ContentValues values = new ContentValues();
			values.put("url", url);
			values.put("list", content);
			try {
				// The number of updated rows decides whether an insert is needed.
				int rows = getActivity().getContentResolver().update(Node.NodeList.CONTENT_URI, values, "url=?", new String[] { url });
				if (rows < 1) {
					getActivity().getContentResolver().insert(Node.NodeList.CONTENT_URI, values);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	/**
	 * Stored as the tag of each slide view and of its ImageView, so the click listener can read
	 * the bound slide.
	 */
	protected static class  SliberImageHolder{
		public ProgressBar sp;
		public String path;
		public ImageView im;
		public long id;
		public int columetype;
		public  String txt;
		SocirtyNewsChannel  item; 
	}
	/**
	 * Loads one page of the news list. The loader is restarted in the constructor, which runs on
	 * the thread that creates the task.
	 */
	protected class SyncSocirtyNesTask extends AsyncTask<String, String, ArrayList<SocirtyNewsChannel>> {
		private long mBaseId;
		boolean mbNext, mbAddTail = false;
		String mKey;		
		private boolean  bshowProcessBar;
		CustomeProgressDialog  mLoading;
		SyncSocirtyNesTask(long baseId, boolean bNext, boolean addTail, boolean showProcessBar) {
			mBaseId = baseId;
			mbNext = bNext;
			mbAddTail = addTail;
			bshowProcessBar=showProcessBar;
			// With USEDB set, the progress dialog is always off, whatever the caller passed.
			if (USEDB) {				
				bshowProcessBar=false;
				NodeLoaderCb loaderCb = new NodeLoaderCb(getActivity(), listAdapter);
				String newsUrl="services/main_museum_news";
				mKey = Uri.encode(newsUrl+".json?page=" + mBaseId);
				Bundle bundle = new Bundle();
				bundle.putString("query", mKey);
				bundle.putBoolean("append", mbAddTail);
				// Every page uses loader id 30, so restartLoader replaces any earlier page request
				// that is still pending.
				getLoaderManager().restartLoader(30, bundle, loaderCb);
			}
		}
		@Override
		protected void onPreExecute() {
			if(bshowProcessBar)
			mLoading = CustomeProgressDialog.show(getActivity(), "");
		}
		@Override
		protected ArrayList<SocirtyNewsChannel> doInBackground(String... params) {
			ArrayList<SocirtyNewsChannel> socityNewsAarry = new ArrayList<SocirtyNewsChannel>();
			String newsUrl="services/main_museum_news";
			// The URL matches the string encoded into mKey, so saveDb writes under the key the
			// loader queries.
			JSONObject jsonObject = mApi.httpGetJson(mApi.makeUrl(newsUrl+".json?page=" + mBaseId));
			if (jsonObject != null) {
				if (USEDB) {
					saveDb(mKey,jsonObject.toString()); 
				} else {
					assembleNodes(jsonObject, socityNewsAarry);
				}
			}
			return socityNewsAarry;
		}

		@Override
		public void onPostExecute(ArrayList<SocirtyNewsChannel> chs) {
			// Nothing in the UI is touched once the fragment is no longer resumed.
			if (!isResumed())
				return;
			// The pull indicator is reset whether or not any data arrived.
			if (pullListview != null)
				pullListview.onRefreshComplete();
			if(mLoading!= null && mLoading.isShowing())
				mLoading.dismiss();
		}
	}
}
