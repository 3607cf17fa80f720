package com.norrenia.axcms.util.tplogin;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.business.json.AccountApiImpl;
import com.norrenia.axcms.business.json.AppApiImpl;
import com.norrenia.axcms.business.json.JsonHelper;
import com.norrenia.axcms.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import org.json.JSONObject;

/**
 * Third-party login and sharing. Login: the WeChat sign-in goes through WXEntryActivity, and the
 * answer is handed to the content server by NotifyWebServer. Sharing: Forward shows the share
 * dialog; WeChat is reached through its SDK, the other platforms through their app's send screen.
 */
public class ThirdPartManager {

	public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
	/** what of the messages sent to the registered handler; obj is the text. */
	public static final int MSG_TEXT = 0x51;

	public enum Url_Type {
		Image, WebPage
	}

	public static class Basic_Info {
		public String title;
		public String url;
		public String thumb;
		public String disc;
		public Url_Type type;
	}

	/**
	 * The WeChat login state: true after the content server accepted a WeChat sign-in, while that
	 * account stays the current one.
	 */
	public class WechatImpl {
		boolean mLogin = false;

		public boolean IsLogin() {
			return mLogin && App.getInstance().getCurrentAccount() != null;
		}

		/** WXEntryActivity sends the sign-in request to WeChat. */
		public void Login(Activity act) {
			act.startActivity(new Intent(act, WXEntryActivity.class));
		}
	}

	private static ThirdPartManager mInstance;
	private WechatImpl mWechat = new WechatImpl();
	private Handler mHandler;

	/** Share targets: icon, and the app package (null for WeChat, whose scene is the index). */
	private static final int[] SHARE_ICONS = { R.drawable.weixin_share, R.drawable.weixin_friends_share,
			R.drawable.qq_share, R.drawable.qzone_share, R.drawable.weibo_share, R.drawable.yixin_share };
	private static final String[] SHARE_PACKAGES = { null, null, "com.tencent.mobileqq", "com.qzone",
			"com.sina.weibo", "im.yixin" };

	public static synchronized ThirdPartManager getInstance() {
		if (mInstance == null) {
			mInstance = new ThirdPartManager();
		}
		return mInstance;
	}

	public WechatImpl getWechatImplInstance() {
		return mWechat;
	}

	/**
	 * The handler that receives the login texts (MSG_TEXT).
	 */
	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	public void removeHandler(Handler handler) {
		if (mHandler == handler) {
			mHandler = null;
		}
	}

	public void sendMessage(String text) {
		Handler h = mHandler;
		if (h != null) {
			h.obtainMessage(MSG_TEXT, text).sendToTarget();
		}
	}

	/**
	 * Logs in on the content server with a third-party sign-in (runs off the UI thread). The
	 * server answers as services/user/login does; the user becomes the current account and the
	 * outcome goes to the handler as toast_login_success or toast_login_failed.
	 */
	public void NotifyWebServer(Context ctx, String platform, String appId, String accessToken,
			String openId) {
		try {
			AppApiImpl api = (AppApiImpl) App.getInstance().getApi();
			JSONObject body = new JSONObject();
			body.put("platform", platform);
			body.put("appid", appId);
			body.put("access_token", accessToken);
			body.put("openid", openId);
			((AccountApiImpl) api.getAccountApi()).setLoginReply(JsonHelper.jsonParse(JsonHelper.httpPost(ctx,
					api.makeUrl("services/user/thirdparty_login"), body)));
			if ("weixin".equals(platform)) {
				mWechat.mLogin = true;
			}
			sendMessage(ctx.getString(R.string.toast_login_success));
		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(ctx.getString(R.string.toast_login_failed));
		}
	}

	/**
	 * Shows the share dialog; the chosen platform gets the title, description and link.
	 */
	public void Forward(final Activity act, final Basic_Info info) {
		final Dialog dialog = new Dialog(act, R.style.shareDialogTheme);
		dialog.setContentView(R.layout.share_dialog);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		GridView grid = (GridView) dialog.findViewById(R.id.share_itemGridView);
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return SHARE_ICONS.length;
			}

			@Override
			public Object getItem(int position) {
				return SHARE_ICONS[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView iv = convertView == null ? new ImageView(act) : (ImageView) convertView;
				iv.setImageResource(SHARE_ICONS[position]);
				return iv;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dialog.dismiss();
				boolean sent = SHARE_PACKAGES[position] == null ? shareToWechat(act, info, position)
						: shareToApp(act, info, SHARE_PACKAGES[position]);
				if (!sent) {
					Toast.makeText(act, R.string.toast_share_failed, Toast.LENGTH_SHORT).show();
				}
			}
		});
		dialog.findViewById(R.id.share_img_closed).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/** scene: SendMessageToWX.Req.WXSceneSession (0) or WXSceneTimeline (1). */
	boolean shareToWechat(Activity act, Basic_Info info, int scene) {
		IWXAPI api = WXAPIFactory.createWXAPI(act, WECHAT_APP_ID, false);
		api.registerApp(WECHAT_APP_ID);
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = info.title;
		msg.description = info.disc;
		if (info.url != null) {
			WXWebpageObject page = new WXWebpageObject();
			page.webpageUrl = info.url;
			msg.mediaObject = page;
		} else {
			WXTextObject text = new WXTextObject();
			text.text = info.title;
			msg.mediaObject = text;
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = scene;
		return api.sendReq(req);
	}

	boolean shareToApp(Activity act, Basic_Info info, String pkg) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.setPackage(pkg);
		send.putExtra(Intent.EXTRA_SUBJECT, info.title);
		send.putExtra(Intent.EXTRA_TEXT, info.title + (info.url == null ? "" : " " + info.url));
		if (send.resolveActivity(act.getPackageManager()) == null) {
			return false;
		}
		try {
			act.startActivity(send);
		} catch (ActivityNotFoundException e) {
			return false;
		}
		return true;
	}
}
