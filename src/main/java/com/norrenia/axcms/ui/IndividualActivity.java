/*
 * Shows a user's profile and lets the signed-in user replace their avatar. onCreate binds the
 * views and starts a worker that GETs services/user/<userId>.json; the parsed fields go into
 * userItem and reach the views as an UPDATEUI message on myHander. A photo picked in ChoosePhotos
 * comes back through onActivityResult, which posts UPDATE_USERIMG. The handler then previews the
 * file and starts another worker running UpdateUserIamge. The worker methods pass every result,
 * toast text (what 45) and the login prompt (NO_LOGON) to myHander rather than touching views.
 */
package com.norrenia.axcms.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.business.Account;
import com.norrenia.axcms.business.ApiException;
import com.norrenia.axcms.business.UserInfoEntity;
import com.norrenia.axcms.business.json.AppApiImpl;
import com.norrenia.axcms.business.json.JsonHelper;
import com.norrenia.axcms.util.ChoosePhotos;
import com.norrenia.axcms.util.UtilHelp;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IndividualActivity extends Activity implements View.OnClickListener
{

	private ImageView mUseImage;
	private ImageView mtxtUserImg;
	private TextView mxtUserName;
	private TextView mtxtAccount;
	private TextView mtxtmail;
	private TextView mtxtSex;
	private TextView mtxtsite;
	private TextView mtxtMark;
	private Button mReturnBtn;

	private Intent intent;
	public AppApiImpl mApi;
	public App mApp;
	private RelativeLayout mPasswordlayout;
	private RelativeLayout maillayout;
	private RelativeLayout mUserImageayout;
	/**
	 * Read from the required "userId" extra; it selects whose profile GetuserInfor loads.
	 */
	private int uId;
	/**
	 * Message codes for myHander. Toast messages use the literal 45 instead of a named constant.
	 */
	private static final int UPDATEUI = 23;
	private static final int UPDATE_USERIMG = 33;
	private static final int NO_LOGON = 78;
	/**
	 * Written on the worker thread in GetuserInfor before UPDATEUI is sent, then read by the
	 * handler on the main thread.
	 */
	private UserInfoEntity.UserInfoItem userItem;
	/**
	 * The signed-in account's id; it forms the services/user/<id>.json address of the avatar PUT,
	 * which can differ from uId.
	 */
	private long mUid;
	// 头像变量将用到界面
	public List<String> bitmapList = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.individual);

		mtxtAccount = (TextView) findViewById(R.id.indvidual_change_view_name);

		mReturnBtn = (Button) findViewById(R.id.indvidual_image_top_back);
		mReturnBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

		App.getInstance().getCurrentAccount();

		mxtUserName = (TextView) findViewById(R.id.indvidual_user_name);
		mtxtAccount = (TextView) findViewById(R.id.indvidual_user_accout);
		mtxtmail = (TextView) findViewById(R.id.indvidual_user_mail);
		mtxtSex = (TextView) findViewById(R.id.indvidual_user_sex);
		mtxtsite = (TextView) findViewById(R.id.indvidual_user_site);
		mtxtMark = (TextView) findViewById(R.id.indvidual_user_mark);
		mtxtUserImg = (ImageView) findViewById(R.id.indviual_user_piture);
		mApi = (AppApiImpl) App.getInstance().getApi();
		// getExtras() is dereferenced directly, so starting this activity without any extras
		// throws here.
		uId = getIntent().getExtras().getInt("userId");

		maillayout = (RelativeLayout) findViewById(R.id.setting_mail_view_rel);
		maillayout.setOnClickListener(this);
		mPasswordlayout = (RelativeLayout) findViewById(R.id.setting_password_view_rel);
		mPasswordlayout.setOnClickListener(this);
		mUserImageayout = (RelativeLayout) findViewById(R.id.setting_userimage_view_rel);
		mUserImageayout.setOnClickListener(this);
		mUseImage = (ImageView) findViewById(R.id.indviual_user_piture);
		if(!mUseImage.isDrawingCacheEnabled()){
			mUseImage.setDrawingCacheEnabled(true);
		}

		// Network I/O runs off the main thread; the outcome returns only through myHander.
		new Thread(new Runnable() {

			@Override
			public void run() {
				GetuserInfor();
			}
		}).start();
	}

	/**
	 * 上传图片并设为用户头像
	 * @param imgPath 本地图片路径
	 */
	public void UpdateUserIamge(String imgPath) {
		// Runs on a worker thread in two steps. It POSTs the file, then PUTs the user record with
		// the returned fid and uri. If the upload fails or returns an empty object, fid stays 0:
		// the failure toast is shown and the user record is left as it was.
		Account sAccount = App.getInstance().getCurrentAccount();
		// With no signed-in account, the handler offers the login screen and no upload is
		// attempted.
		if (sAccount == null) {
			Message msg1 = myHander.obtainMessage(NO_LOGON);
			msg1.what = NO_LOGON;
			myHander.sendMessage(msg1);
			return;
		} else {
			mUid = sAccount.id;
		}
		// 上传图片
		String url = "";
		int fid = 0;
		JSONObject ob = UtilHelp.getJsonObject("", "");
		// Keeps the name after the last '/', e.g. "/sdcard/a/b.jpg" gives "b.jpg"; a path with no
		// '/' gives -1 + 1 = 0, so the whole path is kept.
		int last = imgPath.lastIndexOf('/');
		String imName = imgPath.substring(last + 1, imgPath.length());
		try {
			ob.put("filename", imName);
			ob.put("filepath", "temporary:////"+imName);
			int nSize=0;
			// The image goes in the POST body as the Base64 text held in the .str field of
			// imgToBase64's result.
			ob.put("file", UtilHelp.imgToBase64(imgPath, null, nSize).str);
			ob.put("status", 0);
			Log.d("disclosure  upfile image====", ob.toString());
			try {
				JSONObject result = JsonHelper.jsonParse(JsonHelper.httpPost(
						this, mApi.makeUrl("services/file"), ob));
				Log.d("postDisclosureContent======", result.toString());
				if (result != null && result.length() > 0) {
					fid = result.getInt("fid");
					url = result.getString("uri");
					Log.d("fid=====", fid+"" );
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (fid == 0) {
			myHander.obtainMessage(45, "修改头像失败！！！！").sendToTarget();
			return;
		}

		JSONObject obj = UtilHelp.getJsonObject("", "");
		try {
			// The PUT body is {picture_upload: {fid, status 0, uri}}. Filling obs after it is put
			// into obj still works because JSONObject stores the reference, not a copy.
			JSONObject obs = UtilHelp.getJsonObject("","");
			obj.put("picture_upload", obs);
			obs.put("fid", fid);
			obs.put("status", 0);
			obs.put("uri", url);
			JSONObject result = JsonHelper.jsonParse(JsonHelper.httpPut(this,
					mApi.makeUrl("services/user/" + mUid + ".json"), obj));
			// An empty response, like an exception, gets the failure toast.
			if (result != null && result.length() > 0) {
				Message msg = myHander.obtainMessage(45);
				msg.obj="修改头像成功！！！！";
				myHander.sendMessage(msg);
			} else {
				myHander.obtainMessage(45, "修改头像失败！！！！").sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = myHander.obtainMessage(45);
			msg.obj="修改头像失败！！！！";
			myHander.sendMessage(msg);
		}

	}
	/**
     * 通过网络获取相应的数据
     */
	public void GetuserInfor() {
		// If the GET or the parse throws ApiException, jsonObject stays null. The getLong call
		// below then throws, and the generic catch posts the load-failure toast.
		InputStream inputStream = null;

		try {
			Log.e("NewsDetailActivity http URL  ","http://cms.example:8080/services/user/" + Long.toString(uId) + ".json");
			inputStream = mApi.httpGet(mApi.makeUrl("services/user/" + uId
					+ ".json"));
		} catch (ApiException e) {
			e.printStackTrace();
		}

		JSONObject jsonObject = null;

		try {

			jsonObject = mApi.jsonParse(inputStream);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		try {
			userItem = new UserInfoEntity.UserInfoItem();
			userItem.uId = jsonObject.getLong("uid");
			userItem.mail = jsonObject.getString("mail");
			// The site text shown on screen is taken from the "timezone" key.
			userItem.site = jsonObject.getString("timezone");
			userItem.username = jsonObject.getString("name");
			userItem.createtime = jsonObject.getLong("created");
			String imgPath="";
			// "picture" may be JSON null. imgPath then stays empty, and the UPDATEUI handler skips
			// loading an image.
			if (!jsonObject.isNull("picture")) {
				JSONObject mn = jsonObject.getJSONObject("picture");
				if (mn != null) {
					imgPath = mn.getString("url");
				}
			}
			userItem.image = imgPath;
			Message msg = myHander.obtainMessage(UPDATEUI);
			msg.what = UPDATEUI;
			msg.obj = userItem;
			myHander.sendMessage(msg);

		} catch (JSONException e) {
			e.printStackTrace();
			myHander.obtainMessage(45, "网络繁忙，加载失败").sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			myHander.obtainMessage(45, "网络繁忙，加载失败").sendToTarget();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK results are handled; request code 2 is the ChoosePhotos launch from
		// onClick.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 2:
				Bundle bundle1 = data.getExtras();
				if (bundle1 != null) {
					// Only the last path in the returned list becomes the avatar, e.g. with three
					// picks the third is used.
					bitmapList = (List<String>) bundle1.get("list");
					if (!bitmapList.isEmpty()) {
						int nSize=bitmapList.size();
						String imgPath=bitmapList.get(nSize-1).toString().trim();
						Message msg = myHander.obtainMessage(UPDATE_USERIMG);
						msg.obj=imgPath;
						myHander.sendMessage(msg);
					}

				}
				break;
			default:
				break;
			}
			setResult(RESULT_FIRST_USER, intent);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View view) {
		if (view == maillayout) {
			Intent intent = new Intent();
			intent.setClass(IndividualActivity.this, MailSetting.class);
			startActivity(intent);
		} else if (view == mPasswordlayout) {
			Intent intent = new Intent();
			intent.setClass(IndividualActivity.this, PasswordSetting.class);
			startActivity(intent);
		} else if (view == mUserImageayout) {// 照片选择页面
			Intent intent = new Intent(IndividualActivity.this,
					ChoosePhotos.class);
			startActivityForResult(intent, 2);
		}
	}

	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs
	 * there and may update views. Each code is tested with its own if rather than else-if, and
	 * every path returns false.
	 */
	public Handler myHander = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == NO_LOGON && IndividualActivity.this != null) {
				AlertDialog adig = new AlertDialog.Builder(IndividualActivity.this)
						.setTitle("提示").setMessage("未登录，是否现在登录？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent();
								intent.setClass(IndividualActivity.this, LoginActivity.class);
								startActivity(intent);

							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						}).create();
				adig.show();
		 }
			if (msg.what == UPDATEUI && IndividualActivity.this != null) {
				if (userItem == null) {
					return false;
				}
				mxtUserName.setText(userItem.username);
				mtxtmail.setText(userItem.mail);
				mtxtsite.setText(userItem.site);
				// An empty image path means the profile has no picture, so the current image is
				// left in place.
				if (userItem.image.length() > 0)
					UtilHelp.LoadImageFormUrl(mUseImage,userItem.image,null);
			}
			if (msg.what == UPDATE_USERIMG) {
				String imgPath=(String) msg.obj;
				if(!"".equals(imgPath)){
					UtilHelp.LoadImageFormUrl(mUseImage,"file://" + imgPath,null);
					new Thread(new Runnable() {
						@Override
						public void run() {
							UpdateUserIamge(imgPath);
						}
					}).start();
				}else{
					if (IndividualActivity.this != null) {
						Toast.makeText(IndividualActivity.this, "图片路劲无效!!!", Toast.LENGTH_SHORT).show();
					}
				}
			}
			// Both worker methods post code 45 with the toast text in msg.obj, for success and for
			// failure alike.
			if (msg.what == 45 && IndividualActivity.this != null) {
				Toast.makeText(IndividualActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			}
			return false;
		}
	});
}
