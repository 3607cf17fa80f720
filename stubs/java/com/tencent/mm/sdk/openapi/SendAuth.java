// Stand-in for com.tencent.mm.sdk.openapi.SendAuth (WeChat Android SDK 2.x): the WeChat sign-in
// request and its response. The response's code travels in a Bundle as "_wxapi_sendauth_resp_token".
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class SendAuth {

	static final int TYPE = 1;
	static final String KEY_TOKEN = "_wxapi_sendauth_resp_token";

	public static class Req extends BaseReq {

		public String scope;
		public String state;

		@Override
		public int getType() {
			return TYPE;
		}
	}

	public static class Resp extends BaseResp {

		public String token;

		@Override
		public int getType() {
			return TYPE;
		}

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putString(KEY_TOKEN, token);
		}

		static Resp fromBundle(Bundle bundle) {
			Resp resp = new Resp();
			resp.errCode = bundle.getInt(KEY_ERRCODE);
			resp.token = bundle.getString(KEY_TOKEN);
			return resp;
		}
	}
}
