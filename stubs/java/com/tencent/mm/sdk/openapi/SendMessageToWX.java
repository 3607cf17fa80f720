// Stand-in for com.tencent.mm.sdk.openapi.SendMessageToWX (WeChat Android SDK 2.x): the share
// request, to a chat (WXSceneSession) or to the moments (WXSceneTimeline).
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req extends BaseReq {

		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		@Override
		public int getType() {
			return 2;
		}
	}
}
