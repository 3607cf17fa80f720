/*
 * Shows a pull-to-refresh list of live TV channels and plays the chosen one in a player view found
 * in the host activity. LoadTask fetches services/video-live.json. In database mode it stores the
 * reply through the content provider, and a loader hands the JSON back to ListAdapter.onFinished.
 * Otherwise the task parses the reply itself and fills the adapter in onPostExecute. Both paths go
 * through assembleNodes and then queue the first channel for playback. The player is the VLC view
 * when VLC is enabled and its library is loaded, else the custom view; the current-channel fields
 * and mSelectItem are shared by the row click, the adapter and the full-screen like and share
 * buttons.
 */
package com.norrenia.axcms.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.business.LiveEntity;
import com.norrenia.axcms.business.Node;
import com.norrenia.axcms.business.NodeLoaderCb;
import com.norrenia.axcms.business.json.AppApiImpl;
import com.norrenia.axcms.util.CustomeProgressDialog;
import com.norrenia.axcms.util.ImageLoader;
import com.norrenia.axcms.util.ThumbUp;
import com.norrenia.axcms.util.UtilHelp;
import com.norrenia.axcms.util.tplogin.ThirdPartManager;
import com.norrenia.axcms.util.upfile.ClipFavorites;
import com.norrenia.vlclibs.CpuInfos;
import com.norrenia.vlclibs.InstallVlcDependencies;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Load live list Nodes.
 */
public class LiveVideoSubFragment extends Fragment implements
        BaseVideoView.VideoViewStateListener,
        PullToRefreshBase.OnRefreshListener2<ListView>,
        ThumbUp.LikeInterface
{
    /**
     * Argument key written by newInstance and read back into mType in onViewCreated.
     */
    private static final String KEY_TYPE = "type";
    public static final String KEY_CHANNEL = "live";
    public App mApp;
    /**
     * Overwritten from App in onCreateView before any LoadTask runs; true means the list comes
     * back through the database loader, false means LoadTask parses the reply itself.
     */
    private boolean USEDB=true;
    private final String mTag="LiveVideoSubFragment";
    /**
     * Bundle key for mCurrentLiveCol, written by ListAdapter.saveInstanceState and read in
     * onViewCreated.
     */
    private final String CurrentCol = "currentColum";

    /**
     * Stays 0 when the fragment was created without arguments.
     */
    int mType = 0;

    /**
     * Read from App in onViewCreated; VLC is used only if this is true and App also has a non-null
     * LibVLC instance.
     */
    private boolean mIsUseVlc=false;
    private ImageLoader imgLoader;
    private AppApiImpl mApi=null;
    private Context mContext;
    private CustomVideoView mCustomView;
    private VlcVideoView mVlcView;
    private ViewGroup mAnchor;
    private BaseVideoController mediaController;
    /**
     * Points at either mVlcView or mCustomView, and every playback call goes through it, so it is
     * null until InitCustomVideoView finds the players.
     */
    private BaseVideoView mVideoView;
    PullToRefreshListView mList;
    ListAdapter mAdapter;
    /**
     * The what codes myHander reacts to; a message with any other what is ignored.
     */
    private final int NETWORK_BUSY=12;
    private final int NO_LOGON=17;
    private final int TOAST_MSG=22;
    /** Row that is highlighted as the currently playing channel */
    private int mSelectItem = -1;
    /**
     * Set once the VLC view is set up, so a row click switches players at most once.
     */
    private boolean mVlcSurface=false;
    private String mChannelName;
    private long mChannelID;
    private String mThumb;
    private String mDescription;
    /**
     * Adapter index of the playing channel: -1 before the view exists, 0 after onViewCreated, or
     * the saved value after re-creation.
     */
    private int mCurrentLiveCol=-1;
    /**
     * While true, the next list delivered to onFinished starts its first channel; getReadyToLive
     * clears it so later reloads keep the current stream, and the host can set it again through
     * setTabChangedFlag.
     */
    private boolean misTabChanged=true;

    public LiveVideoSubFragment() {
        super();
    }

    public void setTabChangedFlag(boolean isChanged){
        this.misTabChanged=isChanged;
    }

    /**
     * Puts the type into the fragment arguments, so it is still there when the system re-creates
     * the fragment.
     */
    public static LiveVideoSubFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        LiveVideoSubFragment fragment = new LiveVideoSubFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // Read here so that USEDB is settled before onResume can start a LoadTask.
        USEDB=App.getInstance().IsUseDb();
        return inflater.inflate(R.layout.live_listfragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsUseVlc=App.getInstance().IsUseVlc();
        mAdapter = new ListAdapter(getActivity());
        mList = (PullToRefreshListView) view.findViewById(R.id.listLive);
        // Default column, replaced below when saved state is present.
        mCurrentLiveCol=0;
        mApi = (AppApiImpl) App.getInstance().getApi();
        imgLoader = new ImageLoader();
        mList.setOnRefreshListener(this);

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Switches to the VLC player on the first click if VLC is enabled and the library
                // is now available, for example when it was missing at start-up.
                if(mIsUseVlc&&(App.getInstance().getLibVLC()!=null)){
                    if(!mVlcSurface){
                        SwitchToVlcVideView();
                        mVlcSurface=true;
                    }
                }
                // The row's ViewHolder tag carries the channel set in getView, so the item is
                // taken from it rather than from the position.
                ViewHolder holder = (ViewHolder)view.getTag();
                LiveEntity.LiveChannel info = holder.item;
                setCurrentChannel(info);
                // PullToRefreshListView puts its refresh header at position 0, so click position 1
                // is adapter index 0; getView compares this same index with mSelectItem.
                mCurrentLiveCol=position-1;
                Uri url = Uri.parse(info.url);

                mVideoView.setVideoURI(url, false);
                mSelectItem = position-1;
                view.setSelected(true);
                // Redraws the rows so the old highlight is cleared and the clicked row turns blue.
                mAdapter.notifyDataSetChanged();
            }
        });
        Bundle args = getArguments();
        if (args != null) {
            mType = args.getInt(KEY_TYPE, 0);
        }

        // Restores the channel list and marks the adapter as loaded, so onResume does not fetch it
        // again.
        if (savedInstanceState != null) {
            mAdapter.init(savedInstanceState);
            mCurrentLiveCol=savedInstanceState.getInt(CurrentCol);
        }

        mList.setAdapter(mAdapter);
        // Looks the players up in the host activity, so the activity layout must already contain
        // them.
        InitCustomVideoView();
    }

    public void SyncVolumeProgress() {
        this.mVideoView.SyncVolumeProgress();
    }

    public boolean isFullScreen() {
        return mVideoView.isFullScreen();
    }

    @Override
    public void ScreenChangeNotify(boolean isFullScreen) {
        if(isFullScreen){
            mediaController = mVideoView.getMediaPlayerController();
            mediaController.setOnForwardListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ThirdPartManager.Basic_Info info=new ThirdPartManager.Basic_Info();
                    info.title=mChannelName;
                    info.disc=mDescription;
                    // Shares the fixed live page address, not the channel's stream URL.
                    info.url="http://m.broadcaster.example/?notitle#/lives";
                    info.type= ThirdPartManager.Url_Type.WebPage;
                    if(mThumb!=null){
                        // The thumbnail is turned into a full image path only when the channel has
                        // one.
                        info.thumb=UtilHelp.getImagePath(mThumb);
                    }
                    ThirdPartManager.getInstance().Forward(getActivity(),info);
                }
            });
            mediaController.setOnLikeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String likePath = "/services/like_and_dislike/like.json";
                    // The playing channel's id is sent as the node id, and the like result comes
                    // back to likeCallBack on this fragment.
                    String nodeId = String.valueOf(mChannelID);
                    String entity_type = "node";
                    ThumbUp.ActionInfo likeInfo=ThumbUp.PackActionInfo(likePath,nodeId,entity_type,LiveVideoSubFragment.this);
                    ThumbUp.TumbAction(likeInfo);
                }
            });

        }
    }

    @Override
    public void  playNotify(){

    }
    @Override
    public void  pauseNotify(){

    }

    public void fullScreenReturn() {
        mVideoView.switchScreen();
    }

    /**
     * Safe to call before the player exists; it does nothing then.
     */
    public void stopPlayBack(){
        if(mVideoView!=null)
            mVideoView.releaseMediaPlayer();
    }

    public void startPlayBack(){
        // Runs only when the fragment is resumed and the adapter has loaded at least one channel,
        // and then always starts index 0 and highlights it.
        if (!isResumed() || mAdapter == null)
            return;
        boolean init = mAdapter.isInited();
        int count = mAdapter.getCount();
        if (init && count != 0) {
            LiveEntity.LiveChannel info = (LiveEntity.LiveChannel)mAdapter.getItem(0);
            mVideoView.setVideoChannelName(info.channelName);
            Uri url = Uri.parse(info.url);
            mVideoView.setVideoURI(url, false);
            mSelectItem = 0;
            mAdapter.notifyDataSetChanged();
        }
    }

    /** The channel that plays: its name on the player, and what like and share act on. */
    private void setCurrentChannel(LiveEntity.LiveChannel info) {
        mVideoView.setVideoChannelName(info.channelName);
        mDescription=info.content;
        mChannelName=info.channelName;
        mChannelID = info.channelID;
        mThumb =info.thumb;
    }

    /**
     * A null item is ignored. Otherwise it records the channel, puts its name in the top control
     * and starts its stream, without changing the row highlight.
     */
    public void setDefaultVideoUrl(LiveEntity.LiveChannel item) {
        if (item != null) {
            setCurrentChannel(item);
            Uri url = Uri.parse(item.url);
            mVideoView.initVideoTopCtrl(item.channelName);
            mVideoView.setVideoURI(url, false);
        }
    }
    /**
     * Picks and sets up one of the two players. mContext is stored even when null. The method
     * returns early if there is no activity or the custom player is missing, and mVideoView then
     * stays null.
     */
    private void InitCustomVideoView(){
        Activity act = getActivity();
        mContext = act;
        if(act==null)
            return;
        mCustomView=(CustomVideoView)act.findViewById(R.id.live_video_player);
        if(mCustomView==null)
            return;
        mVlcView=(VlcVideoView)act.findViewById(R.id.Vlc_live_video_player);
        mAnchor=(ViewGroup)act.findViewById(R.id.videoSurfaceContainer);
        if(mIsUseVlc&&(App.getInstance().getLibVLC()!=null)){
            mVlcView.InitMediaPlayer();
            mVlcView.InitVideoView();
            mVideoView=mVlcView;
            mCustomView.setVisibility(View.GONE);
            mVideoView.setVisibility(View.VISIBLE);
            mediaController = new VlcMediaController(mContext);
            mediaController.setAnchorView(mAnchor);
            // The chosen view must implement MediaPlayerControl for the controller to drive it.
            mediaController.setMediaPlayer((BaseVideoController.MediaPlayerControl) mVideoView);
            mVideoView.setMediaController(mediaController);
            mVideoView.setDefaultMediaController(mediaController);
            mVideoView.requestFocus();
            // Marks VLC as set up so the click handler does not repeat it.
            mVlcSurface=true;
        }else{
            mVideoView=mCustomView;
            mVlcView.setVisibility(View.GONE);
            mVideoView.setVisibility(View.VISIBLE);
            mCustomView.InitMediaPlayer();
            mediaController = new CustomMediaController(act);
            mediaController.setAnchorView(mAnchor);
            mediaController.setMediaPlayer((BaseVideoController.MediaPlayerControl) mVideoView);
            mVideoView.setMediaController(mediaController);
            mVideoView.setDefaultMediaController(mediaController);
            mVideoView.requestFocus();
            // VLC libraries are downloaded per CPU architecture
            String cpuType = CpuInfos.getCpuString();
            String vlcUrl = "https://files.example:8001/files/"+cpuType+".zip";
            // Only the custom controller gets this listener; its download button opens the VLC
            // install dialog for that archive.
            View.OnClickListener downLoadListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InstallVlcDependencies.checkForDialog((FragmentActivity)mContext,vlcUrl);
                }
            };
            ((CustomMediaController)mediaController).setOnDownLoadListener(downLoadListener);
        }
        // Both branches register the fragment for full-screen and play/pause notifications.
        mVideoView.setVideoViewStateListener(this);
    }

    /**
     * Same setup as the VLC branch of InitCustomVideoView, plus listener registration; the caller
     * sets mVlcSurface afterwards.
     */
    public void SwitchToVlcVideView(){
        mVlcView.InitMediaPlayer();
        mVlcView.InitVideoView();
        mVideoView=mVlcView;
        mCustomView.setVisibility(View.GONE);
        mVideoView.setVisibility(View.VISIBLE);
        mediaController = new VlcMediaController(mContext);
        mediaController.setAnchorView(mAnchor);
        mediaController.setMediaPlayer((BaseVideoController.MediaPlayerControl) mVideoView);
        mVideoView.setMediaController(mediaController);
        mVideoView.setDefaultMediaController(mediaController);
        mVideoView.setVideoViewStateListener(this);
        mVideoView.requestFocus();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The list and the current column are saved through the adapter; nothing extra is saved if
        // the view was never created.
        super.onSaveInstanceState(outState);
        if (mAdapter != null) {
            mAdapter.saveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player along with the view.
        if(mVideoView!=null)
            mVideoView.releaseMediaPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when the adapter holds no data yet. The network-busy dialog clears that state
        // and calls this method again to force a reload.
        if (mAdapter != null && !mAdapter.isInited()) {
            new LoadTask(-1, true, false, true).execute();
        }
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // Pull-down refetches the whole list; bAddTail is false, so the result replaces the rows.
        new LoadTask(-1, true, false, true).execute();
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // getMinId gives the last row's channel id, or -1 when the list is empty; bAddTail is
        // false here too, so the result replaces the list as on pull-down.
        long baseId = mAdapter.getMinId();
        new LoadTask(baseId, true, false, true).execute();
    }

    /**
     * Turns the reply's "result" array into channels appended to the given list. getInt and
     * getString throw when nid or node_title is missing, and the catch below then keeps the items
     * added so far and drops the rest. For example, if item 2 of 4 lacks nid, only item 1 is kept.
     * Missing optional fields become empty strings.
     */
    void assembleNodes(JSONObject jsonObject,ArrayList<LiveEntity.LiveChannel> liveChannelsAarry){
        try {
            JSONArray result = jsonObject.getJSONArray("result");
            if (result != null) {
                for (int i = 0; i < result.length(); i++) {
                    JSONObject item = (JSONObject) result.get(i);
                    LiveEntity.LiveChannel channel = new LiveEntity.LiveChannel();
                    channel.channelID = item.getInt("nid");
                    channel.channelName = item.getString("node_title");
                    channel.thumb = item.optString("field_live_thumb");
                    channel.content = item.optString("field_live_inrto");
                    channel.url = item.optString("field_live_tv_app");
                    liveChannelsAarry.add(channel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * One fetch of the channel list. In database mode the loader delivers the rows and this task
     * only refreshes the stored copy; otherwise the task parses the reply and fills the adapter.
     */
    protected class LoadTask extends AsyncTask<String, String, ArrayList<LiveEntity.LiveChannel>> {
        private long mBaseId;
        boolean mbNext = true;
        boolean mbAddTail = false;
        private boolean bshowProcessBar=false;
        String mKey;

        CustomeProgressDialog mLoading;

        LoadTask(long baseId, boolean next, boolean bAddTail,boolean sprocessBar) {
            mBaseId = baseId;
            mbNext = next;
            mbAddTail = bAddTail;
            bshowProcessBar=sprocessBar;
        }

        @Override
        protected void onPreExecute() {
            // On the UI thread, before doInBackground runs, it restarts loader 10 with the encoded
            // URL as query and the append flag. Restarting drops any earlier loader with that id.
            if (USEDB) {
                bshowProcessBar=false;
                NodeLoaderCb patternCb=new NodeLoaderCb(getActivity(),mAdapter);
                String strURl = "services/video-live.json";
                // mKey is set here, before doInBackground runs, and saveDb uses it as the row's
                // url column, so the stored row matches the loader's query.
                mKey = Uri.encode(strURl);
                Bundle aBundle = new Bundle();
                aBundle.putString("query",mKey);
                aBundle.putBoolean("append", mbAddTail);
                getLoaderManager().restartLoader(10, aBundle, patternCb);
            }
        }

        @Override
        protected ArrayList<LiveEntity.LiveChannel> doInBackground(String... strings) {
            ArrayList<LiveEntity.LiveChannel> liveChannelsAarry=new ArrayList<LiveEntity.LiveChannel>();
            // Runs on a worker thread and always requests the full list.
            String newurl=mApi.makeUrl("services/video-live.json");
            JSONObject obj = mApi.httpGetJson(newurl);
            // A null reply, as from a failed request, leaves the returned list empty.
            if(obj!=null){
                if(USEDB){
                    // In database mode the returned list stays empty, because the rows reach the
                    // adapter through the loader.
                    saveDb(mKey, obj.toString());
                }else{
                    assembleNodes(obj,liveChannelsAarry);
                }
            }
            return liveChannelsAarry;
        }

        @Override
        public void onPostExecute(ArrayList<LiveEntity.LiveChannel> chs) {
            // The views are touched only while the fragment is resumed; the progress dialog is
            // still dismissed either way.
            if (isResumed()) {
                if(USEDB == false){
                    mAdapter.update(chs, this.mbAddTail);
                }

                if (mList != null) {
                    mList.onRefreshComplete();

                    // An empty list, as in database mode or after a failed fetch, leaves the
                    // player untouched.
                    if (!chs.isEmpty()) {
                        setDefaultVideoUrl(chs.get(0));
                    }
                }
            }
            if(mLoading!=null){
                if (mLoading.isShowing()){
                    mLoading.dismiss();
                }
            }
        }
    }
    /**
     * Upserts the reply keyed by url. When the update changes no row, as on the first fetch, a row
     * is inserted; later fetches replace it. Any exception, including a missing activity, is
     * printed and swallowed. Called from the worker thread.
     */
    public void saveDb(String mKey, String list) {
        ContentValues values = new ContentValues();
        values.put("url", mKey);
        values.put("list", list);
        int count=0;
        try {
            count = getActivity().getContentResolver().update(Node.NodeList.CONTENT_URI, values,"url=?", new String[]{mKey});
            if(count<1) {
                getActivity().getContentResolver().insert(Node.NodeList.CONTENT_URI, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Stored as each row's tag. item and pos are reset in every getView, so the click listeners,
     * which read the tag when clicked, act on the row's current channel.
     */
    protected static class ViewHolder {
        public LiveEntity.LiveChannel item;
        public TextView titleTextView;
        public TextView contentTextView;
        public ImageView thumbnailImageView;
        public View stateTextView;
        public ImageView favoriteImageView;
        public ImageView shareImageView;
        public int pos;
    }

    /**
     * Owns the channel list. mbInit tells onResume and startPlayBack whether data has arrived; it
     * also receives the database loader's JSON through onFinished.
     */
    protected class ListAdapter extends BaseAdapter implements View.OnClickListener, NodeLoaderCb.dbCallback{
        private final String STATE_LIST = "ListAdapter.mlist";
        private LayoutInflater mLayoutInflater = null;
        /**
         * Replaced as a whole by init and by update without append.
         */
        private ArrayList<LiveEntity.LiveChannel> dList=new ArrayList<LiveEntity.LiveChannel>();
        boolean mbInit = false;

        public ListAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
            mbInit = false;
        }

        /*
        Start playing...
         */
        public void getReadyToLive(String uri,int idx){
            mCurrentLiveCol=idx;
            setCurrentChannel(dList.get(idx));
            Uri url = Uri.parse(uri);
            setTabChangedFlag(false);
            mVideoView.setVideoURI(url,false);
            if(mList!=null){
                mSelectItem = mCurrentLiveCol;
                notifyDataSetChanged();
            }

        }
        public void SetInitStatus(boolean flag){
            this.mbInit=flag;
        }

        /**
         * If the bundle has no saved list, the adapter stays unloaded and onResume fetches it.
         */
        public void init(Bundle savedInstanceState) {
            ArrayList<LiveEntity.LiveChannel> sList = savedInstanceState.getParcelableArrayList(STATE_LIST);
            if (sList != null) {
                dList = sList;
                notifyDataSetChanged();
                mbInit = true;
            }

        }

        public void saveInstanceState(Bundle outState) {
            // The column is saved next to the list, under the fragment's CurrentCol key.
            outState.putParcelableArrayList(STATE_LIST, dList);
            outState.putInt(CurrentCol,mCurrentLiveCol);
        }

        public boolean isInited() {
            return mbInit;
        }

        public long getMinId() {
            // For channel ids [5, 9, 3], getMinId gives 3 and getMaxId gives 5, taken by position
            // rather than by value; both give -1 when empty.
            return dList.isEmpty() ? -1 : dList.get(dList.size() - 1).channelID;
        }

        public long getMaxId() {
            return dList.isEmpty() ? -1 : dList.get(0).channelID;
        }

        /**
         * With append the new items go after the existing ones; otherwise the passed list itself
         * becomes dList. Either way the adapter counts as loaded, even when the data is empty.
         */
        public void update(ArrayList<LiveEntity.LiveChannel> data, boolean bAddTail) {
            if (bAddTail) {
                dList.addAll(data);
            } else {
                dList = data;
            }
            mbInit = true;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return dList.size();
        }

        @Override
        public Object getItem(int position) {
            return dList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return dList.get(position).channelID;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            View v = view;
            final ViewHolder viewHolder;
            if (v == null) {
                v = mLayoutInflater.inflate(R.layout.live_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.thumbnailImageView = (ImageView) v.findViewById(R.id.thumbnailImageView);
                viewHolder.titleTextView = (TextView) v.findViewById(R.id.titleTextView);
                viewHolder.contentTextView = (TextView) v.findViewById(R.id.contentTextView);
                viewHolder.favoriteImageView = (ImageView) v.findViewById(R.id.Favorites);
                // Listeners are attached once per new row view and climb three parents to the row
                // root, whose tag is the holder, so this depends on the nesting in live_list_item.
                viewHolder.favoriteImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        View rlyout = (View) view.getParent().getParent().getParent();
                        final ViewHolder rlholder =(ViewHolder)rlyout.getTag();
                        // The favourite call runs on a new thread and gets myHander, whose codes
                        // cover network busy, not logged in and toast text.
                        Thread favorthread = new  Thread(new Runnable(){
                            @Override
                            public void run() {
                                // The channel id is narrowed to int for the favourite call.
                                ClipFavorites.FavriteClip(getActivity(),myHander,(int)rlholder.item.channelID,"电视");
                            }
                        });
                        favorthread.start();
                    }
                });
                viewHolder.shareImageView = (ImageView) v.findViewById(R.id.Forward);
                viewHolder.shareImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        View rlyout = (View) view.getParent().getParent().getParent();
                        ViewHolder rlholder =(ViewHolder)rlyout.getTag();
                        ThirdPartManager.Basic_Info info=new ThirdPartManager.Basic_Info();
                        info.title=rlholder.item.channelName;
                        info.disc=rlholder.item.content;
                        info.url="http://m.broadcaster.example/?notitle#/lives";
                        info.type= ThirdPartManager.Url_Type.WebPage;
                        if(rlholder.item.thumb!=null){
                            info.thumb=UtilHelp.getImagePath(rlholder.item.thumb);
                        }
                        ThirdPartManager.getInstance().Forward(getActivity(),info);
                    }
                });
                viewHolder.item = dList.get(position);
                v.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) v.getTag();
            }
            // Rebinds recycled rows to the channel now at this position.
            viewHolder.item = dList.get(position);
            viewHolder.pos = position;
            viewHolder.titleTextView.setText(viewHolder.item.channelName);
            viewHolder.contentTextView.setText(viewHolder.item.content);

            String thumb = viewHolder.item.thumb;
            String path = UtilHelp.getImagePath(thumb);
            // Refresh the listview's highlight
            if(position==mSelectItem){
                v.setBackgroundResource(android.R.color.holo_blue_light);
            }else{
                v.setBackgroundResource(android.R.color.white);
            }
            return v;
        }

        @Override
        public void onClick(View view){

        }

        /*
        After the database operation,return json to the listener
         */
        @Override
        public void onFinished(JSONObject json, boolean bAppend, int id) {
            if(json!=null){
                ArrayList<LiveEntity.LiveChannel> array=new ArrayList<LiveEntity.LiveChannel>();
                assembleNodes(json,array);
                update(array,bAppend);
                if(misTabChanged&&array.size()>0){
                    getReadyToLive(array.get(0).url,0);//Play first item of the list.
                }
            }
        }
    }
    @Override
    public void likeCallBack(ThumbUp.LikeInfo info){

    }
    /**
     * Acts only while the fragment is attached to an activity, and returns false in every case.
     */
    public Handler myHander = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(getActivity()!=null){
                if(msg.what==NETWORK_BUSY){
                    AlertDialog adig=new AlertDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("网络繁忙，是否重新加载数据.....？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Clearing the loaded flag makes onResume start a fresh
                                    // LoadTask.
                                    mAdapter.SetInitStatus(false);
                                    LiveVideoSubFragment.this.onResume();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            }).create();
                    adig.show();
                }else if(msg.what==NO_LOGON){
                    AlertDialog adig=new AlertDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("未登录，是否现在登录.....？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The confirm button opens LoginActivity; cancel just closes
                                    // the dialog.
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create();
                    adig.show();
                } else if(msg.what==TOAST_MSG){
                    // For TOAST_MSG, msg.obj must be non-null; its text is shown.
                    Toast.makeText(getActivity(),msg.obj.toString(), Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }
    });
}
