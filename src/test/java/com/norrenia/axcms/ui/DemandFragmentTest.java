package com.norrenia.axcms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norrenia.axcms.R;
import com.norrenia.axcms.business.NodeLoaderCb;
import com.norrenia.axcms.business.SocirtyNewsEntity.SocirtyNewsChannel;

import java.lang.reflect.Field;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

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

	/** The slideshow timer a column runs now. */
	static ScheduledExecutorService timer(Fragment f) throws Exception {
		Field t = f.getClass().getDeclaredField("scheduledExecutorService");
		t.setAccessible(true);
		return (ScheduledExecutorService) t.get(f);
	}

	/** Lays a slideshow out at 480 x 270 px (its pages are built then). */
	static void layOut(ViewPager pager) {
		pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(270, View.MeasureSpec.EXACTLY));
		pager.layout(0, 0, 480, 270);
	}

	/** Swipes a slideshow by hand from its last slide onto the extra loop page and lets it come to rest (its timer stopped). */
	static void swipeOntoLoopPage(ViewPager pager) {
		layOut(pager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 2, false);
		pager.beginFakeDrag();
		pager.fakeDragBy(-300);
		pager.endFakeDrag();
		HeadLineColumnTest.finishScroll(pager);
	}

	/** One list row as the server sends it. */
	static String row(int nid, String type, String field, String value) {
		return "{\"nid\":" + nid + ",\"node_type\":\"" + type + "\",\"node_title\":\"" + type
				+ "\",\"node_created\":1700000000,\"" + field + "\":\"" + value + "\"}";
	}

	@Test
	public void slideshowHeaderRetrySwipeEmptySlidesAndRowKinds() throws Exception {
		JSONArray slides = view("services/app_slideshow.json");
		DemandFragment column = openColumn("services/app_demand_all", "services/app_slideshow");
		View view = column.getView();
		final ListView list = ((PullToRefreshListView) view.findViewById(R.id.news_scroll_layout)).getRefreshableView();
		final ViewPager pager = (ViewPager) ((LinearLayout) view.findViewById(R.id.impnews_page_group)).getChildAt(0);
		waitFor(() -> rows(list).getCount() > 0 && pager.getAdapter().getCount() == slides.length() + 1);

		// a tap on the slideshow header row opens nothing
		int h = list.getHeaderViewsCount() - 1;
		list.performItemClick(list.getAdapter().getView(h, null, list), h, h);
		assertNull(next(column.getActivity()));

		// a news row that reuses a job row's view shows no job text; digital media takes its media thumbnail
		DemandFragment.ListViewAdapter rows = (DemandFragment.ListViewAdapter) rows(list);
		rows.onFinished(new JSONObject("{\"result\":[" + row(1, "zhaopin", "field_zhaopin_jobintro", "job text") + ","
				+ row(2, "digtal_media", "field_media_video_thumb", "public://media.png") + ","
				+ row(3, "news", "field_news_thumb", "public://news.png") + "]}"), false, 5);
		View reused = rows.getView(0, null, list);
		rows.getView(2, reused, list);
		assertEquals("", ((TextView) reused.findViewById(R.id.news_list_item_content)).getText().toString());
		assertTrue(((SocirtyNewsChannel) rows.getItem(1)).newsThumb.endsWith("media.png"));

		// a retry while resumed leaves one timer; a swipe onto the loop page comes back to page 0
		ScheduledExecutorService old = timer(column);
		view.findViewById(R.id.reload_btn).performClick();
		assertTrue(old.isShutdown());
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(column.getActivity());
		swipeOntoLoopPage(pager);
		assertEquals(0, pager.getCurrentItem());

		// slides that come back empty take the pages away
		((NodeLoaderCb.dbCallback) pager.getAdapter()).onFinished(new JSONObject("{\"result\":[]}"), false, 16);
		layOut(pager);
		assertEquals(0, pager.getAdapter().getCount());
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
