/*
 * Loads a list of columns from the app_lanmu.json service and shows their thumbnails as rows of
 * two images. onResume starts SyncColumnMenuTask until a result has reached the handler. The task
 * fetches the JSON off the main thread, and assembleNodes turns its "result" array into MenuItem
 * objects. onPostExecute posts the list to myHander, which sets init, clears mMainlayout and calls
 * createItem to fill the rows through getImagView. Each image carries its MenuItem as its tag, so
 * onClick can open GroupActivity for it.
 */
package com.norrenia.axcms.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.business.MenuItem;
import com.norrenia.axcms.business.json.AppApiImpl;
import com.norrenia.axcms.util.CustomeProgressDialog;
import com.norrenia.axcms.util.UtilHelp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BunchFragment extends Fragment implements View.OnClickListener {
	static boolean UsePager = true;
	LinearLayout mMainlayout;
	private final int GET_COLUMN_INFO = 18;
	private AppApiImpl mApi = null;
	/**
	 * Set by the handler when any non-null list arrives, even an empty one; a null result from a
	 * failed fetch leaves it false, so the next resume tries again.
	 */
	boolean init = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bunch, container, false);
		mMainlayout = (LinearLayout) view.findViewById(R.id.bunch_layout);
		mApi = (AppApiImpl) App.getInstance().getApi();
		return view;
	}

	public void onResume() {
		super.onResume();
		if (!init)
			new SyncColumnMenuTask(0).execute();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Items are laid out in pairs: an even index inflates a new row and fills its left image, and
	 * the next odd index fills the right image and adds the row. With three items, the rows hold
	 * items 0 and 1, then item 2 alone, and the loop ends with i at 3.
	 */
	public void createItem(ArrayList<MenuItem> items) {
		int size = items.size();
		View view = null;
		int i = 0;
		for (; i < size; i++) {
			if (i % 2 == 0) {
				view = getActivity().getLayoutInflater().inflate(
						R.layout.bunch_item, null);
				getImagView(0, view, items.get(i));

			} else {
				if (view != null) {
					getImagView(1, view, items.get(i));
					mMainlayout.addView(view);
					view = null;
				}
			}
		}
		// an odd count leaves the last row half filled
		if (i > 0 && (i - 1) % 2 == 0) {
			if (view != null) {
				mMainlayout.addView(view);
			}
		}
	}

	/**
	 * Type 0 picks the row's left image and any other value picks the right one; the tag stored
	 * here is what onClick reads back.
	 */
	public void getImagView(int type, View view, MenuItem item) {
		ImageView img = null;
		if (type == 0) {
			img = (ImageView) view.findViewById(R.id.first_btn);
		} else {
			img = (ImageView) view.findViewById(R.id.second_btn);
		}
		img.setVisibility(View.VISIBLE);

		UtilHelp.LoadImageFormUrl(img, item.path, null);
		img.setTag(item);
		img.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Views whose tag is not a MenuItem are ignored.
		MenuItem itme = (MenuItem) view.getTag();
		if (itme != null) {
			Intent intent = new Intent();
			intent.putExtra("menu", itme);
			intent.putExtra("title", itme.title);
			intent.setClass(getActivity(), GroupActivity.class);
			startActivity(intent);
		}
	}

	protected class SyncColumnMenuTask extends
			AsyncTask<String, String, ArrayList<MenuItem>> {
		boolean mbAddTail = false;
		boolean mbNext;
		private String mKey;
		private boolean bshowProcessBar;
		private long mBaseId;
		CustomeProgressDialog mLoading;

		SyncColumnMenuTask(long baseId) {
			mBaseId = baseId;
		}

		@Override
		protected void onPreExecute() {
			mLoading = CustomeProgressDialog.show(getActivity(), "正在加载中...");
		}

		@Override
		protected ArrayList<MenuItem> doInBackground(String... keywords) {
			JSONObject json = mApi.httpGetJson(mApi.makeUrl("services/app_lanmu.json"));
			ArrayList<MenuItem> columsAarry;
			// A null response makes the task return null, so onPostExecute posts nothing and only
			// closes the dialog.
			if (json == null) {
				return null;
			} else {
				columsAarry = new ArrayList<MenuItem>();
				assembleNodes(json, columsAarry);
				return columsAarry;
			}
		}

		@Override
		public void onPostExecute(ArrayList<MenuItem> chs) {
			// The list reaches the UI through myHander rather than directly; the loading dialog is
			// dismissed whether or not data came back.
			if (chs != null) {
				Message msg = myHander.obtainMessage(GET_COLUMN_INFO);
				msg.obj = chs;
				myHander.sendMessage(msg);
			}
			if (mLoading != null && mLoading.isShowing()) {
				mLoading.dismiss();
			}

		}
	}

	/**
	 * Any JSON error, such as a missing "result" key or a non-object element, is caught and
	 * printed. Items added before the error stay in the list. Missing fields fall back to the opt
	 * getters' defaults.
	 */
	void assembleNodes(JSONObject jsonObject, ArrayList<MenuItem> socityNewsAarry) {
		try {
			JSONArray nodes = jsonObject.getJSONArray("result");
			if (nodes != null) {// 如果nodes不为空
				for (int i = 0; i < nodes.length(); i++) {
					// 解析出每一个栏目的信息
					JSONObject newsNodeJsonObject = (JSONObject) nodes.get(i);
					MenuItem dm = new MenuItem();
					dm.index = newsNodeJsonObject.optInt("nid");
					dm.title = newsNodeJsonObject.optString("node_title");
					dm.path = UtilHelp.getImagePath(newsNodeJsonObject.optString("field_column_thumb"));
					dm.weizhanUrl = newsNodeJsonObject
							.optString("field_column_service_url");
					socityNewsAarry.add(dm);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drops messages that arrive after the fragment has lost its activity. Returning false lets
	 * Handler's own handleMessage run as well.
	 */
	public Handler myHander = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message mesg) {
			if (getActivity() == null) {
				return false;
			}
			switch (mesg.what) {
			case GET_COLUMN_INFO:
				init = true;
				ArrayList<MenuItem> dlist = (ArrayList<MenuItem>) mesg.obj;
				// An empty list still marks init but keeps the rows already shown.
				if (dlist != null && !dlist.isEmpty()) {
					mMainlayout.removeAllViews();
					createItem(dlist);
				}
				break;
			}
			return false;
		};
	});
}
