/*
 * Shows one content column as a pull-to-refresh list of news, video and other items, with a
 * looping image slideshow above it when the arguments carry a slide path. onCreateView reads the
 * arguments and builds the list, the header and both adapters. onResume starts whichever fetch has
 * not yet filled its adapter and starts the slideshow timer; onPause, onStop and
 * onSaveInstanceState stop the timer. Each fetch is an AsyncTask that gets JSON through mApi. With
 * USEDB set, the raw JSON is stored by saveDb and reaches the adapters' onFinished through the
 * loaders restarted with NodeLoaderCb; otherwise onPostExecute hands the parsed list to the
 * adapter directly.
 */
package com.norrenia.axcms.ui;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.norrenia.axcms.business.MenuItem;
import com.norrenia.axcms.business.Node;
import com.norrenia.axcms.business.NodeLoaderCb;
import com.norrenia.axcms.business.SocirtyNewsEntity;
import com.norrenia.axcms.business.json.AppApiImpl;
import com.norrenia.axcms.util.CustomeProgressDialog;
import com.norrenia.axcms.util.UtilHelp;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class DemandFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>, GestureDetector.OnGestureListener {

    /**
     * Replaced in onCreate by the application's setting. True routes both fetches through the
     * content provider and loaders; false parses the responses inside the tasks.
     */
    private boolean USEDB=true;
    private final String TAG="DemandFragment";
    private final static int TYPE_NEWS = 0;
    private final static int TYPE_VIDEO = 1;
    /**
     * Same value as Activity.RESULT_OK, so onActivityResult can compare a detail screen's result
     * code against it.
     */
    public  static  final int RESULT_OK=-1;
    /**
     * Page size used to turn the list's row count into the next page number in onPullUpToRefresh.
     */
    private static final int PAGE_COUNT=10;

    private PullToRefreshListView pullListview;
    private ListView list;
    private ListViewAdapter adapters;
    private ViewPager adViewPager;
    private LinearLayout pagerLayout;
    private LinearLayout mPointGroup;
    /**
     * Slideshow items read by AdPageAdapter. Its length sets the pager's page count and the number
     * of indicator dots. The field is replaced by the adapter's context constructor, by ReLoad and
     * by a restore in init.
     */
    private ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> sarry;//视频滚动 焦点图
    /**
     * Slide items used for the title under the pager and saved under STATEText_LIST. After each
     * reload it refers to the same list instance as sarry.
     */
    private ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> commmandNewsAarry;
    private AdPageAdapter adapter;
    /**
     * Cleared while the user drags the pager and set again when scrolling goes idle. SlideShowTask
     * posts nothing while it is false.
     */
    private boolean isAutoPlay;

    private List<View> pageViews;
    private boolean mbInitViewPager;

    private ImageView imageView;
    /**
     * One indicator dot per slide, rebuilt by drawPoint. It stays null until the first slides
     * arrive, and the handler and SlideShowTask check for that before using it.
     */
    private ImageView[] imageViews;

    private ImageLoader imgLoader;

    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Index of the selected slide, clamped so the extra loop page maps back to slide 0.
     */
    private int mPosition;
    /**
     * True only when the columnSlidePath argument is non-empty. It gates the list header, the
     * pager, the slide fetch and the timer.
     */
    private boolean mBshowViewPager;

    private boolean bUpdate;
    private String mCloumnPath;
    private String mCloumnSlidePath;
    private String mWeizhanUrl;
    /**
     * Doubles as the loader id for the list fetch. When it is 0, detail screens get the "comment"
     * flag.
     */
    private int mCloumnIndex;
    public App mApp;
    private ScheduledExecutorService scheduledExecutorService;
    private TextView mtxtCommandTitle;
    /**
     * Index of the next slide to show, shared by the timer thread, the handler and the page-change
     * listener. With 3 slides: the handler shows slide 2 and raises the value to 3, then the next
     * timer run subtracts 3 to get back to 0.
     */
    private AtomicInteger  atomicInteger= new AtomicInteger(0);
    private boolean isContinue=false;
    private AppApiImpl mApi=null;

    private  RelativeLayout mRelativeLayoutFail;   //加载失败
    private  ImageButton mLoadRetryBtn;      //重新加载按钮

    /**
     * Message code the handler treats as a network failure; it handles every other what value as a
     * slide index.
     */
    private final int NETWORK_BUSY=0x36;
    /**
     * Number of image pages built by initPageViewAdapter.
     */
    private final int VIEW_PAGER_SIZE=5;
    private final String STATEText_LIST="ImagesTextArrayr.mlist";
    private  int currentItem=0;          //当前显示的index

    /**
     * Runs on the thread that created the fragment. A NETWORK_BUSY message asks whether to reload,
     * or shows the failure layout directly when no activity is attached. Any other message carries
     * a slide index from SlideShowTask.
     */
    public Handler myHander = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what==NETWORK_BUSY){
                if (getActivity()!=null){
                    AlertDialog adig=new AlertDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("网络繁忙，是否重新加载数据.....？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Clearing the list adapter's init flag is what makes the
                                    // onResume call below start SyncSocirtyNesTask again.
                                    adapters.SetInitStatus(false);
                                    onResume();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mRelativeLayoutFail.setVisibility(View.VISIBLE);
                                    pullListview.setVisibility(View.GONE);
                                    list.setVisibility(View.GONE);
                                }
                            })
                            .create();
                    adig.show();
                }
                else {
                    mRelativeLayoutFail.setVisibility(View.VISIBLE);
                    pullListview.setVisibility(View.GONE);
                    list.setVisibility(View.GONE);
                }
            }
            else {
                if(imageViews!=null){
                    int nIndex=msg.what;
                    if(nIndex>=0 &&nIndex < imageViews.length){
                        // The pager animates forward moves, but the wrap to page 0 is a jump
                        // without animation.
                        adViewPager.setCurrentItem(nIndex, nIndex != 0);
                    }
                    // Raising the counter after the move means the next timer run posts the
                    // following slide.
                    atomicInteger.incrementAndGet();
                }
            }
            return false;
        }
    });

    /**
     * Both columnPath and weizhanUrl are filled from item.weizhanUrl. The list fetch builds its
     * URL from columnPath.
     */
    public static DemandFragment newInstance(MenuItem item) {
        Bundle args = new Bundle();
        args.putString("columnPath", item.weizhanUrl);
        args.putString("columnSlidePath", item.slidePath);
        args.putString("weizhanUrl", item.weizhanUrl);
        args.putInt("columnIndex", item.index);
        DemandFragment fragment = new DemandFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        Log.d(" onDestroy()=========", " onDestroy()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(" onStop()=========", " onStop()");
        // Stopping here as well as in onPause does no harm, because stopPlay does nothing once the
        // executor field is null.
        stopPlay();
    }

    @Override
    public void onPause(){
        super.onPause();
        Log.d(" onPause()=========", " onPause()");
        stopPlay();
    }

    private void startPlay() {
        stopPlay();
        scheduledExecutorService= Executors.newSingleThreadScheduledExecutor();
        // The first slide change comes 1 second after start, then one every 4 seconds after the
        // previous run ends. Every call creates a new executor and first shuts down the one before,
        // as onResume runs again on a retry while the fragment is resumed.
        scheduledExecutorService.scheduleWithFixedDelay(
                new SlideShowTask(),1,4, TimeUnit.SECONDS);
    }

    /**
     * shutdown lets a run already in progress finish but schedules no further runs. Nulling the
     * field makes a repeated call a no-op.
     */
    private void stopPlay(){
        if(scheduledExecutorService!=null)
        {
            scheduledExecutorService.shutdown();
            scheduledExecutorService=null;
        }
    }

    /**
     * Runs on the executor thread and posts the slide index to myHander, so the pager is touched
     * only on the handler's thread. A counter past the last slide is first brought back into
     * range. For example, with 4 slides a counter of 4 becomes 0.
     */
    private class SlideShowTask implements Runnable{
        @Override
        public void run() {
            synchronized (adViewPager) {
                if(imageViews!=null && isAutoPlay) {
                    if (atomicInteger.get() > imageViews.length - 1) {
                        atomicInteger.getAndAdd(-imageViews.length);
                    }
                    myHander.sendEmptyMessage(atomicInteger.get());

                }
            }
        }
    }

    /**
     * The gesture callbacks except onFling consume nothing and take no action.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    /**
     * A fling counts as downward when e2 is more than 100 px below e1 and the horizontal velocity
     * exceeds 200, and as upward for the mirror case. It only logs and shows a toast. The method
     * returns false in every case, so the fling is never consumed.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        try {
            float x = e2.getX() - e1.getX();
            float y = e2.getY() - e1.getY();
            float minX = Util.dp2px(getActivity(), 35);
            float minY = Util.dp2px(getActivity(), 35);
            float vx = Math.abs(x);
            float vy = Math.abs(y);
            if (e2.getY() - e1.getY() > 100 && Math.abs(velocityX) > 200) {
                Log.i("MyGesture", "Fling down");
                Toast.makeText(getActivity(), "Fling down", Toast.LENGTH_SHORT).show();
            } else if (e1.getY() - e2.getY() > 100 && Math.abs(velocityX) > 200) {
                Log.i("MyGesture", "Fling up");
                Toast.makeText(getActivity(), "Fling up", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }


    /**
     * The pager height is 9/16 of the screen width with integer division. A width of 1080 px gives
     * 607 px.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.USEDB=App.getInstance().IsUseDb();
        mbInitViewPager = false;

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = mScreenWidth * 9 / 16;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Each new view starts at slide 0 with auto-play on.
        mPosition = 0;
        isAutoPlay = true;
        Bundle args = getArguments();
        if (args != null) {
            mCloumnPath = args.getString("columnPath");
            mCloumnSlidePath = args.getString("columnSlidePath");
            mCloumnIndex =args.getInt("columnIndex");
            mWeizhanUrl = args.getString("weizhanUrl");
            // A null or empty slide path means no header, no pager and no slide fetch for this
            // column.
            if(mCloumnSlidePath != null && !mCloumnSlidePath.isEmpty()){
                mBshowViewPager = true;
            }
            else{
                mBshowViewPager = false;
            }
        }
        final View view = inflater.inflate(R.layout.news, container, false);

        mRelativeLayoutFail=(RelativeLayout)view.findViewById(R.id.load_fail_layout);
        mLoadRetryBtn=(ImageButton)view.findViewById(R.id.reload_btn);
        // Works like the dialog's confirm button: it resets the list's init flag, then reruns
        // onResume so the list fetch starts again.
        mLoadRetryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                adapters.SetInitStatus(false);
                onResume();
            }
        });

        commmandNewsAarry = new ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>();
        pullListview = (PullToRefreshListView) view
                .findViewById(R.id.news_scroll_layout);
        pullListview.setOnRefreshListener(this);
        // BOTH turns on pull-down, which reloads page 0, and pull-up, which appends the next page.
        pullListview.setMode(PullToRefreshBase.Mode.BOTH);
        list = pullListview.getRefreshableView();
        list.setDivider(new ColorDrawable(this.getResources().getColor(R.color.list_splide_line_backgroud)));
        list.setDividerHeight(1);

        // The header must be added before setAdapter, because older ListView versions reject
        // addHeaderView after an adapter has been set.
        if (mBshowViewPager) {
            list.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.news_list_header,null));
        }

        // These lookups search the list, so they find views inside the header. Without a header
        // they return null, which is why pagerLayout is null-checked.
        pagerLayout = (LinearLayout) list.findViewById(R.id.impnews_page_group);
        int height = mScreenWidth * 9 / 16;
        if (pagerLayout != null) {
            ViewGroup.LayoutParams lp = pagerLayout.getLayoutParams();
            lp.height = height;
            pagerLayout.setLayoutParams(lp);
        }
        mPointGroup = (LinearLayout) list.findViewById(R.id.impnews_page_location);
        mtxtCommandTitle=(TextView)list.findViewById(R.id.commandTitle);

        mApi = (AppApiImpl)App.getInstance().getApi();

        adapters = new ListViewAdapter(getActivity());
        // initViewPager creates the pager adapter, so it has to run before that adapter restores
        // saved slides.
        if(mBshowViewPager) {
            initViewPager(height);
            if (savedInstanceState != null)
                adapter.init(savedInstanceState);
        }

        // Restoring sets the adapter's init flag only when a saved list exists. That lets onResume
        // skip refetching what was restored.
        if (savedInstanceState != null){
            adapters.init(savedInstanceState);

            // 恢复保存的推荐列表
            if(commmandNewsAarry.isEmpty()){
                ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> temp = savedInstanceState.getParcelableArrayList(STATEText_LIST);
                if(temp != null){
                    commmandNewsAarry = temp;
                }
            }
        }
        list.setAdapter(adapters);

        // The row's own ViewHolder supplies the position, because the click position counts the
        // header row while the holder's pos is the adapter index that onActivityResult later
        // passes to updateCommendNumer.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                ViewHolder vmHolder = (ViewHolder) view.getTag();
                // The slideshow header row carries no ViewHolder tag, so a tap on it opens nothing.
                if (vmHolder == null)
                    return;
                bundle.putInt("pos", vmHolder.pos);
                bundle.putInt("index", (int) vmHolder.item.id);
                bundle.putString("weizhanUrl", mWeizhanUrl);
                bundle.putInt("commenNumber", vmHolder.item.commengNumber);
                if (mCloumnIndex == 0){
                    bundle.putBoolean("comment", true);
                }

                // The item type is also the request code. Type 0 opens the news screen, 4 the
                // poster screen and every other type the video screen; only type 0 results are
                // handled on return.
                int typeId = vmHolder.item.typeId;
                if(typeId == TYPE_NEWS){
                    intent.setClass(view.getContext(), NewsDetailVideoActivity.class);
                }
                else if(typeId == 4){
                    intent.setClass(view.getContext(), PosterDetail.class);
                }
                else{
                    intent.setClass(view.getContext(), DemandVideoActivity.class);
                }
                isContinue = false;
                intent.putExtras(bundle);
                // The result goes to the fragment that started the activity, so when this fragment
                // is nested, the topmost parent receives it instead of this onActivityResult.
                if (getRootFragment() != null) {
                    getRootFragment().startActivityForResult(intent, typeId);
                } else {
                    DemandFragment.this.startActivityForResult(intent, typeId);
                }
            }
        });

        return view;
    }

    /**
     * 获得最顶层的父Fragment，没有则返回null
     * @return
     */
    private Fragment getRootFragment(){
        Fragment rootFragment = this.getParentFragment();
        if (rootFragment == null) {
            rootFragment = null;

        } else {
            while (rootFragment.getParentFragment() != null) {
                rootFragment = rootFragment.getParentFragment();
            }

        }
        return rootFragment;
    }

    /**
     * Only a RESULT_OK reply to a news request is used. It carries the row position in "pos" and
     * the new comment count in "cid", which defaults to 0 when missing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TYPE_NEWS:
                    Bundle bundle = data.getExtras();
                    if(bundle != null){
                        int num = data.getIntExtra("cid",0);
                        int nPos = bundle.getInt("pos");
                        adapters.updateCommendNumer(nPos,num);
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Each adapter saves its list only once it has been filled. The slide list is saved separately
     * whenever it is non-empty.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mBshowViewPager) {
            stopPlay();
        }
        if (adapters != null)
            adapters.saveInstanceState(outState);

        if(adapter != null)
            adapter.saveInstanceState(outState);
        if(!commmandNewsAarry.isEmpty())
        {
            outState.putParcelableArrayList(STATEText_LIST,commmandNewsAarry);
        }
    }

    /**
     * Also called directly by the two retry paths. The list fetch shows a progress dialog here,
     * unlike refreshes; the slide fetch runs only while the pager adapter has no slides.
     */
    @Override
    public void onResume() {
        super.onResume();
        isContinue = true;
        if (adapters != null && !adapters.isInited()) {
            new SyncSocirtyNesTask(0, true, false,true).execute();
        }

        if(adapter != null && mBshowViewPager && !adapter.isInited())
        {
            new SyncRecommendNesTask().execute();
        }

        if(mBshowViewPager) {
            startPlay();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.d("ScocityNewsApi", "onPullDownToRefresh");
        new SyncSocirtyNesTask(0, true, false,false).execute();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.d("onPullUpToRefresh", "onPullUpToRefresh");
        long tail = adapters.getMinId();
        if (adapters != null) {
            // Page numbers start at 0 with PAGE_COUNT rows per page. With 20 rows, (20 - 1) / 10 =
            // 1, so page 2 is requested and appended. With 10 rows the request is for page 1.
            int curPage = (adapters.getCount() - 1) / PAGE_COUNT;
            new SyncSocirtyNesTask(curPage + 1, true, true,false).execute();
        }
    }

    /**
     * Fetches the slideshow JSON from the slide path. With USEDB, the loader restart with id 16 is
     * what later fills the pager, through AdPageAdapter.onFinished.
     */
    protected class SyncRecommendNesTask extends
            AsyncTask<String, String, ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>> {

        String mKey;


        @Override
        protected void onPreExecute() {
            if(USEDB){
                NodeLoaderCb loaderCb = new NodeLoaderCb(getActivity(),
                        adapter);
                // mKey is set on the main thread before doInBackground reads it for saveDb. The
                // loader query and the stored row share this encoded key.
                mKey = Uri.encode(mCloumnSlidePath + ".json");
                Bundle bundle = new Bundle();
                bundle.putString("query",mKey);
                bundle.putBoolean("append",false);
                getLoaderManager().restartLoader(16,bundle,loaderCb);
            }
        }

        @Override
        protected ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> doInBackground(
                String... strings) {

            ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> socityNewsAarry = new ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>();

            // With USEDB the raw JSON is only stored and the returned list stays empty. Without
            // it, the parsed slides are returned to onPostExecute.
            JSONObject jsonObject = mApi.httpGetJson(mApi.makeUrl(mCloumnSlidePath + ".json"));
            if (jsonObject != null){
                if(USEDB)
                    saveDb(mKey,jsonObject.toString());
                else
                    assembleRecommend(jsonObject, socityNewsAarry);
            }
            return socityNewsAarry;
        }

        @Override
        public void onPostExecute(ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> chs) {
            // The isResumed check keeps a late result from touching views after the fragment has
            // paused.
            if (isResumed() && !USEDB)
            {
                // Clearing empties the old list that sarry also refers to. ReLoad then points
                // sarry at the same new list.
                commmandNewsAarry.clear();
                commmandNewsAarry = chs;
                Log.d("onPostExecute PageView ReLoad======",""+chs.size());
                if (adapter != null)
                    adapter.ReLoad(chs);
            }
        }
    }

    /**
     * Loads one page of the column list, with the page number in mBaseId and append or replace
     * chosen by mbAddTail.
     */
    protected class SyncSocirtyNesTask extends AsyncTask<String, String, ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>> {
        private long mBaseId;
        boolean mbNext;
        CustomeProgressDialog mLoading;
        boolean mbAddTail = false;
        String mKey;
        private  boolean bshowProcessBar;

        SyncSocirtyNesTask(long baseId, boolean bNext,boolean bAddTail,boolean showProgressBar) {
            mBaseId = baseId;
            mbNext = bNext;
            mbAddTail = bAddTail;
            bshowProcessBar=showProgressBar;
            // The constructor runs on the main thread, so the loader is restarted before the
            // network fetch. With USEDB the fresh JSON reaches the list only through the loader
            // callback, and no progress dialog is shown.
            if (USEDB) {
                bshowProcessBar=false;
                NodeLoaderCb loaderCb = new NodeLoaderCb(getActivity(),
                        adapters);
                String strURl = mCloumnPath;
                int i = (adapters.getCount() - 1) / PAGE_COUNT;
                // The key encodes "path.json?page=N", the same string saveDb stores under, so the
                // loader's query matches the row this task writes.
                mKey = Uri.encode(strURl + ".json?page=" + mBaseId);
                Bundle bundle = new Bundle();
                bundle.putString("query", mKey);
                bundle.putBoolean("append", mbAddTail);
                getLoaderManager().restartLoader(mCloumnIndex, bundle, loaderCb);
            }
        }

        @Override
        protected void onPreExecute() {
            if(bshowProcessBar){
                mLoading = CustomeProgressDialog.show(getActivity(), "");
            }

        }

        @Override
        protected ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> doInBackground(String... strings) {
            ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> socityNewsAarry = new ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>();

            String url = mApi.makeUrl(mCloumnPath + ".json?page=" + mBaseId);
            Log.d(TAG,url);
            JSONObject jsonObject = mApi.httpGetJson(url);

            // A null response leaves the list empty, and update ignores empty lists, so the
            // current rows stay on screen.
            if (jsonObject != null){
                if(USEDB)
                    saveDb(mKey,jsonObject.toString());
                else
                    assembleNodes(jsonObject, socityNewsAarry);
            }
            return socityNewsAarry;
        }

        @Override
        public void onPostExecute(ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> chs) {
            // The pull indicator is released only while resumed. The progress dialog is dismissed
            // either way.
            if (isResumed())
            {
                if(!USEDB){
                    adapters.update(chs, mbAddTail);
                }
                if (pullListview != null)
                    pullListview.onRefreshComplete();
            }
            if (mLoading != null && mLoading.isShowing())
                mLoading.dismiss();
        }
    }

    /**
     * Inserts or updates one row keyed by url: it updates the rows whose url matches and inserts
     * when none changed. It runs on the task's background thread, and any exception is printed and
     * swallowed.
     */
    public void saveDb(String url,String content){
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("list", content);
        try {
            int rows = getActivity().getContentResolver().update(Node.NodeList.CONTENT_URI, values, "url=?", new String[]{url});
            if (rows < 1)
                getActivity().getContentResolver().insert(Node.NodeList.CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the "result" array into list items. nid, node_type and node_title are required; any
     * exception ends parsing, and the items added before it stay in the list.
     */
    void assembleNodes(JSONObject jsonObject, ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> socityNewsAarry) {
        try {
            JSONArray result = jsonObject.getJSONArray("result");
            if (result != null) {
                for (int i = 0; i < result.length(); i++) {
                    JSONObject item = (JSONObject) result.get(i);

                    SocirtyNewsEntity.SocirtyNewsChannel snews = new SocirtyNewsEntity.SocirtyNewsChannel();
                    snews.id = item.getLong("nid");
                    String typrs = item.getString("node_type");

                    // Type codes: news is 0, digtal_media is 2, zhaopin is 4, and any other type
                    // is 1.
                    if (typrs.equals("news")){
                        snews.typeId = TYPE_NEWS;
                    }
                    else if (typrs.equals("digtal_media")) {
                        snews.typeId = 2;
                    }
                    else if (typrs.equals("zhaopin")) {
                        snews.typeId = 4;
                    }
                    else {
                        snews.typeId = TYPE_VIDEO;
                    }

                    snews.newsTitle = item.getString("node_title");

                    // The app thumbnail field is preferred. When it is absent or empty, a
                    // type-specific field is tried instead.
                    String img = item.optString("field_news_video_thumb_app");
                    if (img == null || img.isEmpty()) {
                        switch(snews.typeId){
                            case 0:
                                img = item.optString("field_news_thumb");
                                break;
                            case 1:
                                img = item.optString("field_video_thumb");
                                break;
                            case 2:
                                img = item.optString("field_media_video_thumb");
                                break;
                            case 4:
                                img = item.optString("field_zhaopin_thumb");
                                break;
                        }
                    }
                    if (img == null){
                        img = "";
                    }
                    snews.newsThumb = UtilHelp.getImagePath(img);

                    if (snews.typeId == 4){
                        snews.newsContent = item.getString("field_zhaopin_jobintro");
                    }

                    if(item.has("node_created")) {
                        // node_created is in seconds and is multiplied by 1000 for Date, which
                        // takes milliseconds.
                        long ctime = item.getLong("node_created");
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        snews.newsTime = sdf.format(new Date(ctime * 1000L));
                    }
                    snews.commengNumber = item.optInt("node_comment_statistics_comment_count");// 评论个数
                    socityNewsAarry.add(snews);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Backs the column list and receives the loader's JSON through onFinished. bInit records
     * whether the list has been filled at least once; onResume, the retry paths and saving all
     * depend on it.
     */
    public class ListViewAdapter extends BaseAdapter implements NodeLoaderCb.dbCallback
    {
        private final String STATE_LIST="ListAdapter.mlist";
        private ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> items = new ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>();
        private LayoutInflater inflater;
        private Bitmap bmp;
        public boolean bInit;


        public ListViewAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            bInit = false;
        }

        public void init(Bundle savedInstanceState){
            ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> sList = savedInstanceState.getParcelableArrayList(STATE_LIST);
            if(sList != null){
                items = sList;
                notifyDataSetChanged();
                bInit = true;
            }
        }

        public  void SetInitStatus(boolean  flag){
            this.bInit=flag;
        }

        /**
         * Returns the id of the last row, or -1 when the list is empty.
         */
        public long getMinId()
        {
            return items.isEmpty() ? -1 : items.get(items.size() - 1).id;
        }

        /**
         * Returns the id of the first row, or -1 when the list is empty.
         */
        public long getMaxId()
        {
            return items.isEmpty() ? -1 : items.get(0).id;
        }

        public void saveInstanceState(Bundle outState){
            if(bInit)
                outState.putParcelableArrayList(STATE_LIST,items);
        }

        public boolean isInited()
        {
            return bInit;
        }

        /**
         * Null or empty data changes nothing, so bInit stays as it was and the failure layout is
         * not hidden. Any non-empty data shows the list again and marks the adapter filled.
         */
        public void update(ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> data, boolean bAddTail)
        {
            if (data != null && !data.isEmpty()) {
                pullListview.setVisibility(View.VISIBLE);
                list.setVisibility(View.VISIBLE);
                mRelativeLayoutFail.setVisibility(View.GONE);
                boolean noData = false;
                if (bAddTail) {
                    items.addAll(data);
                } else {
                    // A replacement with the same size and the same first id is treated as
                    // unchanged. The new list is still taken, but no redraw is requested.
                    if (items != null && items.size() == data.size()
                            && items.get(0).id == data.get(0).id) {
                        noData = true;
                    }
                    items = data;
                }
                bInit = true;
                if (!noData)
                    notifyDataSetChanged();
            }
        }

        /**
         * index is an adapter position from the row's holder. A value outside the list throws.
         */
        public void updateCommendNumer(int index,int commnedNum){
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
            return position;
        }

        /**
         * Only type 1 uses the video layout; types 0, 2 and 4 share the news layout. Both returned
         * values stay below getViewTypeCount, as ListView requires.
         */
        @Override
        public int getItemViewType(int position) {
            return items.get(position).typeId == TYPE_VIDEO ? TYPE_VIDEO : TYPE_NEWS;
        }

        // 新闻和视频两种布局
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Fills a row using the holder pattern. ListView recycles views per view type, which is
         * why the cast of convertView's tag to the matching holder class holds.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            int currentType = getItemViewType(position);
            if (currentType == TYPE_NEWS) {
                NewsViewHolder viewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.news_news_list_item, null);
                    viewHolder = new NewsViewHolder();
                    viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.news_list_item_title);
                    viewHolder.thumbnailImageView = (ImageView) convertView.findViewById(R.id.news_news_list_item_image);
                    viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.news_list_item_content);
                    viewHolder.ctimeTextView = (TextView) convertView.findViewById(R.id.news_list_item_source);
                    viewHolder.commentNumberTextView = (TextView) convertView.findViewById(R.id.news_list_item_time);
                    viewHolder.item = items.get(position);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (NewsViewHolder) convertView.getTag();
                }
                viewHolder.item = items.get(position);
                viewHolder.pos = position;
                viewHolder.ctimeTextView.setText(UtilHelp.getSimpleDt(viewHolder.item.newsTime));
                // The content line shows text only for typeId 4 rows; a recycled row is cleared.
                if (items.get(position).typeId == 4){
                    viewHolder.contentTextView.setText(viewHolder.item.newsContent);
                } else {
                    viewHolder.contentTextView.setText("");
                }
                viewHolder.titleTextView.setText(viewHolder.item.newsTitle);
                viewHolder.commentNumberTextView.setText(viewHolder.item.commengNumber + "");
                UtilHelp.LoadImageFormUrl(viewHolder.thumbnailImageView, viewHolder.item.newsThumb, null);
            } else if (currentType == TYPE_VIDEO) {
                VideoViewHolder viewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.news_video_list_item, null);
                    viewHolder = new VideoViewHolder();
                    viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.news_list_item_title);
                    viewHolder.thumbnailImageView = (ImageView) convertView.findViewById(R.id.news_news_list_item_image);
                    viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.news_list_item_content);
                    viewHolder.ctimeTextView = (TextView) convertView.findViewById(R.id.news_list_item_source);
                    viewHolder.commentNumberTextView = (TextView) convertView.findViewById(R.id.news_list_item_time);
                    viewHolder.item = items.get(position);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (VideoViewHolder) convertView.getTag();
                }
                viewHolder.item = items.get(position);
                viewHolder.pos = position;
                viewHolder.ctimeTextView.setText(UtilHelp.getSimpleDt(viewHolder.item.newsTime));
                viewHolder.titleTextView.setText(viewHolder.item.newsTitle);
                viewHolder.commentNumberTextView.setText(viewHolder.item.commengNumber + "");
                UtilHelp.LoadImageFormUrl(viewHolder.thumbnailImageView, viewHolder.item.newsThumb, null);
            }
            return convertView;
        }

        /**
         * Appends without notifying the list; the caller must call notifyDataSetChanged.
         */
        public void addItem(SocirtyNewsEntity.SocirtyNewsChannel item) {
            items.add(item);
        }

        /**
         * Loader callback. bAppend comes from the bundle's "append" value, so a page-0 load
         * replaces the list and a later page is appended.
         */
        @Override
        public void onFinished(JSONObject json, boolean bAppend, int id) {
            if(json != null){
                ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> socityNewsAarry = new ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>();
                assembleNodes(json, socityNewsAarry);
                update(socityNewsAarry, bAppend);
            }
        }
    }



    private final class AdPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

            switch (state) {
                // State 0 is SCROLL_STATE_IDLE. When a manual swipe settles on the extra last
                // page, the pager jumps to page 0 without animation, so the loop looks seamless.
                // Auto-play resumes only then, once the jump has been checked.
                case ViewPager.SCROLL_STATE_IDLE:
                    if (adViewPager.getCurrentItem() == adViewPager.getAdapter()
                            .getCount() - 1 && !isAutoPlay) {
                        adViewPager.setCurrentItem(0, false);
                    }
                    isAutoPlay = true;
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    isAutoPlay = false;
                    break;
                // State 2 is settling.
                case ViewPager.SCROLL_STATE_SETTLING:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * pos can equal the slide count on the extra loop page. With 3 slides, page 3 shows slide
         * 0's title and dot, while the counter keeps the raw 3 for SlideShowTask to wrap.
         */
        @Override
        public void onPageSelected(int pos) {
            mPosition = pos;
            if (commmandNewsAarry  != null && mPosition >= commmandNewsAarry.size()){
                mPosition = 0;
            }
            atomicInteger.getAndSet(pos);
            if(!commmandNewsAarry.isEmpty()) {
                mtxtCommandTitle.setText(commmandNewsAarry.get(mPosition).newsTitle);
            }
            if(imageViews!=null) {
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
     * Advances the counter by one, wrapping past the last slide, then sleeps 3 seconds on the
     * calling thread.
     */
    private void atomicOption(){
        atomicInteger.incrementAndGet();
        if(atomicInteger.get() > imageViews.length - 1){
            atomicInteger.getAndAdd(-imageViews.length);
        }
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
        }
    }


    /**
     * The pager is created in code at screen width by the given height and placed in the header.
     * The context constructor also resets sarry to an empty list.
     */
    private void initViewPager(int destheight){
        adViewPager = new ViewPager(getActivity());
        adViewPager.setLayoutParams(new ViewGroup.LayoutParams(mScreenWidth, destheight));
        pagerLayout.addView(adViewPager);

        adapter = new AdPageAdapter(getActivity());
        adViewPager.setAdapter(adapter);
        adViewPager.setCurrentItem(0);
        adViewPager.setOnPageChangeListener(new AdPageChangeListener());

    }


    /**
     * Stretches the image to fill its parent and keeps the path in the view's tag.
     */
    private ImageView addImageView(String path)
    {
        ImageView image = new ImageView(getActivity());
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setTag(path);


        return image;
    }


    /**
     * Builds VIEW_PAGER_SIZE image pages. Each page opens the news screen with its view id as the
     * index, and with a title when that id is a valid slide index. It then replaces adapter with
     * one built by the list constructor.
     */
    private void initPageViewAdapter() {
        pageViews = new ArrayList<View>();
        for (int i = 0; i <VIEW_PAGER_SIZE; i++) {
            final ImageView img = addImageView("");
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int nIndex=img.getId();

                    Intent intent = new Intent();
                    Bundle bundle=new Bundle();
                    bundle.putInt("index",nIndex);
                    if(nIndex<sarry.size() && !sarry.isEmpty())
                        bundle.putString("tilte", sarry.get(nIndex).newsTitle);
                    intent.setClass(view.getContext(), NewsDetailVideoActivity.class);
                    intent.putExtras(bundle);
                    isContinue = false;
                    startActivity(intent);
                }
            });
            pageViews.add(img);
        }
        adapter = new AdPageAdapter(pageViews);
    }



    /**
     * Pager over sarry with one extra last page that repeats slide 0, so a forward swipe can loop.
     * mLast caches that extra page's view. destroyItem keeps it in the pager, and instantiateItem
     * returns it as page 0 without adding it again.
     */
    private final class AdPageAdapter extends PagerAdapter implements NodeLoaderCb.dbCallback
    {
        private final String STATE_LIST="PagerAdapter.mlist";
        private View mLast = null;
        private LayoutInflater inflater;
        private boolean bInit;

        AdPageAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            bInit = false;
            sarry = new ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>();
        }

        /**
         * Takes a list of pages but only clears bUpdate.
         */
        public AdPageAdapter(List<View> items)
        {
            bUpdate = false;
        }

        public void init(Bundle savedInstanceState){
            ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> sList = savedInstanceState.getParcelableArrayList(STATE_LIST);
            if(sList != null){
                sarry = sList;
                notifyDataSetChanged();
                bInit = true;
                drawPoint();
            }
        }
        public void saveInstanceState(Bundle outState){
            if(bInit)
                outState.putParcelableArrayList(STATE_LIST,sarry);
        }

        /**
         * Points the pager at a new slide list and drops the cached loop page. Notification goes
         * through the fragment's adapter field, which initViewPager sets to this instance.
         */
        void ReLoad(ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> ch) {
            sarry.clear();
            sarry = ch;
            mLast = null;
            // An empty result leaves bInit false and the dots unchanged, so the next onResume
            // fetches the slideshow again. The pager is told of the new page count either way.
            if (!sarry.isEmpty()) {
                bInit = true;
                drawPoint();
                bUpdate = true;
                mbInitViewPager = true;
            }
            adapter.notifyDataSetChanged();
        }

        public boolean isInited()
        {
            return bInit;
        }

        /**
         * The extra last page's view is not removed while it is cached, because page 0 reuses it.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (position != sarry.size() || mLast == null){
                ((ViewPager) container).removeView((View) object);
            }
        }

        @Override
        public int getCount() {
            // Five slides give six pages. With no slides the count is 0, so no loop page appears.
            return sarry.size() == 0 ? 0 : sarry.size() + 1;
        }


        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = null;
            // Page 0 reuses the cached loop page when one exists, so that view is returned without
            // adding it to the container a second time.
            if (position == 0 && mLast != null)
            {
                imageLayout = mLast;
            }
            else{
                // 最后一页显示第一张图，用于循环滚动
                boolean blast = (position == sarry.size());
                SliberImageHolder holder;
                if (imageLayout == null) {
                    imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
                    holder = new SliberImageHolder();
                    holder.im = (ImageView) imageLayout.findViewById(R.id.image);
                    // The holder read here is the view's tag set below, which gives the slide's id
                    // and title at the time of the click.
                    imageLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            SliberImageHolder holder = (SliberImageHolder) view.getTag();
                            Intent intent = new Intent();
                            Bundle bundle=new Bundle();
                            bundle.putInt("index", (int) holder.id);
                            bundle.putString("tilte", holder.txt);
                            if (mCloumnIndex == 0){
                                bundle.putBoolean("comment", true);
                            }

                            intent.setClass(view.getContext(), NewsDetailVideoActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                    });
                    holder.sp = (ProgressBar) imageLayout.findViewById(R.id.loading);
                    imageLayout.setTag(holder);
                    holder.im.setTag(holder);
                    if (blast)
                        mLast = imageLayout;
                }
                else
                {
                    holder = (SliberImageHolder) imageLayout.getTag();
                }
                //display image from server

                if (blast)
                {
                    position = 0;
                }
                if(!sarry.isEmpty() && position < sarry.size())
                {
                    // The title under the pager is set whenever page 0's content is bound,
                    // including through the loop page.
                    if(position == 0)
                    {
                        mtxtCommandTitle.setText(sarry.get(0).newsTitle);
                    }
                    holder.path =UtilHelp.getImagePath(sarry.get(position).newsThumb);
                    holder.id = sarry.get(position).id;
                    holder.txt = sarry.get(position).newsTitle;
                    UtilHelp.LoadImageFormUrl(holder.im,holder.path,holder.sp);
                }
                view.addView(imageLayout);
            }

            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * The pager keeps no state of its own; slides are saved through saveInstanceState under
         * STATE_LIST instead.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        /**
         * Loader callback for the slide JSON. The parsed list becomes both commmandNewsAarry and
         * sarry, through ReLoad.
         */
        @Override
        public void onFinished(JSONObject json, boolean bAppend, int id)
        {
            if (json != null){
                ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> socityNewsAarry = new ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>();
                assembleRecommend(json, socityNewsAarry);
                commmandNewsAarry.clear();
                commmandNewsAarry = socityNewsAarry;
                if (adapter != null)
                    adapter.ReLoad(socityNewsAarry);
            }
        }
    }

    /**
     * Parses slide items. This type mapping has no zhaopin case, so such items get type 1. The
     * thumbnail comes from field_new_app_slideshow, then field_media_slideshow, and is left unset
     * when neither exists.
     */
    void assembleRecommend(JSONObject jsonObject, ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> socityNewsAarry) {
        try {
            JSONArray result = jsonObject.getJSONArray("result");

            if (result != null) {
                for (int i = 0; i < result.length(); i++) {
                    JSONObject item = (JSONObject) result.get(i);

                    SocirtyNewsEntity.SocirtyNewsChannel snews = new SocirtyNewsEntity.SocirtyNewsChannel();
                    snews.id = item.getLong("nid");
                    String typrs = item.getString("node_type");
                    if (typrs.equals("news")) {
                        snews.typeId = TYPE_NEWS;
                    } else if (typrs.equals("digtal_media")) {
                        snews.typeId = 2;
                    } else {
                        snews.typeId = TYPE_VIDEO;
                    }
                    snews.newsTitle = item.getString("node_title");

                    if(item.has("field_new_app_slideshow"))
                        snews.newsThumb = item.getString("field_new_app_slideshow");
                    else if(item.has("field_media_slideshow"))
                        snews.newsThumb = item.getString("field_media_slideshow");
                    socityNewsAarry.add(snews);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected static class ImageHolder {
        public int id;
        public SocirtyNewsEntity.SocirtyNewsChannel item;
    }

    /**
     * pos is the adapter index of the bound row, not the ListView position, which also counts the
     * header.
     */
    protected static class ViewHolder {
        public int pos;
        public TextView titleTextView;
        public TextView contentTextView;
        public TextView ctimeTextView;
        public TextView commentNumberTextView;
        public ImageView thumbnailImageView;
        public SocirtyNewsEntity.SocirtyNewsChannel item;
    }

    /**
     * Set as the tag of both the page view and its image, so the click handler can read the bound
     * slide's id and title.
     */
    protected static class SliberImageHolder
    {
        public long id;
        public ImageView im;
        public ProgressBar sp;
        public String path;
        public String txt;
    }

    class VideoViewHolder extends ViewHolder {
    }

    class NewsViewHolder extends ViewHolder {
    }

    /**
     * Scales each axis on its own to reach exactly w by h. Resizing 200x100 to 100x100 uses
     * factors 0.5 and 1.0, with filtering on.
     */
    public static Drawable resizeImage(Bitmap bitmap, int w, int h) {
        Bitmap BitmapOrg = bitmap;
        int width = BitmapOrg.getWidth();
        int height = BitmapOrg.getHeight();
        int newWidth = w;
        int newHeight = h;
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, width,
                height, matrix, true);
        return new BitmapDrawable(resizedBitmap);
    }

    //绘制焦点图指示点
    private void drawPoint(){
        if(mPointGroup != null && !sarry.isEmpty())
        {
            if (mPointGroup != null) {
                mPointGroup.removeAllViews();
            }
            imageViews = new ImageView[sarry.size()];
            for (int i = 0; i < sarry.size(); i++) {
                imageView = new ImageView(getActivity());
                imageView.setPadding(3, 3, 3, 3);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(17, 17);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(params.width,params.height);
                lp.setMargins(0, 0, 10, 0);
                imageView.setLayoutParams(lp);
                imageViews[i] = imageView;
                if (i == 0) {
                    imageViews[i].setBackgroundResource(R.drawable.location_on);
                } else {
                    imageViews[i]
                            .setBackgroundResource(R.drawable.location_off);
                }
                mPointGroup.addView(imageViews[i]);
            }
            mPointGroup.setId(imageViews.length);
        }
    }
}
