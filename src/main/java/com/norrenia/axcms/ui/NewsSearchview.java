/*
 * Runs one search per tap on the search button. SearchTask asks the search service with the
 * encoded keyword and turns each row of the reply's "result" array into a SocirtyNewsChannel. On
 * the main thread it then replaces mItems and refreshes the adapter that reads from it. Tapping a
 * row opens NewsDetailVideoActivity with that row's id, position and comment count.
 */
package com.norrenia.axcms.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.business.SocirtyNewsEntity.SocirtyNewsChannel;
import com.norrenia.axcms.business.json.AppApiImpl;
import com.norrenia.axcms.util.UtilHelp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * News search: the keyword goes to the search view as its title filter; a result opens the news
 * detail.
 */
public class NewsSearchview extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private EditText mEditText;
	/**
	 * Shared by the adapter and onItemClick; each search replaces it as a whole instead of
	 * appending to it.
	 */
	private ArrayList<SocirtyNewsChannel> mItems = new ArrayList<SocirtyNewsChannel>();
	private BaseAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_search_activity);
		mEditText = (EditText) findViewById(R.id.edit_search);
		findViewById(R.id.iv_search_btn).setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);
		ListView list = (ListView) findViewById(R.id.news_seerch_list);
		mAdapter = new BaseAdapter() {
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
				// The row id is the news id.
				return mItems.get(position).id;
			}

			@Override
			public View getView(int position, View view, ViewGroup parent) {
				if (view == null) {
					// A recycled row is reused, and only its texts and image are set anew.
					view = getLayoutInflater().inflate(R.layout.news_news_list_item, parent, false);
				}
				SocirtyNewsChannel item = mItems.get(position);
				((TextView) view.findViewById(R.id.news_list_item_title)).setText(item.newsTitle);
				((TextView) view.findViewById(R.id.news_list_item_content)).setText(item.newsInfo);
				((TextView) view.findViewById(R.id.news_list_item_source)).setText(item.newsTime);
				UtilHelp.LoadNewsThumebImage((ImageView) view.findViewById(R.id.news_news_list_item_image), item.newsThumb, null);
				return view;
			}
		};
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back and search buttons use this listener, so any click other than back is
		// taken as a search.
		if (v.getId() == R.id.back_btn) {
			finish();
			return;
		}
		String keyword = mEditText.getText().toString().trim();
		// An empty or all-blank keyword starts no request and leaves the old results in place.
		if (keyword.length() > 0) {
			new SearchTask().execute(keyword);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SocirtyNewsChannel item = mItems.get(position);
		Intent intent = new Intent(this, NewsDetailVideoActivity.class);
		intent.putExtra("pos", position);
		// The detail reads "index" as an int, so the node id is narrowed.
		intent.putExtra("index", (int) item.id);
		intent.putExtra("commenNumber", item.commengNumber);
		// Started without asking for a result, so the count the detail returns is not read here.
		startActivity(intent);
	}

	private class SearchTask extends AsyncTask<String, Void, ArrayList<SocirtyNewsChannel>> {
		@Override
		protected ArrayList<SocirtyNewsChannel> doInBackground(String... keys) {
			AppApiImpl api = (AppApiImpl) App.getInstance().getApi();
			// Uri.encode escapes the keyword, so spaces and other reserved characters stay inside
			// the title parameter.
			JSONObject json = api.httpGetJson(api.makeUrl("services/app_search.json?title=" + Uri.encode(keys[0])));
			ArrayList<SocirtyNewsChannel> found = new ArrayList<SocirtyNewsChannel>();
			// No reply, or no "result" array, gives an empty list, which is shown the same way as
			// a search with no hits.
			JSONArray result = json == null ? null : json.optJSONArray("result");
			for (int i = 0; result != null && i < result.length(); i++) {
				JSONObject row = result.optJSONObject(i);
				SocirtyNewsChannel ch = new SocirtyNewsChannel();
				ch.id = row.optLong("nid");
				ch.newsTitle = row.optString("node_title");
				ch.newsThumb = UtilHelp.getImagePath(row.optString("field_news_thumb"));
				ch.newsInfo = UtilHelp.getStringIsNull(row.optString("body"));
				// The creation time is formatted as a date only.
				ch.newsTime = UtilHelp.getTimeString("yyyy-MM-dd", row.optLong("node_created"));
				ch.commengNumber = row.optInt("node_comment_statistics_comment_count");
				found.add(ch);
			}
			return found;
		}

		@Override
		protected void onPostExecute(ArrayList<SocirtyNewsChannel> found) {
			// Runs on the main thread, so the list swap and the refresh happen on the same thread
			// as the adapter's reads.
			mItems = found;
			mAdapter.notifyDataSetChanged();
			if (found.isEmpty()) {
				Toast.makeText(NewsSearchview.this, "没有找到相关新闻", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
