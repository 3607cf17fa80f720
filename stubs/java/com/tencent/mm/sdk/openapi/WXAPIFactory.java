// Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory (WeChat Android SDK 2.x).
// The API it returns talks to no WeChat app and no network: registerApp and sendReq report false
// (WeChat is not installed here). handleIntent returns false for an ordinary Intent; an Intent whose
// extras came from SendAuth.Resp.toBundle is handed back to the handler's onResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return false;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				Bundle extras = intent == null ? null : intent.getExtras();
				if (extras == null || handler == null
						|| extras.getInt(BaseResp.KEY_TYPE, 0) != SendAuth.TYPE) {
					return false;
				}
				handler.onResp(SendAuth.Resp.fromBundle(extras));
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				return false;
			}
		};
	}
}
