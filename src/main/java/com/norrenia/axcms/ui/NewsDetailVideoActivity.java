/*
 * Reads the node id and the list's values from the intent, marks the node read, then loads the
 * node on a background task. parse turns the node JSON into a NewsNode off the main thread, and
 * only show touches the views. show fills the title, date and comment count, hands the HTML to the
 * WebView, and sets up the player for a node with video. mCommentCount starts from the list's
 * value and is replaced by the server's count when one arrives. finish sends whichever value is
 * current back to the caller.
 */
package com.norrenia.axcms.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.business.json.AppApiImpl;
import com.norrenia.axcms.util.UtilHelp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The detail of one news item (extra "index", the node id) from services/node/<nid>.json: title,
 * date, text with its pictures, or its video. Opening it marks the item read; closing it returns
 * RESULT_OK with the comment count ("cid") and the list position ("pos") the list passed.
 * Other extras: "tilte" (title shown while loading), "commenNumber" (the list's count),
 * "comment" (show the comment count).
 */
public class NewsDetailVideoActivity extends FragmentActivity {

	/**
	 * Node id from the "index" extra; 0 when the extra is missing.
	 */
	private int mIndex;
	private int mPos;
	/**
	 * Comment count sent back in finish; it starts as the list's value.
	 */
	private int mCommentCount;
	private TextView mTitle;
	private TextView mSource;
	private TextView mCommentAmount;
	private WebView mWeb;
	private View mProgress;
	/**
	 * Stays null for nodes without video, which onBackPressed and onDestroy check for.
	 */
	private CustomVideoView mVideoView;
	private AppApiImpl mApi;

	/** What the node gives this screen. */
	static class NewsNode {
		String title = "";
		long created;
		String body = "";
		String videoUrl = "";
		String pictures = "";
		/**
		 * -1 means the node gave no count, so show keeps the count from the list.
		 */
		int commentCount = -1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail_video_activity);
		mApi = (AppApiImpl) App.getInstance().getApi();

		Bundle extras = getIntent().getExtras();
		// An intent without extras is read as an empty bundle, so every value falls back to its
		// default.
		if (extras == null)
			extras = new Bundle();
		mIndex = extras.getInt("index");
		mPos = extras.getInt("pos");
		mCommentCount = extras.getInt("commenNumber");

		mTitle = (TextView) findViewById(R.id.newsDetail_title);
		mSource = (TextView) findViewById(R.id.newsDetail_source);
		mWeb = (WebView) findViewById(R.id.news_detail_web);
		mProgress = findViewById(R.id.news_detail_process);
		mCommentAmount = (TextView) findViewById(R.id.comment_amount);
		mTitle.setText(extras.getString("tilte", ""));
		mCommentAmount.setText(String.valueOf(mCommentCount));
		if (extras.getBoolean("comment"))
			findViewById(R.id.news_detail_video_bottom).setVisibility(View.VISIBLE);
		findViewById(R.id.new_detail_video_return_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// The item is marked read as soon as the screen opens, before the load finishes or fails.
		App.getInstance().signReadStatus(mIndex);
		new LoadNewsTask().execute();
	}

	private class LoadNewsTask extends AsyncTask<Void, Void, NewsNode> {
		@Override
		protected NewsNode doInBackground(Void... params) {
			JSONObject json = mApi.httpGetJson(mApi.makeUrl("services/node/" + mIndex + ".json"));
			try {
				// A missing reply and a parse error both end as null, which onPostExecute reports
				// as a failed load.
				return json == null ? null : parse(json);
			} catch (JSONException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(NewsNode node) {
			// The screen may have closed during the load; its views are then left alone.
			if (isFinishing())
				return;
			mProgress.setVisibility(View.GONE);
			if (node == null) {
				Toast.makeText(NewsDetailVideoActivity.this, "网络繁忙，加载失败", Toast.LENGTH_SHORT).show();
				return;
			}
			show(node);
		}
	}

	static NewsNode parse(JSONObject json) throws JSONException {
		NewsNode node = new NewsNode();
		node.title = json.optString("title");
		node.created = json.optLong("created");
		node.commentCount = json.optInt("comment_count", -1);
		node.body = UtilHelp.getStringByName("body", json);
		node.videoUrl = UtilHelp.getImagePath(UtilHelp.getVideoUrlByName("field_news_video", json));
		JSONObject thumb = json.optJSONObject("field_news_thumb");
		JSONArray und = thumb == null ? null : thumb.optJSONArray("und");
		StringBuilder pictures = new StringBuilder();
		for (int i = 0; und != null && i < und.length(); i++) {
			JSONObject file = und.optJSONObject(i);
			// Each picture uses its "uri", or its "filename" when there is no uri; entries with
			// neither are skipped.
			String uri = file == null ? "" : file.optString("uri", file.optString("filename"));
			if (!uri.isEmpty())
				pictures.append("<p><img style=\"width:100%\" src=\"").append(UtilHelp.getImagePath(uri)).append("\"/></p>");
		}
		node.pictures = pictures.toString();
		return node;
	}

	private void show(NewsNode node) {
		if (!node.title.isEmpty())
			mTitle.setText(node.title);
		if (node.created > 0)
			mSource.setText(UtilHelp.getTimeString("yyyy-MM-dd HH:mm", node.created));
		if (node.commentCount >= 0) {
			mCommentCount = node.commentCount;
			mCommentAmount.setText(String.valueOf(mCommentCount));
		}
		// Pictures go before the text only for nodes without video. With a video, the player takes
		// their place and the WebView shows the text alone.
		String html = node.videoUrl.isEmpty() ? node.pictures + node.body : node.body;
		// Relative links in the body resolve against the API's base URL.
		mWeb.loadDataWithBaseURL(mApi.getBaseUrl(), html, "text/html", "UTF-8", null);
		if (!node.videoUrl.isEmpty())
			playVideo(node);
	}

	private void playVideo(NewsNode node) {
		ViewGroup anchor = (ViewGroup) findViewById(R.id.videoSurfaceContainer);
		anchor.setVisibility(View.VISIBLE);
		mVideoView = (CustomVideoView) findViewById(R.id.news_detail_video_player);
		int width = getResources().getDisplayMetrics().widthPixels;
		// Sizes the player to the screen width at 16:9; a 1080-pixel width gives 1080 * 9 / 16 =
		// 607 pixels of height.
		mVideoView.setDimensions(width, width * 9 / 16);
		mVideoView.InitMediaPlayer();
		CustomMediaController controller = new CustomMediaController(this);
		controller.setAnchorView(anchor);
		controller.setMediaPlayer(mVideoView);
		mVideoView.setMediaController(controller);
		mVideoView.setDefaultMediaController(controller);
		mVideoView.initVideoTopCtrl(node.title);
		mVideoView.setVideoURI(Uri.parse(node.videoUrl));
	}

	@Override
	public void onBackPressed() {
		// In full screen, back first leaves full screen; a second back closes the screen.
		if (mVideoView != null && mVideoView.isFullScreen())
			mVideoView.toggleFullScreen();
		else
			finish();
	}

	@Override
	public void finish() {
		Intent data = new Intent();
		data.putExtra("cid", mCommentCount);
		data.putExtra("pos", mPos);
		// Every close, also through back, returns RESULT_OK with the current count and the list
		// position, so the list can update that row.
		setResult(RESULT_OK, data);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is released only if one was set up.
		if (mVideoView != null)
			mVideoView.releaseMediaPlayer();
	}
}
