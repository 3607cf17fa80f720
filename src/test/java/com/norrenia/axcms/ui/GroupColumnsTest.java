/*
 * Robolectric tests that open GroupActivity with a "postion" and a "title" extra and check which
 * column fragment it shows. Each test then taps into that column and checks the intent it starts,
 * often by building a new GroupActivity from that intent. Data comes from the inherited `server`,
 * and `waitFor` polls until asynchronous loads have filled the lists and pagers. `assertTabs` is
 * shared by the two-tab columns.
 */
package com.norrenia.axcms.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norrenia.axcms.R;
import com.norrenia.axcms.business.MenuItem;
import com.norrenia.axcms.business.NodeLoaderCb;

import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The column host GroupActivity and the columns it joins: J34-J39. */
@RunWith(RobolectricTestRunner.class)
public class GroupColumnsTest extends ColumnTestBase {

	/** J35: each "postion" shows its column under its title; the bottom bar shows, hides and switches. */
	@Test
	@Config(shadows = {LiveFragmentTest.RealTabHost.class, LiveFragmentTest.RealTabSpec.class})
	public void postionPicksTheColumnAndBottomBarSwitches() throws Exception {
		// Each case pairs a postion with the fragment class that postion must show.
		Object[][] cases = { { 2, LiveFragment.class }, { 3, BunchFragment.class }, { 4, OfferFragment.class },
				{ 9, DisclosureAreaFragment.class }, { 10, HeadLineFragment.class }, { 12, AfffairFragment.class },
				{ 13, HandMusemumFragment.class }, { 16, CommWebFragment.class }, { 18, LoveWenShanFragment.class }, { 14, DemandFragment.class } };
		for (Object[] c : cases) {
			// The title "T" plus the postion lets the next assertion find that exact text in the
			// title bar.
			GroupActivity a = group((Integer) c[0], "T" + c[0]).get();
			assertEquals(c[1], shown(a).getClass());
			assertNotNull(findText(a.findViewById(R.id.group_title), "T" + c[0]));
		}
		GroupActivity a = group(10, "公交").get();
		View bar = a.findViewById(R.id.mHomeRadioGroup);
		// The bottom bar starts hidden; `onScrollChange(false)` shows it and
		// `onScrollChange(true)` hides it again.
		assertEquals(View.GONE, bar.getVisibility());
		a.onScrollChange(false);
		assertEquals(View.VISIBLE, bar.getVisibility());
		a.onScrollChange(true);
		assertEquals(View.GONE, bar.getVisibility());

		a.findViewById(R.id.twocode_native).performClick();
		// The two-code button opens a dialog instead of starting a screen.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		a.findViewById(R.id.news_native).performClick();
		// The news button starts a GroupActivity for postion 18 and finishes the current one.
		Intent news = next(a);
		assertTrue(a.isFinishing());
		assertEquals(18, news.getIntExtra("postion", 0));
		// Building an activity from that intent shows that postion 18 maps to the same fragment as
		// in the case table above.
		assertEquals(LoveWenShanFragment.class, shown(Robolectric.buildActivity(GroupActivity.class, news).setup().get()).getClass());
		// A fresh activity is needed because `a` is already finishing.
		GroupActivity b = group(10, "公交").get();
		b.findViewById(R.id.headPage).performClick();
		assertEquals(ColumnsActivity.class.getName(), next(b).getComponent().getClassName());
	}

	/** J36: a topic of the topics grid opens its on-demand column. */
	@Test
	public void topicOpensItsOnDemandColumn() throws Exception {
		GroupActivity a = group(3, "点播").get();
		final LinearLayout rows = (LinearLayout) a.findViewById(R.id.bunch_layout);
		// The topic rows load asynchronously, so the click waits until the single row exists.
		waitFor(() -> rows.getChildCount() == 1);
		rows.getChildAt(0).findViewById(R.id.first_btn).performClick();
		Intent in = next(a);
		MenuItem topic = in.getParcelableExtra("menu");
		assertEquals("新闻点播", in.getStringExtra("title"));
		// The topic travels as a parcelled MenuItem whose weizhanUrl names the on-demand feed.
		assertEquals("services/app_demand_news", topic.weizhanUrl);
		assertEquals(DemandFragment.class, shown(Robolectric.buildActivity(GroupActivity.class, in).setup().get()).getClass());
	}

	/** The tab page of a two-tab column whose list holds the given title. */
	static void assertTabs(GroupActivity a, String tab0, String row0, String tab1, String row1) throws Exception {
		// Fails if the shown fragment has no pager or no tab strip.
		Fragment host = shown(a);
		ViewPager pager = (ViewPager) host.getView().findViewById(R.id.pager);
		ViewGroup tabs = (ViewGroup) host.getView().findViewById(R.id.hsv_content);
		assertNotNull(findText(tabs, tab0));
		((View) findText(tabs, tab1).getParent()).performClick();
		assertEquals(1, pager.getCurrentItem());
		// Child fragment 0 holds the list for the first tab and child fragment 1 holds the list
		// for the second.
		final ListView l0 = list(host.getChildFragmentManager().getFragments().get(0));
		final ListView l1 = list(host.getChildFragmentManager().getFragments().get(1));
		// Both lists fill asynchronously, so the check polls until each holds its expected row.
		waitFor(() -> indexOf(l0, row0) >= 0 && indexOf(l1, row1) >= 0);
		((View) findText(tabs, tab0).getParent()).performClick();
		assertEquals(0, pager.getCurrentItem());
	}

	/** J37 and J34 for jobs: affairs and offers switch tabs; a posting and a CV open their screens. */
	@Test
	public void affairAndOfferTabsSwitchPages() throws Exception {
		// Postion 12 is the affairs column, whose tabs are department duties and service guides.
		assertTabs(group(12, "政务").get(), "部门职责", "民政局职责", "办事指南", "身份证办理指南");
		GroupActivity a = group(4, "招聘求职").get();
		assertTabs(a, "招聘", "招聘前台文员", "求职", "求职会计");
		Fragment offers = shown(a);
		// Row 0 of the first tab (a posting) opens PosterDetail, and row 0 of the second tab (a
		// CV) opens OfficerDetail.
		tapRow(list(offers.getChildFragmentManager().getFragments().get(0)), 0);
		assertEquals(PosterDetail.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
		tapRow(list(offers.getChildFragmentManager().getFragments().get(1)), 0);
		assertEquals(OfficerDetail.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	/** J34: food, take-out, sale and activity rows open their screens; the activity opens its web page (J39). */
	@Test
	public void listingRowsOpenByType() throws Exception {
		// Each case gives a postion, a row title and the screen that row must start; the activity
		// row at postion 5 starts GroupActivity again.
		Object[][] cases = { { 6, "老街米线", FoodDetail.class }, { 7, "家常快餐外卖", FoodDetail.class },
				{ 8, "九成新自行车转让", Sales.class }, { 5, "夏日音乐节", GroupActivity.class } };
		Intent last = null;
		for (Object[] c : cases) {
			// An empty title is enough here because only the list is checked.
			GroupActivity a = group((Integer) c[0], "").get();
			final ListView l = list(shown(a));
			waitFor(() -> indexOf(l, (String) c[1]) >= 0);
			tapRow(l, indexOf(l, (String) c[1]));
			last = shadowOf(a).getNextStartedActivityForResult().intent;
			assertEquals(((Class<?>) c[2]).getName(), last.getComponent().getClassName());
		}
		// After the loop `last` holds the activity row's intent, which asks for postion 34.
		assertEquals(34, last.getIntExtra("postion", 0));
		GroupActivity web = Robolectric.buildActivity(GroupActivity.class, last).setup().get();
		WebView page = (WebView) shown(web).getView().findViewById(R.id.webview);
		// The activity page URL is built from the test server's host.
		assertEquals("http://" + server.baseHost() + "/sites/default/files/active.html", shadowOf(page).getLastLoadedUrl());
		WebView traffic = (WebView) shown(group(16, "交通违章").get()).getView().findViewById(R.id.webview);
		// The traffic column at postion 16 loads a fixed outside address rather than a server
		// path.
		assertEquals("http://m2.weizhang8.cn", shadowOf(traffic).getLastLoadedUrl());
	}

	/** J38: the museum shows its slides, opens a slide's and a grid icon's column, lists and pages its news. */
	@Test
	public void museumSlidesGridAndNews() throws Exception {
		GroupActivity a = group(13, "掌上博物馆").get();
		Fragment museum = shown(a);
		final ViewPager slides = (ViewPager) ((ViewGroup) museum.getView().findViewById(R.id.impnews_page_group)).getChildAt(0);
		final ListView news = list(museum);
		// The slideshow is ready once its adapter counts 5 pages and the news list holds the
		// expected row.
		waitFor(() -> slides.getAdapter().getCount() == 5 && indexOf(news, "青铜器修复完成") >= 0);
		assertNotNull(findText(museum.getView(), "博物馆简介"));

		slides.getChildAt(0).performClick();
		Intent slide = next(a);
		// Tapping the first slide opens postion 31, whose list shows the museum introduction.
		assertEquals(31, slide.getIntExtra("postion", 0));
		final ListView intro = list(shown(Robolectric.buildActivity(GroupActivity.class, slide).setup().get()));
		waitFor(() -> indexOf(intro, "博物馆简介") >= 0);

		GridView grid = (GridView) ((ViewGroup) museum.getView().findViewById(R.id.musem_nagativ_layout)).getChildAt(0);
		// The grid icon at adapter index 2 opens postion 33 with its own title.
		grid.getAdapter().getView(2, null, grid).performClick();
		Intent icon = next(a);
		assertEquals(33, icon.getIntExtra("postion", 0));
		assertEquals("文保单位", icon.getStringExtra("title"));

		tapRow(news, indexOf(news, "青铜器修复完成"));
		Intent detail = shadowOf(a).getNextStartedActivityForResult().intent;
		// A news row passes its node id as "index" and 30 as "cloumnType".
		assertEquals(117, detail.getIntExtra("index", 0));
		assertEquals(30, detail.getIntExtra("cloumnType", 0));
		((HandMusemumFragment) museum).onPullUpToRefresh(null);
		// A pull-up must request page 1 of the museum news.
		waitFor(() -> server.requests().contains("services/main_museum_news.json?page=1"));
	}

	/** J38: slides that come back empty or without a thumbnail, one timer after a pause, pages of 20 news, a swipe onto the loop page. */
	@Test
	public void museumSwipeSlideRefreshesTimerAndNextPage() throws Exception {
		// With 45 extra news, page 0 and page 1 give 40 rows, and only page 2 reaches 馆讯0.
		for (int k = 0; k < 45; k++)
			postNode(new JSONObject().put("type", "news").put("title", "馆讯" + k).put("field_news_cate", "博物馆"));
		ActivityController<GroupActivity> c = group(13, "掌上博物馆");
		Fragment museum = shown(c.get());
		final ViewPager slides = (ViewPager) ((ViewGroup) museum.getView().findViewById(R.id.impnews_page_group)).getChildAt(0);
		final ListView news = list(museum);
		waitFor(() -> slides.getAdapter().getCount() == 5 && indexOf(news, "馆讯44") >= 0);
		// a refresh with no slides takes the pages away; one slide without its thumbnail keeps the others
		NodeLoaderCb.dbCallback loaded = (NodeLoaderCb.dbCallback) slides.getAdapter();
		// The adapter is itself the loader callback, so an empty result fed to it directly removes
		// every page.
		loaded.onFinished(new JSONObject("{\"result\":[]}"), false, 16);
		// The pager is laid out again to check that it copes with no pages.
		DemandFragmentTest.layOut(slides);
		assertEquals(0, slides.getAdapter().getCount());
		JSONArray rows = VideoTestBase.view("services/main_museum_slideshow.json");
		// The first slide loses its thumbnail, yet all 5 slides must stay.
		rows.getJSONObject(0).remove("field_museum_thumb");
		loaded.onFinished(new JSONObject().put("result", rows), false, 16);
		assertEquals(5, slides.getAdapter().getCount());

		// a pause and resume leave one timer; each pull-up asks the next page of 20, down to the oldest news
		ScheduledExecutorService old = DemandFragmentTest.timer(museum);
		c.pause().resume();
		// Resuming after a pause must shut down the earlier timer.
		assertTrue(old.isShutdown());

		((HandMusemumFragment) museum).onPullUpToRefresh(null);
		waitFor(() -> rows(news).getCount() == 40);
		((HandMusemumFragment) museum).onPullUpToRefresh(null);
		waitFor(() -> indexOf(news, "馆讯0") >= 0);
		assertTrue(server.requests().contains("services/main_museum_news.json?page=1"));
		assertTrue(server.requests().contains("services/main_museum_news.json?page=2"));
		// with the timer stopped, a swipe onto the loop page comes back to page 0
		c.pause().stop();
		// With the activity stopped, no timer moves the pager, so only the swipe decides the page.
		DemandFragmentTest.swipeOntoLoopPage(slides);
		assertEquals(0, slides.getCurrentItem());
	}
}
