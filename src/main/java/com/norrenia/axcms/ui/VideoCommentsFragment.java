/*
 * Fetches and lists the comments of one video. The fragment starts a background load when its view
 * is built, and again whenever UpdateCommentList is called. The background task turns the JSON
 * "result" rows into CommentItem objects. On the main thread it swaps them into the adapter,
 * toggles the empty label and reports the count to the host activity when that host is
 * DemandVideoActivity.
 */
package com.norrenia.axcms.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.business.json.AppApiImpl;
import com.norrenia.axcms.util.UtilHelp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The comments of one video (argument "videoId", the node id), from the comment list view of the
 * server; their count goes to DemandVideoActivity.UpdateCommentCount.
 */
public class VideoCommentsFragment extends Fragment {

	private int mVideoId;
	private ListView mList;
	private TextView mEmpty;
	private CommentAdapter mAdapter;

	static class CommentItem {
		String name;
		String time;
		String picture;
		String body;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.video_comments, container, false);
		Bundle args = getArguments();
		if (args != null)
			mVideoId = args.getInt("videoId");
		mList = (ListView) view.findViewById(R.id.comments_scroll_layout);
		mEmpty = (TextView) view.findViewById(R.id.comments_list_number);
		mAdapter = new CommentAdapter(getActivity());
		mList.setAdapter(mAdapter);
		UpdateCommentList();
		return view;
	}

	/** Loads the comments again, e.g. after one was posted. */
	public void UpdateCommentList() {
		new LoadCommentsTask().execute();
	}

	private class LoadCommentsTask extends AsyncTask<Void, Void, ArrayList<CommentItem>> {
		@Override
		protected ArrayList<CommentItem> doInBackground(Void... params) {
			AppApiImpl api = (AppApiImpl) App.getInstance().getApi();
			JSONObject json = api.httpGetJson(api.makeUrl("services/service_comment_list.json?filters[nid]=" + mVideoId));
			// A failed request yields null, which leaves the list already shown unchanged.
			if (json == null)
				return null;
			ArrayList<CommentItem> items = new ArrayList<CommentItem>();
			JSONArray result = json.optJSONArray("result");
			// A missing "result" array gives an empty list, which shows the empty label and
			// reports a count of 0.
			for (int i = 0; result != null && i < result.length(); i++) {
				JSONObject row = result.optJSONObject(i);
				CommentItem item = new CommentItem();
				item.name = row.optString("name");
				// The time of the item comes from "changed", formatted as year-month-day
				// hour:minute.
				item.time = UtilHelp.getTimeString("yyyy-MM-dd HH:mm", row.optLong("changed"));
				item.picture = row.optString("picture_uri");
				item.body = row.optString("comment_body");
				items.add(item);
			}
			return items;
		}

		@Override
		protected void onPostExecute(ArrayList<CommentItem> items) {
			// The task can finish after the fragment has been detached; isAdded stops it from
			// touching views or a null activity.
			if (items == null || !isAdded())
				return;
			mAdapter.update(items);
			mEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
			if (getActivity() instanceof DemandVideoActivity)
				((DemandVideoActivity) getActivity()).UpdateCommentCount(items.size());
		}
	}

	private static class CommentAdapter extends BaseAdapter {
		private final LayoutInflater mInflater;
		private ArrayList<CommentItem> mItems = new ArrayList<CommentItem>();

		CommentAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		void update(ArrayList<CommentItem> items) {
			// The new list replaces the old reference outright; nothing is merged.
			mItems = items;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no ids of their own, so the position serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = mInflater.inflate(R.layout.commnets_list_item, parent, false);
			CommentItem item = mItems.get(position);
			((TextView) convertView.findViewById(R.id.comments_list_item_username)).setText(item.name);
			((TextView) convertView.findViewById(R.id.comments_list_item_time)).setText(item.time);
			((TextView) convertView.findViewById(R.id.comments_list_item_title)).setText(item.body);
			UtilHelp.LoadRandoumImageFormUrl((ImageView) convertView.findViewById(R.id.commend_list_item_image),
					item.picture, null);
			return convertView;
		}
	}
}
