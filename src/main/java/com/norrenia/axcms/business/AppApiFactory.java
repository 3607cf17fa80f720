/*
 * Builds the AppApi as an AppApiImpl from the json package, bound to the context, with host and
 * port set before it is returned.
 */
package com.norrenia.axcms.business;

import android.content.Context;

import com.norrenia.axcms.business.json.AppApiImpl;

public class AppApiFactory {

	public static AppApi createAppApi( Context context,String serverHost, int serverPort)
	{
		AppApiImpl jsonAppApi = new AppApiImpl(context);
		jsonAppApi.setServer(serverHost, serverPort);
		return jsonAppApi;
	}
}
