/*
 * Lists citizen reports from the paged "services/app_baoliao.json" view, in a pull-to-refresh list
 * that refreshes from either end. Pulling down reloads page 0 and replaces the list; pulling up
 * asks for the next page and appends it, skipping ids already shown. SyncDisclosureTask fetches
 * and parses a page off the main thread, marks each report read from App's status, then hands the
 * page to ListViewAdapter, which owns the rows. Each row's ViewHolder carries its Report, so a tap
 * opens that report and greys its title at once.
 */
package com.norrenia.axcms.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.business.json.AppApiImpl;
import com.norrenia.axcms.util.UtilHelp;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The citizen reports column (GroupActivity "postion" 9): the "baoliao" nodes of the report view,
 * newest first, a row opening DisclosureDestail, and the entry to DisclosureReport. A title is
 * grey once its report was opened or was already listed by an earlier load (App's disclosure
 * status); reports new to this load stay black.
 */
public class DisclosureAreaFragment extends Fragment implements OnRefreshListener2<ListView> {

	/**
	 * The page number is appended to this path; page 0 is the first page.
	 */
	private static final String strUrl = "services/app_baoliao.json?page=";
	/**
	 * Rows per page, as assumed by the pull-up page arithmetic.
	 */
	private static final int PAGE_COUNT = 10;
	private PullToRefreshListView pullListview;
	private ListViewAdapter listAdapter;
	private AppApiImpl mApi;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.disclose, container, false);
		mApi = (AppApiImpl) App.getInstance().getApi();
		v.findViewById(R.id.disclosure_report_res_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getActivity(), DisclosureReport.class));
			}
		});
		pullListview = (PullToRefreshListView) v.findViewById(R.id.disclosure_scroll_layout);
		pullListview.setMode(PullToRefreshBase.Mode.BOTH);
		pullListview.setOnRefreshListener(this);
		ListView list = pullListview.getRefreshableView();
		listAdapter = new ListViewAdapter(getActivity());
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped view's holder, not the position, picks the report, so a view without
				// a holder, such as a list header, is ignored.
				ViewHolder holder = (ViewHolder) view.getTag();
				if (holder != null)
					openReport(holder);
			}
		});
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loads page 0 only until one load has succeeded; a failed load leaves the adapter
		// uninitialised, so the next resume tries again.
		if (!listAdapter.isInited())
			new SyncDisclosureTask(0, false).execute();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		new SyncDisclosureTask(0, false).execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The next page is the row count divided by PAGE_COUNT: 20 rows ask for page 2, and 25
		// rows also ask for page 2, where update drops the rows already listed.
		new SyncDisclosureTask(listAdapter.getCount() / PAGE_COUNT, true).execute();
	}

	private void openReport(ViewHolder holder) {
		Report item = holder.item;
		// Marking the Report itself keeps the title grey when the row is bound again later.
		item.read = true;
		holder.title.setTextColor(Color.parseColor("#ff8b8b8b"));
		Bundle bundle = new Bundle();
		bundle.putString("content", item.content);
		bundle.putLong("tid", item.id);
		// An empty path is sent when the report has no picture.
		bundle.putString("imagpath", item.imgs.isEmpty() ? "" : item.imgs.get(0));
		bundle.putString("title", item.title);
		// "src", "imgWidth" and "imgHeight" stay 0: the view gives no picture size.
		bundle.putStringArrayList("imgs", item.imgs);
		Intent intent = new Intent(getActivity(), DisclosureDestail.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/** One row of the report view. */
	static class Report {
		long id;
		String title = "";
		String content = "";
		String author = "";
		String time = "";
		String video = "";
		int commentNumber;
		boolean read;
		ArrayList<String> imgs = new ArrayList<String>();
	}

	/**
	 * Cached views of one row, plus the Report it currently shows; the click handler reads item
	 * from it.
	 */
	static class ViewHolder {
		TextView title;
		TextView content;
		TextView author;
		TextView time;
		TextView commentNumber;
		View imageLayout;
		ImageView image;
		View videoMark;
		Report item;
	}

	class ListViewAdapter extends BaseAdapter {
		private ArrayList<Report> items = new ArrayList<Report>();
		private LayoutInflater inflater;
		private boolean bInit = false;

		ListViewAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		boolean isInited() {
			return bInit;
		}

		/** Appended pages skip reports already listed. */
		void update(ArrayList<Report> data, boolean bAddTail) {
			// On a refresh the list is cleared first, so duplicates are then checked only within
			// the new page. On an append, ids already listed keep their place and the new copy is
			// dropped.
			if (!bAddTail)
				items.clear();
			HashSet<Long> known = new HashSet<Long>();
			for (Report old : items)
				known.add(old.id);
			for (Report r : data) {
				if (known.add(r.id))
					items.add(r);
			}
			bInit = true;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return items.get(position).id;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			if (view == null) {
				view = inflater.inflate(R.layout.disclosure_item, parent, false);
				holder = new ViewHolder();
				holder.title = (TextView) view.findViewById(R.id.disclosure_list_title);
				holder.content = (TextView) view.findViewById(R.id.disclosure_list_content);
				holder.author = (TextView) view.findViewById(R.id.disclosure_user_name);
				holder.time = (TextView) view.findViewById(R.id.disclosure_time);
				holder.commentNumber = (TextView) view.findViewById(R.id.disclosure_pinglunnum);
				holder.imageLayout = view.findViewById(R.id.disclosure_list_iamgelayout);
				holder.image = (ImageView) view.findViewById(R.id.disclosure_news_list_item_image);
				holder.videoMark = view.findViewById(R.id.disclosure_net_img);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			Report item = items.get(position);
			holder.item = item;
			holder.title.setText(item.title);
			// The colour is set on every bind because a recycled row keeps the previous report's
			// colour.
			holder.title.setTextColor(Color.parseColor(item.read ? "#ff8b8b8b" : "#ff000000"));
			holder.content.setText(item.content);
			holder.author.setText(item.author);
			holder.time.setText(item.time);
			holder.commentNumber.setText("评论 " + item.commentNumber);
			boolean hasVideo = !"".equals(item.video);
			// The picture area hides only when there is neither a picture nor a video; with a
			// video and no picture it still shows, with the video mark and an empty image URL.
			holder.imageLayout.setVisibility(item.imgs.isEmpty() && !hasVideo ? View.GONE : View.VISIBLE);
			holder.videoMark.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
			UtilHelp.LoadImageFormUrl(holder.image, item.imgs.isEmpty() ? "" : item.imgs.get(0), null);
			return view;
		}
	}

	/** Reads one page of the report view; a failure leaves the list as it was. */
	class SyncDisclosureTask extends AsyncTask<String, String, ArrayList<Report>> {
		private int mPage;
		private boolean mbAddTail;

		SyncDisclosureTask(int page, boolean bAddTail) {
			mPage = page;
			mbAddTail = bAddTail;
		}

		@Override
		protected ArrayList<Report> doInBackground(String... params) {
			ArrayList<Report> reports = new ArrayList<Report>();
			try {
				// A missing "result" array or a row without a numeric "nid" throws, and the whole
				// page is discarded rather than partly listed.
				JSONObject json = mApi.jsonParse(mApi.httpGet(mApi.makeUrl(strUrl + mPage)));
				JSONArray result = json.getJSONArray("result");
				for (int i = 0; i < result.length(); i++) {
					JSONObject row = result.getJSONObject(i);
					Report r = new Report();
					r.id = row.getLong("nid");
					r.title = row.optString("node_title");
					r.content = UtilHelp.getStringIsNull(row.optString("body"));
					r.author = UtilHelp.getStringIsNull(row.optString("name"));
					r.time = UtilHelp.getTimeString("yyyy-MM-dd HH:mm", row.optLong("node_created"));
					r.commentNumber = row.optInt("node_comment_statistics_comment_count");
					r.video = UtilHelp.getStringIsNull(row.optString("field_baoliao_video"));
					JSONArray imgs = row.optJSONArray("field_baoliao_image");
					// A missing image array gives no pictures; paths that come back empty from
					// getImagePath are skipped.
					for (int k = 0; imgs != null && k < imgs.length(); k++) {
						String url = UtilHelp.getImagePath(imgs.optString(k));
						if (!"".equals(url))
							r.imgs.add(url);
					}
					reports.add(r);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Null tells onPostExecute to keep the current list.
				return null;
			}
			return reports;
		}

		@Override
		protected void onPostExecute(ArrayList<Report> reports) {
			if (reports != null) {
				for (Report r : reports)
					r.read = App.getInstance().isExistOrget((int) r.id);
				listAdapter.update(reports, mbAddTail);
			}
			// The refresh indicator stops on both success and failure.
			pullListview.onRefreshComplete();
		}
	}
}
