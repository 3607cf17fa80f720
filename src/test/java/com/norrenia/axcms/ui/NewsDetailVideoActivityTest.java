/*
 * Opens news detail screens as DemandFragment's list opens them and checks the title, the body
 * HTML, the read mark, video playback, Back in full screen and the comment count handed back as an
 * activity result. The first test posts a comment after the list has loaded, so a row count one
 * higher can come only from the result delivered to the host. count reads a row's number from the
 * list adapter's freshly built view.
 */
package com.norrenia.axcms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.business.json.JsonHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J20: a news item opened from a list (DemandFragment) and its comment count sent back. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailVideoActivityTest extends VideoTestBase {

	static String count(ListView list, int i) {
		// The comment count is shown in the news_list_item_time view, which is why the test parses
		// its text as an integer.
		View row = rows(list).getView(i, null, list);
		return ((TextView) row.findViewById(R.id.news_list_item_time)).getText().toString();
	}

	@Test
	public void showsTextMarksReadAndReturnsCommentCountToTheList() throws Exception {
		JSONArray page0 = view("services/app_demand_all.json?page=0");
		// n serves both as the JSON index on page 0 and as the list row, so the rows must follow
		// page 0's order.
		final int n = first(page0, "news");
		final int nid = page0.getJSONObject(n).getInt("nid");
		DemandFragment column = openColumn("services/app_demand_all", "");
		FragmentActivity host = column.getActivity();
		final ListView list = ((PullToRefreshListView) column.getView().findViewById(R.id.news_scroll_layout)).getRefreshableView();
		waitFor(() -> rows(list).getCount() == 10);
		int comments = Integer.parseInt(count(list, n));

		// meanwhile someone comments on the item
		api().getAccountApi().login("lisi", "lisi123");
		// Posted directly as lisi, outside the detail screen, so the list still shows the old
		// count.
		JsonHelper.jsonParse(JsonHelper.httpPost(host, api().makeUrl("services/comment"),
				new JSONObject("{\"comment_body\":{\"und\":[{\"value\":\"好\"}]},\"nid\":" + nid + "}")));

		Intent request = DemandFragmentTest.open(host, list, n);
		final NewsDetailVideoActivity detail = Robolectric.buildActivity(NewsDetailVideoActivity.class, request).setup().get();
		assertTrue(App.getInstance().isRead(nid));
		final String title = String.valueOf(server.node(nid).get("title"));
		waitFor(() -> title.equals(text(detail, R.id.newsDetail_title)));
		// The body is checked in the HTML handed to the WebView, not in any rendered text.
		String html = shadowOf((WebView) detail.findViewById(R.id.news_detail_web)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains(value(nid, "body")));

		detail.findViewById(R.id.new_detail_video_return_layout).performClick();
		ShadowActivity result = shadowOf(detail);
		assertEquals(Activity.RESULT_OK, result.getResultCode());
		// Feeding the detail's result back to the host is what updates row n; comments + 1 counts
		// the comment posted above.
		shadowOf(host).receiveResult(request, result.getResultCode(), result.getResultIntent());
		assertEquals(String.valueOf(comments + 1), count(list, n));
	}

	@Test
	public void newsWithVideoPlaysItAndBackLeavesFullScreenFirst() throws Exception {
		final NewsDetailVideoActivity detail = Robolectric.buildActivity(NewsDetailVideoActivity.class,
				new Intent().putExtra("index", 101).putExtra("tilte", "市区新建三座公园今日开放")).setup().get();
		assertEquals("市区新建三座公园今日开放", text(detail, R.id.newsDetail_title));
		final CustomVideoView player = (CustomVideoView) detail.findViewById(R.id.news_detail_video_player);
		waitFor(() -> detail.findViewById(R.id.videoSurfaceContainer).getVisibility() == View.VISIBLE);
		assertEquals("http://" + server.baseHost() + "/sites/default/files/clip.mp4",
				shadowOf((VideoView) player.getChildAt(0)).getVideoURIString());
		player.toggleFullScreen();
		// The first Back only leaves full screen; the second finishes the screen.
		detail.onBackPressed();
		assertFalse(player.isFullScreen());
		assertFalse(detail.isFinishing());
		detail.onBackPressed();
		assertTrue(detail.isFinishing());
		// The result's "cid" extra carries node 101's comment count; -1 would mean the extra was
		// missing.
		assertEquals(server.comments(101).size(), shadowOf(detail).getResultIntent().getIntExtra("cid", -1));
	}
}
