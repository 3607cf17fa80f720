package com.norrenia.axcms.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.business.SocirtyNewsEntity.SocirtyNewsChannel;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The headline column (type 1) as ColumnsActivity shows it, and the screens it opens: J27-J34. */
@RunWith(RobolectricTestRunner.class)
public class HeadLineColumnTest extends ColumnTestBase {
	ActivityController<ColumnsActivity> ctrl;
	HeadLineFragment f;
	ListView list;
	View tapped;

	void open() throws Exception {
		start();
		// the first page, the sliders and the side rows (pinned news last) have arrived
		waitFor(() -> types().containsAll(Arrays.asList(0, 1, 32, 33, 34, 35))
				&& pager(R.id.impnews_page_group).getAdapter().getCount() > 0 && pager(R.id.imad_page_group).getAdapter().getCount() > 0);
	}

	void start() {
		ctrl = Robolectric.buildActivity(ColumnsActivity.class).setup();
		f = (HeadLineFragment) shown(ctrl.get());
		list = list(f);
	}

	/** Taps the first row of this type (and id, unless 0) and returns the screen it starts. */
	Intent tapFirst(int type, long id) {
		int i = 0;
		while (items(list).get(i).typeId != type || id != 0 && items(list).get(i).id != id) i++;
		tapped = tapRow(list, i);
		return shadowOf(ctrl.get()).getNextStartedActivityForResult().intent;
	}

	Set<Integer> types() {
		Set<Integer> t = new HashSet<Integer>();
		for (SocirtyNewsChannel c : items(list)) t.add(c.typeId);
		return t;
	}

	ViewPager pager(int host) {
		return (ViewPager) ((ViewGroup) f.getView().findViewById(host)).getChildAt(0);
	}

	String text(int id) {
		return ((TextView) f.getView().findViewById(id)).getText().toString();
	}

	/** J27: first page of several types, read rows grey, pull-up appends page 1, pull-down reloads page 0. */
	@Test
	public void listPagesRefreshesAndGreysReadRows() throws Exception {
		App.getInstance().signReadStatus(112);
		open();
		int read = indexOf(list, "社区医院开展义诊"), unread = indexOf(list, "高速公路新出口通车");
		assertEquals(0xff8b8b8b, ((TextView) rows(list).getView(read, null, list).findViewById(R.id.news_list_item_title)).getCurrentTextColor());
		assertEquals(0xff000000, ((TextView) rows(list).getView(unread, null, list).findViewById(R.id.news_list_item_title)).getCurrentTextColor());
		assertEquals(-1, indexOf(list, "市区新建三座公园今日开放"));

		// a page that fails (no network) is fetched again by the next pull-up
		api().setServer("127.0.0.1:1", -1);
		f.onPullUpToRefresh(null);
		settle(1000);
		api().setServer(server.baseHost(), -1);
		f.onPullUpToRefresh(null);
		waitFor(() -> indexOf(list, "市区新建三座公园今日开放") > 0);
		assertTrue(server.requests().contains("services/app_news.json?page=1"));
		f.onPullUpToRefresh(null);
		settle(2000);
		PullToRefreshListView pull = (PullToRefreshListView) f.getView().findViewById(R.id.news_scroll_layout);
		pull.setRefreshing(false);
		f.onPullUpToRefresh(pull);
		assertEquals("已经到底了!!!", toast());
		assertFalse(pull.isRefreshing());

		f.onPullDownToRefresh(null);
		waitFor(() -> indexOf(list, "市区新建三座公园今日开放") == -1 && indexOf(list, "高速公路新出口通车") > 0);
	}

	/** J28: the top slideshow turns by itself and opens its news; the ad slider shows the front ads. */
	@Test
	public void slidersTurnAndOpenNews() throws Exception {
		open();
		ViewPager top = pager(R.id.impnews_page_group);
		assertEquals(3, top.getAdapter().getCount());
		assertEquals("全市中小学秋季开学", text(R.id.commandTitle));
		assertEquals(3, pager(R.id.imad_page_group).getAdapter().getCount());
		assertEquals("楼盘开盘", text(R.id.adcommandTitle));
		waitFor(() -> top.getCurrentItem() == 1);
		assertEquals("地铁二号线进入试运行", text(R.id.commandTitle));

		// a swipe by hand from the last slide onto the extra page jumps back to the first slide
		finishScroll(top);
		top.beginFakeDrag();
		top.fakeDragBy(-top.getWidth() * 0.7f);
		top.endFakeDrag();
		finishScroll(top);
		assertEquals(0, top.getCurrentItem());

		// the retry button restarts the slideshow on a new timer, the old one shut down
		ExecutorService old = DemandFragmentTest.timer(f);
		f.getView().findViewById(R.id.reload_btn).performClick();
		assertTrue(old.isShutdown());

		top.getChildAt(0).performClick();
		Intent news = next(ctrl.get());
		assertEquals(NewsDetailVideoActivity.class.getName(), news.getComponent().getClassName());
		assertTrue(news.getIntExtra("index", 0) == 102 || news.getIntExtra("index", 0) == 103);
	}

	/** J28: an empty slideshow answer after shown slides empties the top slider; its next layout does not fail. */
	@Test
	public void emptiedSlideshowEmptiesTheSlider() throws Exception {
		open();
		f.saveDb(android.net.Uri.encode("services/app_slideshow.json"), "{\"result\":[]}"); // as the fetch stores it
		waitFor(() -> pager(R.id.impnews_page_group).getAdapter().getCount() == 0);
		pager(R.id.impnews_page_group).requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the frames that finish a pager's smooth scroll. */
	static void finishScroll(ViewPager p) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		p.computeScroll();
		p.computeScroll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Rotation keeps each slider's own slides (each adapter saves under its own key). */
	@Test
	public void rotationKeepsEachSliderList() throws Exception {
		open();
		ctrl.recreate();
		f = (HeadLineFragment) shown(ctrl.get());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(3, pager(R.id.impnews_page_group).getAdapter().getCount());
		assertEquals("全市中小学秋季开学", text(R.id.commandTitle));
		assertEquals("楼盘开盘", text(R.id.adcommandTitle));
	}

	/** J29/J34: ads, photo sets, topics and pinned news sit in the list, keep view types in range, and open. */
	@Test
	public void sideRowsAppearAndOpenByType() throws Exception {
		open();
		for (int i = 0; i < rows(list).getCount(); i++)
			assertTrue(rows(list).getItemViewType(i) < rows(list).getViewTypeCount());
		// pinned rows that came in as news, topic, gallery still head the list: gallery first, none left over
		waitFor(() -> f.mStickTopslist.size() == 3);
		f.mStickTopslist.sort((a, b) -> rank(a) - rank(b));
		f.insertSticTop();
		f.insertSticTop();
		assertPinnedHead();
		assertEquals(1, items(list).stream().filter(c -> c.typeId == 35).count());
		String[][] byType = { { "32", NewsDetailVideoActivity.class.getName() }, { "33", ImageGroupsActivity.class.getName() },
				{ "34", NewsDetailSpecialTopActivity.class.getName() }, { "35", NewsDetailVideoActivity.class.getName() },
				{ "0", NewsDetailVideoActivity.class.getName() }, { "1", DemandVideoActivity.class.getName() } };
		for (String[] t : byType) {
			Intent in = tapFirst(Integer.parseInt(t[0]), 0);
			assertEquals(t[1], in.getComponent().getClassName());
			int i = in.getIntExtra("pos", -1);
			assertEquals(items(list).get(i).id, in.getIntExtra("index", -1));
			assertEquals(0xff8b8b8b, ((HeadLineFragment.ViewHolder) tapped.getTag()).titleTextView.getCurrentTextColor());
		}
	}

	/** The pinned rows head the list in order (gallery, special topic, pinned news), then an ordinary row. */
	void assertPinnedHead() {
		assertEquals(Arrays.asList(33, 34, 35), Arrays.asList(items(list).get(0).typeId, items(list).get(1).typeId, items(list).get(2).typeId));
		assertTrue(items(list).get(3).typeId <= 1);
	}

	static int rank(SocirtyNewsChannel c) {
		return "news".equals(c.newsContent) ? 0 : "app_gallery".equals(c.newsContent) ? 2 : 1;
	}

	/** J29/J34: a newer pinned special topic takes the old one's place at the head on pull-down. */
	@Test
	public void newerPinnedTopicReplacesTheOldOne() throws Exception {
		open();
		waitFor(() -> items(list).get(1).id == 801 && items(list).get(2).typeId == 35);
		long nid = postNode(new JSONObject("{\"type\":\"special_topic\",\"title\":\"新专题\",\"sticky\":1,"
				+ "\"field_zhuanti_cate\":\"要闻\",\"field_zhuanti_thumb\":\"@topic.png\"}"));
		f.onPullDownToRefresh(null);
		waitFor(() -> items(list).get(1).id == nid);
		assertPinnedHead();
		assertEquals(-1, indexOf(list, "聚焦城市更新"));
	}

	/** J30: each grid icon opens its column in GroupActivity. */
	@Test
	public void gridIconsOpenTheirColumns() throws Exception {
		open();
		ViewPager grid = (ViewPager) f.getView().findViewById(R.id.myviewpager);
		assertEquals(2, grid.getAdapter().getCount());
		int postion = 2;
		for (int page = 0; page < 2; page++) {
			GridView g = (GridView) grid.getChildAt(page);
			for (int i = 0; i < g.getAdapter().getCount(); i++, postion++) {
				g.getAdapter().getView(i, null, g).performClick();
				Intent in = next(ctrl.get());
				assertEquals(GroupActivity.class.getName(), in.getComponent().getClassName());
				assertEquals(postion, in.getIntExtra("postion", 0));
			}
		}
		assertEquals(18, postion);
	}

	/** J31: the search box opens the search screen, which finds news on the server and opens one. */
	@Test
	public void searchFindsAndOpensNews() throws Exception {
		start();
		f.getView().findViewById(R.id.edit_search).performClick();
		NewsSearchview s = Robolectric.buildActivity(NewsSearchview.class, next(ctrl.get())).setup().get();
		((EditText) s.findViewById(R.id.edit_search)).setText("公交");
		s.findViewById(R.id.iv_search_btn).performClick();
		final ListView found = (ListView) s.findViewById(R.id.news_seerch_list);
		waitFor(() -> found.getAdapter().getCount() == 2);
		found.performItemClick(found.getAdapter().getView(1, null, found), 1, 1);
		Intent in = next(s);
		assertEquals(NewsDetailVideoActivity.class.getName(), in.getComponent().getClassName());
		assertEquals(105, in.getIntExtra("index", 0));
		((EditText) s.findViewById(R.id.edit_search)).setText("没有的词");
		s.findViewById(R.id.iv_search_btn).performClick();
		waitFor(() -> found.getAdapter().getCount() == 0);
		assertEquals("没有找到相关新闻", toast());
	}

	/** J32: a photo-set row opens the viewer with one page per picture. */
	@Test
	public void photoSetViewerPagesItsPictures() throws Exception {
		open();
		ImageGroupsActivity v = Robolectric.buildActivity(ImageGroupsActivity.class, tapFirst(33, 811)).setup().get();
		ViewPager pages = (ViewPager) v.findViewById(R.id.webGroup_image_viewpager);
		assertEquals(3, pages.getAdapter().getCount());
		assertEquals("秋日风光", text(v, R.id.texts_page));
		assertEquals("1/3", text(v, R.id.text_page));
		pages.setCurrentItem(2);
		assertEquals("3/3", text(v, R.id.text_page));
		assertTrue(App.getInstance().isRead(811));
	}

	/** J33: a topic row opens the topic page, which lists its related news; a reused row opens its own item. */
	@Test
	public void specialTopicListsItsNews() throws Exception {
		open();
		NewsDetailSpecialTopActivity t = Robolectric.buildActivity(NewsDetailSpecialTopActivity.class, tapFirst(34, 801)).setup().get();
		ListView l = (ListView) t.findViewById(R.id.spcialtop_list);
		waitFor(() -> rows(l).getCount() == 3);
		assertEquals("专题", text(t, R.id.newsDetail_title));
		assertEquals("           城市更新专题报道。", text(t, R.id.special_title_tx));
		View row = rows(l).getView(2, rows(l).getView(0, null, l), l);
		assertEquals("新闻联播精选", ((TextView) row.findViewById(R.id.news_list_item_title)).getText().toString());
		row.performClick();
		assertEquals(201, shadowOf(t).getNextStartedActivityForResult().intent.getIntExtra("index", 0));

		// the topic load task asks for the topic node itself and closes its loading dialog
		int asked = Collections.frequency(server.requests(), "services/node/801.json");
		NewsDetailSpecialTopActivity.LoadAsynTask task = t.new LoadAsynTask(801, true);
		task.mbAddTail = true;
		task.execute();
		waitFor(() -> !t.mLoading.isShowing());
		assertEquals(asked + 1, Collections.frequency(server.requests(), "services/node/801.json"));
		assertEquals(3, rows(l).getCount());
	}

	/** J33: a related news item that is gone is left out; a topic without its intro shows the failure view. */
	@Test
	public void specialTopicLeavesOutGoneNewsAndShowsFailure() throws Exception {
		NewsDetailSpecialTopActivity t = topic("\"field_zhuanti_intro\":\"介绍\",\"field_zhuanti_relation_add\":"
				+ "[{\"endpoints\":{\"und\":[{\"entity_id\":801},{\"entity_id\":106},{\"entity_id\":999}]}}]");
		ListView l = (ListView) t.findViewById(R.id.spcialtop_list);
		waitFor(() -> rows(l).getCount() > 0);
		assertEquals(1, rows(l).getCount());
		View row = rows(l).getView(0, null, l);
		assertEquals(server.node(106).get("title"), ((TextView) row.findViewById(R.id.news_list_item_title)).getText().toString());
		assertEquals(View.GONE, t.findViewById(R.id.load__news_fail_layout).getVisibility());

		NewsDetailSpecialTopActivity u = topic("\"field_zhuanti_relation_add\":[]");
		waitFor(() -> u.findViewById(R.id.load__news_fail_layout).getVisibility() == View.VISIBLE);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** A topic page for a new topic node with the given fields (besides its type, title and picture). */
	NewsDetailSpecialTopActivity topic(String fields) throws Exception {
		JSONObject node = new JSONObject("{\"type\":\"special_topic\",\"title\":\"专题\",\"field_zhuanti_backimg\":\"@topic_bg.png\"," + fields + "}");
		return Robolectric.buildActivity(NewsDetailSpecialTopActivity.class, new Intent().putExtra("index", postNode(node))).setup().get();
	}
}
