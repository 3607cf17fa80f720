/*
 * Shows a topic page: a header with an image and intro text above a list of related news items,
 * all read from the node JSON service. onCreate reads the node id from the intent extra "index"
 * and, when it is positive, getNodeInfo starts a worker thread that runs getData. getData fetches
 * the node, builds the header image URL and intro text, then fetches each related node through
 * getInfoById on the same thread. Results and failures reach the UI only as messages to myHander,
 * which fills the header and passes the list to ListViewAdapter.update, or shows the failure
 * layout. isGetDateflag blocks a second load while one is running; only the failure message clears
 * it.
 */
package com.norrenia.axcms.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.business.ApiException;
import com.norrenia.axcms.business.SocirtyNewsEntity;
import com.norrenia.axcms.business.json.AppApiImpl;
import com.norrenia.axcms.util.CustomeProgressDialog;
import com.norrenia.axcms.util.UtilHelp;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻专题 ---- 页面
 *
 */
public class NewsDetailSpecialTopActivity extends Activity{
    private final String TAG = NewsDetailSpecialTopActivity.class.getSimpleName();
    /**
     * Backs pullListview. It is created in onCreate before any load starts, so the handler can
     * always call update on it.
     */
    private ListViewAdapter adapters;
    private ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> commmandNewsAarry;

    /**
     * Shown by getNodeInfo and dismissed by whichever of the update or failure messages arrives
     * first.
     */
    private CustomeProgressDialog progressDialog;
    public App mApp;
    private AppApiImpl mApi = null;
    private int mPosition;

    /**
     * Message codes for myHander. NETWORK_BUSY is posted by LoadAsynTask; the other two are posted
     * by getData and getInfoById from the worker thread.
     */
    private final int NETWORK_BUSY = 12;
    private final int UPDATE_SPECILTOP_INFO=20; //专题页面数据
    private final int OBATIN_SPECILTOP_FAILED=21; //专题页面数据获取失败
    private ListView pullListview;
    private TextView mSpecilInfotxt; //专题信息内容
    private ImageView mSpeciTopAdimg; //专题页面广告图片
    /**
     * Taken from the "index" extra. 0 means no load is started, and the value is also used to drop
     * this node from its own related list.
     */
    private int nid=0; //专题页面ID
    /**
     * Written on the worker thread before the update message is sent, and read by the handler when
     * that message is handled.
     */
    private String mSpecilTopInfo=""; //专题信息
    private String mTopAdwareImg=""; //专题广告图片
    /**
     * Separate from progressDialog. LoadAsynTask shows it, and the busy dialog's cancel button
     * dismisses it.
     */
    public CustomeProgressDialog mLoading;
    private ImageButton mLoadRetryBtn;
    RelativeLayout  mloadFailurelay; //加载失败页面容器

    private List<View> pageViews;
    /**
     * Set by getNodeInfo and cleared only by OBATIN_SPECILTOP_FAILED, so after a successful load
     * getNodeInfo does nothing.
     */
    boolean  isGetDateflag=false;
    /**
     * 消息
     */
    public Handler myHander = new Handler(new Handler.Callback() {
        // The Handler is built during field initialisation on the thread that creates the
        // activity, so every case runs there and may touch views. Returning false lets the
        // Handler's own handleMessage run too, which does nothing for a plain Handler.
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == NETWORK_BUSY) {
                if(NewsDetailSpecialTopActivity.this != null) {
                    AlertDialog adig = new AlertDialog.Builder(NewsDetailSpecialTopActivity.this).setTitle("提示")
                            .setMessage("网络繁忙，是否重新加载数据.....？")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,int which) {
                                            adapters.SetInitStatus(false);
                                            onResume();
                                        }
                                    })
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,int which) {
                                            // Cancelling gives up on the load: the loading dialog
                                            // goes away and the list is hidden, with no retry.
                                            if (mLoading != null && mLoading.isShowing())
                                                mLoading.dismiss();
                                            pullListview.setVisibility(View.GONE);
                                        }
                                    }).create();
                    adig.show();
                }
            }else if(msg.what==UPDATE_SPECILTOP_INFO){
                 if(NewsDetailSpecialTopActivity.this!=null){
                     mloadFailurelay.setVisibility(View.GONE);
                     if(progressDialog!=null &&progressDialog.isShowing()){
                       progressDialog.dismiss();
                     }
                     // mTopAdwareImg is still the empty string when the node's back-image array
                     // was empty.
                     UtilHelp.LoadImageFormUrl(mSpeciTopAdimg, mTopAdwareImg,null);
                     // The leading spaces indent the first line of the intro.
                     mSpecilInfotxt.setText("           "+mSpecilTopInfo);
                     if (msg.obj != null){
                         // getData always puts an ArrayList of channels in obj, so this cast
                         // matches. Passing false replaces the adapter's contents rather than
                         // appending.
                         ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> ponintsData=(ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>)msg.obj;
                         adapters.update(ponintsData,false);
                     }

                 }
            }else if(msg.what==OBATIN_SPECILTOP_FAILED){
                if(NewsDetailSpecialTopActivity.this!=null){
                    // Clearing the flag is what allows getNodeInfo to start again after a failure.
                    isGetDateflag=false;
                    if(progressDialog!=null &&progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    mloadFailurelay.setVisibility(View.VISIBLE);
                }
            }
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_specialtop_activity);
        commmandNewsAarry=new ArrayList<>();
        pullListview = (ListView)findViewById(R.id.spcialtop_list);
        // The header is added before setAdapter is called, which older platform versions require
        // for header views.
        pullListview.addHeaderView(LayoutInflater.from(this).inflate(R.layout.news_list_special_header, null));

        // The intro text and image live in the inflated header, so they are looked up through the
        // list.
        mSpecilInfotxt=(TextView) pullListview.findViewById(R.id.special_title_tx);
        mSpeciTopAdimg=(ImageView) pullListview.findViewById(R.id.special_head_ad_img);

        mloadFailurelay=(RelativeLayout)findViewById(R.id.load__news_fail_layout);
        TextView newsDeitailtitle=(TextView)findViewById(R.id.newsDetail_title);
        newsDeitailtitle.setText("专题");

        Button returnBtn = (Button) findViewById(R.id.news_image_news_back_btn);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mApi = (AppApiImpl) mApp.getInstance().getApi();
        adapters = new ListViewAdapter(this);
        // When the activity is recreated, the list is restored from the bundle before any network
        // load.
        if(savedInstanceState!=null){
          adapters.init(savedInstanceState);
        }

        // The launching intent must carry extras. getInt returns 0 when "index" is absent, and the
        // check below then skips loading.
        Bundle bundle = this.getIntent().getExtras();
        this.nid = bundle.getInt("index");
        this.pullListview.setAdapter(adapters);
        if(nid>0){
          //服务器获取专题列表
           getNodeInfo();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 获取专题包含的数据内容
     */
    public void getNodeInfo(){
       // The check and the set both happen on the calling thread, which must be the UI thread
       // because a dialog is shown here.
       if(!isGetDateflag){
           isGetDateflag=true;
           mloadFailurelay.setVisibility(View.GONE);
           progressDialog =CustomeProgressDialog.show(this, "正在加载中...");
           new Thread (new Runnable() {
               @Override
               public void run() {
                   getData();
               }
           }).start();
       }
    }

    /**
     * 获取专题包含的数据内容
     */
    public void getData() {
        InputStream jsonInput = null;
        JSONObject mobj=null;
        try {
            // The path is built from nid, so nid 42 requests "services/node/42.json" through
            // makeUrl.
            jsonInput = mApi.httpGet(mApi.makeUrl("services/node/"+nid+".json"));
        } catch (ApiException e) {
            e.printStackTrace();
            myHander.sendEmptyMessage(OBATIN_SPECILTOP_FAILED);
            return;
        }
        try {
            mobj = mApi.jsonParse(jsonInput);
            if (mobj == null) {
                myHander.sendEmptyMessage(OBATIN_SPECILTOP_FAILED);
                return;
            }
        }catch (ApiException e){
            e.printStackTrace();
            myHander.sendEmptyMessage(OBATIN_SPECILTOP_FAILED);
            return;
        }
        try {
            // field_zhuanti_backimg, field_zhuanti_intro and field_zhuanti_relation_add must all
            // be JSON objects with an "und" array. If any is missing, getJSONObject throws and the
            // whole parse stops in the catch below, which reports the load as failed.
            JSONObject jad=mobj.getJSONObject("field_zhuanti_backimg");
            JSONArray adArray=jad.getJSONArray("und");
            // Only the first entry's filename is used. URLEncoder applies form encoding, so "a
            // b.jpg" becomes "a+b.jpg" in the URL.
            if(adArray!=null){
                if(adArray.length()>0){
                     JSONObject adobj_bac=(JSONObject)adArray.get(0);
                     String name=adobj_bac.getString("filename");
                    mTopAdwareImg=mApi.getBaseUrl()+"/sites/default/files/";
                    mTopAdwareImg+= URLEncoder.encode(name,"UTF-8");
                }
            }

            JSONObject jCon=mobj.getJSONObject("field_zhuanti_intro");
            JSONArray arraycont=jCon.getJSONArray("und");
            // The intro array must hold at least one entry, otherwise get(0) throws and the failure
            // is posted instead of the update.
            JSONObject conobj=(JSONObject)arraycont.get(0);
            mSpecilTopInfo=conobj.getString("value");
            JSONObject jpoint=mobj.getJSONObject("field_zhuanti_relation_add");
            JSONArray array=jpoint.getJSONArray("und");
            ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> adList=new ArrayList<>();
            if(array!=null){
                String ponitString="";

                // The outer loop walks each relation entry. The inner loop starts at index 1, so
                // endpoint 0 of every relation is never fetched: for endpoints with ids [5, 7, 9],
                // only 7 and 9 are requested.
                for(int i=0;i<array.length();i++){
                    JSONObject adobj=(JSONObject)array.get(i);
                    JSONObject endpointsobj=adobj.getJSONObject("endpoints");
                    JSONArray points=endpointsobj.getJSONArray("und");
                    if(points!=null){
                        for(int j=1;j<points.length();j++){
                            JSONObject ponitobj=(JSONObject)points.get(j);
                            ponitString+=ponitobj.getInt("entity_id");
                            // entity_id is read a second time, as a string, and parsed to compare
                            // with nid and to pass to getInfoById.
                            int eid=Integer.parseInt(ponitobj.getString("entity_id"));
                            if(eid!=nid){ //过滤当前新闻
                            // Blocking network call per related node, made on this same worker
                            // thread. An HTTP failure inside it posts OBATIN_SPECILTOP_FAILED
                            // while this loop keeps going; a node that failed is left out.
                            SocirtyNewsEntity.SocirtyNewsChannel ch=this.getInfoById(eid);
                            // getInfoById returns null only when the fetch or the parse of that
                            // node failed. Otherwise a channel is returned even if its fields came
                            // out partly filled.
                            if(ch!=null)
                                adList.add(ch);
                                ponitString+=",";
                            }
                        }
                    }
                }
            }

            // adList may be empty, for example when the relation array has no entries, and the
            // handler still replaces the list with it.
            Message msg= myHander.obtainMessage(UPDATE_SPECILTOP_INFO);
            msg.obj=adList;
            myHander.sendMessage(msg);
        }catch (JSONException e){
            e.printStackTrace();
            myHander.sendEmptyMessage(OBATIN_SPECILTOP_FAILED);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            myHander.sendEmptyMessage(OBATIN_SPECILTOP_FAILED);
        }
    }


    /**
     * 根据Id获取单个新闻的信息
     */
    public SocirtyNewsEntity.SocirtyNewsChannel getInfoById(int id) {
        // Synchronous; it is called from getData's worker thread. An HTTP failure posts the
        // failure message and returns null, while a parse failure returns null without posting
        // anything.
        InputStream jsonInput = null;
        JSONObject mobj=null;
        try {
            jsonInput = mApi.httpGet(mApi.makeUrl("services/node/"+id+".json"));
        } catch (ApiException e) {
            e.printStackTrace();
            myHander.sendEmptyMessage(OBATIN_SPECILTOP_FAILED);
            return null;
        }
        try {
            mobj = mApi.jsonParse(jsonInput);
            if (mobj == null) {
                return null;
            }
        }catch (ApiException e){
            e.printStackTrace();
            return null;
        }
        // The entity is filled field by field. An exception at any step jumps to the catch below
        // and the partly filled entity is still returned, for example with an id but an empty
        // title.
        SocirtyNewsEntity.SocirtyNewsChannel snews=new SocirtyNewsEntity.SocirtyNewsChannel();
        try {
            snews.id = mobj.getInt("nid");
            snews.newsTitle = mobj.getString("title");

            // The value is discarded, but a missing or non-numeric "created" throws here and skips
            // the thumbnail steps, leaving newsThumb unset.
            mobj.getLong("created");
            String mthumb = "";
            // The thumbnail is considered only when field_news_thumb is non-null, and the app
            // video thumb is preferred over it when present.
            if (!mobj.isNull("field_news_thumb")) {
                JSONObject  temobj = mobj.optJSONObject("field_news_video_thumb_app");
                if (temobj == null)
                    temobj = mobj.optJSONObject("field_news_thumb");
                if (temobj != null) {
                    JSONArray arry = temobj.getJSONArray("und");
                    if (arry != null) {
                        if (arry.length() > 0) {
                            String url ="";
                            url = mApi.getBaseUrl() + "/sites/default/files/";
                            JSONObject obj = (JSONObject) arry.get(0);
                            String name = obj.getString("filename");
                            url += URLEncoder.encode(name, "UTF-8");
                            mthumb=url;
                        }
                    }
                }
            }

            // This block runs after the one above and overwrites mthumb. A node with both
            // field_news_thumb and field_video_thumb ends up with the video thumb URL.
            if (!mobj.isNull("field_video_thumb")) {
                JSONObject  temobj = mobj.optJSONObject("field_video_thumb");
                if (temobj != null) {
                    JSONArray arry = temobj.getJSONArray("und");
                    if (arry != null) {
                        if (arry.length() > 0) {
                            String url ="";
                            url = mApi.getBaseUrl() + "/sites/default/files/";
                            JSONObject obj = (JSONObject) arry.get(0);
                            String name = obj.getString("filename");
                            url += URLEncoder.encode(name, "UTF-8");
                            mthumb=url;
                        }
                    }
                }
            }
            // Stays the empty string when none of the thumbnail fields yielded a filename.
            snews.newsThumb=mthumb;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return snews;
    }

    /**
     * 专题数据加载异步任务。
     */
    protected class LoadAsynTask extends AsyncTask<String,String,ArrayList<SocirtyNewsEntity.SocirtyNewsChannel>> {
        /**
         * Node id requested by doInBackground. mbAddTail stays false, so a result replaces the
         * list.
         */
        private long mBaseId;
        boolean mbNext;
        boolean mbAddTail = false;
        private boolean bshowProcessBar;
        LoadAsynTask(long baseId, boolean showProcessBar) {
            mBaseId = baseId;
            this.bshowProcessBar = showProcessBar;
        }
        @Override
        protected void onPreExecute() {
            // The existing mLoading dialog is reused when one was created earlier, and is re-shown
            // if it was dismissed.
            if (bshowProcessBar) {
                if(mLoading == null) {
                    mLoading = CustomeProgressDialog.show(NewsDetailSpecialTopActivity.this, "正在加载中...");
                }
                if (mLoading != null && !mLoading.isShowing())
                    mLoading.show();
            }
        }

        @Override
        protected ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> doInBackground(String... strings) {
            InputStream jsonInput = null;
            JSONObject mobj=null;
            ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> returnUrl=null;
            try {
                jsonInput = mApi.httpGet(mApi.makeUrl("services/node/" + mBaseId + ".json"));
            } catch (ApiException e) {
                e.printStackTrace();
                // A request failure goes through the handler to show the retry dialog.
                // onPostExecute then gets null and leaves the list unchanged.
                myHander.sendEmptyMessage(NETWORK_BUSY);
                return null;
            }
            try {
                mobj = mApi.jsonParse(jsonInput);
                if (mobj == null) {
                    return null;
                }
            }catch (ApiException e){
                e.printStackTrace();
                return null;
            }
            // Once the parse succeeds, the list is always returned empty. The two lookups below
            // only probe the fields and their exceptions are swallowed, so onPostExecute clears
            // the adapter.
            returnUrl= new ArrayList<>();
            try{

                mobj.getString("field_zhuanti_intro");
                mobj.getJSONObject("field_zhuanti_relation_add");

            }catch (Exception e){
                e.printStackTrace();
            }
            return returnUrl;
        }

        @Override
        public void onPostExecute(ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> chs) {
            if (chs != null)
                adapters.update(chs, mbAddTail);
            if(mLoading!=null &&mLoading.isShowing()){
                mLoading.dismiss();
            }
        }
    }



    public class  ListViewAdapter extends BaseAdapter {
        /**
         * Rows shown by the list. update and init may replace this reference with a list the
         * caller still holds.
         */
        private ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> items = new ArrayList<>();
        private android.view.LayoutInflater inflater;
        private Bitmap bmp;
        private final String STATE_LIST = "ListAdapter.mlist";

        /**
         * True after init restored a list or update ran; SetInitStatus can reset it.
         */
        public  boolean bInit;

        public ListViewAdapter(Context context) {
            this.inflater = android.view.LayoutInflater.from(context);
            bInit = false;
        }



        /**
         * Restores the list stored under STATE_LIST by saveInstanceState. Nothing changes when
         * that key is absent.
         */
        public  void init(Bundle savedInstanceState) {
            ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> sList  = savedInstanceState.<SocirtyNewsEntity.SocirtyNewsChannel>getParcelableArrayList(STATE_LIST);
            if(sList != null) {
                items = sList;
                super.notifyDataSetChanged();
                bInit = true;
            }
        }

        public void updateById (SocirtyNewsEntity.SocirtyNewsChannel chal) {
            if(!items.isEmpty()) {
                for(SocirtyNewsEntity.SocirtyNewsChannel ch : items) {
                    if(ch.id == chal.id) {
                    }
                }
            }
        }


        public void SetInitStatus(boolean flag) {
            bInit = flag;
        }

        /**
         * Id of the last row, or -1 for an empty list. getMaxId does the same for the first row.
         */
        public  long getMinId() {
            return items.isEmpty() ? -1 : items.get(items.size() - 1).id;
        }

        public  long getMaxId() {
            return items.isEmpty() ? -1 : items.get(0).id;
        }

        public void saveInstanceState(Bundle outState) {
            outState.putParcelableArrayList(STATE_LIST, items);
        }

        public boolean isInited() {
            return bInit;
        }

        /**
         * With bAddTail true the data is appended. With false the adapter keeps the caller's list
         * itself, so later changes to that list show up here.
         */
        public void update(ArrayList<SocirtyNewsEntity.SocirtyNewsChannel> data, boolean bAddTail) {
            if(bAddTail) {
                items.addAll(data);
            } else {
                items = data;
            }
            bInit = true;
            super.notifyDataSetChanged();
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
            // Returns the position, not the news id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //1.create a ViewHolder to hold the items in view
            ViewHolder holder;
            //2.inflate the layout if null
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.news_detail_special_list_item, null);
                //create a new ViewHolder and initiate it
                holder = new ViewHolder();
                holder.titleTextView = (TextView) convertView.findViewById(R.id.news_list_item_title);
                holder.thumbnailImageView = (ImageView) convertView.findViewById(R.id.news_news_list_item_image);
                holder.contentTextView = (TextView) convertView.findViewById(R.id.news_list_item_content);
                holder.ctimeTextView = (TextView) convertView.findViewById(R.id.news_list_item_source);
                holder.item = (items.get(position));

                //associated view and holder, set tag to the view
                convertView.setTag(holder);
            } else {
                //get holder back...much faster than inflate
                holder = (ViewHolder) convertView.getTag();
            }

            // A new listener is set on every bind. It reads the holder from the row's tag, so a
            // recycled row opens its current item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                      Bundle bundle = new Bundle();
                    ViewHolder vmHolder = (ViewHolder) view.getTag();
                    bundle.putInt("pos", vmHolder.pos);
                    // The news id is narrowed to int for the next activity.
                    bundle.putInt("index", (int)vmHolder.item.id);
                    bundle.putInt("commenNumber",vmHolder.item.commengNumber); //评论数量
                    int type = vmHolder.item.typeId;
                    // Only type 0 and type 2 open the video detail screen, and the type is also
                    // the request code. Clicks on other types do nothing.
                    if(type==0 || type==2){//视频数据
                        intent.setClass(view.getContext(), NewsDetailVideoActivity.class);
                        if (vmHolder.titleTextView != null)
                            vmHolder.titleTextView.setTextColor(Color.parseColor("#ff8b8b8b"));
                        intent.putExtras(bundle);
                        startActivityForResult(intent, type);
                    }
                }
            });


            //3.Setup item for display
            //using the viewholder
            holder.item = items.get(position);
            // Stored so the click listener can pass the row's position as "pos".
            holder.pos = position;
            holder.ctimeTextView.setText(holder.item.newsTime);
            holder.titleTextView.setText(holder.item.newsTitle);

            String imageUrl=holder.item.newsThumb;
            UtilHelp.LoadNewsThumebImage(holder.thumbnailImageView,imageUrl, null);
            //4.return view for display
            return convertView;
        }

        /**
         * No change notification is sent, so the caller must call notifyDataSetChanged before the
         * list shows the new item.
         */
        public void addItem(SocirtyNewsEntity.SocirtyNewsChannel item) {
            items.add(item);
        }

    }

    /**
     * One holder per inflated row, stored as its tag. getView rewrites item and pos on every bind
     * so the holder always matches the row's current entry.
     */
    protected  static class ViewHolder {
        public SocirtyNewsEntity.SocirtyNewsChannel item;
        public TextView titleTextView;
        public TextView contentTextView; //news summary
        public ImageView thumbnailImageView;
        public TextView ctimeTextView;
        public TextView commentNumberTextView;
        public int pos;

    }

    }
