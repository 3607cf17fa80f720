/*
 * Shows one on-demand video page. onCreate sizes the player to a 16:9 box from the screen width,
 * adds the comments fragment, and starts a worker thread that fetches the node JSON for the index
 * passed in the intent. GetData fills videoPlay and the title, summary, thumbnail and intro fields
 * from that JSON, then reports through myHandlers. Message 0 runs Uplist on the main thread, which
 * shows the text, plays the first URL and appends a play record for a signed-in user. Network
 * failures come back as NETWORK_BUSY and offer a reload, and the share, favorite and summary
 * buttons read the fields GetData set.
 */
package com.norrenia.axcms.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.business.Account;
import com.norrenia.axcms.business.ApiException;
import com.norrenia.axcms.business.json.AppApiImpl;
import com.norrenia.axcms.business.json.JsonHelper;
import com.norrenia.axcms.util.CustomeProgressDialog;
import com.norrenia.axcms.util.UtilHelp;
import com.norrenia.axcms.util.tplogin.ThirdPartManager;
import com.norrenia.axcms.util.upfile.ClipFavorites;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DemandVideoActivity extends FragmentActivity {
	/**
	 * Message codes for myHandlers. The handler matches msg.what against these and the other int
	 * codes below, so each must stay distinct from the others and from 0, which means loading
	 * finished.
	 */
	private static final int COMMEND_SUCESS = 44;
	private static final int NO_LOGON = 34;
	private CustomVideoView mVideoView;
	ViewGroup mAnchor;
	private CustomMediaController mediaController;
	private int mIndex;
	public AppApiImpl mApi;
	public App mApp;
	private static final String TAG = "DemandVideoActivity......";
	private final int NETWORK_BUSY = 12;

	/**
	 * Placeholders only: onCreate overwrites both from the display width before the player is
	 * sized.
	 */
	int mWidth = -1;
	int mHeight = -2;
	private CustomeProgressDialog mLoading;
	/**
	 * Starts empty because GetData builds it with += from every intro entry it finds.
	 */
	String mInfo = "" ;
	private String mThumb;
	private final int TOAST_MSG = 22;
	private final int commentInitalDone = 33 ;
	private ImageView mFavBtn;
	private ImageView mLikeBtn;
	private String mTitle;
	private String mSummary;
	private String mType;
	/**
	 * misUploading is set by the comment task and cleared in its onPostExecute. misStretch starts
	 * true, so the first tap on the stretch button hides the summary zone.
	 */
	private Boolean misUploading = false;
	private Boolean misStretch = true;
	private Boolean misFaved = false;
	private Boolean misLiked = false;
	private ImageView mStretchBtn;
	private LinearLayout mSummaryZone;
	private TextView mPostCommentBtn;
	private ImageButton mSharebtn;
	private EditText mTxtContent;
	private VideoCommentsFragment mvc;
	private TextView mCommentAmount ;
	
	/**
	 * The null check covers a call that arrives before onCreate has looked up the count view,
	 * which happens only after the comments fragment is added.
	 */
	public void UpdateCommentCount(int amount)
	{
		if (this.mCommentAmount!=null)
			this.mCommentAmount.setText(String.valueOf(amount));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clearing fullscreen and forcing not-fullscreen keeps the status bar visible on this
		// page.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.demand_vedio_player);
        mVideoView = (CustomVideoView) findViewById(R.id.demand_video_player);

		Bundle bundle = getIntent().getExtras();
		// The intent must carry extras, or getExtras returns null. A missing "index" reads as 0.
		// The thumb given here is replaced later if the JSON has its own thumbnail.
		mIndex = bundle.getInt("index");
		mThumb = bundle.getString("thumb");

		mApi = (AppApiImpl) App.getInstance().getApi();
		mediaController = new CustomMediaController(this);

		// set anchorview
		mAnchor = (ViewGroup) findViewById(R.id.videoSurfaceContainer);
		mediaController.setAnchorView(mAnchor);
		mediaController.setMediaPlayer(mVideoView);
		mVideoView.setMediaController(mediaController);
		mVideoView.setDefaultMediaController(mediaController);
		mVideoView.requestFocus();

		final DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		mWidth = displaymetrics.widthPixels;
		// Height is 9/16 of the width, truncated by the cast. For example, 1080 * 0.5625 = 607.5
		// gives 607.
		float fheight = (float) mWidth*0.5625f;
		mHeight  = (int) fheight;
		mVideoView.setDimensions(mWidth, mHeight);
		mVideoView.InitMediaPlayer();
		mvc = new VideoCommentsFragment();
		Bundle args = new Bundle();
	    // The fragment loads comments for the same node id this activity plays.
	    args.putInt("videoId", mIndex);
	    mvc.setArguments(args);
		getSupportFragmentManager().beginTransaction().add(R.id.Comments_container, mvc).commit();
		
		// The loaded data reaches the views only through a message queued on the main thread, so
		// it is handled after onCreate returns.
		loadDataFromURL();

		mTxtContent = (EditText) findViewById(R.id.comments_comment_edit);
		mCommentAmount = (TextView)findViewById(R.id.comment_amount);
		mPostCommentBtn  = (TextView)findViewById(R.id.comments_comment_collect);
		mPostCommentBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(DemandVideoActivity.this, "评论暂未开启!!", Toast.LENGTH_SHORT).show();				
			}
		});
		
		mSharebtn = (ImageButton)findViewById(R.id.demand_share_btn);
		mSharebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ThirdPartManager.Basic_Info info = new ThirdPartManager.Basic_Info();
				info.title = mTitle ;
				info.type = ThirdPartManager.Url_Type.WebPage ;
				// If tapped before GetData finishes, mTitle is still null and mInfo still empty in
				// the shared info.
				String server = mApi.getShareUrl(mIndex);
				info.thumb = mThumb;		
				info.url = server ;
				info.disc = mInfo;
				ThirdPartManager.getInstance().Forward(DemandVideoActivity.this, info);
			}
		});

		mStretchBtn = (ImageView) findViewById(R.id.video_summary_stretch);
		mSummaryZone = (LinearLayout) findViewById(R.id.Content_Summary_Zone);
		mStretchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DemandVideoActivity.this.misStretch = !DemandVideoActivity.this.misStretch;
				if (DemandVideoActivity.this.misStretch) {
					mSummaryZone.setVisibility(View.VISIBLE);
					mStretchBtn.setBackgroundResource(R.drawable.expand);
				} else { // selected to false
					mSummaryZone.setVisibility(View.GONE);
					mStretchBtn.setBackgroundResource(R.drawable.contract);
				}
			}
		});

		mFavBtn = (ImageView) findViewById(R.id.demand_video_fav);
		mFavBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only switching the favorite on calls the server, on its own thread with
				// myHandlers for replies. Switching it off just restores the icon.
				DemandVideoActivity.this.misFaved = !DemandVideoActivity.this.misFaved;
				if (DemandVideoActivity.this.misFaved){
					mFavBtn.setBackgroundResource(R.drawable.video_faved);
					new Thread(new Runnable()
					{
						@Override
						public void run() {
							ClipFavorites.FavriteClip(DemandVideoActivity.this,myHandlers, mIndex,"视频");
						}
					}).start();
				}
				else
					mFavBtn.setBackgroundResource(R.drawable.video_fav); 
			}
		});
		
		// The hint is the only login check done here; the comment button shows a toast either way.
		Account account = mApi.getAccountApi().getCurrentAccount();
		if (account==null)
			mTxtContent.setHint("你尚未登录");			
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		// Back leaves fullscreen first and closes the screen only from the normal view.
		if (mVideoView.isFullScreen()) {
			mVideoView.toggleFullScreen();
		} else {
			finish();
		}
	}

	/**
	 * Runs on a worker thread and always ends by posting exactly one message: NETWORK_BUSY on a
	 * fetch or parse failure, otherwise 0.
	 */
	public void GetData() {
		videoPlay.clear();

		InputStream inputStream = null;
		try {
			// Index 42, for example, requests makeUrl("news_api/node/42.json").
			inputStream = mApi.httpGet(mApi.makeUrl("news_api/node/" + Long.toString(mIndex) + ".json"));
		} catch (ApiException e) {
			e.printStackTrace();
			myHandlers.sendEmptyMessage(NETWORK_BUSY);
			return;
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = mApi.jsonParse(inputStream);
		} catch (ApiException e) {
			e.printStackTrace();
			myHandlers.sendEmptyMessage(NETWORK_BUSY);
			return;
		}
		try {
			// Falls back to the second field. If both are absent, videoField is null, and the
			// NullPointerException lands in the catch below, so message 0 goes out with an empty
			// list.
			JSONObject videoField = jsonObject.optJSONObject("field_video_app");
			if (videoField==null)
				videoField = jsonObject.optJSONObject("field_media_andorid_url");
			JSONArray result = videoField.getJSONArray("und");
			if (result != null) {
				for (int i = 0; i < result.length(); i++) {
					JSONObject item = (JSONObject) result.get(i);
					String url = item.getString("value");
					// the play url is the last '&'-separated part of the value
					String[] arry = url.split("&");
					url = arry[arry.length - 1];
					videoPlay.add(url);
				}
			}
			
			JSONObject intro = jsonObject.optJSONObject("field_video_intro");
			if (intro != null) {
				JSONArray intro_result = intro.getJSONArray("und");
				if (intro_result != null && intro_result.length() > 0) {
					JSONObject item = (JSONObject) intro_result.get(0);
					mSummary = item.getString("value");
				}
			}
			String url = UtilHelp.getStringByName("field_video_thumb", "uri", jsonObject);
			if(!url.isEmpty()){
				String value = mApi.getBaseUrl() + "/sites/default/files/";
				url = url.replace("//", "/");
				int index = url.lastIndexOf("/");
				String name = url.substring(index + 1, url.length());
				value = value +  URLEncoder.encode(name,"UTF-8");
				mThumb = value;
			}
			
			// getString throws when the key is missing, jumping to the catch. Fields set above are
			// kept, while mType and mInfo stay as they were.
			mTitle = jsonObject.getString("title");
			mType = jsonObject.getString("type");
			
			// isNull is true both for an absent key and for a JSON null value.
			if (!jsonObject.isNull("field_news_intro")) {
				JSONObject info = jsonObject.optJSONObject("field_news_intro");
				if (info != null) {
					JSONArray results = info.getJSONArray("und");
					if (results != null) {
						for (int i = 0; i < results.length(); i++) {
							JSONObject  item = (JSONObject) results.get(i);
							mInfo += item.getString("value");										
						}			
					}	
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Message 0 is sent also when no URL was found, so Uplist shows that nothing was loaded
		// and closes the screen.
		myHandlers.sendEmptyMessage(0);
	}

	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and may
	 * touch views. The dialogs are left out once the screen is finishing, its window then going.
	 */
	private Handler myHandlers = new Handler() {
		// Runs on the main thread. For message 0 it dismisses the loading dialog and hands off to
		// Uplist. TOAST_MSG needs a non-null msg.obj.
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				if (mLoading != null && mLoading.isShowing()) {
					mLoading.dismiss();
				}
				Uplist();
			} else if (msg.what == NETWORK_BUSY && !isFinishing()) {
				AlertDialog adig = new AlertDialog.Builder(DemandVideoActivity.this).setTitle("提示").setMessage("网络繁忙，是否重新加载数据.....？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Starts a fresh worker thread. videoPlay is cleared again there
								// before refilling.
								loadDataFromURL();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								if (mLoading != null && mLoading.isShowing()) {
									mLoading.dismiss();
								}
								dialog.cancel();
							}
						}).create();
				adig.show();
			} else if (msg.what == NO_LOGON && !isFinishing()) {
				AlertDialog adig = new AlertDialog.Builder(DemandVideoActivity.this).setTitle("提示").setMessage("未登录，是否现在登录.....？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Opens the login screen without finishing this one, so back
								// returns to the video.
								Intent intent = new Intent();
								intent.setClass(DemandVideoActivity.this, LoginActivity.class);
								startActivity(intent);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							}
						}).create();
				adig.show();
			} else if (msg.what==COMMEND_SUCESS){
				Toast.makeText(DemandVideoActivity.this, "评论提交成功！！！", Toast.LENGTH_SHORT).show();
				// Makes the fragment reload so the new comment appears.
				mvc.UpdateCommentList();
			} else if (msg.what == TOAST_MSG){
				Toast.makeText(DemandVideoActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Filled by GetData on the worker thread and read by Uplist only after message 0 is handled on
	 * the main thread.
	 */
	private ArrayList<String> videoPlay = new ArrayList<String>();

	/**
	 * Only the first URL is played. An empty list ends the screen with a toast instead.
	 */
	public void Uplist() {
		if (!videoPlay.isEmpty()) {
			String str = videoPlay.get(0);

			Log.e("hy===url==", str);
			Uri uri = Uri.parse(str);

			TextView VideoSummary = (TextView) findViewById(R.id.video_summary);
			VideoSummary.setText(mSummary);
			
			TextView VideoTitle = (TextView) findViewById(R.id.video_title);
			VideoTitle.setText(mTitle);
			
			mVideoView.initVideoTopCtrl(mTitle);
			mVideoView.setVideoURI(uri);

			// The record stores the playing URL and current thumbnail under the node id. It is
			// kept only when an account is signed in, keyed by that account's id.
			singleRecord sr = new singleRecord();
			sr.id = mIndex;
			sr.url = str;
			sr.channelName = mTitle;
			sr.thumb = mThumb;
			// finish login-->get user
			Account curUser = App.getInstance().getCurrentAccount();

			if (curUser != null) {
				PlayRecords playRecords = App.getInstance().getPlayRecords();
				playRecords.AppendRecord(String.valueOf(curUser.id), sr);
			}
		} else {
			Toast.makeText(this, "未加载到视频内容", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Each call starts a new thread, so a repeated reload can run GetData twice at once.
	 */
	public void loadDataFromURL() {
		new Thread(new Runnable() {
			public void run() {
				GetData();
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mLoading != null && mLoading.isShowing()) {
			mLoading.dismiss();
		}
	}
	
	/**
	 * Posts one comment for node mCommendId on a background thread. The progress flag is stored
	 * but not read in this class.
	 */
	protected class SyncPostCommentsTask extends AsyncTask<String, String, Boolean> {		
		private long mBaseId;
		int mCommendId ;
		String mComment ;
		private boolean bshowProcessBar ;
		
		SyncPostCommentsTask(int CommendId , String Commnet , boolean showProcessBar) {
			this.mCommendId = CommendId;
			this.mComment = Commnet ;
			this.bshowProcessBar = showProcessBar;	
		}

		/**
		 * Builds a body shaped like {"comment_body":{"und":[{"value":comment}]},"nid":id}. It
		 * returns false only when nobody is signed in. A failed post still returns true but sends
		 * no success message.
		 */
		public Boolean postCommendContent() {
			DemandVideoActivity.this.misUploading = true;
			JSONObject obj = UtilHelp.getJsonObject("","");
			JSONObject arrObj = UtilHelp.getJsonObject("", "");
			JSONArray  arrays = new JSONArray();
			boolean bOk = true;
			try {
					JSONObject item = UtilHelp.getJsonObject("value", mComment);
					arrays.put(item);
					arrObj.put("und", arrays);
					obj.put("comment_body", arrObj);
					obj.put("nid", this.mCommendId);
					
					Log.e("commend", obj.toString());
					
					Account user = App.getInstance().getCurrentAccount();
					if (user == null) {
						// Handled on the main thread as a dialog offering to open the login
						// screen.
						Message msg = myHandlers.obtainMessage(NO_LOGON);
						msg.what = NO_LOGON;
						myHandlers.sendMessage(msg);
						return false;
					}
					try {
						Log.d("postCommendContent======", JsonHelper.jsonParse(JsonHelper.httpPost(DemandVideoActivity.this,mApi.makeUrl("services/comment" ), obj)).toString());
					} catch (Exception e1) {
						bOk = false;
						e1.printStackTrace();
					}
			} catch (JSONException e) {
				bOk = false;
				e.printStackTrace();
			}
			if (bOk) {
				Message msg = myHandlers.obtainMessage(COMMEND_SUCESS);
				msg.what = COMMEND_SUCESS;
				myHandlers.sendMessage(msg);
			}
			return true;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			return postCommendContent();
		}
		
		@Override
		public void onPostExecute(Boolean result) {
			// Runs on the main thread after doInBackground, whatever the result, so the flag is
			// reset even when posting failed.
			DemandVideoActivity.this.misUploading = false;
		}
	}
		
}
