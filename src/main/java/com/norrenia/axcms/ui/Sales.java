/*
 * Shows one second-hand item's details, fetched by node id, and lets the user comment on it,
 * favourite it, share it, dial the seller or send an SMS. onCreate reads the "index" extra and
 * starts LoadTaskInfo, which parses the node JSON in the background into a SalesEntry and hands it
 * to myHander. The handler then fills the text views and gives the image URLs to the pager
 * adapter. Comment and favourite requests run on plain threads and report back through the same
 * handler with message codes, so every view update happens on the handler's thread. The
 * isComemndComplate flag lets only one comment post run at a time.
 */
package com.norrenia.axcms.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.business.Account;
import com.norrenia.axcms.business.ApiException;
import com.norrenia.axcms.business.SalesEntry;
import com.norrenia.axcms.business.json.AppApiImpl;
import com.norrenia.axcms.business.json.JsonHelper;
import com.norrenia.axcms.util.EditTextEx;
import com.norrenia.axcms.util.UtilHelp;
import com.norrenia.axcms.util.tplogin.ThirdPartManager;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sales extends Activity implements View.OnClickListener {
	/**
	 * Message codes for myHander: item details arrive as OBTAIN_FOOD_INFO and login prompts as
	 * NO_LOGON; the other three carry a toast text in msg.obj.
	 */
	private final int OBTAIN_FOOD_INFO = 0x40;
	private final int NO_LOGON = 0x43;
	private final int TOAST_MSG = 0x45;
	private final int COMMEND_FAIL = 0x46;
	private final int FAVRITY_MSG = 0x47;
	private TextView mTitleTx;
	private TextView mUserTx;
	private TextView mTimeTx;
	private TextView mDescribeTx;
	private TextView mPriceTx;
	private TextView mGradeTx;
	private TextView mContactTx;
	private TextView mTelTx;
	private AdPageAdapter adapter;
	private ViewPager mMyViewPager;
	private LinearLayout pagerLayout;
	private TextView mSliderNumTx;
	private TextView mSiliderTitleTx;
	private EditTextEx mCommandEdtr;
	private TextView mComfimBtn;
	private ImageView mShareBtn;
	private ImageView mFavirotyBtn;
	private ImageView mTelBtn;
	private ImageView mMsgBtn;
	public AppApiImpl mApi;
	/**
	 * True while no comment post is running. onClick clears it before starting a post, and the
	 * handler sets it back on TOAST_MSG or COMMEND_FAIL.
	 */
	private boolean isComemndComplate = true;
	int mColumnType;
	int mIndex;
	 /**
	  * Created as a field, so it is tied to the looper of the thread that builds the activity;
	  * background work sends messages here so views are touched only on that thread. Every branch
	  * returns false.
	  */
	 public Handler myHander = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (Sales.this == null) {
					return false;
				}
				if(msg.what==NO_LOGON && Sales.this !=null){
					// The positive button opens LoginActivity and the negative button only closes
					// the dialog. Any msg.obj text is not shown.
					AlertDialog adig = new AlertDialog.Builder(Sales.this).setTitle("提示").setMessage("未登录，是否现在登录？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							intent.setClass(Sales.this, LoginActivity.class);
							startActivity(intent);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					}).create();
					adig.show();
				}
				 if (msg.what == OBTAIN_FOOD_INFO) {
					SalesEntry entry =(SalesEntry) msg.obj;
					if (entry != null) {
						mUserTx.setText(entry.username + ":");
						mTimeTx.setText(entry.creattime);
						mDescribeTx.setText(entry.describe);
						mContactTx.setText(entry.username);
						mTelTx.setText(entry.telephone);
						mPriceTx.setText(entry.price + "");
						mGradeTx.setText(entry.grade);
						mSiliderTitleTx.setText(entry.title);
						// The stored names end with a comma, e.g. "a.jpg,b.jpg,". String.split
						// drops trailing empty strings, so this gives two names, not three.
						String[] imgs = entry.aThumbs.split(",");
						if (imgs != null && imgs.length > 0) {
							// Each name becomes a full URL, e.g. "a.jpg" gives base +
							// "/sites/default/files/a.jpg"; only aThumbs is set on these pager
							// items.
							String filehead = mApi.getBaseUrl()+"/sites/default/files/";
							ArrayList<SalesEntry> mList = new ArrayList<SalesEntry>();
							for (int i = 0; i < imgs.length; i++) {
								SalesEntry item = new SalesEntry();
								item.aThumbs = filehead+imgs[i];
								mList.add(item);
							}
							if (mList.size() > 0) {
								// The first image's URL becomes the share thumbnail used by
								// getBasicInfo.
								mThumImag = mList.get(0).aThumbs;
								adapter.ReLoad(mList);
							}
							// The counter starts at page one; AdPageChangeListener updates it
							// after that.
							mSliderNumTx.setText(1 + "/" + adapter.getCount());
						}
 					}
				}else if((msg.what==TOAST_MSG || msg.what==COMMEND_FAIL || msg.what==FAVRITY_MSG) && Sales.this !=null){
					// A comment reply reopens the comment gate closed in onClick, and only a posted
					// comment clears the box; favourite messages only show their toast.
					if (msg.what != FAVRITY_MSG) isComemndComplate = true;
					if (msg.what == TOAST_MSG) mCommandEdtr.setText("");
					Toast.makeText(Sales.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		});
	  /**
	   * Full URL of the first image, or null until the details have loaded.
	   */
	  String mThumImag;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isComemndComplate =true;
		setContentView(R.layout.fleamarket_detail);
		RelativeLayout commonBra = (RelativeLayout) findViewById(R.id.common_head_layout);
		((TextView) commonBra.findViewById(R.id.common_title)).setText("二手物品信息");
		ImageButton returnBtn = (ImageButton) commonBra.findViewById(R.id.common_return_btn);
		returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTitleTx = (TextView) findViewById(R.id.shop_name_tv);
		mUserTx = (TextView) findViewById(R.id.shop_ower_tv);
		mTimeTx = (TextView) findViewById(R.id.shop_time_tv);
		mDescribeTx = (TextView) findViewById(R.id.shop_descript_tx);
		mPriceTx = (TextView) findViewById(R.id.shop_prissce_tx);
		mGradeTx = (TextView) findViewById(R.id.shop_grade_tx);
		mContactTx = (TextView) findViewById(R.id.shop_conrtact_tx);
		mTelTx = (TextView) findViewById(R.id.shop_tel_tx);
		mSiliderTitleTx = (TextView) findViewById(R.id.shop_slidrer_title);
		mSliderNumTx = (TextView) findViewById(R.id.shop_slidrer_numer);
		pagerLayout = (LinearLayout) findViewById(R.id.impnews_page_group);
		mMyViewPager = (ViewPager) findViewById(R.id.myshopViewPager);

        mCommandEdtr = (EditTextEx) findViewById(R.id.socitynews_comment_edit);
		mComfimBtn = (TextView) findViewById(R.id.socitiynews_comment_collect);
		mComfimBtn.setOnClickListener(this);
		mShareBtn = (ImageView) findViewById(R.id.socitiynews_comment_share);
		mShareBtn.setOnClickListener(this);
		mFavirotyBtn = (ImageView) findViewById(R.id.socitiynews_comment_favioty);
		mFavirotyBtn.setOnClickListener(this);
		mTelBtn = (ImageView) findViewById(R.id.shop_tetlphone_btn);
		mTelBtn.setOnClickListener(this);
		mMsgBtn = (ImageView) findViewById(R.id.shop_msg_btn);
		mMsgBtn.setOnClickListener(this);
		adapter = new AdPageAdapter(this);
		mMyViewPager.setAdapter(adapter);
		mMyViewPager.setCurrentItem(0);
		mMyViewPager.setOnPageChangeListener(new AdPageChangeListener());
		// After a restart, the adapter takes back the list stored in the bundle under its
		// STATE_LIST key.
		if (savedInstanceState != null) {
			adapter.init(savedInstanceState);
		}
		
		
		mApi = (AppApiImpl) App.getInstance().getApi();
		Account account = mApi.getAccountApi().getCurrentAccount();
		// A missing account only changes the hint; the comment and favourite actions check login
		// again when used.
		if(account ==  null){
			mCommandEdtr.setHint("你尚未登录");
 
		}
		
 		// "index" is the node id used for the fetch, the share URL, the comment's nid and the
 		// favourite's entity_id.
 		Bundle bundle = getIntent().getExtras();
		int nIndex = bundle.getInt("index");
		mIndex = nIndex;
		mColumnType =bundle.getInt("cloumnType");
		new LoadTaskInfo(nIndex).execute();
 	}

	@Override
	public void onResume() {
		super.onResume();
 
	}

	@Override
	public void onClick(View v) {
		if (v == mComfimBtn) {
			// When comments are switched off, pressing the button only shows a toast.
			if(UtilHelp.COMMANDE_IS_OPEN){
				final String txt = mCommandEdtr.getText().toString().trim();
				Account mUser = App.getInstance().getCurrentAccount();
				if(mUser == null){
					isComemndComplate = true;
					Message msg = myHander.obtainMessage(NO_LOGON);
					msg.what = NO_LOGON;
					myHander.sendMessage(msg);
				}else{
					// Empty or blank text is ignored, and so is a press while a post is still
					// running, so repeated taps start only one thread.
					if(isComemndComplate && !txt.equals("")){
						isComemndComplate =false;
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								postCommendContent(txt);
							}
						}).start();
					}
					
				}
			} else {
				Toast.makeText(v.getContext(), R.string.commend_show_text, Toast.LENGTH_SHORT).show();
			}
		} else if (v == mFavirotyBtn) {
			// The favourite thread starts even when nobody is logged in; addFavritory does its own
			// login check and sends NO_LOGON.
			new Thread(new Runnable() {
				@Override
				public void run() {
					addFavritory();
				}
			}).start();

		} else if (v == mShareBtn) {
			ThirdPartManager.Basic_Info info = getBasicInfo();
			ThirdPartManager.getInstance().Forward(this, info);
		} else if (v == mTelBtn) {
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call.
			// Before the details load, the number is empty.
			Intent intent = new Intent(Intent.ACTION_DIAL);
			Uri data = Uri.parse("tel:" + mTelTx.getText().toString().trim());
			intent.setData(data);
			startActivity(intent);
		} else if (v == mMsgBtn) {
			// Opens a messaging app addressed to the same number as the dial action.
			Uri smsUrl = Uri.parse("smsto:" + mTelTx.getText().toString().trim());
			Intent it = new Intent(Intent.ACTION_SENDTO, smsUrl);
			startActivity(it);
		}

	}
	//类型 绝对路径 url
	ThirdPartManager.Basic_Info getBasicInfo() {
		// Builds a web-page share from the displayed title and description, the first image URL
		// and the share URL the API gives for mIndex.
		ThirdPartManager.Basic_Info info = new ThirdPartManager.Basic_Info();
		info.title = mSiliderTitleTx.getText().toString().trim();
		info.type = ThirdPartManager.Url_Type.WebPage;
		String server = mApi.getShareUrl(mIndex);
		info.thumb = mThumImag;
		info.url = server;
		info.disc = mDescribeTx.getText().toString().trim();
		return info;
	}

	/**
	 * Runs on a worker thread. The request body adds
	 * {"comment_body":{"und":[{"value":txt}]},"nid":mIndex} to the base object.
	 */
	public void postCommendContent(String txt) {
		
		JSONObject obj = UtilHelp.getJsonObject("", "");
		try {
			JSONObject arrObj = UtilHelp.getJsonObject("", "");
			JSONArray arrays =new JSONArray();
			JSONObject item =UtilHelp.getJsonObject("value", txt);
			arrays.put(item);
			arrObj.put("und", arrays);
			obj.put("comment_body", arrObj);
			obj.put("nid",mIndex);
			
			Log.e("commend", obj.toString());
			try {
				// The reply is only parsed and logged. Any exception here sends COMMEND_FAIL and
				// returns, so the success message below is not sent.
				JSONObject mObject = JsonHelper.jsonParse(JsonHelper.httpPost(this, mApi.makeUrl("services/comment"), obj));
				Log.d("postCommendContent======", mObject.toString());
			} catch (Exception e) {
 				e.printStackTrace();
				Message msg = myHander.obtainMessage(COMMEND_FAIL);
				msg.obj = "评论提交失败！！！";
				myHander.sendMessage(msg);
				return;
			}
		} catch (JSONException e) {
 			e.printStackTrace();
		}
		// A failed request has sent COMMEND_FAIL instead; either message reopens the comment gate.
		Message msg = myHander.obtainMessage(TOAST_MSG);
		msg.what = TOAST_MSG;
		msg.obj ="评论提交成功！！！";
		myHander.sendMessage(msg);
	
	}

	/**
	 * Runs on a worker thread in two steps. It first asks the server whether this item is already
	 * flagged as a favourite, and if so reports that and stops. Otherwise, including when the
	 * check fails or returns an empty result, it sends the flag action.
	 */
	public void addFavritory() {
		Account mUser = App.getInstance().getCurrentAccount();
		if(mUser==null){
			Message msg = myHander.obtainMessage(NO_LOGON);
			msg.obj ="请先登录！！！！";
			myHander.sendMessage(msg);
		}else{
			
			JSONObject obj = UtilHelp.getJsonObject("", "");
			try {
				obj.put("flag_name", "favorites");
				obj.put("entity_id",mIndex);
				obj.put("uid",mUser.id);
				try {
					JSONObject object = JsonHelper.jsonParse(JsonHelper.httpPost(this, mApi.makeUrl("services/flag/is_flagged"), obj));
					Log.d("postCommendContent======", object.toString());
					// The first boolean in "result" is the answer. An empty array counts as not
					// flagged.
					JSONArray arry = object.getJSONArray("result");
					if (arry != null && arry.length() > 0) {
						boolean flag = arry.getBoolean(0);
						if (flag) {
							Message msg = myHander.obtainMessage(FAVRITY_MSG);
							msg.obj = "该文章已收藏！！！！";
							myHander.sendMessage(msg);
							return;
						}
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
 				e.printStackTrace();
			}
			JSONObject objs = UtilHelp.getJsonObject("", "");
			try {
				objs.put("flag_name", "favorites");
				objs.put("entity_id",mIndex);
				objs.put("action","flag");
				objs.put("uid",mUser.id);
				try {
					JSONObject object = JsonHelper.jsonParse(JsonHelper.httpPost(this, mApi.makeUrl("services/flag/flag.json"), objs));
					JSONArray arry = object.getJSONArray("result");
					// A false or empty result sends no message, so no toast appears.
					if (arry != null && arry.length() > 0) {
						boolean flag = arry.getBoolean(0);
						if (flag) {
							Message msg = myHander.obtainMessage(FAVRITY_MSG);
							msg.obj = "文章收藏成功！！！！";
							myHander.sendMessage(msg);
						}
					} 
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = myHander.obtainMessage(FAVRITY_MSG);
					msg.obj = "文章收藏失败！！！！";
					myHander.sendMessage(msg);
				}
			} catch (JSONException e) {
 				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Fetches one node by mBaseId; mbNext and mbAddTail are not read in this class.
	 */
	protected class LoadTaskInfo extends AsyncTask<String, String, SalesEntry> {
		boolean mbNext;
		boolean mbAddTail = false;
		private long mBaseId;

		LoadTaskInfo(long baseId) {
			mBaseId = baseId;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected SalesEntry doInBackground(String... params) {
			// The entry is returned even when the request or parsing fails. Caught errors leave
			// the fields that were not reached at their defaults, so onPostExecute still receives
			// an entry.
			SalesEntry entry = new SalesEntry();
			try {
				InputStream istream = mApi.httpGet(mApi.makeUrl("services/node/" + mBaseId + ".json"));
				JSONObject jshowfoodnews = mApi.jsonParse(istream);
				if (jshowfoodnews != null) {
					entry.telephone = UtilHelp.getStringByName("field_sales_tel", jshowfoodnews);
					entry.describe = UtilHelp.getStringByName("body", jshowfoodnews);
					entry.type = 8;
					entry.title = jshowfoodnews.optString("title");
					// getLong throws when "created" is missing, which skips the price and image
					// parsing below.
					long ctime = jshowfoodnews.getLong("created");
					entry.creattime = UtilHelp.getTimeString("yyyy-MM-dd", ctime);
					entry.username = jshowfoodnews.optString("name");
					entry.grade = jshowfoodnews.optString("status");
					// An empty or non-integer price (e.g. "35.5") leaves price at 0.
					try {
						// An empty or non-integer price (e.g. "35.5") leaves price at 0.
						entry.price = Integer.parseInt(UtilHelp.getStringByName("field_sales_price", jshowfoodnews));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					JSONObject obj = jshowfoodnews.optJSONObject("field_sales_image");
					if (obj != null) {
						JSONArray result = obj.getJSONArray("und");
						if (result != null && result.length() > 0) {
							String img = "";
							// Filenames are joined with a trailing comma each, e.g. two images
							// give "a.jpg,b.jpg,", which the handler splits again.
							for (int i = 0; i < result.length(); i++) {
								JSONObject item = result.getJSONObject(i);
								img += item.getString("filename");
								img += ",";
							}
							entry.aThumbs = img;
						}
					}
 				}
 			} catch (ApiException e) {

				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return entry;
		}

		@Override
		public void onPostExecute(SalesEntry result) {
 			if (result != null) {
				// The entry goes through myHander so the display code stays in one place, the
				// OBTAIN_FOOD_INFO branch.
				Message msg = myHander.obtainMessage(OBTAIN_FOOD_INFO);
				msg.obj = result;
				myHander.sendMessage(msg);
			}
		}
	}

	/**
	 * Tag stored on each pager page, holding its image view, loading spinner and the data bound to
	 * it.
	 */
	protected static class ImageHolder {
		public long id;
		public ImageView im;
		public String path;
		public ProgressBar sp;
		public String txt;
	}

	/**
	 * Pager over the item's images. mList sets the page count and supplies the URLs, while views
	 * caches the inflated pages so they can be reused.
	 */
	private final class AdPageAdapter extends PagerAdapter {
		private ArrayList<View> views = new ArrayList<View>();
		private int nindex;
		private LayoutInflater inflater;
		private boolean bInit;
		private ArrayList<SalesEntry> mList;
		private final String STATE_LIST = "FoodPagerAdapter.mlist";

		AdPageAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			bInit = false;
			mList = new ArrayList<SalesEntry>();
		}

		public AdPageAdapter(ArrayList<View> views) {
			this.views = views;
		}

		public void init(Bundle savedInstanceState) {
			// Restores a list only if one was saved; otherwise the adapter stays uninitialised
			// until ReLoad.
			ArrayList<SalesEntry> sList = savedInstanceState.getParcelableArrayList(STATE_LIST);
			if (sList != null) {
				mList = sList;
				notifyDataSetChanged();
				bInit = true;
			}
		}

		public void saveInstanceState(Bundle outState) {
			// Saves only after data has loaded. It also drops the cached page views, which are
			// rebuilt on demand.
			if (bInit) {
				views.clear();
				outState.putParcelableArrayList(STATE_LIST, mList);
			}
		}

		void ReLoad(ArrayList<SalesEntry> list) {
			// Empties the old list before switching to the new one. Only a non-empty list marks
			// the adapter as loaded and triggers a refresh.
			mList.clear();
			mList = list;
			if (!mList.isEmpty()) {
				bInit = true;
				// adapter is the outer field pointing to this same instance.
				adapter.notifyDataSetChanged();
			}
		}

		public boolean isInited() {
			return bInit;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);

		}

		@Override
		public int getCount() {

			return mList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageHolder holder;

			View imageLayout = null;

			// Reuses the cached page at this position when there is one; otherwise it inflates a
			// new page, tags it with a holder and appends it to the cache.
			if (!views.isEmpty() && position < views.size()) {
				imageLayout = views.get(position);
			}

			if (imageLayout == null) {
				imageLayout = inflater.inflate(R.layout.item_pager_image, container, false);

				holder = new ImageHolder();
				holder.im = (ImageView) imageLayout.findViewById(R.id.image);
				holder.sp = (ProgressBar) imageLayout.findViewById(R.id.loading);

				imageLayout.setTag(holder);
				holder.im.setTag(holder);

				views.add(imageLayout);
			} else {
				holder = (ImageHolder) imageLayout.getTag();
			}

			// Binds the item at this position and starts loading its image into the holder's view,
			// with the spinner for progress.
			if (!mList.isEmpty() && position < mList.size()) {
				holder.path = mList.get(position).aThumbs;
				holder.id = mList.get(position).id;
				holder.txt = mList.get(position).title;
				UtilHelp.LoadImageFormUrl(holder.im, holder.path, holder.sp);
			}
			// addView rejects a view that already has a parent, so a reused page is detached
			// first. removeAllViews empties that whole parent, not just this page.
			ViewGroup parent = (ViewGroup) imageLayout.getParent();
			if (parent != null) {
				parent.removeAllViews();
			}

			container.addView(imageLayout);

			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so identity comparison is
			// enough.
			return view == object;
		}

	}

	private final class AdPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			case ViewPager.SCROLL_STATE_IDLE:

				break;
			case ViewPager.SCROLL_STATE_DRAGGING:

				break;
			default:

				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			if (adapter.getCount() > 0) {
				// position counts from zero and the label from one, e.g. position 1 of 3 images
				// shows "2/3".
				mSliderNumTx.setText(position + 1 + "/" + adapter.getCount());
			}
		}
	}
}
