/*
 * Relays WeChat login results to the app. onCreate registers the SDK client and hands it the
 * launching intent. When that intent carries no WeChat callback and no user is logged in, it sends
 * an authorization request and closes. A later launch brings the result back through handleIntent,
 * which calls onReq or onResp. onResp sends every authorization result to LoginActivity, adding
 * the response data on success or posting a notice message otherwise, then closes.
 */
package com.norrenia.axcms.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norrenia.axcms.R;
import com.norrenia.axcms.business.json.JsonHelper;
import com.norrenia.axcms.ui.LoginActivity;
import com.norrenia.axcms.util.tplogin.ThirdPartManager;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.translucent);
		
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		// True when the intent carried a WeChat request or response, which the SDK then passes to
		// onReq or onResp on this handler.
		boolean result = api.handleIntent(this.getIntent(), this);
		// Only a fresh launch with no login sends a request; if the intent was handled, the
		// activity stays open until onResp finishes it.
		if(!ThirdPartManager.getInstance().getWechatImplInstance().IsLogin()&&!result){
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_dfsx";
			req.transaction = "YOUR_WECHAT_APP_ID";
			try {
				api.sendReq(req);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Closes right after sending; the answer comes back through handleIntent in a later
			// launch.
			this.finish();
		}
		if(ThirdPartManager.getInstance().getWechatImplInstance().IsLogin()){
			this.finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
		this.finish();
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		case 3: // get message from WeChat
			goToGetMsg();
			break;
		case 4: // show message from WeChat
			goToShowMsg((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		String result = "";

		switch (resp.errCode) {
		case 0: // success
			// Only authorization responses are forwarded; any other response type just closes the
			// activity.
			if(resp instanceof SendAuth.Resp) {
				Intent intent=new Intent();  
				intent.setClass(WXEntryActivity.this, LoginActivity.class);  
		        Bundle bundle=new Bundle();  
		        // Copies the SDK response fields into the extras so LoginActivity can read the
		        // authorization result.
		        resp.toBundle(bundle);
		        intent.putExtras(bundle);  
		        this.startActivity(intent); 
			}
			break;
		case -2: // user canceled
			// Failure paths open LoginActivity without response data and report the outcome
			// through ThirdPartManager.sendMessage.
			if(resp instanceof SendAuth.Resp) {
				Intent intent=new Intent();  
		        intent.setClass(WXEntryActivity.this, LoginActivity.class);   
		        this.startActivity(intent); 
		        result = getString(R.string.toast_login_canceled);
		        ThirdPartManager.getInstance().sendMessage(result);
			}
			break;
		case -4: // authorization denied
			if(resp instanceof SendAuth.Resp) {
				Intent intent=new Intent();  
		        intent.setClass(WXEntryActivity.this, LoginActivity.class);   
		        this.startActivity(intent); 
		        result = "授权拒绝" ;
		        ThirdPartManager.getInstance().sendMessage(result);
			}
			break;
			
		default:
			if(resp instanceof SendAuth.Resp) {
				Intent intent=new Intent();  
		        intent.setClass(WXEntryActivity.this, LoginActivity.class);   
		        this.startActivity(intent); 
		        result = "发送返回";
		        ThirdPartManager.getInstance().sendMessage(result);
			}
			break;
		}
		 // Runs for every error code and response type, so one response always ends this activity.
		 finish();
	}

	/**
	 * Exchanges an authorization code for a token at the OAuth endpoint, then passes the token and
	 * openid to ThirdPartManager.NotifyWebServer. A null reply does nothing, and a missing field
	 * throws JSONException, which is caught and printed.
	 */
	private void sendMessageToServer(String code){
		String strUrl = " https://api.weixin.qq.com/sns/oauth2/access_token?appid=";
		strUrl += "YOUR_WECHAT_APP_ID";
		strUrl += "&secret=";
		strUrl += "YOUR_WECHAT_APP_SECRET";
		strUrl += "&code=";
		strUrl += code;
		strUrl += "&grant_type=authorization_code";
		
		try {
			JSONObject objResult = JsonHelper.requestJson(strUrl);
			if(objResult!=null)
			{
				String strToken = objResult.getString("access_token");					
				String strOpenID = objResult.getString("openid");
				
				ThirdPartManager.getInstance().NotifyWebServer(this, "weixin", "YOUR_WECHAT_APP_ID", strToken, strOpenID);				
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private void goToGetMsg() {
		
	}
	
	private void goToShowMsg(ShowMessageFromWX.Req showReq) {
		WXMediaMessage wxMsg = showReq.message;		
		// Assumes the shared message carries an app-extend object; any other media type throws
		// ClassCastException here.
		WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
		
		StringBuffer msg = new StringBuffer();
		msg.append("description: ");
		msg.append(wxMsg.description);
		msg.append("\n");
		msg.append("extInfo: ");
		msg.append(obj.extInfo);
		msg.append("\n");
		msg.append("filePath: ");
		msg.append(obj.filePath);
	}
}
