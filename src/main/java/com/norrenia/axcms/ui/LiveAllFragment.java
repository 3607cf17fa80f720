/*
 * Shows a pull-to-refresh list of live video and radio channels next to a player area that
 * switches between a video child fragment and an audio child fragment. When the adapter has no
 * data on resume, or the user pulls the list, LoadTask runs. Its pre-execute step restarts a
 * loader whose callback is the adapter, and its background step fetches the video and radio JSON
 * feeds and stores each in a content provider under the same encoded keys the loader is given. The
 * adapter rebuilds its channel list from those keyed updates, puts videos before radios, and
 * auto-plays the first channel when no video is playing. Tapping a row calls playChannel, which
 * picks the tab by channel type and hands the channel to the matching child fragment.
 */
package com.norrenia.axcms.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.business.Account;
import com.norrenia.axcms.business.LiveEntity;
import com.norrenia.axcms.business.Node;
import com.norrenia.axcms.business.NodeLoaderCb;
import com.norrenia.axcms.business.json.AppApiImpl;
import com.norrenia.axcms.util.CustomeProgressDialog;
import com.norrenia.axcms.util.ThumbUp;
import com.norrenia.axcms.util.UtilHelp;
import com.norrenia.axcms.util.tplogin.ThirdPartManager;
import com.norrenia.vlclibs.CpuInfos;
import com.norrenia.vlclibs.InstallVlcDependencies;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveAllFragment extends Fragment implements ColumnCallBack.FragmentBackPressed ,ColumnCallBack.FragmentHidden,ColumnCallBack.SyncVolumeProgress,PullToRefreshBase.OnRefreshListener2<ListView> {
    private static final String TAG = LiveAllFragment.class.getName();
    /**
     * Read in onCreateView; when non-null, its id selects which stored play records are loaded.
     */
    Account mUserAccount;
    private final String CurrentCol = "currentColum";
    /**
     * Message codes handled by mHandler; any other value is ignored there.
     */
    private final int NETWORK_BUSY = 0x0c;
    private final int NO_LOGON = 0x11;
    private final int TOAST_MSG = 0x16;
    PullToRefreshListView mListView;
    ListAdapter mAdapter;
    /**
     * Channel last passed to playChannel or restored from saved state. Its type picks the tab on
     * resume, and its channelID stops OnUpdateEnd from restarting the same channel.
     */
    LiveEntity.LiveChannel mCurrentLive;
    /**
     * Both child references are looked up by tag in switchUi and stay null until switchUi has run
     * after the tab host created the children.
     */
    VideosFragment mVideosFragment;
    AudiosFragment mAudiosFragment;
    FragmentTabHost mTabHost = null;
    /**
     * Scroll-direction callback taken from the host in onAttach; it stays null for hosts other
     * than the two checked there.
     */
    OnFragmentScrollListener iFragmenglister;
    public App mApp;

    @Override
    public void onSyncVolumeProgress(){
        if(mVideosFragment!=null) {
            mVideosFragment.SyncVolumeProgress();
        }
     }

    @Override
    public void onFragmentHidden(){}

    @Override
    public Boolean onFullScreenReturn() {
        if(mVideosFragment!=null)
        {
            return mVideosFragment.isFullScreen();
        }
        else
        {
            return false;
        }
    }


    public LiveAllFragment() {
    }

    /**
     * Built with the creating thread's looper, so messages sent from other threads are handled on
     * that thread.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Returns early once the fragment is detached, since every branch needs a Context from
            // getActivity().
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                // The positive button re-runs onResume, which restarts LoadTask while the adapter
                // is still uninitialised and re-selects the current tab.
                case NETWORK_BUSY: {
                    AlertDialog adig = new AlertDialog.Builder(getActivity())
                            .setTitle("提示").setMessage("网络繁忙，是否重新加载数据.....？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    onResume();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            }).create();
                    adig.show();
                }
                break;
                // The positive button opens LoginActivity; the negative button only closes the
                // dialog.
                case NO_LOGON: {
                    AlertDialog adig = new AlertDialog.Builder(getActivity())
                            .setTitle("提示").setMessage("未登录，是否现在登录？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), LoginActivity.class);
                                    startActivity(intent);

                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create();
                    adig.show();

                }
                break;
                case TOAST_MSG:
                    // msg.obj must be non-null, because its toString() is the toast text.
                    Toast.makeText(getActivity(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Factory with an empty argument bundle, so getArguments() is non-null for instances made
     * here.
     */
    public static LiveAllFragment newInstance() {
        Bundle bundle = new Bundle();

        LiveAllFragment fragment = new LiveAllFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The account is re-read on each view creation; with no account the play records are left
        // untouched.
        mUserAccount = App.getInstance().getCurrentAccount();
        if (mUserAccount != null) {
            App.getInstance().getPlayRecords().ReadFromReference(String.valueOf(mUserAccount.id));

        }

        View root = inflater.inflate(R.layout.live_all, container, false);
        mTabHost = (FragmentTabHost) root.findViewById(R.id.TabHost);
        // The tab host places the selected tab's child fragment into R.id.show_content through the
        // child fragment manager, so the children follow this fragment's lifecycle.
        mTabHost.setup(getActivity(), getChildFragmentManager(), R.id.show_content);
        //This is a hack to hide the tabs!
        mTabHost.addTab(mTabHost.newTabSpec(VideosFragment.TAG).setIndicator("0"), VideosFragment.class, null);
        // Tab order matters: index 0 is the video child and index 1 the audio child, matching the
        // LiveChannel.type values 0 and 1 that switchUi passes to setCurrentTab.
        mTabHost.addTab(mTabHost.newTabSpec(AudiosFragment.TAG).setIndicator("1"), AudiosFragment.class, null);
        TabWidget tw = mTabHost.getTabWidget();
        if (tw != null) {
            // With its widget invisible, the tab host serves only as a child switcher driven by
            // switchUi.
            tw.setVisibility(View.INVISIBLE);
        }
        return root;
    }


    @Override
    public void onAttach(Activity activity) {
        // getLocalClassName gives the name relative to the application package, so only these two
        // exact hosts supply a listener; for any other host iFragmenglister stays null.
        String classname = activity.getLocalClassName();
        iFragmenglister = null;
        if (classname.equals("ui.ColumnsActivity")) {
            iFragmenglister = ((ColumnsActivity) activity).iFragmegSCoolLister;
        } else if (classname.equals("ui.GroupActivity")) {
            iFragmenglister = ((GroupActivity) activity).iFragmegSCoolLister;
        }
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mAdapter is created in onViewCreated, which comes before onResume. A reload starts only
        // while the adapter has neither received data nor restored state.
        if (mAdapter != null) {
            if (!mAdapter.isInited()) {
                new LoadTask(-1, true, false, true).execute();
            }
        }
        // Without a current channel the video tab (0) is shown; switchUi also refreshes the child
        // references after the views are recreated.
        int type = (mCurrentLive !=null)? mCurrentLive.type:0;
        switchUi(type);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh adapter is made for each view, so data outlives recreation only through the
        // saved-state bundle read below.
        mAdapter = new ListAdapter(getActivity());
        mListView = (PullToRefreshListView) view.findViewById(R.id.listLive);
        mListView.setOnRefreshListener(this);
        mListView.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ((ListView) adapterView).setItemChecked(i, true);
                // The channel comes from the row's ViewHolder tag, not the position argument.
                // getView rebinds holder.item on every bind, so a recycled row yields the channel
                // it currently shows.
                LiveEntity.LiveChannel ch = ((ViewHolder) view.getTag()).item;
                playChannel(ch);
            }
        });


        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private boolean scrollFlag = false;// 标记是否滑动
            private int lastVisibleItemPosition;// 标记上次滑动位置

            // Only touch-driven scrolling is reported. Both fling and idle clear scrollFlag, so
            // onScroll ignores movement during a fling.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        scrollFlag = false;

                        break;
                    // 当滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    // 滑动结束时抬手
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Direction follows the first visible position. A move from 3 to 5 reports true
                // and a move from 5 to 3 reports false; an unchanged position returns without
                // storing anything.
                if (scrollFlag) {
                    // 当滚动时，通知宿主滚动方向
                    if (firstVisibleItem > lastVisibleItemPosition) {
                        iFragmenglister.onScrollChange(true);

                    }
                    if (firstVisibleItem < lastVisibleItemPosition) {
                        iFragmenglister.onScrollChange(false);
                    }
                    if (firstVisibleItem == lastVisibleItemPosition) {
                        return;
                    }
                    lastVisibleItemPosition = firstVisibleItem;
                }
            }
        });


        getArguments();
        // Restores the list and current channel from a saved-state bundle. The adapter counts as
        // initialised only if the list entry was present.
        if (savedInstanceState != null) {
            mAdapter.init(savedInstanceState);
            mCurrentLive = savedInstanceState.getParcelable("currentColum");
        }

        mListView.setAdapter(mAdapter);

    }


    /**
     * Selects the tab for a channel type, then runs pending transactions so the child the tab host
     * just added can be found by tag. Both child references are refreshed on every call.
     */
    void switchUi(int type) {
        mTabHost.setCurrentTab(type);
        FragmentManager fm = getChildFragmentManager();
        fm.executePendingTransactions();
        mVideosFragment = (VideosFragment) fm.findFragmentByTag(VideosFragment.TAG);
        mAudiosFragment = (AudiosFragment) fm.findFragmentByTag(AudiosFragment.TAG);
    }

    void playChannel(LiveEntity.LiveChannel ch) {
        Log.d(TAG, ch.url);
        switchUi(ch.type);
        // Type 0 goes to the video child and every other type to the audio child; the matching
        // child must exist after switchUi.
        if (ch.type == 0) {
            mVideosFragment.setDefaultVideoUrl(ch);
        } else {
            mAudiosFragment.setAudioUrl(ch);
        }

        // Recorded after playback is started, so onResume and OnUpdateEnd see the channel now
        // playing.
        mCurrentLive = ch;
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down reloads from the start with base id -1, the same request that onResume
        // makes.
        new LoadTask(-1, true, false, true).execute();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The oldest loaded id is the channelID of the last list entry, or -1 for an empty list;
        // the task keeps it as mBaseId.
        long baseId = mAdapter.getMinId();
        new LoadTask(baseId, true, false, true).execute();
    }


    /**
     * Two-stage load. onPreExecute, on the UI thread, restarts loader 10 with the adapter as
     * callback. doInBackground then fetches both feeds and writes them to the content provider
     * under the same keys. The list it returns is empty, so channels reach the adapter only
     * through the loader callback.
     */
    protected class LoadTask extends AsyncTask<String, String, ArrayList<LiveEntity.LiveChannel>> {


        String mKey;
        String[] mKeys;
        private boolean bshowProcessBar;
        private long mBaseId;
        boolean mbNext;
        CustomeProgressDialog mLoading;
        boolean mbAddTail = false;

        /**
         * Arguments are stored as given; every caller here passes bNext true, bAddTail false and
         * showProcessBar true.
         */
        LoadTask(long baseId, boolean bNext, boolean bAddTail, boolean showProcessBar) {
            mBaseId = baseId;
            mbNext = bNext;
            mbAddTail = bAddTail;
            bshowProcessBar = showProcessBar;

        }

        @Override
        protected void onPreExecute() {

            bshowProcessBar = false;

            NodeLoaderCb loaderCb = new NodeLoaderCb(getActivity(), mAdapter);
            String strURl = "services/video-live";

            // Keys are the URI-encoded feed paths with a .json suffix. mKeys[0] is the video feed
            // and mKeys[1] the radio feed, and the adapter's onUpdate compares keys against the
            // same encoded radio path.
            mKey = Uri.encode(strURl + ".json");
            mKeys = new String[2];
            mKeys[0] = Uri.encode(strURl + ".json");
            strURl = "services/audio_live";
            mKeys[1] = Uri.encode(strURl + ".json");

            Bundle bundle = new Bundle();
            bundle.putString("query", mKey);
            bundle.putBoolean("append", false);
            bundle.putStringArray("querylist", mKeys);
            // Restarting rather than initialising loader 10 makes it run again with this bundle on
            // every load, replacing any earlier query.
            getLoaderManager().restartLoader(10, bundle, loaderCb);

        }

        @Override
        protected ArrayList<LiveEntity.LiveChannel> doInBackground(String... strings) {
            ArrayList<LiveEntity.LiveChannel> liveChannelsAarry = new ArrayList<>();

            String strURl = "services/video-live";
            App mApp = App.getInstance();
            AppApiImpl Api = (AppApiImpl) mApp.getApi();

            // A null result from the request leaves the cached entry for that key as it was.
            JSONObject jsonObject = Api.httpGetJson(Api.makeUrl(strURl + ".json"));
            if (jsonObject != null) {
                saveDb(mKeys[0], jsonObject.toString());   //缓存
            }

            // The radio feed is fetched second and cached on its own, so a failed video request
            // does not stop it.
            jsonObject = Api.httpGetJson(Api.makeUrl("services/audio_live.json"));
            if (jsonObject != null) {
                saveDb(mKeys[1], jsonObject.toString());   //缓存
            }
            return liveChannelsAarry;
        }

        @Override
        public void onPostExecute(ArrayList<LiveEntity.LiveChannel> chs) {
            // Runs on the UI thread after both feeds were attempted; the refresh indicator is
            // completed only while the fragment is resumed, and the channel list itself is not
            // touched here.
            if (isResumed()) {
                if (mListView != null) {
                    mListView.onRefreshComplete();
                }
            }
            // Dismissed only if a dialog was created and is still showing.
            if (mLoading != null && mLoading.isShowing()) {
                mLoading.dismiss();
            }
        }
    }

    /**
     * Upsert on the node-list provider: the row whose url column equals the key is updated, and a
     * new row is inserted only when none matched. Called from a background thread; if the fragment
     * is detached, getActivity() returns null and the exception is caught and printed, so nothing
     * is stored.
     */
    public void saveDb(String url, String content) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("list", content);
        try {
            if (getActivity().getContentResolver().update(Node.NodeList.CONTENT_URI, values, "url=?", new String[]{url}) < 1) {
                getActivity().getContentResolver().insert(Node.NodeList.CONTENT_URI, values);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Per-row cache stored as the row view's tag; getView fills only the thumbnail, title,
     * content, item and pos.
     */
    protected static class ViewHolder {
        public ImageView thumbnailImageView;
        public TextView titleTextView;
        public TextView contentTextView;
        public View stateTextView;
        public ImageView shareImageView;
        public int pos;
        public ImageView favoriteImageView;
        public LiveEntity.LiveChannel item;
        public int type;
    }

    /**
     * Backs the channel list and receives the loader's keyed JSON through
     * NodeLoaderCb.dbCallback2. OnUpdateBegin clears the staging list mNew, and each onUpdate
     * parses one feed into it. OnUpdateEnd then publishes mNew and may start playback.
     */
    protected class ListAdapter extends BaseAdapter implements View.OnClickListener, NodeLoaderCb.dbCallback2 {
        private final String STATE_LIST = "ListAdapter.mlist";
        private LayoutInflater mLayoutInflater = null;
        /**
         * Channels shown in the list; update with bAddTail false replaces this reference outright.
         */
        private ArrayList<LiveEntity.LiveChannel> mList = new ArrayList<>();
        /**
         * Staging list filled between OnUpdateBegin and OnUpdateEnd.
         */
        private ArrayList<LiveEntity.LiveChannel> mNew = new ArrayList<>();
        /**
         * True once data has been published or restored; onResume starts a load only while this is
         * false.
         */
        boolean mbInit = false;

        public ListAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
            mbInit = false;
        }

        public void SetInitStatus(boolean flag) {
            mbInit = flag;
        }

        public void init(Bundle savedInstanceState) {
            // A bundle without the list entry leaves the adapter empty and uninitialised, so
            // onResume will still load.
            ArrayList<LiveEntity.LiveChannel> sList = savedInstanceState.getParcelableArrayList(STATE_LIST);
            if (sList != null) {
                mList = sList;
                notifyDataSetChanged();
                mbInit = true;
            }
        }

        public void saveInstanceState(Bundle outState) {
            // Stored under the same key that init reads back.
            outState.putParcelableArrayList(STATE_LIST, mList);
        }

        public boolean isInited() {
            return mbInit;
        }


        public long getMinId() {
            return mList.isEmpty() ? -1 : mList.get(mList.size() - 1).channelID;
        }

        public long getMaxId() {
            return mList.isEmpty() ? -1 : mList.get(0).channelID;
        }


        /**
         * With bAddTail the new items are appended to the existing ones. Otherwise the passed list
         * object itself becomes mList, not a copy, so later changes to that object show in the
         * adapter. Either way the adapter then counts as initialised, even for an empty list.
         */
        public void update(ArrayList<LiveEntity.LiveChannel> data, boolean bAddTail) {
            if (bAddTail) {
                mList.addAll(data);
            } else {
                mList = data;
            }

            mbInit = true;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mList.get(position).channelID;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is inflated only when no recycled view is given; a recycled view brings its
            // holder in the tag.
            if (null == convertView) {
                convertView = mLayoutInflater.inflate(R.layout.audio_list_item, null);
                viewHolder = new ViewHolder();

                viewHolder.thumbnailImageView = (ImageView) convertView.findViewById(R.id.thumbnailImageView);
                viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
                viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.contentTextView);
                viewHolder.item = mList.get(position);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Rebinding item and pos on every call keeps a recycled holder in step with the
            // position it now shows, which onItemClick relies on.
            viewHolder.item = mList.get(position);
            viewHolder.pos = position;
            viewHolder.titleTextView.setText(viewHolder.item.channelName);
            viewHolder.contentTextView.setText(viewHolder.item.content);

            // The thumbnail drawable is chosen by type: type 1 gets one image and every other type
            // gets the other.
            if (viewHolder.item.type == 1) {
                viewHolder.thumbnailImageView.setImageDrawable(LiveAllFragment.this.getResources().getDrawable(R.drawable.thumb_videolive));
            } else {
                viewHolder.thumbnailImageView.setImageDrawable(LiveAllFragment.this.getResources().getDrawable(R.drawable.thumb_audiolive));
            }
            return convertView;
        }

        @Override
        public void onClick(View view) {

        }

        @Override
        public void OnUpdateBegin(int nb) {
            Log.d(TAG, "update :" + nb);
            mNew.clear();
        }

        @Override
        public void onUpdate(String key, JSONObject json, boolean bAppend) {
            // Null JSON or a null key is ignored. Only the exact encoded radio key is parsed as
            // radio, and any other key is parsed as video.
            if (json != null) {
                if (key != null) {
                    if (key.equals(Uri.encode("services/audio_live.json"))) {
                        assembleRadios(json, mNew);
                    } else {
                        // live video channels go ahead of the radios
                        ArrayList<LiveEntity.LiveChannel> liveChannelsAarry = new ArrayList<>();
                        assembleLives(json, liveChannelsAarry);
                        // Example: radios R1, R2 arriving first give [R1, R2], then videos V1, V2
                        // give [V1, V2, R1, R2]. The opposite arrival order gives the same result.
                        mNew.addAll(0, liveChannelsAarry);
                    }
                }

            }
        }

        @Override
        public void OnUpdateEnd() {

            // After this, mList and mNew are the same object, because update with false assigns
            // the list rather than copying it.
            update(mNew, false);

            // Auto-play needs at least one channel and no playing video. The first channel is
            // started unless it already has the current channel's channelID.
            if (mList.size() > 0 && (mVideosFragment == null || !mVideosFragment.isPlaying())) {
                LiveEntity.LiveChannel ch = mList.get(0);
                if (mCurrentLive == null || (ch.channelID != mCurrentLive.channelID)) {
                    playChannel(mList.get(0));
                }
                // Posted so it runs after the list has laid out the new rows; item 1 is checked
                // only when the list view has more than one child view.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        int chs = mListView.getRefreshableView().getChildCount();
                        if (chs > 1) {
                            mListView.getRefreshableView().setItemChecked(1, true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Parses the video feed's result array into type 0 channels. Any exception ends parsing: a
     * missing result array, a non-object entry, or a missing nid or node_title. Channels added
     * before the failing entry stay, and later ones are dropped; optional fields fall back to
     * optString's empty default.
     */
    void assembleLives(JSONObject jsonObject, ArrayList<LiveEntity.LiveChannel> liveChannelsAarry) {
        try {
            JSONArray result = jsonObject.getJSONArray("result");
            if (result != null) {
                for (int i = 0; i < result.length(); i++) {
                    JSONObject item = (JSONObject) result.get(i);
                    LiveEntity.LiveChannel chs = new LiveEntity.LiveChannel();
                    chs.channelID = item.getInt("nid");
                    chs.channelName = item.getString("node_title");
                    String img = item.optString("field_live_thumb");
                    if (img == null) {
                        img = "";
                    }
                    // The stored thumb is already passed through UtilHelp.getImagePath;
                    // VideosFragment passes it through again when sharing.
                    chs.thumb = UtilHelp.getImagePath(img);//图片路径
                    chs.content = item.optString("field_live_inrto");
                    chs.url = item.optString("field_live_tv_app");
                    chs.type = 0;
                    liveChannelsAarry.add(chs);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same parsing and failure rules as assembleLives, for the radio feed. It yields type 1
     * channels with no thumbnail, using the audio field as the URL.
     */
    void assembleRadios(JSONObject jsonObject, ArrayList<LiveEntity.LiveChannel> liveChannelsAarry) {
        try {
            JSONArray result = jsonObject.getJSONArray("result");
            if (result != null) {
                for (int i = 0; i < result.length(); i++) {
                    JSONObject item = (JSONObject) result.get(i);
                    LiveEntity.LiveChannel chs = new LiveEntity.LiveChannel();
                    chs.channelID = item.getInt("nid");
                    chs.channelName = item.getString("node_title");
                    chs.content = item.optString("field_live_inrto");
                    chs.url = item.optString("field_live_audio_app");
                    chs.type = 1;
                    liveChannelsAarry.add(chs);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Radio player built on one MediaPlayer on the music stream, a play/pause button, and a
     * SeekBar that shows and sets the music stream volume rather than the playback position.
     * setAudioUrl prepares asynchronously, and playback starts in the prepared callback. releaseMp
     * in onDestroyView frees the player and nulls it, after which isPlaying and
     * getBufferPercentage fall back to false and 0.
     */
    public static class AudiosFragment extends Fragment implements MediaController.MediaPlayerControl {

        public App mApp;
        private static final int FADE_OUT = 1;
        private static final int SHOW_PROGRESS = 2;
        private MediaPlayer mPlayer;
        @Nullable
        private ProgressBar mProgress;
        private TextView mHZView;
        /**
         * True while the user drags the volume bar; setProgress skips updates then, so the thumb
         * is not moved under the finger.
         */
        private boolean mDragging;
        /**
         * Last percentage reported by the buffering listener; reset to 0 for each new source.
         */
        private int mCurrentBufferPercentage = 0;
        private AppApiImpl mApi = null;
        private Thread mProgressThread;
        /**
         * Highest music-stream volume index, used as the bar maximum so each progress step is one
         * volume step.
         */
        private int mMaxVolume;
        AudioManager mAudioManager;
        ImageView playButton;

        public static final String TAG = "AudiosFragment";


        /**
         * Copies the current music volume into the bar; it needs an attached activity and the bar
         * found in initAudioPlayer.
         */
        public void SyncVolumeProgress() {
            mAudioManager =  (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
            int currentVol = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mProgress.setProgress(currentVol);
        }

        public AudiosFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.seg_liveradio, container, false);

            Activity activity = getActivity();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int Width = displaymetrics.widthPixels;
            // The radio container is three quarters of the screen width tall; for example, 1080 px
            // wide gives 810 px, and the int cast drops any fraction.
            float fheight = Width * 0.75f;
            int Height = (int) fheight;
            View lv = root.findViewById(R.id.radioContainer);
            ViewGroup.LayoutParams lp = lv.getLayoutParams();
            lp.height = Height;
            lv.setLayoutParams(lp);

            return root;
        }



        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            App mApp = App.getInstance();
            mApi = (AppApiImpl) mApp.getApi();
            mHZView = (TextView) view.findViewById(R.id.HZ_TextView);
            // initAudioPlayer needs getActivity() for the audio service, which is available by
            // onViewCreated.
            initAudioPlayer(view);

        }


        /**
         * Pauses only while playing and then refreshes the button icon; the player is kept.
         */
        public void stopPlayBack() {
            if (null != mPlayer) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    updatePausePlay();
                }
            }
        }

        @Override
        public void start() {
            // Calls the player without a null check; ButtonClickListener checks for null before
            // calling this.
            mPlayer.start();

        }


        public void initAudioPlayer(View view) {

            // A new player is created for each view, since onDestroyView released the previous
            // one.
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            ButtonClickListener listener = new ButtonClickListener();
            playButton = (ImageView) view.findViewById(R.id.audio_play);

            playButton.setOnClickListener(listener);

            mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            // the seek bar controls the stream volume, not the playback position
            mProgress = (SeekBar) view.findViewById(R.id.radio_seek_bar);
            if (mProgress != null) {
                if (mProgress instanceof SeekBar) {
                    SeekBar seeker = (SeekBar) mProgress;
                    seeker.setOnSeekBarChangeListener(mSeekListener);

                }
                // A progress range of 0 to mMaxVolume matches the stream's volume indices one to
                // one.
                mProgress.setMax(mMaxVolume);

            }
            mPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            // This is where prepareAsync from setAudioUrl finishes: playback starts once the
            // stream is prepared, and the bar is resynced to the volume.
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    setProgress();
                }
            });
            SyncVolumeProgress();
        }

        /**
         * Skips when the player is gone or the user is dragging; otherwise the bar shows the
         * current music volume.
         */
        private void setProgress() {
            if (mPlayer == null || mDragging) {
                return;
            }
            if (mProgress != null) {


                int pos = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                mProgress.setProgress(pos);
            }
        }

        public void releaseMp() {
            if (mPlayer != null) {
                // stop comes before release, and the field is nulled so later checks see no
                // player.
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            releaseMp();
        }


        /* 设置音频来源*/
        void setAudioUrl(LiveEntity.LiveChannel ch) {
            try {
                // reset returns the player to its idle state, so a new data source can be set even
                // while another stream is playing.
                mPlayer.reset();
                mPlayer.setDataSource(ch.url);
                mPlayer.prepareAsync();
            } catch (IOException e) {
                // Only IOException is caught here; the name, button icon and bar are updated even
                // when the source failed.
                Log.e(TAG, e.toString());
            }
            mCurrentBufferPercentage = 0;
            if (mHZView != null) {
                mHZView.setText(ch.channelName);
            }
            // The icon shows pause before playback has begun; updatePausePlay sets it from the
            // real state on the next toggle or drag end.
            playButton.setImageResource(R.drawable.radio_pause);

            if (mProgress != null) {
                mProgress.setEnabled(true);
            }
        }


        MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                mCurrentBufferPercentage = percent;
            }
        };


        private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar bar) {
                mDragging = true;
            }

            // A user drag sets the music stream volume directly to the bar value; flag 0 shows no
            // system volume UI.
            public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
                if (mPlayer == null || !fromuser) {
                    // We're not interested in programmatically generated changes to
                    // the progress bar's position.
                    return;
                }
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            public void onStopTrackingTouch(SeekBar bar) {
                mDragging = false;
                // When a drag ends, the play button icon is refreshed from the player state.
                updatePausePlay();
            }
        };

        private final class ButtonClickListener implements View.OnClickListener {

            /**
             * Toggles playback for the play button; any exception from the player is logged rather
             * than passed on.
             */
            public void onClick(View v) {
                try {
                    switch (v.getId()) {
                        case R.id.audio_play:
                            if (null != mPlayer) {
                                if (isPlaying()) {
                                    pause();
                                } else {
                                    start();
                                }
                                updatePausePlay();
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception ex) {
                    Log.e(TAG, ex.toString());
                }
            }
        }

        /**
         * The icon follows the player's actual state: pause while playing, play otherwise.
         */
        public void updatePausePlay() {
            if (playButton == null || mPlayer == null) return;

            if (mPlayer.isPlaying()) {
                playButton.setImageResource(R.drawable.radio_pause);

            } else {
                playButton.setImageResource(R.drawable.radio_play);

            }
        }

        public void startPlayBack() {
            if (!this.isResumed()) {
                return;
            }
        }

        /**
         * Capabilities are fixed answers; the position, duration and seek methods below pass
         * straight to the player and need it non-null.
         */
        @Override
        public boolean canPause() {
            return true;
        }

        @Override
        public boolean canSeekBackward() {
            return true;
        }

        @Override
        public boolean canSeekForward() {
            return true;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.KITKAT)
        public int getAudioSessionId() {
            return 0;
        }

        @Override
        public int getBufferPercentage() {
            // Reports 0 once the player has been released.
            return mPlayer != null ? mCurrentBufferPercentage : 0;
        }

        @Override
        public int getCurrentPosition() {
            return mPlayer.getCurrentPosition();
        }


        @Override
        public int getDuration() {
            return mPlayer.getDuration();
        }

        @Override
        public boolean isPlaying() {
            return (mPlayer != null) ? mPlayer.isPlaying() : false;
        }


        @Override
        public void pause() {
            if (mPlayer != null) {
                mPlayer.pause();
            }
        }

        @Override
        public void seekTo(int i) {
            mPlayer.seekTo(i);
        }
    }


    /**
     * Video player that builds either the VLC-based view or the custom view in
     * InitCustomVideoView, depending on the app setting and whether the library object exists, and
     * wires a matching controller to it. LiveAllFragment calls setDefaultVideoUrl to play a
     * channel. In full screen, the controller's share and like buttons act on the last channel
     * set.
     */
    public static class VideosFragment extends Fragment implements BaseVideoView.VideoViewStateListener {
        private BaseVideoController mediaController;
        private ViewGroup mAnchor;
        private BaseVideoView mVideoView;
        private VlcVideoView mVlcView;
        private CustomVideoView mCustomView;


        private static final String TAG = VideosFragment.class.getName();
        LiveEntity.LiveChannel mChannel;
        /**
         * Read from the app in onViewCreated; VLC is chosen only when this is true and the library
         * object is non-null.
         */
        private boolean mIsUseVlc = false;
        private AppApiImpl mApi = null;
        /**
         * Set only when InitCustomVideoView chose the VLC view.
         */
        boolean mVlcSurface = false;
        public App mApp;

        public VideosFragment() {

        }

        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.seg_livevideo, container, false);
        }


        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            App mApp = App.getInstance();

            mIsUseVlc = App.getInstance().IsUseVlc();

            mApi = (AppApiImpl) mApp.getApi();
            // The views are looked up through the activity, not this fragment's view, so they must
            // be in the activity's hierarchy when this runs.
            InitCustomVideoView();
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
        }

        public void releaseMp() {
            if (mVideoView != null) {
                mVideoView.releaseMediaPlayer();
            }
        }

        public boolean isPlaying() {
            // False until a controller exists; OnUpdateEnd uses this to decide whether to
            // auto-play.
            return mediaController == null ? false : mediaController.isPlaying();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // The player goes with the view; a recreated view builds a new one in onViewCreated.
            releaseMp();
        }

        public void onResume() {
            super.onResume();

        }


        /**
         * A null channel is ignored. Otherwise the channel is kept for share and like, and its
         * name and parsed URI go to the active view, which InitCustomVideoView must have set.
         */
        public void setDefaultVideoUrl(LiveEntity.LiveChannel item) {
            if (item != null) {
                mChannel = item;
                mVideoView.setVideoChannelName(item.channelName);
                Uri url = Uri.parse(item.url);
                mVideoView.initVideoTopCtrl(item.channelName);
                mVideoView.setVideoURI(url, false);
            }

        }

        /**
         * This and isFullScreen delegate to mVideoView and need it set.
         */
        public void SyncVolumeProgress(){
            mVideoView.SyncVolumeProgress();
        }

        public boolean isFullScreen(){
            return mVideoView.isFullScreen();
        }


        @Override
        public void ScreenChangeNotify(boolean isFullScreen) {
            // Acts only on entering full screen: the controller is fetched from the video view,
            // and its share and like buttons are wired to the current channel.
            if (isFullScreen) {
                mediaController = mVideoView.getMediaPlayerController();
                mediaController.setOnForwardListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ThirdPartManager.Basic_Info info = new ThirdPartManager.Basic_Info();

                        info.title = mChannel.channelName;
                        info.disc = mChannel.content;
                        String server = mApi.getBaseUrl();
                        // Every occurrence of www in the base URL becomes m, and a fixed path to
                        // the live page is appended to form the shared link.
                        if (server.indexOf("www") != -1) {
                            server = server.replace("www", "m");
                        }
                        info.url = server + "/?notitle/#/lives";


                        info.type = ThirdPartManager.Url_Type.WebPage;
                        // A thumbnail is added to the share only when the channel has one.
                        if (mChannel.thumb != null) {
                            info.thumb = UtilHelp.getImagePath(mChannel.thumb);
                        }
                        ThirdPartManager.getInstance().Forward(getActivity(), info);
                    }
                });

                mediaController.setOnLikeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = "/services/like_and_dislike/like.json";
                        String id = String.valueOf((mChannel.channelID));
                        String type = "node";
                        // The like is sent for the channel id as a node, with this fragment handed
                        // to ThumbUp.
                        ThumbUp.ActionInfo info = ThumbUp.PackActionInfo(url, id, type, VideosFragment.this);
                        ThumbUp.TumbAction(info);
                    }
                });
            }
        }

        @Override
        public void playNotify() {

        }

        @Override
        public void pauseNotify() {

        }


        /**
         * Does nothing when detached or when the custom view is absent. Both branches hide the
         * unused view, build a controller anchored to the surface container, connect it to the
         * chosen view and give that view focus. Only the custom branch adds a download action that
         * opens an install dialog for libraries matching this CPU.
         */
        private void InitCustomVideoView() {
            Activity act = getActivity();
            if (act != null) {
                mCustomView = (CustomVideoView) act.findViewById(R.id.live_video_player);
                if (mCustomView != null) {
                    mVlcView = (VlcVideoView) act.findViewById(R.id.Vlc_live_video_player);
                    mAnchor = (ViewGroup) act.findViewById(R.id.videoSurfaceContainer);
                    if (mIsUseVlc && App.getInstance().getLibVLC() != null) {
                        mVlcView.InitMediaPlayer();
                        mVlcView.InitVideoView();
                        mVideoView = mVlcView;
                        mCustomView.setVisibility(View.GONE);
                        mVideoView.setVisibility(View.VISIBLE);
                        mediaController = new VlcMediaController(act);
                        mediaController.setAnchorView(mAnchor);
                        mediaController.setMediaPlayer((BaseVideoController.MediaPlayerControl) mVideoView);
                        mVideoView.setMediaController(mediaController);
                        mVideoView.setDefaultMediaController(mediaController);
                        mVideoView.requestFocus();
                        mVlcSurface = true;
                    } else {
                        mVideoView = mCustomView;
                        mVlcView.setVisibility(View.GONE);
                        mVideoView.setVisibility(View.VISIBLE);
                        mCustomView.InitMediaPlayer();
                        mediaController = new CustomMediaController(act);
                        mediaController.setAnchorView(mAnchor);
                        mediaController.setMediaPlayer((BaseVideoController.MediaPlayerControl) mVideoView);
                        mVideoView.setMediaController(mediaController);
                        mVideoView.setDefaultMediaController(mediaController);
                        mVideoView.requestFocus();
                        // offer the VLC libraries for this CPU type as a download
                        String cpuType = CpuInfos.getCpuString();
                        // The archive name is the CPU type string reported by CpuInfos.
                        final String vlcUrl = "https://files.example:8001/files/" + cpuType + ".zip";
                        View.OnClickListener downLoadListener = new View.OnClickListener() {

                            public void onClick(View v) {
                                InstallVlcDependencies.checkForDialog((FragmentActivity) act, vlcUrl);
                            }
                        };
                        ((CustomMediaController) mediaController).setOnDownLoadListener(downLoadListener);
                    }
                    // Registering here lets this fragment receive full-screen, play and pause
                    // notifications from whichever view was chosen.
                    mVideoView.setVideoViewStateListener(this);
                }
            }
        }


        /**
         * Repeats the VLC branch of InitCustomVideoView to switch views after start-up, including
         * re-registering the state listener; it leaves mVlcSurface unchanged.
         */
        public void SwitchToVlcVideView() {
            mVlcView.InitMediaPlayer();
            mVlcView.InitVideoView();
            mVideoView = mVlcView;
            mCustomView.setVisibility(View.GONE);
            mVideoView.setVisibility(View.VISIBLE);
            mediaController = new VlcMediaController(getActivity());
            mediaController.setAnchorView(mAnchor);
            mediaController.setMediaPlayer((BaseVideoController.MediaPlayerControl) mVideoView);
            mVideoView.setMediaController(mediaController);
            mVideoView.setDefaultMediaController(mediaController);
            mVideoView.setVideoViewStateListener(this);
            mVideoView.requestFocus();
        }
    }


}
