// Stand-in for com.tencent.mm.sdk.openapi.WXMediaMessage (WeChat Android SDK 2.x).
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

	public String title;
	public String description;
	public IMediaObject mediaObject;

	public interface IMediaObject {
	}
}
