/*
 * String keys for the library download URL and content in argument bundles.
 */
package com.norrenia.vlclibs;

public class Constants {

	public Constants() {
	}
	
	/**此字段作为下载库库地址*/
	public static final String LIB_DOWNLOAD_URL = "url";
	
	/**此字段作为广播公告内容*/
	public static final String LIB_CONTENT = "loadContent";
}
