/*
 * Shows one food entry, using the node id passed in the launching intent's extras. onCreate binds
 * the views and starts LoadTaskInfo, which fetches the node's JSON off the UI thread and fills a
 * FoodEntity. That entity is handed to myHander, which fills the text views and gives
 * AdPageAdapter the full image URLs for the ViewPager slideshow. Comment posting and favoriting
 * run on plain threads and report back through myHander messages, so every view change happens on
 * the UI thread. mApi and mIndex are set in onCreate before any of this runs, and sharing reads
 * mThumImag, which is only set once the load has been handled.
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
import com.norrenia.axcms.business.FoodEntities.FoodEntity;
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

public class FoodDetail extends Activity implements View.OnClickListener {

	/**
	 * Message codes read by myHander: NO_LOGON shows a login prompt, OBTAIN_FOOD_INFO fills the
	 * views, and the other three show msg.obj as a toast.
	 */
	private final int OBTAIN_FOOD_INFO = 0x40;
	private final int NO_LOGON = 0x43;
	private final int TOAST_MSG = 0x45;
	private final int COMMEND_FAIL = 0x46;
	private final int FAVRITY_MSG = 0x47;
	
	private TextView mAddressTx;
	private TextView mDescribeTx;
	
	/**
	 * True while no comment post is in flight; it gates onClick so a second post cannot start.
	 */
	private boolean isComemndComplate;
	
	private EditTextEx mCommandEdtr;
	private TextView mComfimBtn;
	private ImageView mTelePhone;
	private ImageView mAddressMark;

	RelativeLayout mFoodOutmenuLayout;
	TextView mOutMenuTx;
	private TextView mSiliderTitleTx;
	private  TextView mSliderNumTx;
	private  ViewPager mMyViewPager;
	private  ImageView imageView;
	private ImageView mShareBtn;
	private ImageView mFavirotyBtn;
	private LinearLayout pagerLayout;
	
	/**
	 * URL of the first slideshow image, used as the share thumbnail; null until the food info has
	 * been handled.
	 */
	String  mThumImag;
	/**
	 * Read from the extras; value 7 makes the outmenu section visible.
	 */
	int    mColumnType;
		private AdPageAdapter adapter;
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Starts true so the first comment can be posted.
		isComemndComplate=true;setContentView(R.layout.food_detail);
		RelativeLayout commonBra = (RelativeLayout) findViewById(R.id.common_head_layout);
		TextView title = (TextView) commonBra.findViewById(R.id.common_title);
		title.setText("美食详情");
		ImageButton returnBtn = (ImageButton) commonBra.findViewById(R.id.common_return_btn);
		returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					FoodDetail.this.finish();
			}
		});
		 
		mAddressTx=(TextView) findViewById(R.id.food_map_derscibe_tx);
		mAddressTx.setOnClickListener(this);
		
		mDescribeTx=(TextView) findViewById(R.id.food_describe_tx);
		mTelePhone=(ImageView) findViewById(R.id.food_tetlphone);  
		mTelePhone.setOnClickListener(this);
		
		mAddressMark=(ImageView) findViewById(R.id.food_map_btn);
		mAddressMark.setOnClickListener(this);
		
		mFoodOutmenuLayout=(RelativeLayout) findViewById(R.id.food_outmenu_layout);
		mOutMenuTx=(TextView) findViewById(R.id.food_outmenu_tx);
		
		mSiliderTitleTx=(TextView) findViewById(R.id.food_slidrer_title);
		mSliderNumTx=(TextView) findViewById(R.id.food_slidrer_numer);
		pagerLayout=(LinearLayout) findViewById(R.id.impnews_page_group);
		mMyViewPager=(ViewPager) findViewById(R.id.myFoodViewPager);
		
		mCommandEdtr=(EditTextEx) findViewById(R.id.food_comment_edit);
		mComfimBtn=(TextView) findViewById(R.id.food_comment_collect);
		mComfimBtn.setOnClickListener(this);
		mShareBtn=(ImageView) findViewById(R.id.food_comment_share);
		mShareBtn.setOnClickListener(this);
		
		mFavirotyBtn=(ImageView) findViewById(R.id.food_comment_favioty);
		mFavirotyBtn.setOnClickListener(this);
		
		
		// The adapter starts with an empty list, so the pager shows no pages until ReLoad supplies
		// images.
		adapter = new AdPageAdapter(FoodDetail.this);
		mMyViewPager.setAdapter(adapter);
		mMyViewPager.setCurrentItem(0);
		mMyViewPager.setOnPageChangeListener(new AdPageChangeListener());
		// init replaces the empty list only if the bundle holds a list under the adapter's
		// STATE_LIST key.
		if (savedInstanceState != null) {
			adapter.init(savedInstanceState);
		}

		// Must be assigned before LoadTaskInfo runs, because doInBackground, the handler and
		// getBasicInfo all use mApi.
		mApi = (AppApiImpl) App.getInstance().getApi();
		
		// Only changes the hint; login is checked again when the user taps post or favorite.
		Account account = mApi.getAccountApi().getCurrentAccount();
		if (account == null) {
			mCommandEdtr.setHint("你尚未登录");
		}
		
		// The intent must carry an extras bundle; "index" is the node id and a missing key reads
		// as 0.
		Bundle bundle = getIntent().getExtras();
		int  nIndex=bundle.getInt("index");
		mIndex=nIndex;
		mColumnType=bundle.getInt("cloumnType");
		if(mColumnType==7){//有详细数据
			mFoodOutmenuLayout.setVisibility(View.VISIBLE);
		}
		
		// Started last, so every view the handler fills is already bound.
		new LoadTaskInfo(nIndex).execute();
	}

	public AppApiImpl mApi;
	@Override
	public void onResume() {
		super.onResume();
	}
	

	@Override
	public void onClick(View v) {
		if(v==mTelePhone){
			Intent intent = new Intent(Intent.ACTION_DIAL);  
			  // The tag holds entry.telephone, set once the food info has been handled; before that
			  // the dialer opens empty.
			  Uri data = Uri.parse("tel:" + (mTelePhone.getTag() == null ? "" : (String) mTelePhone.getTag()));
			  intent.setData(data);
			  startActivity(intent);  
		}else if(v==mAddressMark||v==mAddressTx){
			Intent intent = new Intent();
			intent.setClass(FoodDetail.this, BaiduMapActivity.class);
			startActivity(intent);
		}else if(v==mComfimBtn){
			// When this switch is off, only a toast is shown and nothing is posted.
			if(!UtilHelp.COMMANDE_IS_OPEN){//不开放评论
				Toast.makeText(v.getContext(), R.string.commend_show_text, Toast.LENGTH_SHORT).show();
				return;}
			final String txt=   mCommandEdtr.getText().toString().trim();
			
			// Login is read from App at tap time, so logging in after the screen opened is picked
			// up.
			final Account mUser = App.getInstance().getCurrentAccount(); 
			if(mUser==null){
				isComemndComplate=true;
				Message msg = myHander.obtainMessage(NO_LOGON);	 
				msg.what=NO_LOGON;
				myHander.sendMessage(msg);
			}else {
				// Only one comment post at a time: the flag is cleared here and set again only
				// when the handler processes TOAST_MSG or COMMEND_FAIL. Empty or whitespace-only
				// text is ignored.
				if(!isComemndComplate) return;
				if(txt.equals("")) return;
				isComemndComplate=false;
				// Network work runs off the UI thread; postCommendContent reports back only
				// through myHander.
				new Thread(new Runnable(){//提交评论
					@Override
					public void run() {
						postCommendContent(txt);
					}
				}).start();;
			}
		}else if(v==mFavirotyBtn){
			  // Not gated like comments: each tap starts a new favorite request thread.
			  new Thread(new Runnable(){//增加收藏
					@Override
					public void run() {
						addFavritory();
					}
				}).start();;
		}else if(v==mShareBtn){
			// The share data comes from what the views show now, so before the load finishes it
			// holds layout defaults and no thumbnail.
			ThirdPartManager.Basic_Info info=getBasicInfo();
			ThirdPartManager.getInstance().Forward(this, info);
		}
	}
	
	/**
	 * Takes title and description from the visible text, the thumbnail from mThumImag and the link
	 * from mApi.getShareUrl for this node.
	 */
	ThirdPartManager.Basic_Info getBasicInfo(){
		ThirdPartManager.Basic_Info info=new ThirdPartManager.Basic_Info();
		info.title=mSiliderTitleTx.getText().toString().trim();
		info.type=ThirdPartManager.Url_Type.WebPage;
		String server=mApi.getShareUrl(mIndex);
		info.thumb=mThumImag;
		info.url=server;
		info.disc=mDescribeTx.getText().toString().trim();
		return info;
	}
	
	
	
	/**
	 * Node id from the extras; used as nid for comments, entity_id for favorites and as the key
	 * for the share URL.
	 */
	int mIndex;
	 /**
	  * Created at field init on the main thread, so handleMessage runs on the UI thread; worker
	  * threads and the AsyncTask post here to touch views.
	  */
	 public  Handler  myHander=new Handler(new Handler.Callback() {
	 		public boolean handleMessage(Message msg) {
	 			
	 			if (FoodDetail.this == null) {
	 				return false;
	 			}// 不处理了
	 			 // The positive button opens LoginActivity; the negative button only dismisses.
	 			 // msg.obj is not read in this branch.
	 			 if(msg.what==NO_LOGON && FoodDetail.this!=null){
	 				 		AlertDialog  adig=new AlertDialog.Builder(FoodDetail.this).setTitle("提示").setMessage("未登录，是否现在登录？")
	 				 		.setPositiveButton("确定", new DialogInterface.OnClickListener(){
	 								@Override
	 								public void onClick(DialogInterface dialog, int which) {
	 									Intent intent = new Intent();
	 									intent.setClass(FoodDetail.this, LoginActivity.class);
	 									startActivity(intent);
	 								}
	 				 		}).setNegativeButton("取消", new DialogInterface.OnClickListener(){
	 								@Override
	 								public void onClick(DialogInterface dialog, int which) { 
	 								}
	 				 		} ).create();
	 				 		adig.show();
	 		 }
				if (msg.what == OBTAIN_FOOD_INFO) {
						 FoodEntity entry=(FoodEntity) msg.obj;
						 if(entry!=null){
								mOutMenuTx.setText(entry.outmenu);
								mAddressTx.setText(entry.address);
								mDescribeTx.setText(entry.describe);
								mSiliderTitleTx.setText(entry.title);
								mTelePhone.setTag(entry.telephone);
								
								// aThumbs is a comma-joined list ending in a comma; split drops
								// the trailing empty string, so "a.jpg,b.jpg," gives two names,
								// each becoming base URL + "/sites/default/files/" + name.
								String[] imgs=entry.aThumbs!=null?entry.aThumbs.split(","):null;
								if(imgs!=null&&imgs.length>0){
									String filehead=mApi.getBaseUrl()+"/sites/default/files/";
									ArrayList<FoodEntity> mList=new ArrayList<FoodEntity>();
									for(int i=0;i<imgs.length;i++){
										FoodEntity  item=new FoodEntity();
										item.aThumbs=filehead+imgs[i];
										mList.add(item);
									}
									if(mList.size()>0){
										mThumImag=mList.get(0).aThumbs;
									adapter.ReLoad(mList);
									}
									
									// The counter starts at page 1 of adapter.getCount();
									// AdPageChangeListener updates it on swipes.
									mSliderNumTx.setText("1/"+adapter.getCount());
								}
						}
				}
				// All three of these messages carry a String in msg.obj for the toast.
				if((msg.what == TOAST_MSG || msg.what == COMMEND_FAIL || msg.what == FAVRITY_MSG) && FoodDetail.this!=null){
					// Only a comment reply reopens the gate, and only a posted comment clears the box.
					if(msg.what != FAVRITY_MSG) isComemndComplate=true;
				     if(msg.what == TOAST_MSG) mCommandEdtr.setText("");
					Toast.makeText(FoodDetail.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
	 			return false;
	 		}
	 });
	
	/**
	 * Runs on a worker thread. Builds a body with comment_body.und[0].value set to the text and
	 * nid set to mIndex, posts it to services/comment, then reports through myHander.
	 */
	public void postCommendContent(String txt) {  
		JSONObject obj = UtilHelp.getJsonObject("", "");
		try {
			// und
			JSONObject arrObj = UtilHelp.getJsonObject("", "");
			JSONArray arrays = new JSONArray();
			JSONObject item = UtilHelp.getJsonObject("value", txt);
			arrays.put(item);
			arrObj.put("und", arrays);
			
			obj.put("comment_body", arrObj);
			obj.put("nid", mIndex);
			
			Log.e("commend", obj.toString());// 日志打印
			// Any exception from the POST or from parsing the reply sends COMMEND_FAIL and
			// returns, so the success message is skipped.
			try {
				JSONObject result = JsonHelper.jsonParse(JsonHelper
						.httpPost(FoodDetail.this, mApi.makeUrl("services/comment"), obj));
				Log.d("postCommendContent======", result.toString());
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = myHander.obtainMessage(COMMEND_FAIL);
				msg.obj="评论提交失败！！！";
				myHander.sendMessage(msg);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 发送消息提交完成
		Message msg = myHander.obtainMessage(TOAST_MSG);
		msg.what = TOAST_MSG;
		msg.obj="评论提交成功！！！";
		myHander.sendMessage(msg);
	}
	 
	 /**
	  * Runs on a worker thread in two steps: ask services/flag/is_flagged whether this user
	  * already flagged the node, and if not, flag it via services/flag/flag.json. Without a login
	  * it sends NO_LOGON instead.
	  */
	 public  void addFavritory(){
		    final Account mUser = App.getInstance().getCurrentAccount();
		    	if(mUser==null){
					Message msg = myHander.obtainMessage(NO_LOGON);
					msg.obj="请先登录！！！！";
					myHander.sendMessage(msg);
					}else{
					//判断是否已经收藏过了
						JSONObject obj = UtilHelp.getJsonObject("", "");
						try {
							obj.put("flag_name", "favorites");
							
							obj.put("entity_id", mIndex);
							obj.put("uid", mUser.id);
						
							try {
									JSONObject result = JsonHelper.jsonParse(JsonHelper
											.httpPost(FoodDetail.this, mApi.makeUrl("services/flag/is_flagged"), obj));
								Log.d("postCommendContent======", result.toString());
								// A true first element means the node is already a favorite, so a
								// toast is sent and flagging is skipped. Errors in this check fall
								// through to the flag request.
								JSONArray arry=result.getJSONArray("result");
								if(arry!=null&&arry.length()>0){
									boolean flag=arry.getBoolean(0);
									if(flag==true){
											Message msg = myHander.obtainMessage(FAVRITY_MSG);
											msg.obj="该文章已收藏！！！！";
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
						
							objs.put("entity_id", mIndex);
							
							objs.put("action", "flag");
							objs.put("uid", mUser.id);
							try {
									JSONObject result = JsonHelper.jsonParse(JsonHelper
											.httpPost(FoodDetail.this, mApi.makeUrl("services/flag/flag.json"), objs));
					
								// A success toast is sent only when result[0] is true; a false or
								// empty result sends nothing, and an exception sends the failure
								// toast.
								JSONArray arry=result.getJSONArray("result");
								if(arry!=null&&arry.length()>0){
									boolean flag=arry.getBoolean(0);
									if(flag==true){
											Message msg = myHander.obtainMessage(FAVRITY_MSG);
											msg.obj="文章收藏成功！！！！";
											myHander.sendMessage(msg);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								Message msg = myHander.obtainMessage(FAVRITY_MSG);
								msg.obj="文章收藏失败！！！！";
								myHander.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
			}
	 }
	 
	 /**
	  * Fetches services/node/<id>.json in the background and maps its fields onto a FoodEntity.
	  */
	 protected class LoadTaskInfo extends AsyncTask<String, String, FoodEntity> {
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
			protected FoodEntity doInBackground(String... params) {
				InputStream inputStream;
				// Created before the request, so a non-null entity is returned even when the
				// request or parsing fails; its fields keep their defaults.
				FoodEntity entry=new FoodEntity();
				try {
					inputStream = mApi.httpGet(mApi
							.makeUrl("services/node/" + mBaseId + ".json"));
					JSONObject jsonObject = mApi.jsonParse(inputStream);
					if (jsonObject != null) {
						//获取电话
						entry.telephone=UtilHelp.getStringByName("field_food_tel", jsonObject);
						//获取地址
						entry.address=UtilHelp.getStringByName("field_food_addr", jsonObject);
						//简介
						entry.describe=UtilHelp.getStringByName("field_food_small_intro", jsonObject);
						entry.type=6;
						entry.title=jsonObject.optString("title");
						
						// Slideshow filenames are joined with a trailing comma each; entries
						// "a.jpg" and "b.jpg" give "a.jpg,b.jpg,". If "und" or a "filename" is
						// missing, the JSONException skips the rest, but fields already set are
						// kept.
						JSONObject  obj=jsonObject.optJSONObject("field_food_slideshow");
						if(obj!=null){
							JSONArray result = obj.getJSONArray("und");
							if (result != null && result.length() > 0) {
								String img="";
								for (int i = 0; i < result.length(); i++) {
									JSONObject item = result.getJSONObject(i);
									
									img+=item.getString("filename");
									img+=",";
								}
								entry.aThumbs=img;
							}
						}
						// outmenu is filled only when the key exists with a non-null value.
						if(!jsonObject.isNull("field_food_intro")){
							entry.outmenu=UtilHelp.getStringByName("field_food_intro", jsonObject);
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
			public void onPostExecute(FoodEntity entry) {
				// Already on the UI thread, but the entity still goes through myHander so all view
				// updates share one path.
				if (entry != null) {
					Message msg = myHander.obtainMessage(OBTAIN_FOOD_INFO);
					msg.obj =entry;
					myHander.sendMessage(msg);
				}				
			}
		}
	 
	 
	 //================================ViewPagerAdapter Methonds==================
	 
	 private final class AdPageAdapter extends PagerAdapter { 
			/**
			 * Pages inflated so far, cached by position so instantiateItem can reuse them.
			 */
			private LayoutInflater inflater;
			private ArrayList<View> views = new ArrayList<View>();	
			private final String STATE_LIST = "FoodPagerAdapter.mlist";
			private boolean bInit;
			private int nindex;
			
			/**
			 * Page data; each entry's aThumbs holds a full image URL and is the only field set by
			 * the handler.
			 */
			private ArrayList<FoodEntity> mList;
			
			AdPageAdapter(Context context) {
				inflater = LayoutInflater.from(context);
				bInit = false;
				mList = new ArrayList<FoodEntity>();				
			}
			
			public AdPageAdapter(ArrayList<View> views) {
				this.views = views;										
			}
			
			public void init(Bundle savedInstanceState) {
				ArrayList<FoodEntity> sList = savedInstanceState.getParcelableArrayList(STATE_LIST);
				if (sList != null){
					mList = sList;
					notifyDataSetChanged();				
					bInit = true;
				}
			}
			
			public void saveInstanceState(Bundle outState){
				if(bInit){
					views.clear();
					outState.putParcelableArrayList(STATE_LIST, mList);
				}				
			}
			
			/**
			 * Clears the old list and adopts the new one; bInit is set and the pager notified only
			 * when the new list is non-empty.
			 */
			void ReLoad(ArrayList<FoodEntity> items){				
				mList.clear();
				mList = items;
				if(!mList.isEmpty()){
					bInit = true;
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
			
		  
			/**
			 * Reuses the cached view for this position if there is one, otherwise inflates a page,
			 * tags it with an ImageHolder and caches it. It then fills the holder from mList and
			 * starts the image load into it.
			 */
			@Override  
		    public Object instantiateItem(ViewGroup container, int position) {
				View imageLayout=null;	
				if(!views.isEmpty()){
					if(position < views.size()){
						imageLayout=views.get(position);	
					}					
				}
				
				ImageHolder holder;
				if(imageLayout==null){
					imageLayout = inflater.inflate(R.layout.item_pager_image, container, false);						
					holder = new ImageHolder();
					holder.im = (ImageView) imageLayout.findViewById(R.id.image);
					holder.sp = (ProgressBar) imageLayout.findViewById(R.id.loading);
					imageLayout.setTag(holder);
					holder.im.setTag(holder);
					views.add(imageLayout);
				}else{				
					holder = (ImageHolder)imageLayout.getTag();
				}
				
				if (!mList.isEmpty() && position < mList.size() ){
					holder.path = mList.get(position).aThumbs;
					holder.id =mList.get(position).id;
					holder.txt =mList.get(position).title;
					UtilHelp.LoadImageFormUrl(holder.im,holder.path,holder.sp);
				}
				
				// A reused view may still be attached from an earlier pass; adding a view that
				// already has a parent throws, so it is detached first.
				ViewGroup parent = ((ViewGroup) imageLayout.getParent());
				if (parent!=null) parent.removeAllViews();	
				container.addView(imageLayout);
				
				return imageLayout;
		    }
			
		    
		    @Override  
		    public boolean isViewFromObject(View view, Object object) {
		        return view==object;  
		    }
					
	 }
	 


	 /**
	  * Per-page view references plus the URL, id and title last bound to that page.
	  */
	 protected static class ImageHolder {
		 public ImageView im;
		 public ProgressBar sp;
		 public long id;
		 public String path;
		 public String txt;
	 }

	 /**
	  * Only page selection matters here; it keeps the "n/total" counter in step with the pager.
	  */
	 private final class AdPageChangeListener implements ViewPager.OnPageChangeListener {

			@Override  
		    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { 
				
		    }  
		  
		    @Override  
		    public void onPageScrollStateChanged(int state) {		    	
		        switch (state) {
				case ViewPager.SCROLL_STATE_IDLE:			
					break;
				case ViewPager.SCROLL_STATE_DRAGGING:
					break;	
				case ViewPager.SCROLL_STATE_SETTLING:
					break;
				default:
					break;
				}		    	
		    }

			/**
			 * index is zero-based, so index 2 of 5 pages shows "3/5"; with no pages the text is
			 * left unchanged.
			 */
			@Override  
		    public void onPageSelected(int index) { 		    	
				if (adapter.getCount() > 0){
					mSliderNumTx.setText((index+1)+"/"+adapter.getCount());
				}				
		    }  		    
		}
	 
	}
