// Stand-in for com.tencent.mm.sdk.openapi.BaseResp (WeChat Android SDK 2.x).
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public abstract class BaseResp {

	static final String KEY_TYPE = "_wxapi_command_type";
	static final String KEY_ERRCODE = "_wxapi_baseresp_errcode";

	public int errCode;

	public abstract int getType();

	/**
	 * Only type and errCode are written; the SDK's toBundle also writes errStr and transaction.
	 */
	public void toBundle(Bundle bundle) {
		bundle.putInt(KEY_TYPE, getType());
		bundle.putInt(KEY_ERRCODE, errCode);
	}
}
