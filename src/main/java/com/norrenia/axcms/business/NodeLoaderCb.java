/*
 * Loader callbacks that query node rows from the content provider under Node.NodeList.CONTENT_URI
 * and deliver each row's list column as JSON. onCreateLoader builds the URI from the Bundle and
 * shows a progress dialog; onLoadFinished and onLoaderReset dismiss it. The constructor used
 * decides the listener: a dbCallback2 gets a begin call with the row count, one onUpdate per row
 * and an end call, while a dbCallback gets onFinished per row with the loader id. Both are held
 * weakly, so a collected listener is skipped.
 */
package com.norrenia.axcms.business;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.norrenia.axcms.util.CustomeProgressDialog;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class NodeLoaderCb implements LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * The desired URI.
	 * 
	 */
	public static final String	QUERY_KEY		= "query";
	public static final String	QUERYLIST_KEY	= "querylist";
	public static final String	APPEND_KEY		= "append";
	public static final String	TAG				= "NodeLoaderCb";

	public static interface dbCallback {
		void onFinished(JSONObject json, boolean append, int id);
	}

	public static interface dbCallback2 {
		void OnUpdateBegin(int count);

		void OnUpdateEnd();

		void onUpdate(String url, JSONObject json, boolean append);
	}

	WeakReference<Context>		mContext;
	WeakReference<dbCallback>	mCallback;
	WeakReference<dbCallback2>	mCallback2;
	boolean								mAppend;
	int									mId;

	CustomeProgressDialog			mLoading;

	private void endLoading() {
		if (mLoading != null) {
			mLoading.dismiss();
			mLoading = null;
		}
	}

	/**
	 * Used only for a null or empty cursor: the listener gets null url and json, and a dbCallback2
	 * gets no begin or end call.
	 */
	void notifyCall(String url, JSONObject json) {
		if (mCallback2 != null) {
			dbCallback2 callback = mCallback2.get();
			if (callback != null)
				callback.onUpdate(url, json, mAppend);
		} else {
			dbCallback callback = mCallback.get();
			if (callback != null)
				callback.onFinished(json, mAppend, mId);
		}
	}

	public NodeLoaderCb(Context ctx, dbCallback cb) {
		mContext = new WeakReference<Context>(ctx);
		mCallback = new WeakReference<dbCallback>(cb);
	}

	public NodeLoaderCb(Context ctx, dbCallback2 cb) {
		mContext = new WeakReference<Context>(ctx);
		mCallback2 = new WeakReference<dbCallback2>(cb);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Only the id of the latest loader created is kept, and that id is what onFinished
		// receives.
		mId = id;
		mLoading = CustomeProgressDialog.show(mContext.get(), "");
		String url = args.getString(QUERY_KEY);
		mAppend = args.getBoolean(APPEND_KEY);

		String[] list = args.getStringArray(QUERYLIST_KEY);
		Uri path = null;
		
		// Without QUERYLIST_KEY the single QUERY_KEY value is appended as one encoded segment;
		// with it, each array element is appended as an already-encoded path.
		if (list == null) 
		{
			path = Uri.withAppendedPath(Node.NodeList.CONTENT_URI, url);
		} else {
			path = Uri.withAppendedPath(Node.NodeList.CONTENT_URI, "");
			Uri.Builder builder = path.buildUpon();
			for (int i = 0; i < list.length; i++) {
				builder.appendEncodedPath(list[i]);
			}
			
			path = builder.build();
		}
		
		return new CursorLoader(mContext.get(), path, null, null, null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		endLoading();
		if (cursor == null || cursor.getCount() == 0) {
			notifyCall(null, null);
			return;
		}
		int urlcolumn = cursor.getColumnIndex(Node.NodeList.COLUMN_NAME_URL);
		int listcolumn = cursor.getColumnIndex(Node.NodeList.COLUMN_NAME_LIST);
		dbCallback2 callback2 = null;
		if (mCallback2 != null)
			callback2 = mCallback2.get();

		if (callback2 != null)
			callback2.OnUpdateBegin(cursor.getCount());

		cursor.moveToFirst();
		do {
			String url = cursor.getString(urlcolumn);
			String liststr = cursor.getString(listcolumn);
			JSONObject json = null;
			try {
				json = new JSONObject(liststr);
				if (callback2 != null) {
					callback2.onUpdate(url, json, mAppend);
				} else if (mCallback2 == null) {
					dbCallback cb = mCallback.get();
					if (cb != null)
						cb.onFinished(json, mAppend, mId);
				}
			} catch (JSONException e) {
				// A row whose list text is not valid JSON is skipped and the loop moves on.
				e.printStackTrace();
			}

		} while (cursor.moveToNext());

		if (callback2 != null)
			callback2.OnUpdateEnd();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		endLoading();
	}

}
