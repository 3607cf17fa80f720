package com.norrenia.axcms.business;

import android.content.Context;

/**
 * Server access plus accounts; init reports completion through OnInitedListener.onAppApiInited.
 */
public interface AppApi {
	/**
	 * 获取当前服务器host的IP地址
	 * 
	 * @return
	 */
	String getServerHost();

	/**
	 * 获取当前服务器host的端口号
	 * 
	 * @return
	 */
	int getServerPort();

	Context getContext();

	/**
	 * 初始化AppApi，完成后调用onAppApiInited
	 * 
	 * @param cb
	 */

	void init(OnInitedListener cb);

	/**
	 * 释放当前的AppApi
	 */
	void uninit();

	/**
	 * 设置服务器主机地址和端口
	 * 
	 * @param serverHost
	 * @param port
	 */
	void setServer(String serverHost, int port);

	AccountApi getAccountApi();

	public static interface OnInitedListener {

		void onAppApiInited();

	}
}
