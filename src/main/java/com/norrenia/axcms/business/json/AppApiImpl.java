package com.norrenia.axcms.business.json;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norrenia.axcms.business.AccountApi;
import com.norrenia.axcms.business.ApiException;
import com.norrenia.axcms.business.AppApi;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * AppApi over the Drupal-Services JSON server. The constructor and setServer do no I/O; the
 * address is "http://host[:port]" without a trailing slash.
 */
public class AppApiImpl implements AppApi {

	private Context mContext;
	private String mHost = "";
	private int mPort = -1;
	private String mBaseUrl = "";
	private AccountApiImpl mAccountApi;

	public AppApiImpl(Context ctx) {
		mContext = ctx;
		mAccountApi = new AccountApiImpl(this);
	}

	@Override
	public String getServerHost() {
		return mHost;
	}

	@Override
	public int getServerPort() {
		return mPort;
	}

	@Override
	public Context getContext() {
		return mContext;
	}

	/**
	 * Restores the saved account, then calls back on the main thread.
	 */
	@Override
	public void init(final OnInitedListener cb) {
		mAccountApi.restore();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (cb != null)
					cb.onAppApiInited();
			}
		});
	}

	@Override
	public void uninit() {
	}

	/**
	 * A bare host gets "http://"; port <= 0 adds no ":port" (the host may carry one itself).
	 */
	@Override
	public void setServer(String serverHost, int port) {
		mHost = serverHost == null ? "" : serverHost.trim();
		mPort = port;
		String base = mHost.contains("://") ? mHost : "http://" + mHost;
		while (base.endsWith("/"))
			base = base.substring(0, base.length() - 1);
		if (port > 0)
			base += ":" + port;
		mBaseUrl = base;
	}

	@Override
	public AccountApi getAccountApi() {
		return mAccountApi;
	}

	public String getBaseUrl() {
		return mBaseUrl;
	}

	/**
	 * relPath has no leading "/" and may carry a query; it is kept as given.
	 */
	public String makeUrl(String relPath) {
		return getBaseUrl() + "/" + relPath;
	}

	public String getShareUrl(int nid) {
		return getBaseUrl() + "/node/" + nid;
	}

	/**
	 * GET with the session of the current account; ApiException on an I/O error or non-2xx.
	 */
	public InputStream httpGet(String url) throws ApiException {
		return JsonHelper.request("GET", url, null, mAccountApi.getCurrentAccount());
	}

	public JSONObject jsonParse(InputStream in) throws ApiException {
		return JsonHelper.jsonParse(in);
	}

	/**
	 * httpGet and jsonParse; null on any failure.
	 */
	public JSONObject httpGetJson(String url) {
		try {
			return jsonParse(httpGet(url));
		} catch (ApiException e) {
			e.printStackTrace();
			return null;
		}
	}
}
