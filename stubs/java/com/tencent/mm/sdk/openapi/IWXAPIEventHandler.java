// Stand-in for com.tencent.mm.sdk.openapi.IWXAPIEventHandler (WeChat Android SDK 2.x).
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
