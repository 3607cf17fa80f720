// Stand-in for com.tencent.mm.sdk.openapi.WXAppExtendObject (WeChat Android SDK 2.x).
package com.tencent.mm.sdk.openapi;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

	public String extInfo;
	public String filePath;
}
