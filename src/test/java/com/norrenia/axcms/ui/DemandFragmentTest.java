package com.norrenia.axcms.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norrenia.axcms.R;

import org.json.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J21: an on-demand column (list services/app_demand_all, slides services/app_slideshow). */
@RunWith(RobolectricTestRunner.class)
public class DemandFragmentTest extends VideoTestBase {

	/** Clicks list row i (counted without the headers) and returns the screen it starts. */
	static Intent open(FragmentActivity host, ListView list, int i) {
		tapRow(list, i);
		return next(host);
	}

	static String title(ListView list, int i) {
		View row = rows(list).getView(i, null, list);
		return ((TextView) row.findViewById(R.id.news_list_item_title)).getText().toString();
	}

	@Test
	public void showsSlidesAndPagesAndOpensByType() throws Exception {
		final JSONArray page0 = view("services/app_demand_all.json?page=0");
		final JSONArray page1 = view("services/app_demand_all.json?page=1");
		JSONArray slides = view("services/app_slideshow.json");
		DemandFragment column = openColumn("services/app_demand_all", "services/app_slideshow");
		FragmentActivity host = column.getActivity();
		View view = column.getView();
		final ListView list = ((PullToRefreshListView) view.findViewById(R.id.news_scroll_layout)).getRefreshableView();
		waitFor(() -> rows(list).getCount() == page0.length());
		assertEquals(page0.getJSONObject(0).getString("node_title"), title(list, 0));

		// the slideshow: the slides and the loop page, the first slide's title, a tap opens it
		final ViewPager pager = (ViewPager) ((LinearLayout) view.findViewById(R.id.impnews_page_group)).getChildAt(0);
		waitFor(() -> pager.getAdapter().getCount() == slides.length() + 1);
		pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(270, View.MeasureSpec.EXACTLY));
		assertEquals(slides.getJSONObject(0).getString("node_title"),
				((TextView) view.findViewById(R.id.commandTitle)).getText().toString());
		pager.getChildAt(0).performClick();
		Intent slide = next(host);
		assertEquals(NewsDetailVideoActivity.class.getName(), slide.getComponent().getClassName());
		assertEquals(slides.getJSONObject(0).getInt("nid"), slide.getIntExtra("index", 0));

		// pull down reloads the first page, pull up appends the next one
		final int before = server.requests().size();
		column.onPullDownToRefresh(null);
		waitFor(() -> server.requests().subList(before, server.requests().size())
				.contains("services/app_demand_all.json?page=0"));
		column.onPullUpToRefresh(null);
		waitFor(() -> rows(list).getCount() == page0.length() + page1.length());
		assertEquals(page1.getJSONObject(0).getString("node_title"), title(list, page0.length()));

		// a video opens the player, a news item the news detail
		int v = first(page0, "video");
		Intent video = open(host, list, v);
		assertEquals(DemandVideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals(page0.getJSONObject(v).getInt("nid"), video.getIntExtra("index", 0));
		int n = first(page0, "news");
		Intent news = open(host, list, n);
		assertEquals(NewsDetailVideoActivity.class.getName(), news.getComponent().getClassName());
		assertEquals(page0.getJSONObject(n).getInt("nid"), news.getIntExtra("index", 0));
		assertEquals(n, news.getIntExtra("pos", -1));
	}
}
