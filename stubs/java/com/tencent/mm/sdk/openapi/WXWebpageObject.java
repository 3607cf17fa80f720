// Stand-in for com.tencent.mm.sdk.openapi.WXWebpageObject (WeChat Android SDK 2.x).
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;
}
