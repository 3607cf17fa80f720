// Stand-in for com.tencent.mm.sdk.openapi.IWXAPI (WeChat Android SDK 2.x, sign-in and sharing).
// Only the members the app calls. No WeChat app and no network here: see WXAPIFactory.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	boolean sendReq(BaseReq req);
}
