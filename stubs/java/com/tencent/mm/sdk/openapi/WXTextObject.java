// Stand-in for com.tencent.mm.sdk.openapi.WXTextObject (WeChat Android SDK 2.x).
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaMessage.IMediaObject {

	public String text;
}
