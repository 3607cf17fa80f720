// Stand-in for com.tencent.mm.sdk.openapi.BaseReq (WeChat Android SDK 2.x).
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

	public String transaction;

	public abstract int getType();
}
