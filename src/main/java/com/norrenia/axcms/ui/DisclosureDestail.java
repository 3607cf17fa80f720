/*
 * Shows one disclosure post: the web page with its title, images and body text, an optional video
 * player, and the actions to comment, add to favorites and share. onCreate reads the post's id,
 * title and image data from the Intent, builds the views, sets up the video player and starts
 * SyncDisclureDetailTask to fetch the node JSON. That task hands the body text to myHander, which
 * assembles the HTML, loads it into the WebView and reveals the video area if a video path was
 * found. Comment and favorite requests run on plain threads and report back through myHander, and
 * the shared isComemndComplate flag allows only one such request at a time.
 */
package com.norrenia.axcms.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.business.Account;
import com.norrenia.axcms.business.ApiException;
import com.norrenia.axcms.business.DisclosureEntity;
import com.norrenia.axcms.business.json.AppApiImpl;
import com.norrenia.axcms.business.json.JsonHelper;
import com.norrenia.axcms.util.CustomeProgressDialog;
import com.norrenia.axcms.util.UtilHelp;
import com.norrenia.axcms.util.tplogin.ThirdPartManager;
import com.norrenia.vlclibs.CpuInfos;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing VideoViewStateListener lets the CustomVideoView registered in InitCustomVideoView
 * call back into ScreenChangeNotify, playNotify and pauseNotify.
 */
public class DisclosureDestail extends Activity implements BaseVideoView.VideoViewStateListener{

	public App mApp;
	private Context mContext;
	private AppApiImpl mApi = null;
	/**
	 * Image URLs passed in the "imgs" extra; entries from index 1 on are added to the page as
	 * hidden images so the gallery can show them.
	 */
	private ArrayList<String> imgs;
	private final static int TOAST_MSG = 0x21;
	private ListAdapter adapter;
	private ListView pullListview;
	private EditText mtxtContent;
	private WebView mWebContent;
	ImageView mPlayVideoBtn;
	RelativeLayout mWebLayout;
	private final static int TOAST_FAVRITY_MSG = 0x26;
	private final static int OBTAIN_DISCULRE_INFO = 0x2e;
	private final static int NO_LOGON = 0x2b;
	private final static int NETWORK_BUSY = 0x17;
	private Button logBtn;
	private RelativeLayout mVideoLayout;
	RelativeLayout mHeandRalayout;
	RelativeLayout mTailRalayout;
	private CustomVideoView mCustomView;
	private BaseVideoView mVideoView;
	RelativeLayout videoLayout;
	private BaseVideoController mediaController;
	DisplayMetrics dm;
	/**
	 * Cleared when a comment or favorite request starts and set back by the handler or by the
	 * request's early-exit paths, so a second tap is ignored while one is running.
	 */
	private boolean isComemndComplate = true;
	private ViewGroup mAnchor;
	private DisplayMetrics mDisplayMetrics;
	private ImageView mReservedBtnx;
	private int imgWidth;
	private int  imgHeight;
	/**
	 * Height of the video anchor outside full screen, derived from the screen width in onCreate
	 * and restored in ScreenChangeNotify.
	 */
	int nScreenheight ;
	/**
	 * Empty means the post has no video; doInBackground fills it, and the play button and the
	 * page-load handler both test it against "".
	 */
	String mVideoPath =  "";
	/**
	 * Node id of the post; it is used in the detail and comment URLs, the comment and favorite
	 * payloads, and the share link.
	 */
	private Long mTid;
	private String imgPath;
	private String mtitle;
	private TextView mTxtuser;
	private TextView mTxtCommend;
	String content;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disclose_detail);
		RelativeLayout commonBra = (RelativeLayout) findViewById(R.id.reserved_bar_layout);
		RelativeLayout bar = (RelativeLayout) commonBra
				.findViewById(R.id.massages_wake_layout);
		bar.setVisibility(View.GONE);
		ImageButton logonBtn = (ImageButton) commonBra
				.findViewById(R.id.commend_logo_btn);
		logonBtn.setVisibility(View.GONE);
		TextView barTitle = (TextView) commonBra
				.findViewById(R.id.common_title);
		barTitle.setText("详情");
		TextView clear = (TextView) commonBra.findViewById(R.id.common_clear_btn);
		clear.setVisibility(View.GONE);
		ImageButton returnbtn = (ImageButton) commonBra
				.findViewById(R.id.common_return_btn);
		returnbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		if(App.getInstance().getCurrentAccount() != null){
		}
		// Every field below comes from the launching Intent's extras, so the caller must pass a
		// bundle; absent keys give the Bundle defaults (null or 0).
		Bundle bundle = this.getIntent().getExtras();
		 content = bundle.getString("content");
		 mTid = bundle.getLong("tid");
		 int nSrc = bundle.getInt("src");
		 imgPath = bundle.getString("imagpath");
		 mtitle = bundle.getString("title");
		 imgWidth = bundle.getInt("imgWidth");
		 imgHeight = bundle.getInt("imgHeight");
		 imgs = bundle.getStringArrayList("imgs");
		 
		pullListview = (ListView) findViewById(R.id.disclosureCommend_scroll_layout);
		LayoutInflater inflater = getLayoutInflater();
		View headerView = inflater.inflate(R.layout.disclose_detail_header, null);
		// The header is added before setAdapter, which older ListView versions require; it holds
		// the video area, WebView and reply count, which is why they are looked up through
		// pullListview.
		pullListview.addHeaderView(headerView);
		mHeandRalayout = (RelativeLayout) findViewById(R.id.reserved_bar_layout);
		mTailRalayout  = (RelativeLayout) findViewById(R.id.dis_tail_layout);
		mWebLayout = (RelativeLayout) findViewById(R.id.distaile_web_layout);
		mVideoLayout = (RelativeLayout) pullListview.findViewById(R.id.discule_detail_centernss);
		mPlayVideoBtn = (ImageView) pullListview.findViewById(R.id.player_imagveo);
		mPlayVideoBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// With a known video path the player gets the URI and the button hides; with none
				// the video area is only made visible.
				if(!"".equals(mVideoPath) && mVideoPath != null){
					Uri uril = Uri.parse(mVideoPath);
					mCustomView.setVideoURI(uril);
					mPlayVideoBtn.setVisibility(View.GONE);
				}else{
					mVideoLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		
		dm = new DisplayMetrics();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).
		  getDefaultDisplay().getMetrics(dm);
		// Fits the video area to 16:9 of the screen width, e.g. 1080 px wide gives 1080 * 9 / 16 =
		// 607 px high (integer division).
		int height = dm.widthPixels * 9 / 16;
		if (mVideoLayout != null) {
			ViewGroup.LayoutParams lp = mVideoLayout.getLayoutParams();
			lp.height = height;
			mVideoLayout.setLayoutParams(lp);
		}
		
		mWebContent = (WebView) pullListview.findViewById(R.id.disclosure_content_web);
		mWebContent.getSettings().setJavaScriptEnabled(true);
		mWebContent.getSettings().setDomStorageEnabled(true);
		mWebContent.getSettings().setUseWideViewPort(true);
		mWebContent.getSettings().setLoadWithOverviewMode(true);
		// Exposes JavascriptInterface to page script as window.imagelistner, which Resizeweb()
		// calls with the joined image list and the tapped index.
		mWebContent.addJavascriptInterface(new JavascriptInterface(DisclosureDestail.this), "imagelistner");
		mWebContent.setWebViewClient(new WebViewClient(){
	        @Override
	        public void onPageFinished(WebView view, String url){
	            super.onPageFinished(view, url);
	            // Resizeweb() is defined in the HTML built by myHander; running it after every
	            // page load attaches the image click handlers.
	            mWebContent.loadUrl("javascript:Resizeweb()");
	        }
	    });
		mTxtCommend =  (TextView) pullListview.findViewById(R.id.disdetail_head_replynum);
		final TextView commmnedbtn = (TextView) findViewById(R.id.disdetail_comment_commend);
		commmnedbtn.setVisibility(View.INVISIBLE);
		commmnedbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					String txt = mtxtContent.getText() .toString() .trim();
					// A blank (after trim) comment or a request already in flight is ignored; the
					// post itself runs off the UI thread because it does network I/O.
					if (isComemndComplate && !txt.equals("")) {
						isComemndComplate = false;
						Thread thread = new Thread(new Runnable() {
							@Override
							public void run() {
								postCommendContent();
							}
						});
						thread.start();
					}
			}
		});

		mtxtContent = (EditText) findViewById(R.id.disdetail_comment_edit);
		mtxtContent.setVisibility(View.INVISIBLE);
		ImageButton collect = (ImageButton) findViewById(R.id.disdetail_comment_collect);
		collect.setVisibility(View.INVISIBLE);
		collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares the same flag as commenting, so a favorite request and a comment post
				// can't overlap.
				if (isComemndComplate) {
					isComemndComplate = false;
					Thread thread = new Thread(new Runnable() {
						@Override
						public void run() {
							postFavritory();
						}
					});
					thread.start();
				}
			}
		});

		ImageButton shareBtn = (ImageButton) findViewById(R.id.disdetail_comment_share);
		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ThirdPartManager.Basic_Info info = new ThirdPartManager.Basic_Info();
				info.title = mtitle;
				info.type = ThirdPartManager.Url_Type.Image;
				String server = mApi.getBaseUrl();
				if(server.indexOf("www") != -1){
					server = server.replace("www", "m");
				}
				int index = server.lastIndexOf("/");
				if (index > server.indexOf("//") + 1)
					server = server.substring(0, index);
				server = server + "/#/scoop/" +  String.valueOf(mTid);
				info.url = server;
				info.thumb = imgPath;
				info.disc = content;
				ThirdPartManager.getInstance().Forward(
						DisclosureDestail.this, info);
			}
		});
	
		mApi = (AppApiImpl) App.getInstance().getApi();
		adapter = new ListAdapter(this);
		// After a restart the adapter takes the comment list saved under its STATE_LIST key, if
		// present.
		if (savedInstanceState != null)
			adapter.init(savedInstanceState);
		// Example: a 1080 px wide screen gives (1080 - 20) * 3 / 4 = 795.
		nScreenheight = (UtilHelp.getScreenWidth(this) - 20) * 3 / 4;
		pullListview.setAdapter(adapter);
		// When src is 1, the list starts scrolled down by the value Util.dp2px returns for
		// imgHeight + 20.
		if(nSrc == 1){
			int x = (int)pullListview.getScaleX();
			pullListview.scrollTo(x, Util.dp2px(this, imgHeight + 20));
		}
		
		// Must follow the dm setup above, because InitCustomVideoView reads dm.heightPixels.
		InitCustomVideoView();
		
		// Shows the loading dialog while the post body is fetched; the result arrives at myHander
		// as OBTAIN_DISCULRE_INFO.
		new SyncDisclureDetailTask(mTid, true).execute();
		
	}
	/**
	 * Binds the custom video view and its media controller to the anchor container and registers
	 * this activity for screen-change callbacks.
	 */
	private void InitCustomVideoView() {
		mContext = this;
		mCustomView = (CustomVideoView) findViewById(R.id.live_detail_video_player);
		mAnchor = (ViewGroup) findViewById(R.id.videoSurfaceContainer);
		mCustomView.setVideoViewStateListener(this);
		ViewGroup.LayoutParams lp = mAnchor.getLayoutParams();
		// The anchor starts at full screen height; ScreenChangeNotify later switches it between
		// widthPixels and nScreenheight.
		lp.height = dm.heightPixels;
		mAnchor.setLayoutParams(lp);
		mVideoView = mCustomView;
		mVideoView.setVisibility(View.VISIBLE);
		mCustomView.InitMediaPlayer();

		// The controller is anchored to the container, drives the video view as its player, and is
		// also set as the view's default controller.
		mediaController = new CustomMediaController(this);
		mediaController.setAnchorView(mAnchor);
		mediaController
				.setMediaPlayer((BaseVideoController.MediaPlayerControl) mVideoView);
		mVideoView.setMediaController(mediaController);
		mVideoView.setDefaultMediaController(mediaController);
		mVideoView.requestFocus();

		String cpuType = CpuInfos.getCpuString();
		String s = "http://files.example:8001/files/" + cpuType + ".zip";
		View.OnClickListener downLoadListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		};
		((CustomMediaController) mediaController).setOnDownLoadListener(downLoadListener);
	}
	
	/**
	 * Holds the comment rows shown below the header; update replaces or extends the list and also
	 * writes the count into the header's reply label.
	 */
	public class ListAdapter extends BaseAdapter {
		private Bitmap bmp;
		private ArrayList<DisclosureEntity.DisclosureItem> items = new ArrayList<DisclosureEntity.DisclosureItem>();
		private LayoutInflater inflater;
		private final String STATE_LIST = "ListCommendAdapter.mlist";
		public boolean bInit;

		public ListAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			bInit = false;

		}

		/**
		 * Adopts the list saved by saveInstanceState and marks the adapter as initialised only if
		 * that list exists.
		 */
		public void init(Bundle savedInstanceState) {
			ArrayList<DisclosureEntity.DisclosureItem> sList = savedInstanceState
					.getParcelableArrayList(STATE_LIST);
			if (sList != null) {
				this.items = sList;
				notifyDataSetChanged();
				bInit = true;
			}
		}

		public void SetInitStatus(boolean flag) {
			bInit = flag;
		}

		/**
		 * Treats the list as ordered with the largest id first, so the last row holds the smallest
		 * id; both getters return -1 when empty.
		 */
		public long getMinId() {
			return items.isEmpty() ? -1 : items.get(items.size() - 1).id;
		}

		public long getMaxId() {
			return items.isEmpty() ? -1 : items.get(0).id;
		}

		public void saveInstanceState(Bundle outState) {
			outState.putParcelableArrayList(STATE_LIST, this.items);
		}

		public boolean isInited() {
			return bInit;
		}

		/**
		 * The reply label shows the size of the batch passed in, so with bAddTail it counts only
		 * the newly added rows. Without bAddTail the caller's list itself becomes the backing
		 * list.
		 */
		public void update(ArrayList<DisclosureEntity.DisclosureItem> data, boolean bAddTail) {
			mTxtCommend.setText("(" + data.size() +")");
			if (bAddTail)
				this.items.addAll(data);
			else
				this.items = data;
			bInit = true;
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
		 * Reuses the row's ViewHolder from its tag and rebinds every field on each call, so
		 * recycled rows never keep an earlier comment's data.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (view == null) {
				view = inflater.inflate(R.layout.disclose_detail_item, null);
				viewHolder = new ViewHolder();
				viewHolder.usename = (TextView) view
						.findViewById(R.id.disdateil__user_name);
				viewHolder.userImg = (ImageView) view
						.findViewById(R.id.disdateil_user_imge);
				viewHolder.userImgLayout = (RelativeLayout) view
						.findViewById(R.id.disdateil_user_imge_layout);
				viewHolder.title = (TextView) view
						.findViewById(R.id.disdateil_content);
				viewHolder.time = (TextView) view
						.findViewById(R.id.disdateil__user_time);
				viewHolder.commenNumber = (TextView) view
						.findViewById(R.id.disdateil_replay_num);
				viewHolder.item = items.get(position);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			viewHolder.item = items.get(position);
			viewHolder.pos = position;
			viewHolder.usename.setText(viewHolder.item.username);
			viewHolder.title.setText(viewHolder.item.title);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Comment times are in seconds, hence the multiply by 1000L to get epoch milliseconds
			// for Date.
			String time = sdf.format(new Date(viewHolder.item.time * 1000L));
			viewHolder.time.setText(time);
			viewHolder.commenNumber.setText("11");
			
			// An empty avatar path hides the image and shows the default background; otherwise the
			// relative path is resolved under "sites/default/files/" on the API server.
			if("".equals(viewHolder.item.userImag)){
				viewHolder.userImg.setVisibility(View.GONE);	
				viewHolder.userImgLayout.setBackgroundResource(R.drawable.user_default_disclsoure);
			}else{
				viewHolder.userImg.setVisibility(View.VISIBLE);
				UtilHelp.LoadRandoumImageFormUrl(viewHolder.userImg,
						mApi.makeUrl("sites/default/files/" + viewHolder.item.userImag), null);
			}
			return view;
		}

		/**
		 * Does not call notifyDataSetChanged, so the caller must do so to refresh the list.
		 */
		public void addItem(DisclosureEntity.DisclosureItem item) {
			items.add(item);
		}
	}

	/**
	 * Cached row views for ListAdapter.getView, stored in each row's tag.
	 */
	protected static class ViewHolder {
		public ImageView userImg;
		public RelativeLayout userImgLayout;
		public TextView title;
		public TextView content;
		public TextView time;
		public TextView usename;
		public TextView purseNumber;
		public TextView commenNumber;
		public int pos;
		public DisclosureEntity.DisclosureItem item;
		public LinearLayout imgs;
	}
	
	/**
	 * A first Back press (repeat count 0) leaves full-screen video if it is active; otherwise it
	 * stops playback and closes the activity. The event is consumed in both cases.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (mCustomView.isFullScreen()) {
				mVideoView.switchScreen();
			} else {
				if (mCustomView.isPlaying()) {
					mCustomView.stopPlayback();

				}
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Injects the asset script as a URL, and does nothing when the asset is empty or unreadable.
	 */
	private void addImageClickListner() {
		String imageloadJS = getFromAssets("imageload.js");
        if (!TextUtils.isEmpty(imageloadJS)) {
        	mWebContent.loadUrl(imageloadJS);
        }
	}
	/**
	 * Returns the asset's full text, or "" if opening or reading fails.
	 */
	private String getFromAssets(String fileName) {
		try {
			InputStreamReader inputReader = new InputStreamReader(
					getResources().getAssets().open(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			String Result = "";
			// readLine drops line breaks, so the lines are joined with no separator.
			while ((line = bufReader.readLine()) != null)
				Result += line;
			return Result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Fetches the node JSON for mTid and extracts the body HTML and any video path; the
	 * constructor's baseId is stored but not read.
	 */
	protected class SyncDisclureDetailTask extends
	AsyncTask<String, String, String> {
		private long mBaseId;
		CustomeProgressDialog mLoading;
		boolean mbNext;
		boolean mbAddTail = false;
		private boolean bshowProcessBar = false;
		
		SyncDisclureDetailTask(long baseId, boolean showProcessBar) {
			mBaseId = baseId;
			bshowProcessBar = showProcessBar;
		}
		@Override
		protected void onPreExecute() {
			if (bshowProcessBar) {
				if (mLoading == null) {
					mLoading = CustomeProgressDialog.show(
							DisclosureDestail.this,
							"正在加载中...");
				}
				if (mLoading != null && !mLoading.isShowing())
					mLoading.show();
			}
		}

		
		/**
		 * A failed GET posts NETWORK_BUSY and leaves inputStream null; it still goes on to
		 * parsing, whose failures are caught.
		 */
		@Override
		protected String doInBackground(String... paramss) {
			
			InputStream inputStream = null;
			String context = "";
			try {
				inputStream = mApi.httpGet(mApi
						.makeUrl("services/node/" +  String.valueOf(mTid) +".json"));
			} catch (ApiException e) {
				e.printStackTrace();
				myHander.sendEmptyMessage(NETWORK_BUSY);
			}
			JSONObject jsonObject = null;
			try {
				jsonObject = mApi.jsonParse(inputStream);
				// With no JSON the result stays "", so the handler still builds a page with just
				// the title and image.
				if (jsonObject == null) return context;
				JSONObject bodyJson = jsonObject.getJSONObject("body");
				JSONArray result = bodyJson.getJSONArray("und");
				if (result != null && result.length() > 0) {
					// The body is taken from body.und[0].value; an empty "und" array leaves it "".
					context = ((JSONObject) result.get(0)).getString("value");
				}
				if(jsonObject.has("field_baoliao_video")){
					String url = UtilHelp.getVideoUrlByName("field_baoliao_video", jsonObject);
					mVideoPath = mApi.getBaseUrl() + "/sites/default/files/";
					url = url.replace("//", "/");
					int index = url.indexOf("/");
					String name = url.substring(index + 1, url.length());
					mVideoPath += name;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ApiException e) {
				e.printStackTrace();
			}
			
			return context;
		}

		
		/**
		 * Runs on the UI thread; it forwards the body through myHander so all page building sits
		 * in the handler, then closes the loading dialog.
		 */
		@Override
		public void onPostExecute(String chs) {
			Message msg = myHander.obtainMessage(OBTAIN_DISCULRE_INFO);
			msg.obj = chs;		
			myHander.sendMessage(msg);
			if (mLoading != null && mLoading.isShowing())
				mLoading.dismiss();
		}
	}
	/**
	 * Loads the comment list for mTid and hands it to the adapter; mbAddTail picks append versus
	 * replace.
	 */
	protected class SyncNesTask extends
			AsyncTask<String, String, ArrayList<DisclosureEntity.DisclosureItem>> {
		private long mBaseId;
		CustomeProgressDialog mLoading;
		boolean mbNext;
		boolean mbAddTail = false;
		private boolean bshowProcessBar = false;

		SyncNesTask(long baseId, boolean bNext, boolean bAddTail,
				boolean showProcessBar) {
			mBaseId = baseId;
			mbNext = bNext;
			mbAddTail = bAddTail;
			bshowProcessBar = showProcessBar;
		}

		@Override
		protected void onPreExecute() {
			if (bshowProcessBar) {
				if (mLoading == null) {
					mLoading = CustomeProgressDialog.show(
							DisclosureDestail.this,
							"正在加载中...");
				}
				if (mLoading != null && !mLoading.isShowing())
					mLoading.show();
			}

		}

		/**
		 * Builds one DisclosureItem per entry in "result", taking id from nid, the author from
		 * name, the time from changed and the text from comment_body.
		 */
		@Override
		protected ArrayList<DisclosureEntity.DisclosureItem> doInBackground(String... paramss) {
			ArrayList<DisclosureEntity.DisclosureItem> socityNewsAarry = new ArrayList<DisclosureEntity.DisclosureItem>();
			InputStream inputStream = null;
			String strURl = "";
			try {
				inputStream = mApi
						.httpGet(mApi.makeUrl(strURl + "services/service_comment_list.json?filters[nid]="+ String.valueOf(mTid)));
				Log.d("disclosureDestail   SyncNesTask====== ", strURl + "services/node/" + String.valueOf(mTid) + "/comments.json");
			} catch (ApiException e) {
				e.printStackTrace();
				myHander.sendEmptyMessage(NETWORK_BUSY);
			}
			JSONObject jsonObject = null;
			try {
				jsonObject = mApi.jsonParse(inputStream);
			} catch (ApiException e) {
				e.printStackTrace();
			}
			// Any parse failure, including a missing response, is caught here, so the rows parsed
			// before it are still returned and shown.
			try {
				JSONArray result = jsonObject.getJSONArray("result");
				if (result != null) {
					for (int i = 0; i < result.length(); i++) {
						JSONObject item = (JSONObject) result.get(i);
						DisclosureEntity.DisclosureItem snews = new DisclosureEntity.DisclosureItem();
						snews.id = item.getLong("nid");
						snews.username = item.getString("name");
						item.getLong("changed");
						snews.time = item.getLong("changed");
						if(!item.isNull("picture_uri")){
							String imgPath = item.getString("picture_uri");
							int lastInde = imgPath.lastIndexOf("//");
							imgPath = imgPath.substring(lastInde + 2, imgPath.length());
							snews.userImag = imgPath;
						}
						snews.title = item.getString("comment_body");
						socityNewsAarry.add(snews);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return socityNewsAarry;
		}

		/**
		 * An empty list still reaches update, which then shows "(0)".
		 */
		@Override
		public void onPostExecute(ArrayList<DisclosureEntity.DisclosureItem> chs) {
			adapter.update(chs, mbAddTail);
			if (mLoading != null && mLoading.isShowing())
				mLoading.dismiss();
		}
	}
	
	/**
	 * Created with the activity on the main thread, so messages sent from the worker threads and
	 * tasks are handled on the UI thread. Each branch matches one message code and the callback
	 * returns false.
	 */
	private Handler myHander = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			// Both buttons only close the dialog; no reload is started here.
			if (message.what == NETWORK_BUSY) {
				if (DisclosureDestail.this != null) {
					AlertDialog adig = new AlertDialog.Builder(
							DisclosureDestail.this)
							.setTitle("提示")
							.setMessage("网络繁忙，是否重新加载数据.....？")
							.setPositiveButton(
									"确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											
										}
									})
							.setNegativeButton(
									"取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).create();
					adig.show();
				}
			}
			// The positive button opens LoginActivity; the message's obj is not read.
			if (message.what == NO_LOGON) {
				if (DisclosureDestail.this != null) {
					AlertDialog adig = new AlertDialog.Builder(
							DisclosureDestail.this)
							.setTitle("提示")
							.setMessage("未登录，是否现在登录？")
							.setPositiveButton(
									"确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent();
											intent.setClass(
													DisclosureDestail.this,
													LoginActivity.class);
											startActivity(intent);
										}
									})
							.setNegativeButton(
									"取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).create();
					adig.show();
				}
			}
			if (message.what == TOAST_MSG) {
				// Re-enables comment and favorite taps and clears the input after a comment post.
				isComemndComplate = true;
				if (DisclosureDestail.this != null) {
					mtxtContent.setText("");
					Toast.makeText(DisclosureDestail.this, "评论提交成功！！！",
							Toast.LENGTH_SHORT).show();
				}
			}
			// The text to show arrives in message.obj from postFavritory.
			if (message.what == TOAST_FAVRITY_MSG) {
				isComemndComplate = true;
				String result = (String) message.obj;
				if (DisclosureDestail.this != null) {
					Toast.makeText(DisclosureDestail.this, result,
							Toast.LENGTH_LONG).show();
				}
			}
			if (message.what == OBTAIN_DISCULRE_INFO) {
				
				String str = (String) message.obj;
				
				// Resizeweb() makes every image open the gallery through the "imagelistner" bridge
				String txtWeb = "<html>\n"
						+ "<meta name=\"viewport\" content=\"width=device-width\"/>\n"
						+ "<script language=\"javascript\">\n" + "    function Resizeweb() {\n"
						+ "        var imgs = document.getElementsByTagName(\"img\");\n" + "        var array = new Array();\n"
						+ "        for (var j = 0; j < imgs.length; j++) {\n" + "         array[j] = imgs[j].attributes['src'].value;\n"
						+ "          }\n" + "        for (var i = 0; i < imgs.length; i++) {\n" + "            imgs[i].pos = i;\n"
						+ "            imgs[i].onclick=function()            {\n" + "              var pos = this.pos;\n"
						+ "window.imagelistner.openImage(array.join(\",\"),pos);\n" + "            }\n" + "        }\n"
						+ "    }\n" + "    </script>\n" + "<body >";
				// The title is HTML-escaped; String.valueOf turns a null title into the text
				// "null".
				txtWeb = txtWeb + "<h3>" + TextUtils.htmlEncode(String.valueOf(mtitle)) + "</h3>";
				DisplayMetrics dm = new DisplayMetrics();
				dm = getResources().getDisplayMetrics();
				int imgsrcWidth = Util.dp2px(DisclosureDestail.this, imgWidth);
				String strWidth = "auto";
				String strheight = "auto";
				// The image stretches to 100% of the page only when its pixel width from
				// Util.dp2px exceeds the screen width; otherwise it keeps its own size.
				if (imgsrcWidth > dm.widthPixels)
					strWidth = "100%";
				if (!"".equals(imgPath)) {
					txtWeb = txtWeb
							+ "<p style=\\\"text-align: center\\\"><img src=\""
							+ TextUtils.htmlEncode(String.valueOf(imgPath)) + "\"  alt=\"\" width=\"" + strWidth
							+ "\" height=\"" + strheight + "\"/></p>";

					// Extra images are added with display:none; Resizeweb() still collects every
					// img tag, so the gallery gets all the URLs while only the first one shows.
					if (imgs != null) {
						if (imgs.size() > 1) {
							for (int i = 1; i < imgs.size(); i++) {
								txtWeb = txtWeb
										+ "<p style=\\\"text-align: center\\\"><img src=\""
										+ TextUtils.htmlEncode(imgs.get(i).toString().trim())
										+ "\" style=\"display:none\"  alt=\"\" width=\""
										+ strWidth + "\" height=\""
										+ strheight + "\"/></p>";
							}
						}
						txtWeb = txtWeb + "</p>";
					}
				}
				
				// A body containing "[]" is left out of the page entirely.
				if (str.indexOf("[]") == -1) {
					txtWeb = txtWeb + "<p>";
					txtWeb = txtWeb
							+ "<font style=\"line-height:180%;font-size:15px\">";
					txtWeb = txtWeb + str;
					txtWeb = txtWeb + "</font>";
					txtWeb = txtWeb + "</p>";
				}
				txtWeb = txtWeb + "</body></html>";
	
				// The page is loaded from a string with an empty base URL; onPageFinished then
				// runs Resizeweb().
				mWebContent.loadDataWithBaseURL("", txtWeb, "text/html",
						"utf-8", null);
				// Revealed only after the detail task has set mVideoPath, so the play button has a
				// URI to use.
				if(!"".equals(mVideoPath)) {
					mPlayVideoBtn.setVisibility(View.VISIBLE);
					mVideoLayout.setVisibility(View.VISIBLE);					
				}
			}
			return false;
		}
	});

	/**
	 * Bridge object for page script; the context is the activity, so startActivity needs no
	 * new-task flag.
	 */
	public class JavascriptInterface {
		private Context context;
		public JavascriptInterface(Context context) {
			this.context = context;
		}
		/**
		 * Only annotated methods can be called from JavaScript on current Android versions.
		 */
		@android.webkit.JavascriptInterface
		public void openImage(String object, int position) {
			System.out.println(object);
			Intent intent = new Intent();
			intent.putExtra("image_urls", object);
			intent.putExtra("position", position);
			intent.setClass(context, ShowWebImageActivity.class);
			context.startActivity(intent);
			System.out.println(object);
		}

	}
	
	/**
	 * Swaps the layout when the player enters or leaves full screen.
	 */
	@Override
	public void ScreenChangeNotify(boolean isFullScreen) {
		if(isFullScreen){
			ViewGroup.LayoutParams lp = mAnchor.getLayoutParams();
			// Uses the width measured in onCreate as the new height, and hides the title bar, the
			// bottom bar and the web layout so the video fills the view.
			lp.height = dm.widthPixels;
			mAnchor.setLayoutParams(lp);
			ViewGroup.LayoutParams lps = mVideoLayout.getLayoutParams();
			lps.height = dm.widthPixels;
			mVideoLayout.setLayoutParams(lps);
			mHeandRalayout.setVisibility(View.GONE);
			mTailRalayout.setVisibility(View.GONE);
			mWebLayout.setVisibility(View.GONE);
			mediaController = mVideoView.getMediaPlayerController();
			mediaController.setOnForwardListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
				}				
			});
			
			
		}else{
			// Restores the anchor to nScreenheight and the video area to 16:9 of the width, and
			// shows the bars again.
			ViewGroup.LayoutParams lp = mAnchor.getLayoutParams();
			lp.height = nScreenheight;
			mAnchor.setLayoutParams(lp);
			int height = dm.widthPixels * 9 / 16;
			ViewGroup.LayoutParams lps = mVideoLayout.getLayoutParams();
			lps.height = height;
			mVideoLayout.setLayoutParams(lps);
			
			mHeandRalayout.setVisibility(View.VISIBLE);
			mTailRalayout.setVisibility(View.VISIBLE);
			mWebLayout.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void playNotify() {

	}

	@Override
	public void pauseNotify() {
	}
	/**
	 * Runs on a worker thread. It posts the comment text for mTid to "services/comment", and on
	 * success sends TOAST_MSG, which clears the input and re-enables taps.
	 */
	public void postCommendContent() {
		if (!mtxtContent.getText().toString().trim().equals("")) {
			JSONObject obj = UtilHelp.getJsonObject("", "");
			try {
				JSONObject arrObj = UtilHelp.getJsonObject("", "");
				JSONArray arrays = new JSONArray();
				// Nests the text as comment_body.und[0].value, alongside the node id under "nid".
				JSONObject item = UtilHelp.getJsonObject("value", this.mtxtContent.getText());
				arrays.put(item);
				arrObj.put("und", arrays);
				obj.put("comment_body", arrObj);
				obj.put("nid", mTid);
				Account user = mApi.getAccountApi().getCurrentAccount();
				// Without a current account it re-enables taps itself and asks the handler for the
				// login prompt instead of posting.
				if (user == null) {
					isComemndComplate = true;
					Message msg = myHander.obtainMessage(NO_LOGON);
					msg.what = NO_LOGON;
					myHander.sendMessage(msg);
					return;
				}else {
					try {
						JSONObject result = JsonHelper.jsonParse(JsonHelper
								.httpPost(this, mApi
										.makeUrl("services/comment"), obj));
						Log.d("disclosureDestail  postCommendContent======", result.toString());
					} catch (Exception e) {
						e.printStackTrace();
						isComemndComplate = true;
						myHander.sendEmptyMessage(NETWORK_BUSY);
						return;
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			Message msg = myHander.obtainMessage(TOAST_MSG);
			msg.what = TOAST_MSG;
			myHander.sendMessage(msg);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		ArrayList<DisclosureEntity.DisclosureItem> socityNewsAarry = new ArrayList<DisclosureEntity.DisclosureItem>();
	}
	
	/**
	 * Runs on a worker thread. A logged-out user gets the login prompt; otherwise it first asks
	 * whether the post is already a favorite and, if not, flags it.
	 */
	public void postFavritory(){
		Account mUser = App.getInstance().getCurrentAccount();
		if (mUser == null) {
			isComemndComplate = true;
			Message msg = myHander.obtainMessage(NO_LOGON);
			msg.obj = "请先登录！！！！";
			myHander.sendMessage(msg);
			return;
		}else {
			JSONObject obj = UtilHelp.getJsonObject("", "");
			try {
				obj.put("flag_name", "favorites");
				obj.put("entity_id", mTid);
				obj.put("uid", mUser.id);
				try {
					// Only a first result element of true stops here with the already-saved toast.
					// An empty result or any error falls through to the flag request.
					JSONObject result = JsonHelper
							.jsonParse(JsonHelper.httpPost(this,
									mApi.makeUrl("services/flag/is_flagged"), obj));
					Log.d("postFavritory======", result.toString());
					JSONArray arry = result.getJSONArray("result");
					if(arry == null || arry.length() <= 0){
					}else{
						boolean flag =  arry.getBoolean(0);
						if(flag){
							Message msg = myHander.obtainMessage(TOAST_FAVRITY_MSG);
							msg.obj = "该爆料已被收藏！！！！";
							myHander.sendMessage(msg);
							return;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// Same entity and user as the check, plus action "flag"; a first result element of
			// true means the favorite was saved.
			JSONObject objs = UtilHelp.getJsonObject("", "");
			try {
				objs.put("flag_name", "favorites");
				objs.put("entity_id", mTid);
				objs.put("action", "flag");
				objs.put("uid", mUser.id);
				try {
					JSONObject result = JsonHelper
							.jsonParse(JsonHelper.httpPost(this, mApi
									.makeUrl("services/flag/flag.json"), objs));
					JSONArray arry = result.getJSONArray("result");
					if (arry == null || arry.length() <= 0) {
					}else{
						boolean flag =  arry.getBoolean(0);
						if(flag){
							Message msg = myHander.obtainMessage(TOAST_FAVRITY_MSG);
							msg.obj = "爆料收藏成功！！！！";
							myHander.sendMessage(msg);
							return;
						}
					}
					// Every outcome that is not success, whether a false or empty result or an
					// exception, sends the failure toast, and each of those messages re-enables
					// taps through TOAST_FAVRITY_MSG.
					Message msg = myHander.obtainMessage(TOAST_FAVRITY_MSG);
					msg.obj = "爆料收藏失败！！！！";
					myHander.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = myHander.obtainMessage(TOAST_FAVRITY_MSG);
					msg.obj = "爆料收藏失败！！！！";
					myHander.sendMessage(msg);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
				Message msg = myHander.obtainMessage(TOAST_FAVRITY_MSG);
				msg.obj = "爆料收藏失败！！！！";
				myHander.sendMessage(msg);
			}
		}
	}
}
