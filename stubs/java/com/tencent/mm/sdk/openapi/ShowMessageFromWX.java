// Stand-in for com.tencent.mm.sdk.openapi.ShowMessageFromWX (WeChat Android SDK 2.x).
package com.tencent.mm.sdk.openapi;

public class ShowMessageFromWX {

	public static class Req extends BaseReq {

		public WXMediaMessage message;

		@Override
		public int getType() {
			return 4;
		}
	}
}
